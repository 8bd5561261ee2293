package com.velnevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The Firebase stand-in's admin data as the screens use it: support links and the "Ds Setting" dialogs. */
public class FirebaseTest extends AppTest {

	private void setting(String key, String value) throws Exception {
		Map<String, Map<String, Map<String, Object>>> tree = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.database.file"))), "UTF-8"), Map.class);
		tree.get("Ds Setting").get("Settings").put(key, value);
		File file = File.createTempFile("firebase", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), new Gson().toJson(tree).getBytes("UTF-8"));
		System.setProperty("firebase.database.file", file.getPath());
	}

	private String latestDialogText(int id) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void supportLinksOpenAdminSupport() {
		Activity login = open(ShakibLoginActivity.class);
		click(login, R.id.Contact);
		Intent link = nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.com/support", link.getDataString());

		logIn("rahim@gmail.com", "rahim123");
		Activity home = open(ShakibHomeActivity.class);
		click(home, R.id._fab);
		assertEquals("https://example.com/support", nextStarted(home).getDataString());

		Activity wallet = open(ShakibWalletActivity.class);
		click(wallet, R.id.Contact);
		assertEquals("https://example.com/support", nextStarted(wallet).getDataString());
	}

	@Test
	public void homeShowsTheNoticeUpdateOrClosedDialog() throws Exception {
		logIn("rahim@gmail.com", "rahim123");
		open(ShakibHomeActivity.class);
		assertEquals("Welcome! New matches are added every day.", latestDialogText(R.id.Notice));

		setting("Version Code1", "2.0");
		open(ShakibHomeActivity.class);
		assertEquals("A new version is available. Please update the app.", latestDialogText(R.id.Tv2));

		setting("Application", "OFF");
		setting("Version Code1", "1.0");
		Activity home = open(ShakibHomeActivity.class);
		assertEquals("The app is closed for maintenance. Please come back later.", latestDialogText(R.id.Tv2));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Tv3).performClick();
		assertEquals(true, home.isFinishing());
	}
}
