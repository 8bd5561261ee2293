/*
 * Checks Home's tabs for a logged-in user: the Play tab's figures, slider and category cards, the
 * ban dialog, the OnGoing and Result lists, the Shop and Me shortcuts, logout and pull-to-refresh.
 * home() logs a user in and waits until the category counts load, tab() switches tabs through the
 * bottom navigation, and pull() simulates a refresh swipe. Each test reads the screen only after
 * these waits, so the backend's answers have landed.
 */
package com.velnevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 6 (Play tab, ban dialog), 7 (OnGoing tab), 8 (Result tab), 9 (Shop and Me tabs, pull-to-refresh). */
public class HomeTest extends AppTest {

	private ShakibHomeActivity home(String email, String password) {
		logIn(email, password);
		ShakibHomeActivity home = open(ShakibHomeActivity.class);
		// Each count ends in "Found" once loaded, so this wait keeps tests from reading the Play
		// tab before the backend answers.
		waitFor(() -> text(home, R.id.Found3).endsWith("Found"));
		return home;
	}

	/** Taps a bottom navigation item (its view carries the menu item's id). */
	private void tab(Activity home, int item) {
		home.findViewById(R.id.Navigation).findViewById(item).performClick();
		idle();
	}

	/** A downward swipe. Robolectric draws nothing, so the spinner's drop-in animation, whose end calls the listener, is ended by hand. */
	private void pull(SwipeRefreshLayout layout) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		// The moves run from y 30 to 810 in 60-pixel steps, 14 of them, so the 800-pixel drag from
		// the down point passes the refresh trigger.
		for (int y = 30; y <= 810; y += 60) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 810, 0));
		assertTrue(layout.isRefreshing());
		// Both the field and onAnimationEnd are non-public, hence setAccessible before each use.
		Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
		spinner.setAccessible(true);
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		end.invoke(spinner.get(layout));
		idle();
	}

	@Test
	public void playTabShowsTheUserMatchCountsSliderAndCategories() {
		ShakibHomeActivity home = home("rahim@gmail.com", "rahim123");
		View screen = home.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.Name).equals("Rahim Uddin"));
		assertEquals("4", text(screen, R.id.Played));
		assertEquals("7", text(screen, R.id.Kills));
		assertEquals("৳40", text(screen, R.id.Paid));
		assertEquals("৳220", text(screen, R.id.Balance));
		int[] found = {R.id.Found1, R.id.Found2, R.id.Found5, R.id.Found6, R.id.Found4, R.id.Found3};
		// Every category count reads "1 Matches Found", plural included, from one seeded match
		// each.
		for (int id : found) assertEquals("1 Matches Found", text(screen, id));

		ViewGroup sliders = home.findViewById(R.id.SliderView1);
		assertEquals(1, sliders.getChildCount());
		ViewGroup slides = (ViewGroup) sliders.getChildAt(0);
		assertEquals(3, slides.getChildCount());
		slides.getChildAt(0).performClick();
		assertEquals("https://example.com/tournament", nextStarted(home).getDataString());

		// Cards and types pair by index. The first five open the Free Fire list and the last, L_5,
		// opens the Ludo list, each with its type extra.
		int[] cards = {R.id.C_1, R.id.Sq_2, R.id.Ob_3, R.id.OB4, R.id.Gd_6, R.id.L_5};
		String[] types = {"Classic", "Clash Squad", "ClassicTour", "Clash Squad Tour", "Free Match", "Ludo Regular"};
		for (int i = 0; i < cards.length; i++) {
			click(home, cards[i]);
			Intent list = nextStarted(home);
			assertEquals(i < 5 ? ShakibFreefireActivity.class.getName() : ShakibLudoActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(types[i], list.getStringExtra("Type"));
		}

		ShakibHomeActivity banned = home("salam@gmail.com", "salam123");
		// The ban check arrives after the counts, so the test waits until the block dialog with
		// its OK button is showing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.OK) != null);
		AlertDialog block = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog greets the banned user by name; OK shows a "Closed" toast and finishes Home.
		assertEquals("Dear, Salam Mia", text(block.getWindow().getDecorView(), R.id.Tv1));
		block.findViewById(R.id.OK).performClick();
		assertEquals("Closed", ShadowToast.getTextOfLatestToast());
		assertTrue(banned.isFinishing());
	}

	@Test
	public void aSlideWithoutADescriptionKeepsTheOthersInStep() throws Exception {
		// Drops the description of the slide keyed "1" before Home reads the admin data.
		firebase("Ds Slider", "1", "Description", null);
		ShakibHomeActivity home = home("rahim@gmail.com", "rahim123");
		ViewGroup slides = (ViewGroup) ((ViewGroup) home.findViewById(R.id.SliderView1)).getChildAt(0);
		assertEquals(3, slides.getChildCount());
		// The second slide still opens its own link, so a slide without a description is neither
		// dropped nor shifted onto another slide's link.
		slides.getChildAt(1).performClick();
		assertEquals("https://example.com/ludo", nextStarted(home).getDataString());
	}

	@Test
	public void onGoingTabShowsLiveMatchesSpectateAndPrizes() {
		ShakibHomeActivity home = home("rahim@gmail.com", "rahim123");
		// Item 1 is OnGoing; its live list holds one match whose button reads SPECTATE and opens
		// the match video.
		tab(home, 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.GoingBg).getVisibility());
		ListView live = home.findViewById(R.id.ListView1);
		assertEquals(1, live.getAdapter().getCount());
		View match = row(live, 0);
		assertEquals("Classic Solo Match #100", text(match, R.id.Title));
		assertEquals("SPECTATE", text(match, R.id.Joined));
		match.findViewById(R.id.Joined).performClick();
		assertEquals("https://example.com/video/join-match", nextStarted(home).getDataString());
		match.findViewById(R.id.Price).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The prize sheet lists the places on separate lines.
		assertEquals("1st: 150 Tk\n2nd: 100 Tk", text(sheet.getWindow().getDecorView(), R.id.Msg2));
	}

	@Test
	public void resultTabMarksJoinedMatchesAndOpensTheResults() {
		ShakibHomeActivity home = home("rahim@gmail.com", "rahim123");
		// Item 3 is the Result tab.
		tab(home, 3);
		ListView results = home.findViewById(R.id.ListView2);
		assertEquals(1, results.getAdapter().getCount());
		View match = row(results, 0);
		assertEquals("JOINED", text(match, R.id.Joined));
		match.findViewById(R.id.Bg1).performClick();
		Intent player = nextStarted(home);
		assertEquals(ShakibPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("7", player.getStringExtra("Id"));
		assertEquals("freefire", player.getStringExtra("Type"));

		ShakibHomeActivity other = home("salam@gmail.com", "salam123");
		tab(other, 3);
		// The same result row reads NOT JOINED for a user who was not in match 7.
		assertEquals("NOT JOINED", text(row(other.findViewById(R.id.ListView2), 0), R.id.Joined));
	}

	@Test
	public void shopAndMeTabsOpenTheirScreensAndPullRefreshes() throws Exception {
		ShakibHomeActivity home = home("rahim@gmail.com", "rahim123");
		// Item 0 is Play, whose Shop button opens the top-up link; item 4 is the Me tab.
		tab(home, 0);
		click(home, R.id.Shop);
		assertEquals("https://example.com/topup", nextStarted(home).getDataString());

		tab(home, 4);
		assertEquals(View.VISIBLE, home.findViewById(R.id.ProfileBg).getVisibility());
		click(home, R.id.Refer);
		assertEquals(ShakibReferralActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		click(home, R.id.Profile);
		assertEquals(ShakibProfileActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		click(home, R.id.MyWallet);
		assertEquals(ShakibWalletActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		click(home, R.id.Share);
		Intent chooser = nextStarted(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text rides inside the chooser as EXTRA_INTENT and must carry the download
		// link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download Link:"));

		click(home, R.id.Logout);
		assertEquals(ShakibLoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		// Logout clears the Logged flag, sends the user to Login and finishes Home.
		assertFalse(app.getSharedPreferences("User", Activity.MODE_PRIVATE).contains("Logged"));
		assertTrue(home.isFinishing());

		ShakibHomeActivity again = home("rahim@gmail.com", "rahim123");
		SwipeRefreshLayout play = again.findViewById(R.id.HomeBg);
		pull(play);
		// The first pull must end its refresh once the backend answers. After the server stops, a
		// second pull shows the no-connection toast and closes Home.
		waitFor(() -> !play.isRefreshing());
		server.stop();
		pull(play);
		waitForToast("NO CONNECTION !");
		assertTrue(again.isFinishing());
	}
}
