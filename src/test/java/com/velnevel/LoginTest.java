/*
 * Exercises Login against the backend. A good sign-in stores the session and opens Home, and a
 * wrong password shows the server's text in a snackbar. Empty fields and the forgot-password
 * dialog give toasts, and back must be pressed twice to leave.
 */
package com.velnevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

	@Test
	public void logInOpensHomeAndStoresTheUser() {
		Activity login = open(ShakibLoginActivity.class);
		type(login, R.id.Email, "rahim@gmail.com");
		type(login, R.id.Password, "rahim123");
		click(login, R.id.Login);
		// Login finishes only after the backend answers, so the test waits on isFinishing before
		// reading the started intent.
		waitFor(login::isFinishing);
		assertEquals(ShakibHomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals("True", app.getSharedPreferences("User", Activity.MODE_PRIVATE).getString("Logged", ""));
		assertEquals("rahim@gmail.com", app.getSharedPreferences("User", Activity.MODE_PRIVATE).getString("Email", ""));
		// Only the Logged flag and the email are kept; the password must not be stored.
		assertFalse(app.getSharedPreferences("User", Activity.MODE_PRIVATE).contains("Password"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
		Activity login = open(ShakibLoginActivity.class);
		click(login, R.id.Login);
		// Empty fields are caught before any request, so the toast is read at once without
		// waiting.
		assertEquals("Please Fill All The Details", ShadowToast.getTextOfLatestToast());

		type(login, R.id.Email, "rahim@gmail.com");
		type(login, R.id.Password, "wrong-password");
		click(login, R.id.Login);
		// The Login button is visible again once the request ends, which is when the snackbar is
		// up.
		waitFor(() -> login.findViewById(R.id.Login).isShown());
		TextView snackbar = login.findViewById(com.google.android.material.R.id.snackbar_text);
		assertEquals("Incorrect Password", snackbar.getText().toString());
		assertFalse(login.isFinishing());
	}

	@Test
	public void backTwiceExits() {
		Activity login = open(ShakibLoginActivity.class);
		login.onBackPressed();
		assertEquals("Press Once Again To Exit", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// The first press only warns; the second, right after it, finishes Login.
		login.onBackPressed();
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgotPasswordSendsTheEmailAndShowsTheReply() {
		Activity login = open(ShakibLoginActivity.class);
		click(login, R.id.Forgot);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.Reset).performClick();
		// An empty email is refused with a toast before any request.
		assertEquals("Please Enter Registered Email", ShadowToast.getTextOfLatestToast());

		((TextView) dialog.findViewById(R.id.Email)).setText("rahim@gmail.com");
		dialog.findViewById(R.id.Reset).performClick();
		waitForToast("Password Sent To Your Registered Email");

		click(login, R.id.Forgot);
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((TextView) again.findViewById(R.id.Email)).setText("nobody@gmail.com");
		again.findViewById(R.id.Reset).performClick();
		// An unknown address gets the server's not-registered reply.
		waitForToast("Email Is Not Registered");
	}
}
