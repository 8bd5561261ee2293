package com.velnevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the backend stand-in on a free loopback port, seeded from the tests' own data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer server;
	protected Context app;

	@Before
	public void startBackend() throws Exception {
		// Every later read of Firebase data follows this property, and setting() and firebase()
		// later point it at edited copies. It has to be set before any screen opens.
		System.setProperty("firebase.database.file", "src/test/resources/firebase.json");
		// Port 0 lets the system pick a free port, and server.port() reports the port that was
		// chosen.
		server = BackendServer.start(0, "src/test/resources/seed.json");
		app = RuntimeEnvironment.getApplication();
		// Screens build their requests from this stored base URL, so it must name this test's port
		// before anything opens. commit() writes synchronously, so the value is in place on
		// return.
		app.getSharedPreferences("Api", Activity.MODE_PRIVATE).edit()
				.putString("Api", "http://127.0.0.1:" + server.port() + "/api/").commit();
	}

	@After
	public void stopBackend() {
		server.stop();
		// The property is cleared after the server stops, so a path set by firebase() during one
		// test never reaches the next test.
		System.clearProperty("firebase.database.file");
	}

	/** Stores the user as Login does, so screens behind the login open for them. */
	protected void logIn(String email, String password) {
		// The password is not stored. Login keeps only these two keys, and LoginTest checks that
		// no Password key is saved.
		app.getSharedPreferences("User", Activity.MODE_PRIVATE).edit().putString("Logged", "True")
				.putString("Email", email).commit();
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app, screen));
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs the activity up to resumed and visible. idle() then runs whatever those
		// callbacks posted to the main looper.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Runs the main looper until the condition holds (network answers arrive from other threads). */
	protected void waitFor(BooleanSupplier condition) {
		// 200 rounds of 25 ms give about five seconds. Each round idles the main looper so that
		// answers posted from network threads are handled.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
		// The condition is checked once more, so a condition that became true during the last idle
		// still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** A list row as its adapter builds it. */
	protected View row(ListView list, int position) {
		// A null convertView forces a freshly built row, so no state is carried over from another
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	protected String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** A text in the dialog or sheet shown last. */
	protected String dialogText(int id) {
		// The dialog is often posted by the click that opens it, so the looper runs first.
		idle();
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
	}

	/** Gives the Firebase stand-in a copy of the current data with one "Ds Setting"/"Settings" value changed. */
	protected void setting(String key, String value) throws Exception {
		firebase("Ds Setting", "Settings", key, value);
	}

	/** The same for one value of any node's child; a null value removes the key. */
	protected void firebase(String node, String child, String key, String value) throws Exception {
		// The current file is read, which may already be an edited copy, so successive calls build
		// on each other.
		Map<String, Map<String, Map<String, Object>>> tree = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.database.file"))), "UTF-8"), Map.class);
		// A missing node or child makes this throw. Gson's default writer drops null-valued
		// entries, which is how a null removes the key.
		tree.get(node).get(child).put(key, value);
		// Each edit goes to a new temp file, so the seed file in resources is never changed.
		File file = File.createTempFile("firebase", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), new Gson().toJson(tree).getBytes("UTF-8"));
		// Only screens opened after this call see the change, so each test opens a new activity
		// after each edit.
		System.setProperty("firebase.database.file", file.getPath());
	}
}
