/*
 * Start-up router: it saves the backend base URL from string resources into the "Api" preferences,
 * then opens the home screen if the "User" preferences hold "Logged" as "True", or the login
 * screen otherwise, and finishes so Back cannot return to it.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
	
	private Intent Screen = new Intent();
	private SharedPreferences Api;
	private SharedPreferences User;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		Api.edit().putString("Api", getString(R.string.api_url)).commit();
		// A missing value reads as empty and so leads to login.
		if (User.getString("Logged", "").equals("True")) {
			Screen.setClass(getApplicationContext(), ShakibHomeActivity.class);
		}
		else {
			Screen.setClass(getApplicationContext(), ShakibLoginActivity.class);
		}
		startActivity(Screen);
		finish();
	}
}
