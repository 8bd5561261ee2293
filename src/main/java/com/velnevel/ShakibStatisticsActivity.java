/*
 * Loads the logged-in player's totals and shows them in seven text views. initializeLogic first
 * checks for a VPN, then shows a blocking progress dialog and posts the request to a URL built
 * from the saved API base. The listener dismisses that dialog in either callback, so both
 * callbacks depend on initializeLogic having created it first. A reply that can't be read into the
 * seven figures is toasted as it is, and a connection error closes the screen.
 */
package com.velnevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** The player's statistics, from the same user request Home sends (type "one" with the stored email). */
public class ShakibStatisticsActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	/**
	 * Map1 carries the request parameters; Map2 is replaced with the parsed reply on each
	 * response.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	private HashMap<String, Object> Map2 = new HashMap<>();
	
	private TextView Played;
	private TextView Kills;
	private TextView Paid;
	private TextView Winning;
	private TextView Balance;
	private TextView Referrals;
	private TextView Earnings;
	
	private SharedPreferences Api;
	private SharedPreferences User;
	private ProgressDialog Progress;
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_statistics);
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
		
		Played = findViewById(R.id.Played);
		Kills = findViewById(R.id.Kills);
		Paid = findViewById(R.id.Paid);
		Winning = findViewById(R.id.Winning);
		Balance = findViewById(R.id.Balance);
		Referrals = findViewById(R.id.Referrals);
		Earnings = findViewById(R.id.Earnings);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				// Dismissed before parsing, so the dialog closes whether or not the reply can be
				// read.
				Progress.dismiss();
				try {
					// Gson turns a JSON number held as Object into a Double, so a numeric
					// total_play of 5 would print as 5.0; only winning and balance are cut to
					// whole numbers below.
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					Played.setText(Map2.get("total_play").toString());
					Kills.setText(Map2.get("total_kill").toString());
					Paid.setText("৳".concat(Map2.get("total_paid").toString()));
					// Parsing then casting to long truncates toward zero, e.g. "70.75" gives 70
					// and the view shows ৳70; a string or a number value both work, since its
					// toString is parsed.
					Winning.setText("৳".concat(String.valueOf((long)Double.parseDouble(Map2.get("winning").toString()))));
					Balance.setText("৳".concat(String.valueOf((long)Double.parseDouble(Map2.get("balance").toString()))));
					Referrals.setText(Map2.get("total_refer").toString());
					Earnings.setText("৳".concat(Map2.get("refer_earn").toString()));
				}
				catch (Exception _e) {
					SketchwareUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				Progress.dismiss();
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finish();
				// The reverse slide runs as the screen closes; back navigation uses a fade
				// instead.
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
	}
	
	private void initializeLogic() {
		_app_bar.setOutlineProvider(null);
		setTitle("My Statistics");
		_toolbar.setNavigationContentDescription("BACK");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setNavigationBarColor(Color.parseColor("#FFFFFF"));
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		// On a VPN, finishAffinity closes this screen and those beneath it in the task, and no
		// request is sent.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Progress = new ProgressDialog(ShakibStatisticsActivity.this);
			Progress.setMessage("Loading Statistics...");
			// Not cancelable, so back can't dismiss the dialog while the request is pending.
			Progress.setCancelable(false);
			Progress.show();
			Map1 = new HashMap<>();
			Map1.put("type", "one");
			Map1.put("email", User.getString("Email", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			// The stored base (empty if none was saved) is joined to the text that the anonymous
			// object's toString builds from a byte array at call time.
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
				int Ds;
				
				public String toString() {
					Ds = -1017370062;
					byte[] bs = {(byte)(910783991 >>> 8),
							(byte)(1117580665 >>> 14),
							(byte)(-1120396941 >>> 6),
							(byte)(-1525634614 >>> 2),
							(byte)(658190804 >>> 20),
							(byte)(-189220657 >>> 18),
							(byte)(560865161 >>> 13),
							(byte)(-923339357 >>> 2),
							(byte)(-1017370062 >>> 14)};
					return new String(bs);
				}
			}.toString()), "", _MySql_request_listener);
			Map1.clear();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
}
