/*
 * Presents a sign-in screen that posts the email, password, FCM token and Android ID to a server
 * whose base URL is read from the "Api" preferences. On a "Login Success" reply it stores the
 * session in the "User" preferences and opens the home screen. A forgot-password dialog posts an
 * email to the same base URL plus "forget.php" and shows a modal loader until the reply arrives. A
 * realtime database listener on "Ds Admin" keeps the support link current for the Contact button.
 * Both network actions close the whole task instead of sending when VpnDetection reports a VPN,
 * and Back needs two presses within a second to exit.
 */
package com.velnevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ShakibLoginActivity extends AppCompatActivity {
	
	/**
	 * Used only by onBackPressed to schedule the reset of the Exit flag one second later.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout Bg1;
	private ImageView Img1;
	private LinearLayout Bg2;
	private TextView Tv1;
	private TextInputLayout EmailBox;
	private TextInputLayout PasswordBox;
	private TextView Forgot;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private TextInputEditText Email;
	private TextInputEditText Password;
	private ProgressBar Progress;
	private LinearLayout Login;
	private ImageView Img2;
	private TextView Tv2;
	private TextView Signup;
	private TextView Tv3;
	private TextView Contact;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Takes the value 0 or 1, where 1 means Back was pressed once within the last second.
	 */
	private double Exit = 0;
	/**
	 * Request parameter map shared by both requests; each click replaces it with a fresh map
	 * before filling it and clears it after the request is started.
	 */
	private HashMap<String, Object> Map = new HashMap<>();
	/**
	 * Stays empty until the token callback in _FcmDeviceID succeeds, so a login sent before then
	 * carries an empty fcm_key.
	 */
	private String FcmId = "";
	private String DeviceId = "";
	private String Support = "";
	private Intent Screen = new Intent();
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	private OnCompleteListener Fcm_onCompleteListener;
	/**
	 * The child listener is attached at the end of initialize and removed in onDestroy.
	 */
	private DatabaseReference Admin = _firebase.getReference("Ds Admin");
	private ChildEventListener _Admin_child_listener;
	/**
	 * Holds the server base URL under key "Api"; every request URL is that value with a path
	 * appended.
	 */
	private SharedPreferences Api;
	private RequestNetwork Recovery;
	private RequestNetwork.RequestListener _Recovery_request_listener;
	/**
	 * Created lazily by _TelegramLoader on first show and reused afterwards.
	 */
	private ProgressDialog DsProg;
	private Intent Website = new Intent();
	private TimerTask Timer;
	private SharedPreferences User;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_login);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		Bg1 = findViewById(R.id.Bg1);
		Img1 = findViewById(R.id.Img1);
		Bg2 = findViewById(R.id.Bg2);
		Tv1 = findViewById(R.id.Tv1);
		EmailBox = findViewById(R.id.EmailBox);
		PasswordBox = findViewById(R.id.PasswordBox);
		Forgot = findViewById(R.id.Forgot);
		Bg3 = findViewById(R.id.Bg3);
		Bg4 = findViewById(R.id.Bg4);
		Bg5 = findViewById(R.id.Bg5);
		Email = findViewById(R.id.Email);
		Password = findViewById(R.id.Password);
		Progress = findViewById(R.id.Progress);
		Login = findViewById(R.id.Login);
		Img2 = findViewById(R.id.Img2);
		Tv2 = findViewById(R.id.Tv2);
		Signup = findViewById(R.id.Signup);
		Tv3 = findViewById(R.id.Tv3);
		Contact = findViewById(R.id.Contact);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		Recovery = new RequestNetwork(this);
		
		Forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final AlertDialog Dialog = new AlertDialog.Builder(ShakibLoginActivity.this).create();
				View inflate = getLayoutInflater().inflate(R.layout.forgot, null);
				// A transparent window background lets the inflated layout's own shape show
				// instead of the default dialog frame.
				Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				Dialog.setView(inflate);
				
				// These locals shadow the activity fields of the same names and refer to the views
				// inside the dialog.
				final TextInputLayout EmailBox = inflate.findViewById(R.id.EmailBox);
				final EditText Email = inflate.findViewById(R.id.Email);
				final Button Cancel = inflate.findViewById(R.id.Cancel);
				final Button Reset = inflate.findViewById(R.id.Reset);
				
				EmailBox.setBoxStrokeColor(0xFF000000);
				_RippleRound(Cancel, "#9E9E9E", "#E0E0E0", 10, 0, "#000000");
				_RippleRound(Reset, "#1976D3", "#9FA8DA", 10, 0, "#000000");
				
				Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						Dialog.dismiss();
					}
				});
				
				Reset.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						// An empty email is rejected with a toast; unlike Login, this path does
						// not check connectivity before sending.
						if (Email.getText().toString().isEmpty()) {
							SketchwareUtil.showMessage(getApplicationContext(), "Please Enter Registered Email");
						}
						else {
							// finishAffinity closes every activity in this task, so nothing is
							// sent while a VPN is reported.
							if (VpnDetection.IsVpnConnected(getApplicationContext())) {
								finishAffinity();
							}
							else {
								Map = new HashMap<>();
								Map.put("email", Email.getText().toString());
								Recovery.setParams(Map, RequestNetworkController.REQUEST_PARAM);
								Recovery.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("forget.php"), "", _Recovery_request_listener);
								Map.clear();
								Dialog.dismiss();
								// The loader is shown after the dialog closes and is hidden by
								// either callback of _Recovery_request_listener.
								_TelegramLoader(true);
							}
						}
					}
				});
				Dialog.show();
			}
		});
		
		Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Both fields must be non-empty; whitespace-only input counts as filled.
				if (Email.getText().toString().isEmpty() || Password.getText().toString().isEmpty()) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please Fill All The Details");
				}
				else {
					// There is no else branch, so when offline the click does nothing and shows no
					// message.
					if (SketchwareUtil.isConnected(getApplicationContext())) {
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							finishAffinity();
						}
						else {
							Map = new HashMap<>();
							Map.put("email", Email.getText().toString());
							Map.put("password", Password.getText().toString());
							Map.put("fcm_key", FcmId);
							Map.put("device_id", DeviceId);
							MySql.setParams(Map, RequestNetworkController.REQUEST_PARAM);
							// The path appended to the base URL is produced at call time by an
							// anonymous object whose toString builds a String from a byte array.
							MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object(){
								int code;
								public String toString() {
									code = 1486061733;
									byte[] bs = {(byte)(1731467208 >>> 20), (byte)(1416229142 >>> 16), (byte)(-320598153 >>> 21), (byte)(-1939163313 >>> 7), (byte)(1762869313 >>> 24), (byte)(-6841463 >>> 6), (byte)(1683298132 >>> 7), (byte)(-1751861194 >>> 7), (byte)(430135331 >>> 18), (byte)(1486061733 >>> 11)};
									return new String(bs);
								}
							}.toString()), "", _MySql_request_listener);
							Map.clear();
							// The button is swapped for the spinner until _MySql_request_listener
							// swaps them back on failure or leaves the screen on success.
							Login.setVisibility(View.GONE);
							Progress.setVisibility(View.VISIBLE);
							SketchwareUtil.hideKeyboard(getApplicationContext());
						}
					}
				}
			}
		});
		
		Signup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibSignupActivity.class);
				startActivity(Screen);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		Contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Support.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Support));
					startActivity(Website);
				}
			}
		});
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// Success is decided by an exact match of the response body; any other body is
				// treated as a message and shown in a snackbar.
				if (_param2.equals("Login Success")) {
					// Each value is committed separately, and any stored "Password" entry is
					// removed, so only the login flag, email and token persist.
					User.edit().putString("Logged", "True").commit();
					User.edit().putString("Email", Email.getText().toString()).commit();
					User.edit().remove("Password").commit();
					User.edit().putString("FcmId", FcmId).commit();
					Screen.setClass(getApplicationContext(), ShakibHomeActivity.class);
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					// Finishing removes the login screen from the back stack, so Back from home
					// does not return here.
					finish();
				}
				else {
					Progress.setVisibility(View.GONE);
					Login.setVisibility(View.VISIBLE);
					_MySnackbar(Bg1, _param2);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// On a transport error the button comes back and the user sees a generic toast
				// instead of the server message.
				Progress.setVisibility(View.GONE);
				Login.setVisibility(View.VISIBLE);
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION!");
			}
		};
		
		Fcm_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				final boolean _success = task.isSuccessful();
				final String _token = task.getResult().getToken();
				final String _err = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_Admin_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only the child keyed "Support Link" with an "Admin Support" field is used; every
				// other child is ignored.
				if (_childKey.equals("Support Link")) {
					if (_childValue.containsKey("Admin Support")) {
						Support = _childValue.get("Admin Support").toString();
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Repeats the onChildAdded logic so an edit on the server updates Support while
				// the screen is open.
				if (_childKey.equals("Support Link")) {
					if (_childValue.containsKey("Admin Support")) {
						Support = _childValue.get("Admin Support").toString();
					}
				}
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// The listener delivers existing children first as onChildAdded calls, which is how
		// Support gets its initial value.
		Admin.addChildEventListener(_Admin_child_listener);
		
		_Recovery_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// Whatever body the server returns is shown as a toast, whether it reports success
				// or failure.
				_TelegramLoader(false);
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				_TelegramLoader(false);
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION!");
			}
		};
	}
	
	private void initializeLogic() {
		Tv1.setTextSize(22);
		// An anonymous GradientDrawable subclass with a getIns helper sets corner radius 3 and a
		// white fill in one expression.
		Bg2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(3, 0xFFFFFFFF));
		EmailBox.setBoxStrokeColor(0xFFFFFFFF);
		PasswordBox.setBoxStrokeColor(0xFFFFFFFF);
		Progress.setVisibility(View.GONE);
		// A corner radius of 360 makes the Login button pill-shaped at its usual heights.
		_RippleRound(Login, "#FFFFFF", "#69F0AE", 360, 0, "#000000");
		// The token request is asynchronous while DeviceId is read synchronously, so DeviceId is
		// set first.
		_FcmDeviceID();
		DeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener stops Firebase from calling back into a destroyed activity.
		Admin.removeEventListener(_Admin_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		// The first press sets Exit to 1 with a toast; a second press within 1000 ms closes the
		// task. Every press, including the first, schedules a new reset of Exit to 0 after one
		// second.
		if (Exit == 1) {
			finishAffinity();
		}
		else {
			SketchwareUtil.showMessage(getApplicationContext(), "Press Once Again To Exit");
			Exit = 1;
		}
		Timer = new TimerTask() {
			@Override
			public void run() {
				// The reset runs on the UI thread because Exit is read there by onBackPressed.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Exit = 0;
					}
				});
			}
		};
		_timer.schedule(Timer, 1000);
	}
	
	
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		// Builds a fill with the given corner radius and stroke, normalising the stroke colour by
		// stripping and re-adding '#', so "000000" and "#000000" both parse. It then wraps the
		// fill in a RippleDrawable whose single empty-state colour list applies the pressed colour
		// to every state, with a null mask.
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable(); GG.setColor(Color.parseColor(_focus)); GG.setCornerRadius((float)_round); GG.setStroke((int)_stroke, Color.parseColor("#"+_strokeColor.replace("#",""))); android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null); _view.setBackground(RE);
	}
	
	
	public void _FcmDeviceID() {
		// On failure FcmId keeps its previous value, empty at start.
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(@NonNull Task<InstanceIdResult> _task) {
				if (_task.isSuccessful()) {
					FcmId = _task.getResult().getToken();
				}
			}
		});
	}
	
	
	public void _MySnackbar(final View _view, final String _message) {
		// A long snackbar anchored to the given view, here the root layout, so it finds the
		// nearest suitable parent.
		Snackbar.make(_view, _message, Snackbar.LENGTH_LONG).show();
	}
	
	public void _TelegramLoader(final boolean _show) {
		if (_show) {
			// Cancel and outside-touch are disabled so only _TelegramLoader(false) can dismiss the
			// loader.
			if (DsProg == null) {
				DsProg = new ProgressDialog(this);
				DsProg.setCancelable(false);
				DsProg.setCanceledOnTouchOutside(false);
				DsProg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				DsProg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			DsProg.show();
			// The custom layout is set after show so it replaces the default progress content.
			// Each show inflates a fresh container and adds a new RadialProgress to it.
			DsProg.setContentView(R.layout.loading);
			LinearLayout ProgBg = DsProg.findViewById(R.id.ProgBg);
			LinearLayout Progress = DsProg.findViewById(R.id.Progress);
			android.graphics.drawable.GradientDrawable ProgBgg = new android.graphics.drawable.GradientDrawable(); ProgBgg.setColor(Color.parseColor("#E0E0E0")); ProgBgg.setCornerRadius(30); ProgBgg.setStroke(0, Color.parseColor("#FFFFFF"));
			ProgBg.setBackground(ProgBgg);
			Progress.addView(new RadialProgress(this));
		}
		else {
			// Hiding before any show is a no-op because DsProg is still null.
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
		// Coordinates are relative to the window, not the screen; index 0 is x.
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
		// Both bounds are inclusive: min 2 and max 5 give nextInt(4), which yields 0 to 3, plus 2,
		// so 2 to 5. max must not be below min.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The array holds positions whose checked state changed, so only entries whose value is
		// true are copied, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the display density; at density 2.0, an input of 16 returns
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
