/*
 * Drives the Free Fire flow against the backend: the typed match list with its countdown, spots
 * and row actions, the join screen's solo, duo and squad checks and payment, and the results
 * screen. The helpers chain: list() loads a typed list, joinIntent() captures what the first row's
 * Join starts, joinScreen() opens that intent and waits for the balance, and join() fills in the
 * names and confirms. Tests that return to a list keep its controller and restart it so the list
 * reloads.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FreefireTest extends AppTest {

	/** Logged in; Home stored an older balance, so Joinff shows the backend's once it has loaded. */
	private void as(String email, String password) {
		logIn(email, password);
		app.getSharedPreferences("User", Activity.MODE_PRIVATE).edit().putString("Balance", "0").putString("Winning", "0").commit();
	}

	private ActivityController<ShakibFreefireActivity> list(String type) {
		// setup() runs create through resume, but the match list fills only when the backend
		// answers, so the helper waits for an adapter before any row is read.
		ActivityController<ShakibFreefireActivity> c = Robolectric.buildActivity(ShakibFreefireActivity.class,
				new Intent(app, ShakibFreefireActivity.class).putExtra("Type", type)).setup();
		ListView matches = c.get().findViewById(R.id.ListView1);
		waitFor(() -> matches.getAdapter() != null);
		return c;
	}

	private View firstRow(Activity list) {
		return row(list.findViewById(R.id.ListView1), 0);
	}

	/** The join screen, once the user's balance has loaded from the backend. */
	private ShakibJoinffActivity joinScreen(Intent intent, String balance) {
		ShakibJoinffActivity join = open(ShakibJoinffActivity.class, intent);
		waitFor(() -> text(join, R.id.Balance).equals(balance));
		return join;
	}

	/** What the first row's Join starts in a freshly loaded list of that type. */
	private Intent joinIntent(String type) {
		Activity list = list(type).get();
		firstRow(list).findViewById(R.id.Join).performClick();
		return nextStarted(list);
	}

	/** Picks solo / duo / squad, types the game names, taps JOIN NOW and confirms. */
	private void join(ShakibJoinffActivity join, int radio, String... names) {
		click(join, radio);
		int[] boxes = {R.id.Player1Name, R.id.Player2Name, R.id.Player3Name, R.id.Player4Name};
		for (int i = 0; i < names.length; i++) type(join, boxes[i], names[i]);
		click(join, R.id.Join);
		ShadowDialog.getLatestDialog().findViewById(R.id.Confirm).performClick();
	}

	@Test
	public void listShowsOpenMatchesOfTheTypeWithCountdownSpotsAndState() {
		as("rahim@gmail.com", "rahim123");
		Activity classic = list("Classic").get();
		assertEquals(1, ((ListView) classic.findViewById(R.id.ListView1)).getAdapter().getCount());
		View open = firstRow(classic);
		assertEquals("Classic Solo Match #101", text(open, R.id.Title));
		// The row shows 1 of 48 joined, and 48 - 1 = 47 free spots.
		assertEquals("Only 47 Spots Left", text(open, R.id.Spots));
		assertEquals("1/48", text(open, R.id.Joiner));
		assertEquals("  Join  ", text(open, R.id.Tv7));
		idle();
		// The countdown fills only after the looper runs, as days, then two-digit hours, minutes
		// and seconds; the text itself serves as the failure message.
		assertTrue(text(open, R.id.day), text(open, R.id.day).matches("\\d+d \\d\\dh \\d\\dm \\d\\ds"));
		open.findViewById(R.id.Price).performClick();
		assertTrue(dialogText(R.id.Msg2).startsWith("1st: 150 Tk"));
		open.findViewById(R.id.Join).performClick();
		Intent join = nextStarted(classic);
		assertEquals(ShakibJoinffActivity.class.getName(), join.getComponent().getClassName());
		assertEquals("47 Spots Left", join.getStringExtra("Spots Left"));

		Activity free = list("Free Match").get();
		View joined = firstRow(free);
		assertEquals("Joined", text(joined, R.id.Tv7));
		assertEquals("No Spots Left! Match Is Full", text(joined, R.id.Spots));
		joined.findViewById(R.id.Room).performClick();
		// This row belongs to a match the user joined, and its Room button shows the ID and
		// password.
		assertEquals("Room ID: 5550105 Password: 105", dialogText(R.id.Msg1));
		joined.findViewById(R.id.TgGroup).performClick();
		assertEquals("https://example.com/group", nextStarted(free).getDataString());

		assertEquals("Closed", text(firstRow(list("Clash Squad Tour").get()), R.id.Tv7));

		// The lists above were built before this change, so only the one built next loads with the
		// admin file missing.
		System.setProperty("firebase.database.file", "no-such-file.json"); // no group link loaded
		Activity unlinked = list("Free Match").get();
		firstRow(unlinked).findViewById(R.id.TgGroup).performClick();
		assertNull(nextStarted(unlinked));
	}

	@Test
	public void countdownReadsTheLabelledTimerAndARecycledRowCountsOnlyItsOwnMatch() {
		as("rahim@gmail.com", "rahim123");
		View row = firstRow(list("Clash Squad").get()); // timer "Time: 31/12/30 At 10:00 PM"
		idle();
		assertTrue(text(row, R.id.day), text(row, R.id.day).matches("\\d+d \\d\\dh \\d\\dm \\d\\ds"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ListView classic = list("Classic").get().findViewById(R.id.ListView1); // an hour earlier
		// Passing the Clash Squad row as convertView makes the adapter reuse it for the Classic
		// match, as ListView does when scrolling.
		View reused = classic.getAdapter().getView(0, row, classic);
		idle();
		// Only the days and hours are compared. The regex drops the trailing minutes and seconds,
		// which move on their own, while the hour's gap between the two matches would show in the
		// hours if the old timer still wrote to the row.
		String hours = text(reused, R.id.day).replaceAll(" \\d\\dm \\d\\ds$", "");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the first bind's next tick is due
		assertEquals(hours, text(reused, R.id.day).replaceAll(" \\d\\dm \\d\\ds$", ""));
	}

	@Test
	public void joinsAsDuoPaysAndTheListRefreshes() {
		as("rahim@gmail.com", "rahim123");
		ActivityController<ShakibFreefireActivity> tour = list("ClassicTour");
		firstRow(tour.get()).findViewById(R.id.Join).performClick();
		Intent intent = nextStarted(tour.get());
		// Stopping the list lets restart() reload it later, as returning from the join screen
		// would.
		tour.pause().stop();
		ShakibJoinffActivity join = joinScreen(intent, "৳220");
		click(join, R.id.Radio2);
		assertEquals("৳30", text(join, R.id.Entry));
		assertEquals("JOIN NOW", text(join, R.id.Join));
		type(join, R.id.Player1Name, "RahimFF");
		type(join, R.id.Player2Name, "RahimMate");
		click(join, R.id.Join);
		assertEquals("RahimFF\n\nRahimMate", dialogText(R.id.Name));
		ShadowDialog.getLatestDialog().findViewById(R.id.Confirm).performClick();
		waitForToast("Successfully Joined!");
		assertTrue(join.isFinishing());

		tour.restart().start().resume();
		// After the restart the row flips to Joined once the reload arrives, and the two duo
		// players fill the match: 2/2.
		waitFor(() -> text(firstRow(tour.get()), R.id.Tv7).equals("Joined"));
		assertEquals("2/2", text(firstRow(tour.get()), R.id.Joiner));
		// The balance drops from ৳220 to ৳190, so the ৳30 duo entry was charged once.
		joinScreen(intent, "৳190");
	}

	@Test
	public void emptyNameNotEnoughBalanceAndAFullMatchAreRefused() {
		as("rahim@gmail.com", "rahim123");
		Intent clashSquad = joinIntent("Clash Squad");
		ShakibJoinffActivity squad = joinScreen(clashSquad, "৳220");
		assertEquals("This Is Squad Match. You Can Join As Solo, Duo Or Squad", text(squad, R.id.Tv8));
		click(squad, R.id.Radio3);
		for (int id : new int[] {R.id.Player1Name, R.id.Player2Name, R.id.Player3Name}) type(squad, id, "RahimFF");
		click(squad, R.id.Join);
		// Only three of the four squad boxes are filled, and the join is refused with the username
		// toast.
		waitForToast("Please Enter Your Game Username");

		Intent tour = joinIntent("ClassicTour");
		join(joinScreen(tour, "৳220"), R.id.Radio2, "RahimFF", "RahimMate");
		waitForToast("Successfully Joined!");
		// A second user, with ৳40, now tries to join the match that the first user's duo has
		// filled.
		as("karim@gmail.com", "karim123");
		join(joinScreen(tour, "৳40"), R.id.Radio1, "KarimFF");
		waitForToast("Match Is Full");
		assertEquals("MATCH FULL", text(firstRow(list("ClassicTour").get()), R.id.Tv7));

		// A Total Joiner of 2 makes the screen treat the match as full from the start, and
		// switching between duo and solo does not bring JOIN NOW back.
		ShakibJoinffActivity full = joinScreen(new Intent(tour).putExtra("Total Joiner", "2"), "৳40");
		assertEquals("MATCH FULL", text(full, R.id.Join));
		click(full, R.id.Radio2);
		click(full, R.id.Radio1);
		assertEquals("MATCH FULL", text(full, R.id.Join));

		// Reopens Clash Squad for the second user, whose ৳40 cannot cover the squad entry, so the
		// button turns to ADD MONEY and leads to the wallet.
		ActivityController<ShakibJoinffActivity> poor = Robolectric.buildActivity(ShakibJoinffActivity.class, clashSquad).setup();
		waitFor(() -> text(poor.get(), R.id.Balance).equals("৳40"));
		click(poor.get(), R.id.Radio3);
		assertEquals("ADD MONEY", text(poor.get(), R.id.Join));
		assertEquals(View.VISIBLE, poor.get().findViewById(R.id.Tv10).getVisibility());
		click(poor.get(), R.id.Join);
		assertEquals(ShakibWalletActivity.class.getName(), nextStarted(poor.get()).getComponent().getClassName());
		// Blanking the balance proves that the value seen after the restart comes from a fresh
		// load.
		type(poor.get(), R.id.Balance, "৳0");
		poor.pause().stop().restart().start().resume(); // back from the wallet, the balance loads again
		waitFor(() -> text(poor.get(), R.id.Balance).equals("৳40"));
		// The reloaded balance must not reset the button while squad is still picked.
		assertEquals("ADD MONEY", text(poor.get(), R.id.Join));
	}

	@Test
	public void resultsListJoinersByWinningsWithKills() {
		as("rahim@gmail.com", "rahim123");
		// The extras describe a finished solo match with id 7; the screen loads that match's
		// joiners from the backend.
		Activity results = open(ShakibPlayerActivity.class, new Intent(app, ShakibPlayerActivity.class).putExtra("Id", "7")
				.putExtra("Type", "freefire").putExtra("Match Title", "Classic Solo Match #99").putExtra("Match Time", "30/04/2024 At 09:00 PM")
				.putExtra("Total Prize", "400").putExtra("Per Kill", "8").putExtra("Entry Fee", "10").putExtra("Entry Type", "Solo"));
		ListView winners = results.findViewById(R.id.ListView1);
		ListView all = results.findViewById(R.id.ListView2);
		waitFor(() -> all.getAdapter() != null);
		String shown = "";
		for (int i = 0; i < all.getAdapter().getCount(); i++) {
			View r = row(all, i);
			shown += text(r, R.id.Serial) + " " + text(r, R.id.Name) + " " + text(r, R.id.Kill) + " " + text(r, R.id.Win) + "; ";
		}
		// Rows come ordered by winnings, 190 over 116 over 96, with serials counted from 1.
		assertEquals("1 RahimFF 5 ৳190; 2 KarimFF 2 ৳116; 3 SumonFF 1 ৳96; ", shown);
		assertEquals(View.VISIBLE, row(winners, 0).findViewById(R.id.Bg1).getVisibility());
		assertEquals(View.GONE, row(winners, 1).findViewById(R.id.Bg1).getVisibility());
	}
}
