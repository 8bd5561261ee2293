/*
 * Follows a Free Fire "Classic" match from the list, through its rules screen, to the join screen.
 * The first row's background opens the rules screen, where the fixed fields, the rules text and
 * the joiner list are checked. Its join button must then pass the match id and the spots text on
 * to the join screen.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RulesTest extends AppTest {

	@Test
	public void freeFireMatchRowShowsDetailsRulesJoinersAndJoinsThroughJoinff() {
		logIn("rahim@gmail.com", "rahim123");
		Activity list = open(ShakibFreefireActivity.class, new Intent(app, ShakibFreefireActivity.class).putExtra("Type", "Classic"));
		ListView matches = list.findViewById(R.id.ListView1);
		// The wait needs at least one row, because row 0 is clicked next.
		waitFor(() -> matches.getAdapter() != null && matches.getAdapter().getCount() > 0);
		row(matches, 0).findViewById(R.id.Bg1).performClick();
		Intent started = nextStarted(list);
		assertEquals(ShakibRulesActivity.class.getName(), started.getComponent().getClassName());

		Activity rules = open(ShakibRulesActivity.class, started);
		View page = rules.getWindow().getDecorView();
		assertEquals("Classic Solo Match #101", text(page, R.id.Title));
		assertEquals("Mobile", text(page, R.id.Version));
		assertEquals("৳8", text(page, R.id.Kill));
		assertEquals("৳10", text(page, R.id.Fee));
		assertEquals("47 Spots Left", text(page, R.id.Spots));
		// The rules text comes from a later request, so it is polled rather than read at once.
		waitFor(() -> text(page, R.id.Rules).startsWith("Classic rules:"));
		ListView joiners = rules.findViewById(R.id.ListView1);
		waitFor(() -> joiners.getAdapter() != null);
		assertEquals("KarimFF", text(row(joiners, 0), R.id.Name));

		assertEquals("JOIN NOW", text(page, R.id.Tv15));
		click(rules, R.id.Join);
		Intent join = nextStarted(rules);
		assertEquals(ShakibJoinffActivity.class.getName(), join.getComponent().getClassName());
		// These extras are what the join screen receives: match id 1 and the same spots text shown
		// on the rules page.
		assertEquals("1", join.getStringExtra("Id"));
		assertEquals("47 Spots Left", join.getStringExtra("Spots Left"));
	}
}
