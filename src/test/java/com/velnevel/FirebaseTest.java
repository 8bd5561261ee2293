/*
 * Drives Login, Home and Wallet against the seeded admin data. Each screen's support control must
 * open the same support link, and Home must pick its startup dialog from the current "Ds Setting"
 * values, which the test rewrites between launches through setting().
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The Firebase stand-in's admin data as the screens use it: support links and the "Ds Setting" dialogs. */
public class FirebaseTest extends AppTest {

	@Test
	public void supportLinksOpenAdminSupport() {
		Activity login = open(ShakibLoginActivity.class);
		click(login, R.id.Contact);
		Intent link = nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.com/support", link.getDataString());

		logIn("rahim@gmail.com", "rahim123");
		Activity home = open(ShakibHomeActivity.class);
		// Home's floating button leads to the same support link as Login's Contact.
		click(home, R.id._fab);
		assertEquals("https://example.com/support", nextStarted(home).getDataString());

		Activity wallet = open(ShakibWalletActivity.class);
		click(wallet, R.id.Contact);
		assertEquals("https://example.com/support", nextStarted(wallet).getDataString());
	}

	@Test
	public void homeShowsTheNoticeUpdateOrClosedDialog() throws Exception {
		logIn("rahim@gmail.com", "rahim123");
		Robolectric.buildActivity(ShakibHomeActivity.class).create().start().resume().pause().stop().destroy();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // a closed Home is handed no settings
		open(ShakibHomeActivity.class);
		assertEquals("Welcome! New matches are added every day.", dialogText(R.id.Notice));

		// Raising Version Code1 to 2.0 switches the startup dialog from the notice to the update
		// prompt.
		setting("Version Code1", "2.0");
		open(ShakibHomeActivity.class);
		assertEquals("A new version is available. Please update the app.", dialogText(R.id.Tv2));

		// Each setting() call reads the file the previous one wrote, so both changes hold. With
		// the version back at 1.0, the dialog shows the closed text, and its Tv3 button finishes
		// Home.
		setting("Application", "OFF");
		setting("Version Code1", "1.0");
		Activity home = open(ShakibHomeActivity.class);
		assertEquals("The app is closed for maintenance. Please come back later.", dialogText(R.id.Tv2));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Tv3).performClick();
		assertEquals(true, home.isFinishing());

		setting("Application", "ON");
		setting("Home Notice", null);
		assertFalse(open(ShakibHomeActivity.class).isFinishing());
	}
}
