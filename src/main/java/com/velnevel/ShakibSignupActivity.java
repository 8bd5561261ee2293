/*
 * Runs an account-creation screen that checks a form field by field when Register is tapped, then
 * posts it as form parameters through RequestNetwork to a URL built from the stored "Api"
 * preference. initializeLogic gathers the FCM token and ANDROID_ID into fields so each request can
 * carry them. Tapping into the Email field opens a Google account picker, and onActivityResult
 * writes the chosen name back into the field. The request listener turns the server's reply text
 * either into a saved logged-in state plus the home screen, or into a toast. A loading dialog
 * covers the screen from the POST until either callback dismisses it.
 */
package com.velnevel;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ShakibSignupActivity extends AppCompatActivity {
	
	/**
	 * Rebuilt from the form on each valid Register tap, so no values carry over from an earlier
	 * attempt.
	 */
	private HashMap<String, Object> Map = new HashMap<>();
	
	/**
	 * Both start empty. If the token fetch has failed or not yet finished when Register is tapped,
	 * FcmId is sent as "".
	 */
	private String DeviceId = "";
	private String FcmId = "";
	private String Promo = "";
	
	private Intent Screen = new Intent();
	private ProgressDialog DsProg;
	private OnCompleteListener Fcm_onCompleteListener;
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	private SharedPreferences User;
	private SharedPreferences Api;
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	private LinearLayout linear1;
	private ScrollView vscroll1;
	private LinearLayout Bg1;
	private CircleImageView Img1;
	private LinearLayout Bg2;
	private LinearLayout Bg3;
	private TextInputLayout UserBox;
	private TextInputLayout EmailBox;
	private TextInputLayout PhoneBox;
	private TextInputLayout PasswordBox;
	private TextInputLayout PromoBox;
	private LinearLayout Register;
	private LinearLayout Bg4;
	private TextInputLayout FirstBox;
	private TextInputLayout LastBox;
	private TextInputEditText Firstname;
	private TextInputEditText Lastname;
	private TextInputEditText Username;
	private TextInputEditText Email;
	private TextInputEditText Number;
	private TextInputEditText Password;
	private TextInputEditText Promocode;
	private TextView Tv1;
	private TextView Tv2;
	private TextView Login;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_signup);
		initialize(_savedInstanceState);
		// Runs before initializeLogic, whose _FcmDeviceID call needs Firebase to be set up.
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
		// here.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		vscroll1 = findViewById(R.id.vscroll1);
		Bg1 = findViewById(R.id.Bg1);
		Img1 = findViewById(R.id.Img1);
		Bg2 = findViewById(R.id.Bg2);
		Bg3 = findViewById(R.id.Bg3);
		UserBox = findViewById(R.id.UserBox);
		EmailBox = findViewById(R.id.EmailBox);
		PhoneBox = findViewById(R.id.PhoneBox);
		PasswordBox = findViewById(R.id.PasswordBox);
		PromoBox = findViewById(R.id.PromoBox);
		Register = findViewById(R.id.Register);
		Bg4 = findViewById(R.id.Bg4);
		FirstBox = findViewById(R.id.FirstBox);
		LastBox = findViewById(R.id.LastBox);
		Firstname = findViewById(R.id.Firstname);
		Lastname = findViewById(R.id.Lastname);
		Username = findViewById(R.id.Username);
		Email = findViewById(R.id.Email);
		Number = findViewById(R.id.Number);
		Password = findViewById(R.id.Password);
		Promocode = findViewById(R.id.Promocode);
		Tv1 = findViewById(R.id.Tv1);
		Tv2 = findViewById(R.id.Tv2);
		Login = findViewById(R.id.Login);
		MySql = new RequestNetwork(this);
		// "User" holds the login state written after a successful reply. "Api" holds the base URL,
		// which is read each time a request is sent.
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		Register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Six fields are required and the promo code is optional. Only Password is trimmed
				// later, so a single space counts as filled in for the others.
				if (!Firstname.getText().toString().isEmpty() && !Lastname.getText().toString().isEmpty() && !Username.getText().toString().isEmpty() && !Email.getText().toString().isEmpty() && !Number.getText().toString().isEmpty() && !Password.getText().toString().isEmpty()) {
					// The length must be more than 3: "abc" is rejected and "abcd" passes,
					// matching the "Minimum 4" message.
					if (3 < Username.getText().toString().length()) {
						if (Email.getText().toString().endsWith("@gmail.com")) {
							// "01712345678" has 11 characters and starts with "01", so it passes.
							// "+8801712345678" fails on length.
							if (Number.getText().toString().length() == 11 && Number.getText().toString().startsWith("01")) {
								// Trimmed length must exceed 5: "  abc12  " trims to "abc12",
								// which has 5 characters and is rejected.
								if (5 < Password.getText().toString().trim().length()) {
									// With a VPN reported active, finishAffinity closes this
									// activity and those below it in the task, and no request is
									// sent.
									if (VpnDetection.IsVpnConnected(getApplicationContext())) {
										finishAffinity();
									}
									else {
										Map = new HashMap<>();
										Map.put("first_name", Firstname.getText().toString());
										Map.put("last_name", Lastname.getText().toString());
										Map.put("username", Username.getText().toString());
										Map.put("email", Email.getText().toString());
										Map.put("number", Number.getText().toString());
										Map.put("password", Password.getText().toString());
										Map.put("device_id", DeviceId);
										Map.put("fcm_key", FcmId);
										Map.put("refer_code", Promocode.getText().toString());
										MySql.setParams(Map, RequestNetworkController.REQUEST_PARAM);
										// The URL is the "Api" preference (empty if unset)
										// followed by a suffix that the anonymous object's
										// toString assembles from a byte array. The listener
										// passed here was assigned at the end of initialize,
										// before any tap could happen.
										MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int Ds; public String toString() { Ds = -2079453202; byte[] Dsf = {(byte) (1429863951 >>> 15), (byte) (1766478445 >>> 24), (byte) (-217120353 >>> 2), (byte) (-1217214508 >>> 23), (byte) (1465804291 >>> 20), (byte) (-1162842029 >>> 8), (byte) (722563197 >>> 11), (byte) (1209495055 >>> 5), (byte) (2123065501 >>> 8), (byte) (-2079453202 >>> 13)}; return new String(Dsf); }}.toString()), "", _MySql_request_listener);
										Map.clear();
										// The loader is shown once the request is started and is
										// hidden in both onResponse and onErrorResponse.
										_TelegramLoader(true);
										SketchwareUtil.hideKeyboard(getApplicationContext());
									}
								}
								else {
									SketchwareUtil.showMessage(getApplicationContext(), "Password Minimum 6 Digits");
								}
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Invalid Mobile Number!");
							}
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), "Invalid Email Address!");
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Username Minimum 4 Digits");
					}
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Fill All The Details");
				}
			}
		});
		
		Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		
		Fcm_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _token = _param1.getResult().getToken();
				final String _errorMessage = _param1.getException() !=null ? _param1.getException().getMessage():"";
				
			}
		};
		
		// Replies are matched as exact strings, so any change in server wording falls through to
		// the generic message.
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				_TelegramLoader(false);
				// Two replies count as success. Each preference edit is committed synchronously
				// before the home screen starts, so the logged-in flag is stored by the time it
				// opens.
				if (_response.equals("Data Insertion Success") || _response.equals("Data Insertion And Update Success")) {
					User.edit().putString("Logged", "True").commit();
					User.edit().putString("Email", Email.getText().toString()).commit();
					// Clears any password kept from an earlier session; only the email and FCM
					// token are kept.
					User.edit().remove("Password").commit();
					User.edit().putString("FcmId", FcmId).commit();
					Screen.setClass(getApplicationContext(), ShakibHomeActivity.class);
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					// Finishing removes signup from the back stack, so Back on the home screen
					// does not return here.
					finish();
				}
				else {
					// Five known failure replies are shown as they are. Any other text, such as
					// "Server Busy", shows "Registration Cancelled".
					if (_response.equals("Device Is Already Registered")) {
						SketchwareUtil.showMessage(getApplicationContext(), _response);
					}
					else {
						if (_response.equals("Username Already Exists")) {
							SketchwareUtil.showMessage(getApplicationContext(), _response);
						}
						else {
							if (_response.equals("Email Is Already Registered")) {
								SketchwareUtil.showMessage(getApplicationContext(), _response);
							}
							else {
								if (_response.equals("Number Is Already Registered")) {
									SketchwareUtil.showMessage(getApplicationContext(), _response);
								}
								else {
									if (_response.equals("Invalid Promo Code")) {
										SketchwareUtil.showMessage(getApplicationContext(), _response);
									}
									else {
										SketchwareUtil.showMessage(getApplicationContext(), "Registration Cancelled");
									}
								}
							}
						}
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				// Any transport failure gives the same message; the error text in _message is not
				// shown.
				_TelegramLoader(false);
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
			}
		};
	}
	
	private void initializeLogic() {
		_app_bar.setOutlineProvider(null);
		setTitle("Create An Account");
		_toolbar.setNavigationContentDescription("Login");
		Img1.setElevation((float)0.1);
		// The anonymous subclass's getIns sets a 15 px corner radius and a white fill, then
		// returns itself so the drawable can be built inside one expression.
		Bg2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xFFFFFFFF));
		FirstBox.setBoxStrokeColor(0xFF000000);
		LastBox.setBoxStrokeColor(0xFF000000);
		UserBox.setBoxStrokeColor(0xFF000000);
		EmailBox.setBoxStrokeColor(0xFF000000);
		PhoneBox.setBoxStrokeColor(0xFF000000);
		PasswordBox.setBoxStrokeColor(0xFF000000);
		PromoBox.setBoxStrokeColor(0xFF000000);
		// Black fill, grey ripple colour, 10 px corners and a zero-width black stroke.
		_RippleRound(Register, "#000000", "#9E9E9E", 10, 0, "#000000");
		// The token arrives asynchronously in FcmId, while ANDROID_ID is read at once on the next
		// line.
		_FcmDeviceID();
		DeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View _v, boolean _hasFocus) {
				// Every time the field gains focus it launches the picker instead of taking typed
				// input. Clearing focus first lets the next tap gain focus again and reopen the
				// picker.
				if (_hasFocus) {
					Email.clearFocus();
					// The "com.google" account type limits the list to Google accounts. The
					// request code 94 is the one onActivityResult handles.
					Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
					startActivityForResult(intent, 94);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		// Only code 94 is handled. A cancelled picker leaves Email unchanged.
		switch (_requestCode) {
			case 94:
			if (_resultCode == Activity.RESULT_OK) {
				Email.setText(_data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The toolbar's up arrow and the Login link both route here, so every exit uses the same
		// fade transition.
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	/**
	 * A rounded GradientDrawable gives the resting fill and stroke. A RippleDrawable wraps it, and
	 * its one-entry ColorStateList, keyed by an empty state set, matches every state and so
	 * supplies the ripple colour. The stroke colour is accepted with or without "#": both "000000"
	 * and "#000000" become "#000000".
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke,Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{Color.parseColor(_pressed)}),GG,null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * If the fetch fails, FcmId keeps its previous value, which is "" on a fresh screen.
	 */
	public void _FcmDeviceID() {
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			
			@Override
			public void onComplete(@NonNull Task<InstanceIdResult> task) {
				if (task.isSuccessful()) {
					FcmId = task.getResult().getToken();
				}
			}
		});
	}
	
	
	/**
	 * true builds the dialog on first use and shows it; false dismisses it only if it exists, so
	 * hiding before any show does nothing.
	 */
	public void _TelegramLoader(final boolean _show) {
		if (_show) {
			if (DsProg == null) {
				DsProg = new ProgressDialog(this);
				// Not cancelable, so neither Back nor a touch outside can remove the loader while
				// the request runs.
				DsProg.setCancelable(false);
				DsProg.setCanceledOnTouchOutside(false);
				// A window feature must be requested before content is set, which is why this sits
				// in the one-time creation block ahead of show and setContentView.
				DsProg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				DsProg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			DsProg.show();
			// Setting the content after show replaces the dialog's default layout with the loading
			// layout, whose rounded background and RadialProgress are then applied.
			DsProg.setContentView(R.layout.loading);
			LinearLayout Bg, Progress;
			Bg = DsProg.findViewById(R.id.ProgBg);
			Progress = DsProg.findViewById(R.id.Progress);
			android.graphics.drawable.GradientDrawable ProgDg = new android.graphics.drawable.GradientDrawable();
			ProgDg.setColor(0xFFE0E0E0);
			ProgDg.setCornerRadius(30);
			ProgDg.setStroke(0, 0xFFFFFFFF);
			Bg.setBackground(ProgDg);
			Progress.addView(new RadialProgress(this));
			
		}
		else {
			if (DsProg != null) {
				DsProg.dismiss();
			}
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window.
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
		// For getRandom(1, 6), nextInt(6) yields 0 to 5, and adding 1 gives 1 to 6 inclusive. If
		// _max is below _min the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only entries whose value is true are kept. For checked states {2: true, 5: false} the
		// result is [2.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// On a screen of density 2.0, getDip(8) returns 16.0 pixels.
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
