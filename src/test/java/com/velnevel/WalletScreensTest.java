/*
 * Opens each wallet action from its Wallet button against rahim's seed of 150 balance and 70
 * winning. Each effect is checked through fresh Wallet and History screens. A manual add-money
 * request stays pending, and a gateway payment is credited only when the gateway reports paid. A
 * withdrawal comes out of winning and is refused above it.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;


import payment.PaymentGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 19-21: add money, payment and withdraw, each opened from its Wallet button. */
public class WalletScreensTest extends AppTest {

	/**
	 * Asserts which screen the button started before opening it with that intent, so a wrong route
	 * fails here.
	 */
	private <T extends Activity> T fromWallet(int button, Class<T> screen) {
		logIn("rahim@gmail.com", "rahim123");
		Activity wallet = open(ShakibWalletActivity.class);
		click(wallet, button);
		Intent next = nextStarted(wallet);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	/** Balance + winning as a fresh Wallet shows it (rahim starts at 150 + 70). */
	private String walletTotal() {
		Activity wallet = open(ShakibWalletActivity.class);
		// Polls until Balance moves off its initial "0", which shows the load has arrived.
		waitFor(() -> !text(wallet, R.id.Balance).equals("0"));
		return text(wallet, R.id.Balance);
	}

	/** History's list for the tab (Type1 Add Money, Type2 Withdraw), newest first. */
	private ListView history(int tab, int listId) {
		Activity history = open(ShakibHistoryActivity.class);
		click(history, tab);
		ListView list = history.findViewById(listId);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void addMoneyRecordsAPendingEntry() {
		// With Auto Pay not set, More opens the manual add-money screen; the payment test turns
		// Auto Pay on and gets the payment screen from the same button.
		MontasirAddmoneyActivity add = fromWallet(R.id.More, MontasirAddmoneyActivity.class);
		click(add, R.id.Submit);
		waitForToast("Please Fill All The Details");
		type(add, R.id.Number, "01711111111");
		type(add, R.id.Amount, "200");
		type(add, R.id.TrxID, "TX12345");
		click(add, R.id.Submit);
		waitForToast("Add Money Request Submitted");
		assertTrue(add.isFinishing());
		ListView list = history(R.id.Type1, R.id.ListView1);
		// Three seed rows plus this one; the backend lists newest first, so row 0 holds TX12345.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("TXN ID: TX12345", text(row(list, 0), R.id.OrderID));
		assertEquals("220", walletTotal()); // pending: nothing credited yet
	}

	@Test
	public void paymentCreditsOnlyWhenTheGatewaySaysPaid() throws Exception {
		setting("Auto Pay", "ON");

		ShakibPaymentActivity pay = fromWallet(R.id.More, ShakibPaymentActivity.class);
		type(pay, R.id.Amount, "100");
		click(pay, R.id.Submit);
		// The gateway reports unpaid, so the backend returns before crediting or recording
		// anything, and the screen stays open.
		waitForToast("Payment Failed");
		assertFalse(pay.isFinishing());
		PaymentGateway.setPaidForTest(true);
		try {
			click(pay, R.id.Submit);
			waitForToast("Payment Successful");
		} finally {
			// Resetting in finally stops the static flag from making later tests pay.
			PaymentGateway.setPaidForTest(false);
		}
		// 150 + 100 balance plus 70 winning gives 320.
		assertEquals("320", walletTotal()); // credited once, for the paid attempt only
		ListView list = history(R.id.Type1, R.id.ListView1);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("+৳100", text(row(list, 0), R.id.Amount));
	}

	@Test
	public void withdrawTakesFromWinningAndRefusesMore() {
		ShakibWithdrawActivity withdraw = fromWallet(R.id.Withdraw, ShakibWithdrawActivity.class);
		type(withdraw, R.id.Number, "01711111111");
		type(withdraw, R.id.Amount, "80");
		click(withdraw, R.id.Submit);
		// 80 exceeds the 70 winning. The 50 that follows leaves 20, so the total becomes 150 + 20
		// = 170.
		waitForToast("Insufficient Winning Balance");
		type(withdraw, R.id.Amount, "50");
		click(withdraw, R.id.Submit);
		waitForToast("Withdraw Request Submitted");
		assertEquals("170", walletTotal());
		ListView list = history(R.id.Type2, R.id.ListView2);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("৳50", text(row(list, 0), R.id.Amount));
	}
}
