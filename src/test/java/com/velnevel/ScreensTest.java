/*
 * Covers three screens reached after login. Statistics must show rahim's figures once they load,
 * and Developer must show a fixed credit line. The Ludo result upload must refuse an empty pick,
 * then send a picked screenshot that the backend stores on rahim's joiner row of match 2. The
 * upload is checked by asking the backend itself through joinersOfMatch2, not only through the
 * toast.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 (Ludo result upload), 25 (Statistics), 26 (Developer). */
public class ScreensTest extends AppTest {

	/**
	 * Logs rahim in before opening home, so the screens reached from it have a user to load.
	 */
	private ShakibHomeActivity home() {
		logIn("rahim@gmail.com", "rahim123");
		return open(ShakibHomeActivity.class);
	}

	@Test
	public void statisticsShowsTheUsersFigures() {
		ShakibHomeActivity home = home();
		click(home, R.id.Statistics);
		Intent started = nextStarted(home);
		assertEquals(ShakibStatisticsActivity.class.getName(), started.getComponent().getClassName());
		View stats = open(ShakibStatisticsActivity.class, started).getWindow().getDecorView();
		// The figures come from a request, so Played is polled until it reads 4, and the remaining
		// fields are read only after that.
		waitFor(() -> text(stats, R.id.Played).equals("4"));
		assertEquals("7", text(stats, R.id.Kills));
		assertEquals("৳40", text(stats, R.id.Paid));
		assertEquals("৳70", text(stats, R.id.Winning));
		assertEquals("৳150", text(stats, R.id.Balance));
		assertEquals("2", text(stats, R.id.Referrals));
		assertEquals("৳0", text(stats, R.id.Earnings));
	}

	@Test
	public void developerSaysWhoMadeTheApp() {
		ShakibHomeActivity home = home();
		click(home, R.id.Developer);
		Intent started = nextStarted(home);
		assertEquals(ShakibDeveloperActivity.class.getName(), started.getComponent().getClassName());
		ShakibDeveloperActivity dev = open(ShakibDeveloperActivity.class, started);
		assertEquals("Developed by Velnevel", text(dev, R.id.Tv1));
	}

	@Test
	public void uploadsTheLudoResultScreenshot() throws Exception {
		logIn("rahim@gmail.com", "rahim123");
		ShakibLudoActivity ludo = open(ShakibLudoActivity.class,
				new Intent(app, ShakibLudoActivity.class).putExtra("Type", "Ludo Regular"));
		ListView live = ludo.findViewById(R.id.ListView1);
		// Row 0 must exist before its Upload button can be clicked.
		waitFor(() -> live.getAdapter() != null && live.getAdapter().getCount() > 0);
		row(live, 0).findViewById(R.id.Upload).performClick(); // the live match 2 rahim joined
		Intent started = nextStarted(ludo);
		assertEquals("RahimLudo", started.getStringExtra("Game Name"));
		ShakibUploadActivity upload = open(ShakibUploadActivity.class, started);
		assertEquals("Game Name: RahimLudo", text(upload, R.id.GameName));

		click(upload, R.id.Upload); // nothing picked yet
		// This toast is read at once, without waiting, and the backend's joiner rows still lack a
		// screenshot field.
		assertEquals("Please Select Result Screenshot", ShadowToast.getTextOfLatestToast());
		assertFalse(joinersOfMatch2().contains("screenshot"));

		click(upload, R.id.Select);
		ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		Uri shot = Uri.parse("content://com.velnevel.test/result.png");
		// The supplier is registered before the result is delivered, so reading this URI through
		// the content resolver yields these bytes.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(shot,
				() -> new ByteArrayInputStream("result-png".getBytes(StandardCharsets.UTF_8)));
		shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(shot));
		click(upload, R.id.Upload);
		waitForToast("Result Uploaded Successfully");
		// The backend finds the joiner row by match id, email and in-game name, keeps kills and
		// winning at 0, and adds the screenshot field.
		assertTrue(joinersOfMatch2().contains("\"name\":\"RahimLudo\",\"total_kill\":\"0\",\"winning\":\"0\",\"screenshot\":\"cmVzdWx0LXBuZw==\""));
	}

	/** The backend's joiner rows of Ludo match 2, as joiners.php answers. */
	private String joinersOfMatch2() throws Exception {
		// Talks to the backend directly over loopback; joiners.php is routed by name, and the body
		// selects ludoking match 2.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/joiners.php").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("type=getdata&id=2&match_type=ludoking".getBytes(StandardCharsets.UTF_8));
		// The \A delimiter makes next() return the whole body, and an empty body gives "".
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}
}
