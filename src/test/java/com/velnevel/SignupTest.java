/*
 * Exercises sign-up through its form: fill types the fixed names plus the given fields, presses
 * Register and returns the screen. Each test then reads that screen's toast or finishing state.
 * Field checks must fire before any request, and the backend must refuse each clash. A good
 * sign-up must open home, save only the email and let that account log in.
 */
package com.velnevel;

import android.app.Activity;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SignupTest extends AppTest {

	/**
	 * Each call opens a fresh screen, so input from one case never carries into the next.
	 */
	private Activity fill(String username, String email, String number, String password, String promo) {
		Activity signup = open(ShakibSignupActivity.class);
		type(signup, R.id.Firstname, "Nadia");
		type(signup, R.id.Lastname, "Islam");
		type(signup, R.id.Username, username);
		type(signup, R.id.Email, email);
		type(signup, R.id.Number, number);
		type(signup, R.id.Password, password);
		type(signup, R.id.Promocode, promo);
		click(signup, R.id.Register);
		return signup;
	}

	@Test
	public void signUpWithAPromoCodeCreatesTheUserAndOpensHome() {
		// "rahim" is an existing username, which the backend accepts as a promo code and records
		// as a pending referral.
		Activity signup = fill("nadia", "nadia@gmail.com", "01912345678", "nadia123", "rahim");
		waitFor(signup::isFinishing);
		assertEquals(ShakibHomeActivity.class.getName(), nextStarted(signup).getComponent().getClassName());
		assertEquals("nadia@gmail.com", app.getSharedPreferences("User", Activity.MODE_PRIVATE).getString("Email", ""));
		// The saved profile must not keep the password.
		assertFalse(app.getSharedPreferences("User", Activity.MODE_PRIVATE).contains("Password"));

		// Logging in with the new credentials proves the backend kept the account.
		Activity login = open(ShakibLoginActivity.class);
		type(login, R.id.Email, "nadia@gmail.com");
		type(login, R.id.Password, "nadia123");
		click(login, R.id.Login);
		waitFor(login::isFinishing);
	}

	@Test
	public void fieldRulesAreCheckedBeforeSending() {
		// These toasts are read at once, without waiting, because each check fails before anything
		// is sent. The cases in order are: empty username, 3-character username, non-gmail
		// address, wrong number prefix, ten digits, and 5-character password.
		fill("", "nadia@gmail.com", "01912345678", "nadia123", "");
		assertEquals("Fill All The Details", ShadowToast.getTextOfLatestToast());
		fill("nad", "nadia@gmail.com", "01912345678", "nadia123", "");
		assertEquals("Username Minimum 4 Digits", ShadowToast.getTextOfLatestToast());
		fill("nadia", "nadia@yahoo.com", "01912345678", "nadia123", "");
		assertEquals("Invalid Email Address!", ShadowToast.getTextOfLatestToast());
		fill("nadia", "nadia@gmail.com", "02912345678", "nadia123", "");
		assertEquals("Invalid Mobile Number!", ShadowToast.getTextOfLatestToast());
		fill("nadia", "nadia@gmail.com", "0191234567", "nadia123", "");
		assertEquals("Invalid Mobile Number!", ShadowToast.getTextOfLatestToast());
		fill("nadia", "nadia@gmail.com", "01912345678", "nadia", "");
		assertEquals("Password Minimum 6 Digits", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void duplicatesAndBadPromoCodesAreRefused() {
		// Each case clashes on one field only and is refused, so nadia is never created and stays
		// new for the next case.
		fill("rahim", "nadia@gmail.com", "01912345678", "nadia123", "");
		waitForToast("Username Already Exists");
		fill("nadia", "rahim@gmail.com", "01912345678", "nadia123", "");
		waitForToast("Email Is Already Registered");
		fill("nadia", "nadia@gmail.com", "01711111111", "nadia123", "");
		waitForToast("Number Is Already Registered");
		fill("nadia", "nadia@gmail.com", "01912345678", "nadia123", "nobody");
		waitForToast("Invalid Promo Code");
		// Set last because the backend checks the device id before every other field; set earlier,
		// it would hide the username, email, number and promo cases.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "seed-device-rahim");
		fill("nadia", "nadia@gmail.com", "01912345678", "nadia123", "");
		waitForToast("Device Is Already Registered");
	}
}
