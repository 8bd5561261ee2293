/*
 * Checks the launcher: it stores the configured API base URL under "Api", then opens login and
 * finishes when nobody is logged in, and opens home once rahim is.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	@Test
	public void launcherSetsApiAndOpensLoginOrHome() {
		Activity launcher = open(MainActivity.class);
		assertEquals(app.getString(R.string.api_url), app.getSharedPreferences("Api", Activity.MODE_PRIVATE).getString("Api", ""));
		assertEquals(ShakibLoginActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		logIn("rahim@gmail.com", "rahim123");
		Intent next = nextStarted(open(MainActivity.class));
		assertEquals(ShakibHomeActivity.class.getName(), next.getComponent().getClassName());
	}
}
