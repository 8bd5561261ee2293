/*
 * Covers the Ludo screens: the paged list of live, open and finished matches, the details screen
 * with its rules and joiners, and the join screen's balance, name and spot checks. ludo() opens a
 * typed list and waits for its PLAY page. join() opens a join intent and waits for its button to
 * leave its initial label, and confirm() taps JOIN NOW and then Confirm. The @Before method stores
 * the logged-in user and the balance and winnings the screens start from.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 13 (Ludo tournament pages), 14 (Ludo match details), 15 (join a Ludo match). */
public class LudoTest extends AppTest {

	@Before
	public void rahim() {
		logIn("rahim@gmail.com", "rahim123");
		// Home stores these from the backend before it opens the Ludo list.
		app.getSharedPreferences("User", Activity.MODE_PRIVATE).edit().putString("Balance", "150")
				.putString("Winning", "70").commit();
	}

	@Test
	public void ludoPagesShowLiveOpenAndFinishedMatches() {
		ShakibLudoActivity ludo = ludo("Ludo Regular").get();
		assertEquals(1, ludo.viewPager.getCurrentItem()); // opens on PLAY
		click(ludo, R.id.Tab1);
		// Tab1 moves the pager to page 0, the live matches in ListView1.
		assertEquals(0, ludo.viewPager.getCurrentItem());
		ListView live = ludo.findViewById(R.id.ListView1);
		assertEquals("Ludo Regular #200", text(row(live, 0), R.id.Title));
		row(live, 0).findViewById(R.id.Joined).performClick(); // SPECTATE
		assertEquals("https://example.com/video/join-match", nextStarted(ludo).getDataString());

		ListView play = ludo.findViewById(R.id.ListView2);
		assertEquals("Joined", text(row(play, 0), R.id.Tv7));
		assertEquals("Only 3 Spots Left", text(row(play, 0), R.id.Spots));
		row(play, 0).findViewById(R.id.Room).performClick();
		// Before the room is set, Msg1 shows the seeded notice text instead of an ID and code.
		assertEquals("রুম আইডি এবং পাসওয়ার্ড এখনও দেয়া হইনি। ম্যাচ টাইমের ৮-১০ মিনিট আগে পাবেন।", dialogText(R.id.Msg1));
		row(play, 0).findViewById(R.id.Price).performClick();
		assertEquals("Winner: 35 Tk", dialogText(R.id.Msg2));
		row(play, 0).findViewById(R.id.Upload).performClick();
		Intent upload = nextStarted(ludo);
		assertEquals(ShakibUploadActivity.class.getName(), upload.getComponent().getClassName());
		// Upload hands the match id on as "Match Id".
		assertEquals("1", upload.getStringExtra("Match Id"));

		ListView results = ludo.findViewById(R.id.ListView3);
		assertEquals("JOINED", text(row(results, 0), R.id.Joined));
		row(results, 0).findViewById(R.id.Bg1).performClick();
		Intent player = nextStarted(ludo);
		assertEquals(ShakibPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("3", player.getStringExtra("Id"));
		// The captured intent is opened directly, since under Robolectric a started activity is
		// only recorded and not launched.
		ListView winners = open(ShakibPlayerActivity.class, player).findViewById(R.id.ListView2);
		waitFor(() -> winners.getAdapter() != null);
		assertEquals("RahimLudo ৳18", text(row(winners, 0), R.id.Name) + " " + text(row(winners, 0), R.id.Win));
	}

	@Test
	public void ludoMatchDetailsShowRuleAndJoiners() {
		ShakibLudoActivity ludo = ludo("Ludo Regular").get();
		row(ludo.findViewById(R.id.ListView2), 0).findViewById(R.id.Bg1).performClick();
		ShakibRuleActivity rule = open(ShakibRuleActivity.class, nextStarted(ludo));
		assertEquals("Ludo Regular #201", text(rule, R.id.Title));
		assertEquals("৳10", text(rule, R.id.Fee));
		assertEquals("Paid", text(rule, R.id.Entry));
		assertEquals("৳35", text(rule, R.id.Prize));
		// Title, fee, entry type and prize are set at once, while the rules and joiners load
		// afterwards and must be waited for.
		waitFor(() -> text(rule, R.id.Rules).startsWith("Ludo Regular rules:"));
		ListView joiners = rule.findViewById(R.id.ListView1);
		waitFor(() -> joiners.getAdapter() != null);
		assertEquals("RahimLudo", text(row(joiners, 0), R.id.Name));
		assertEquals("Joined", text(rule, R.id.Tv15)); // rahim is in: no second join
		click(rule, R.id.Join);
		assertNull(nextStarted(rule));
	}

	@Test
	public void joinsALudoMatchAsDuoFromItsDetails() {
		ActivityController<ShakibLudoActivity> ludo = ludo("Ludo Grand");
		ListView play = ludo.get().findViewById(R.id.ListView2);
		row(play, 0).findViewById(R.id.Bg1).performClick();
		// The list is stopped so that its later restart() reloads it.
		ludo.pause().stop();
		ActivityController<ShakibRuleActivity> rule = Robolectric.buildActivity(ShakibRuleActivity.class, nextStarted(ludo.get())).setup();
		waitFor(() -> text(rule.get(), R.id.Rules).startsWith("Ludo Grand rules:"));
		// One player is already in this match before the duo joins.
		assertEquals("KarimGrand", text(row(rule.get().findViewById(R.id.ListView1), 0), R.id.Name));
		click(rule.get(), R.id.Join); // JOIN NOW
		ShakibJoinActivity join = join(nextStarted(rule.get()));
		rule.pause().stop();
		// The 150 and 70 stored in @Before add up to the ৳220 shown.
		assertEquals("৳220", text(join, R.id.Balance));
		click(join, R.id.Radio2);
		assertEquals("৳120", text(join, R.id.Entry));
		type(join, R.id.Player1Name, "RahimA");
		type(join, R.id.Player2Name, "RahimB");
		click(join, R.id.Join);
		// The confirm dialog lists the typed names separated by blank lines.
		assertEquals("RahimA\n\nRahimB", dialogText(R.id.Name));
		ShadowDialog.getLatestDialog().findViewById(R.id.Confirm).performClick();
		waitForToast("Successfully Joined!");
		assertTrue(join.isFinishing());

		rule.restart(); // back from the join: the "Finish" flag closes the details
		assertTrue(rule.get().isFinishing());
		ludo.restart(); // and makes the list reload
		waitFor(() -> text(row(play, 0), R.id.Tv7).equals("Joined"));
		// The existing player plus the duo give 1 + 2 = 3 of 4.
		assertEquals("3/4", text(row(play, 0), R.id.Joiner));
		row(play, 0).findViewById(R.id.Room).performClick();
		// Once joined, Room shows the seeded code instead of the not-yet notice.
		assertEquals("Room Code: 0301301", dialogText(R.id.Msg1));
	}

	@Test
	public void joinRefusesLowBalanceEmptyNamesAndASecondJoin() {
		ShakibLudoActivity ludo = ludo("Ludo Grand").get();
		ListView play = ludo.findViewById(R.id.ListView2);
		row(play, 1).findViewById(R.id.Join).performClick(); // fee 250, balance 220
		ShakibJoinActivity poor = join(nextStarted(ludo));
		assertEquals("ADD MONEY", text(poor, R.id.Join));
		click(poor, R.id.Join);
		assertEquals(ShakibWalletActivity.class.getName(), nextStarted(poor).getComponent().getClassName());

		row(play, 0).findViewById(R.id.Join).performClick();
		Intent match = nextStarted(ludo);
		// Two join screens open on the same match before either joins, so the second learns of the
		// first join only from the backend.
		ShakibJoinActivity first = join(match), second = join(match);
		click(first, R.id.Radio1);
		click(first, R.id.Join);
		click(first, R.id.Radio2);
		type(first, R.id.Player1Name, "RahimA");
		click(first, R.id.Join);
		// Solo with no name and duo with one name each give the username toast, 2 toasts in all,
		// and neither opens the confirm dialog.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Please Enter Your Game Username", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		click(first, R.id.Radio1);
		confirm(first);
		waitForToast("Successfully Joined!");
		click(second, R.id.Radio1);
		type(second, R.id.Player1Name, "RahimB");
		confirm(second);
		// The backend refuses the second screen, and the screen stays open.
		waitForToast("You Have Already Joined This Match");
		assertFalse(second.isFinishing());
	}

	@Test
	public void joinCountsThePlayersOfThePickedOptionAgainstTheFreeSpots() {
		ShakibLudoActivity ludo = ludo("Ludo Grand").get();
		row(ludo.findViewById(R.id.ListView2), 0).findViewById(R.id.Join).performClick();
		Intent match = nextStarted(ludo); // 4 players
		// A Total Joiner of 4 fills the 4-player match, so no option is offered.
		ShakibJoinActivity full = join(new Intent(match).putExtra("Total Joiner", "4"));
		assertEquals("MATCH FULL", text(full, R.id.Join));
		click(full, R.id.Radio2);
		click(full, R.id.Radio1);
		assertEquals("MATCH FULL", text(full, R.id.Join));

		// With 3 of 4 in, one spot is free. Solo fits and shows JOIN NOW, while duo needs 2 spots
		// and shows MATCH FULL.
		ActivityController<ShakibJoinActivity> oneLeft = Robolectric.buildActivity(ShakibJoinActivity.class, new Intent(match).putExtra("Total Joiner", "3")).setup();
		waitFor(() -> text(oneLeft.get(), R.id.Join).equals("JOIN NOW"));
		click(oneLeft.get(), R.id.Radio2);
		assertEquals("MATCH FULL", text(oneLeft.get(), R.id.Join));
		// Blanking the balance shows that the ৳220 after the restart is freshly loaded, and the
		// reload must leave the duo verdict in place.
		type(oneLeft.get(), R.id.Balance, "৳0");
		oneLeft.pause().stop().restart().start().resume(); // back from another screen, the balance loads again
		waitFor(() -> text(oneLeft.get(), R.id.Balance).equals("৳220"));
		assertEquals("MATCH FULL", text(oneLeft.get(), R.id.Join));
	}

	private ActivityController<ShakibLudoActivity> ludo(String type) {
		ActivityController<ShakibLudoActivity> c = Robolectric.buildActivity(ShakibLudoActivity.class,
				new Intent(app, ShakibLudoActivity.class).putExtra("Type", type)).setup();
		ListView play = c.get().findViewById(R.id.ListView2);
		// The PLAY page's list gets its adapter only when the backend answers.
		waitFor(() -> play.getAdapter() != null);
		return c;
	}

	/** The join screen once the backend's balance has set its button. */
	private ShakibJoinActivity join(Intent intent) {
		assertEquals(ShakibJoinActivity.class.getName(), intent.getComponent().getClassName());
		ShakibJoinActivity join = open(ShakibJoinActivity.class, intent);
		// Join starts as JOIN and changes to JOIN NOW, ADD MONEY or MATCH FULL once the balance
		// arrives.
		waitFor(() -> !text(join, R.id.Join).equals("JOIN"));
		return join;
	}

	private void confirm(ShakibJoinActivity join) {
		click(join, R.id.Join);
		ShadowDialog.getLatestDialog().findViewById(R.id.Confirm).performClick();
	}
}
