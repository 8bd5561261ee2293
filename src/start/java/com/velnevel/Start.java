/*
 * Runs a single Robolectric test from a plain main method and turns its outcome into the process
 * exit code. The backend server is started on the API port before anything else and is stopped in
 * a finally block, whatever step fails. The launcher is built first, because the screen that gets
 * shown is whichever activity the launcher starts.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part for the app. It serves the backend stand-in (stubs/) on the
 * port of the "api_url" setting, runs the launcher in Robolectric, opens the screen the launcher
 * starts, prints the texts that screen shows and saves a screenshot (target/start.png).
 * -Dstart.email=... stores that user as logged in first, so the launcher opens Home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exits with 0 only when every test passed, otherwise 1, so a calling script can check the
		// result.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		String api = RuntimeEnvironment.getApplication().getString(R.string.api_url);
		BackendServer server = BackendServer.start(Uri.parse(api).getPort(), "stubs/backend-seed.json");
		try {
			String email = System.getProperty("start.email", "");
			if (!email.isEmpty()) {
				// commit writes synchronously, so the values are in place before the launcher
				// reads them.
				RuntimeEnvironment.getApplication().getSharedPreferences("User", Activity.MODE_PRIVATE).edit()
						.putString("Logged", "True").putString("Email", email).commit();
			}
			Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The launcher must start an activity during setup; otherwise next is null and the
			// test fails here.
			Intent next = shadowOf(launcher).getNextStartedActivity();
			Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
			// Thirty passes of 100 ms give about three seconds in which the main looper is
			// drained, so replies posted to it reach the screen before it is read.
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View root = screen.getWindow().getDecorView();
			System.out.println("Screen: " + screenClass.getSimpleName());
			printTexts(root);
			// A fixed 1080 by 1920 px layout makes the image the same size on every run.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/start.png");
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// An INVISIBLE or GONE view stops the walk for its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit texts are TextViews too, so their labels and contents print as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
