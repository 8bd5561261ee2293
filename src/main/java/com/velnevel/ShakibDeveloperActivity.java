/*
 * Shows a fixed developer credit under a toolbar whose back arrow, like the system Back key,
 * closes the screen with a reverse slide.
 */
package com.velnevel;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;

/** Says who made the app. */
public class ShakibDeveloperActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	private TextView Tv1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_developer);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					onBackPressed();
				}
			});
		
		Tv1 = findViewById(R.id.Tv1);
	}
	
	private void initializeLogic() {
		// Clearing the outline provider removes the app bar's elevation shadow.
		_app_bar.setOutlineProvider(null);
		setTitle("Developer");
		_toolbar.setNavigationContentDescription("BACK");
		// Window bar colors need API 21 or newer, so older devices keep their default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setNavigationBarColor(Color.parseColor("#FFFFFF"));
			// This replaces all other system UI flags with the light-navigation one, giving dark
			// icons on the white bar on versions that support it.
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		Tv1.setText("Developed by Velnevel");
	}
	
	@Override
	public void onBackPressed() {
		// The toolbar arrow also routes here, so both ways out use the same exit animation.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
}
