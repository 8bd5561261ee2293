/*
 * Robolectric tests for the wallet, transaction history, referral and profile screens, run through
 * helpers inherited from AppTest. Each test logs in, opens a screen, and waits until the server's
 * reply shows up in a view or a toast. It then checks texts, visibility, or the intent the screen
 * starts.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 18 (Wallet), 22 (Transactions rows, "No Data Found"), 23 (Referrals), 24 (Profile). */
public class AccountTest extends AppTest {

	/**
	 * Compared by class name, since the started intent names only its component.
	 */
	private void opens(Activity from, int button, Class<?> screen) {
		click(from, button);
		assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
	}

	/**
	 * The started intent's data string must equal the link exactly.
	 */
	private void opensLink(Activity from, int button, String link) {
		click(from, button);
		assertEquals(link, nextStarted(from).getDataString());
	}

	@Test
	public void walletShowsTheMoneyAndOpensItsScreens() {
		logIn("rahim@gmail.com", "rahim123");
		Activity wallet = open(ShakibWalletActivity.class);
		// Waiting on Balance means the reply has arrived before the other figures are read. These
		// are compared as numbers, so "70" and "70.0" both pass.
		waitFor(() -> text(wallet, R.id.Balance).equals("220"));
		assertEquals(70, Double.parseDouble(text(wallet, R.id.Winning)), 0);
		assertEquals(150, Double.parseDouble(text(wallet, R.id.Deposit)), 0);
		opens(wallet, R.id.Bg5, ShakibHistoryActivity.class);
		opens(wallet, R.id.Refer, ShakibReferralActivity.class);
		opensLink(wallet, R.id.Bg27, "https://example.com/video/add-money");
		opensLink(wallet, R.id.Bg31, "https://example.com/video/collect-room");
		opensLink(wallet, R.id.Bg35, "https://example.com/video/join-match");
	}

	@Test
	public void screensShowTheServersReplyWhenItHasNoSuchUser() {
		logIn("nobody@gmail.com", "nobody123");
		app.getSharedPreferences("User", Activity.MODE_PRIVATE).edit().putString("Balance", "0").putString("Winning", "0").commit();
		// One intent carries the extras the match screens read; each screen gets a copy with its
		// own target class set.
		Intent match = new Intent().putExtra("Id", "1").putExtra("Match Title", "Classic Solo Match #101").putExtra("Entry Fee", "10")
				.putExtra("Entry Type", "Solo").putExtra("Spots Left", "47 Spots Left").putExtra("Total Player", "48").putExtra("Total Joiner", "1");
		Class<?>[] screens = {ShakibHomeActivity.class, ShakibWalletActivity.class, ShakibProfileActivity.class, ShakibReferralActivity.class,
				ShakibStatisticsActivity.class, ShakibJoinActivity.class, ShakibJoinffActivity.class};
		for (int i = 0; i < screens.length; i++) {
			open((Class<Activity>) screens[i], new Intent(match).setClass(app, screens[i]));
			// Each screen must add exactly one toast, and expecting a count of i + 1 keeps the
			// check from matching the previous screen's toast. For the statistics screen this
			// toast comes from its catch path, which shows the raw reply.
			int shown = i + 1;
			waitFor(() -> ShadowToast.shownToastCount() == shown);
			assertEquals("User Not Found", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void transactionRowsShowTheirEntriesAndEmptyListsSayNoData() {
		logIn("rahim@gmail.com", "rahim123");
		Activity history = open(ShakibHistoryActivity.class);
		ListView add = history.findViewById(R.id.ListView1);
		waitFor(() -> add.getAdapter() != null);
		// Rows arrive as pending, failed, succeeded. The amount prefix marks the state: none, "-"
		// or "+".
		View pending = row(add, 0), failed = row(add, 1), success = row(add, 2);
		assertEquals("TXN ID: 8KD7A1B2C5", text(pending, R.id.OrderID));
		assertEquals("Number: 01711111111", text(pending, R.id.TrxID));
		assertEquals("06-05-2024", text(pending, R.id.Date));
		assertEquals("09:05 PM", text(pending, R.id.Time));
		assertEquals("৳100", text(pending, R.id.Amount));
		assertEquals("-৳50", text(failed, R.id.Amount));
		assertEquals("+৳100", text(success, R.id.Amount));
		// Type2 switches to the second list, which fills on its own, hence the second wait.
		click(history, R.id.Type2);
		ListView out = history.findViewById(R.id.ListView2);
		waitFor(() -> out.getAdapter() != null);
		assertEquals("Order ID: W1002", text(row(out, 0), R.id.OrderID));
		assertEquals("৳120", text(row(out, 1), R.id.Amount));

		// For a user with no withdrawals, the second list is hidden and Bg3 with its message is
		// shown instead.
		logIn("karim@gmail.com", "karim123");
		Activity karims = open(ShakibHistoryActivity.class);
		waitFor(() -> karims.findViewById(R.id.ListView1).getVisibility() == View.VISIBLE);
		click(karims, R.id.Type2);
		waitFor(() -> karims.findViewById(R.id.Bg3).getVisibility() == View.VISIBLE);
		assertEquals("Withdraw Some Money!", text(karims, R.id.Tv5));
		assertEquals(View.GONE, karims.findViewById(R.id.ListView2).getVisibility());
	}

	@Test
	public void referralsShowTotalsAndPayABonusOnce() {
		logIn("rahim@gmail.com", "rahim123");
		// Home stores "Username" once it has loaded the user.
		app.getSharedPreferences("User", Activity.MODE_PRIVATE).edit().putString("Username", "rahim").commit();
		Activity referral = open(ShakibReferralActivity.class);
		ListView list = referral.findViewById(R.id.ListView);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("2", text(referral, R.id.Referrals));
		assertEquals("0", text(referral, R.id.Earnings));
		View karim = row(list, 0);
		assertEquals("karim", text(karim, R.id.Name));
		assertEquals("03-05-2024", text(karim, R.id.Date));
		assertEquals("Pending", text(row(list, 1), R.id.Status));
		// One claim toasts the bonus, raises Earnings from 0 to 10, and marks the row Claimed.
		karim.findViewById(R.id.Status).performClick();
		waitForToast("Congratulation you Have Earned 10 tk");
		waitFor(() -> text(referral, R.id.Earnings).equals("10"));
		assertEquals("Claimed", text(karim, R.id.Status));
		// The list keeps its data, so a row built again still offers "Claim": the server refuses.
		row(list, 0).findViewById(R.id.Status).performClick();
		waitForToast("Bonus Already Claimed");
	}

	@Test
	public void profileLoadsAndSavesTheUser() {
		logIn("rahim@gmail.com", "rahim123");
		Activity profile = open(ShakibProfileActivity.class);
		waitFor(() -> text(profile, R.id.Username).equals("rahim"));
		assertEquals("Rahim", text(profile, R.id.Firstname));
		assertEquals("rahim@gmail.com", text(profile, R.id.Email));
		type(profile, R.id.Number, "01799999999");
		click(profile, R.id.Save);
		waitForToast("Profile Updated Successfully");
		type(profile, R.id.Password, "rahim123");
		type(profile, R.id.NewPass, "rahim456");
		type(profile, R.id.ConfirmPass, "rahim456");
		click(profile, R.id.Change);
		waitForToast("Password Changed Successfully");

		// Reopening the screen loads the user again, so seeing the new number shows the save was
		// kept.
		Activity again = open(ShakibProfileActivity.class);
		waitFor(() -> text(again, R.id.Number).equals("01799999999"));
	}

	@Test
	public void profileRefusesBadNumbersAndPasswords() {
		logIn("rahim@gmail.com", "rahim123");
		Activity profile = open(ShakibProfileActivity.class);
		waitFor(() -> text(profile, R.id.Username).equals("rahim"));
		// A 10-character number is refused before any request. A number another user already holds
		// comes back as "Error Updating Profile".
		type(profile, R.id.Number, "0171111111");
		click(profile, R.id.Save);
		waitForToast("Invalid Mobile Number");
		type(profile, R.id.Number, "01822222222"); // karim's
		click(profile, R.id.Save);
		waitForToast("Error Updating Profile");

		// Each fix brings up the next message, which shows the password checks run in this order:
		// empty fields, mismatch, length under 6, and then the old password.
		click(profile, R.id.Change);
		waitForToast("Please Fill All The Details");
		type(profile, R.id.Password, "wrong1");
		type(profile, R.id.NewPass, "rahim456");
		type(profile, R.id.ConfirmPass, "rahim457");
		click(profile, R.id.Change);
		waitForToast("Password Mismatch!");
		type(profile, R.id.NewPass, "abc");
		type(profile, R.id.ConfirmPass, "abc");
		click(profile, R.id.Change);
		waitForToast("Password Minimum 6 Digits");
		type(profile, R.id.NewPass, "rahim456");
		type(profile, R.id.ConfirmPass, "rahim456");
		click(profile, R.id.Change);
		waitForToast("Old Password Is Incorrect!");
		// None of these refusals close the screen.
		assertFalse(profile.isFinishing());
	}
}
