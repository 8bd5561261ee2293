/*
 * Shows and edits the signed-in user's profile and password on a screen that talks to a remote API
 * over POST. On start it reads the stored email and API base from shared preferences, asks the
 * server for that user's record, and fills the form from the JSON reply. The Save and Change
 * buttons check their fields locally and then send an "edit" or "pass" request through one shared
 * RequestNetwork. That request's listener tells the two replies apart by the tag passed with each
 * call. Before every request, an active VPN closes the whole task instead.
 */
package com.velnevel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import xyz.hasnat.sweettoast.SweetToast;

public class ShakibProfileActivity extends AppCompatActivity {

	/**
	 * Request parameters, replaced with a fresh map before each request and cleared right after it
	 * is handed to RequestNetwork.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Last profile record parsed from the server's JSON reply.
	 */
	private HashMap<String, Object> Map2 = new HashMap<>();
	/**
	 * Password value taken from the profile reply.
	 */
	private String OldPass = "";

	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;

	private ScrollView vscroll2;
	private LinearLayout linear1;
	private LinearLayout Bg1;
	private TextView Tv1;
	private LinearLayout Bg2;
	private TextInputLayout UserBox;
	private TextInputLayout EmailBox;
	private TextInputLayout PhoneBox;
	private LinearLayout Save;
	private TextView Tv2;
	private TextInputLayout PasswordBox;
	private TextInputLayout NewBox;
	private TextInputLayout ConfirmBox;
	private LinearLayout Change;
	private TextInputLayout FirstBox;
	private TextInputLayout LastBox;
	private TextInputEditText Firstname;
	private TextInputEditText Lastname;
	private TextInputEditText Username;
	private TextInputEditText Email;
	private TextInputEditText Number;
	private TextView Tv3;
	private TextInputEditText Password;
	private TextInputEditText NewPass;
	private TextInputEditText ConfirmPass;
	private TextView Tv4;

	/**
	 * Holds the signed-in user's "Email", which is sent as the key for the profile lookup.
	 */
	private SharedPreferences User;
	private RequestNetwork MySql;
	private RequestNetwork Update;
	/**
	 * Holds the API base under "Api". With no entry it defaults to "", so the request URL becomes
	 * only the appended suffix.
	 */
	private SharedPreferences Api;

	/**
	 * Both listeners are assigned in initialize, which onCreate runs before initializeLogic sends
	 * the first request.
	 */
	private RequestNetwork.RequestListener _MySql_request_listener;
	private RequestNetwork.RequestListener _Update_request_listener;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_profile);
		// Views and listeners must exist before initializeLogic, because it sends the profile
		// request that uses _MySql_request_listener.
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
		// The toolbar arrow goes through onBackPressed, so it gets the same reverse slide
		// animation as the system back key.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});

		linear1 = findViewById(R.id.linear1);
		vscroll2 = findViewById(R.id.vscroll2);
		Bg1 = findViewById(R.id.Bg1);
		Tv1 = findViewById(R.id.Tv1);
		Bg2 = findViewById(R.id.Bg2);
		UserBox = findViewById(R.id.UserBox);
		EmailBox = findViewById(R.id.EmailBox);
		PhoneBox = findViewById(R.id.PhoneBox);
		Save = findViewById(R.id.Save);
		Tv2 = findViewById(R.id.Tv2);
		PasswordBox = findViewById(R.id.PasswordBox);
		NewBox = findViewById(R.id.NewBox);
		ConfirmBox = findViewById(R.id.ConfirmBox);
		Change = findViewById(R.id.Change);
		FirstBox = findViewById(R.id.FirstBox);
		LastBox = findViewById(R.id.LastBox);
		Firstname = findViewById(R.id.Firstname);
		Lastname = findViewById(R.id.Lastname);
		Username = findViewById(R.id.Username);
		Email = findViewById(R.id.Email);
		Number = findViewById(R.id.Number);
		Tv3 = findViewById(R.id.Tv3);
		Password = findViewById(R.id.Password);
		NewPass = findViewById(R.id.NewPass);
		ConfirmPass = findViewById(R.id.ConfirmPass);
		Tv4 = findViewById(R.id.Tv4);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		Update = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);

		Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// If first name, last name or number is empty, the click does nothing and shows no
				// message. Email is not checked here.
				if (!Firstname.getText().toString().isEmpty() && !Lastname.getText().toString().isEmpty() && !Number.getText().toString().isEmpty()) {
					// The number must be exactly 11 characters and begin with "01". For example,
					// "01234567890" passes, while "1234567890" (10 chars) or "+0123456789" both
					// fail.
					if (Number.getText().toString().length() == 11 && Number.getText().toString().startsWith("01")) {
						// check vpn first
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							// finishAffinity closes this activity and every activity below it in
							// the same task, so the whole flow exits while a VPN is up.
							finishAffinity();
						} else {
							Map1 = new HashMap<>();
							Map1.put("type", "edit");
							Map1.put("first_name", Firstname.getText().toString());
							Map1.put("last_name", Lastname.getText().toString());
							Map1.put("email", Email.getText().toString());
							Map1.put("number", Number.getText().toString());
							// The "type" value "edit" selects the profile-update action, and the
							// empty tag below sends the reply to the non-"Pass" branch of the
							// update listener.
							Update.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
							// The URL is the stored API base with a fixed suffix appended, and
							// that suffix is built from a byte array.
							Update.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object(){
							int Ds; @Override public String toString(){ Ds = -1017370062; byte[] bs = { (byte)(910783991 >>> 8), (byte)(1117580665 >>> 14), (byte)(-1120396941 >>> 6), (byte)(-1525634614 >>> 2), (byte)(658190804 >>> 20), (byte)(-189220657 >>> 18), (byte)(560865161 >>> 13), (byte)(-923339357 >>> 2), (byte)(-1017370062 >>> 14) }; return new String(bs); }}.toString()), "", _Update_request_listener);
							Map1.clear();
						}
					} else {
						SweetToast.error(getApplicationContext(), "Invalid Mobile Number");
					}
				}
			}
		});

		Change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// All three password fields must be filled. Otherwise the user sees "Please Fill
				// All The Details".
				if (!Password.getText().toString().isEmpty() && !NewPass.getText().toString().isEmpty() && !ConfirmPass.getText().toString().isEmpty()) {
					if (NewPass.getText().toString().equals(ConfirmPass.getText().toString())) {
						// 5 < length means at least 6 characters, so "abcde" is rejected and
						// "abcdef" is accepted.
						if (5 < NewPass.getText().toString().length()) {
							// check vpn first
							if (VpnDetection.IsVpnConnected(getApplicationContext())) {
								finishAffinity();
							} else {
								Map1 = new HashMap<>();
								Map1.put("type", "pass");
								Map1.put("email", Email.getText().toString());
								Map1.put("oldpass", Password.getText().toString());
								Map1.put("newpass", NewPass.getText().toString());
								Update.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
								// Tagged "Pass" so the shared update listener reads the reply as a
								// password change. The form's current Email identifies the
								// account.
								Update.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object(){
							int Ds; @Override public String toString(){ Ds = -1017370062; byte[] bs = { (byte)(910783991 >>> 8), (byte)(1117580665 >>> 14), (byte)(-1120396941 >>> 6), (byte)(-1525634614 >>> 2), (byte)(658190804 >>> 20), (byte)(-189220657 >>> 18), (byte)(560865161 >>> 13), (byte)(-923339357 >>> 2), (byte)(-1017370062 >>> 14) }; return new String(bs); }}.toString()), "Pass", _Update_request_listener);
								Map1.clear();
							}
						}
						else {
							SweetToast.error(getApplicationContext(), "Password Minimum 6 Digits");
						}
					} else {
						SweetToast.error(getApplicationContext(), "Password Mismatch!");
					}
				} else {
					SweetToast.error(getApplicationContext(), "Please Fill All The Details");
				}
			}
		});

		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					// Gson reads the reply into a String-to-Object map. Any JSON number becomes a
					// Double, so a numeric field would display in Double form.
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());

					// A missing key makes get return null, and toString then throws. The catch
					// below handles that and bad JSON alike by showing the raw reply.
					Firstname.setText(Map2.get("first_name").toString());
					Lastname.setText(Map2.get("last_name").toString());
					Username.setText(Map2.get("username").toString());
					Email.setText(Map2.get("email").toString());
					Number.setText(Map2.get("number").toString());
					OldPass = Map2.get("password").toString();
				}
				catch (Exception _e) {
					SketchwareUtil.showMessage(getApplicationContext(), _response);
				}
			}

			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Without the profile data the form is useless, so the screen closes with the
				// reverse slide.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};

		_Update_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				// The tag tells the two replies apart: "Pass" from the Change button and "" from
				// Save. The reply is matched by exact text.
				if(_tag.equals("Pass")) {
					if (_response.equals("Old Password Is Incorrect!")) {
						SweetToast.error(getApplicationContext(), "Old Password Is Incorrect!");
					} else {
						if (_response.equals("Password Changed Successfully")) {
							SweetToast.success(getApplicationContext(), _response);
						} else {
							SweetToast.error(getApplicationContext(), "Error Changing Password");
						}
					}
				} else {
					// Only the exact text "Profile Updated Successfully" counts as success. Any
					// other body shows a generic error.
					if (_response.equals("Profile Updated Successfully")) {
						SweetToast.success(getApplicationContext(), _response);
					} else {
						SweetToast.error(getApplicationContext(), "Error Updating Profile");
					}
				}
			}

			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// A failed update leaves the screen open so the user can retry.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
			}
		};
	}

	private void initializeLogic() {
		// Removing the outline provider drops the app bar's elevation shadow.
		_app_bar.setOutlineProvider(null);
		setTitle("My Profile");
		_toolbar.setNavigationContentDescription("BACK");
		// Makes the navigation bar white and sets the light-bar flag so its icons draw dark.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
			View decor = window.getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		// check vpn first

		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		} else {
			Map1 = new HashMap<>();
			Map1.put("type", "one");
			// Uses the stored "Email" to fetch the record, or "" if none is saved. The "type"
			// value "one" selects the single-profile lookup.
			Map1.put("email", User.getString("Email", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object(){
							int Ds; @Override public String toString(){ Ds = -1017370062; byte[] bs = { (byte)(910783991 >>> 8), (byte)(1117580665 >>> 14), (byte)(-1120396941 >>> 6), (byte)(-1525634614 >>> 2), (byte)(658190804 >>> 20), (byte)(-189220657 >>> 18), (byte)(560865161 >>> 13), (byte)(-923339357 >>> 2), (byte)(-1017370062 >>> 14) }; return new String(bs); }}.toString()), "", _MySql_request_listener);
			Map1.clear();
		}

		// Both buttons get a black fill, grey ripple, 5px corners and no visible stroke (width 0).
		_RippleRound(Save, "#000000", "#9E9E9E", 5, 0, "#000000");
		_RippleRound(Change, "#000000", "#9E9E9E", 5, 0, "#000000");
		}

	@Override
	public void onBackPressed() {
		// Closes only this screen and plays the reverse slide, used by both the toolbar arrow and
		// the back key.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}

	/**
	 * Builds a rounded solid background with an optional stroke and wraps it in a ripple. The
	 * rounded shape is the content layer, and with no mask layer it also bounds the ripple.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// Strips any "#" and adds one back, so "000000" and "#000000" both parse. The stroke width
		// is cut to whole pixels.
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// The single empty state set matches every state, so the ripple always uses the pressed
		// colour.
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)});
		android.graphics.drawable.RippleDrawable RE1 = new android.graphics.drawable.RippleDrawable(RE, GG, null);
		_view.setBackground(RE1);
	}

	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}

	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}

	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}

	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both ends are inclusive. For min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1
		// gives 1 to 6. If max is less than min, the bound is zero or negative and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}

	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can keep positions that were unchecked with a false value, so only
		// entries whose value is true are copied, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}

	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the display density. For example, 16 dp at density 2.0 gives
		// 32.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}

	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
