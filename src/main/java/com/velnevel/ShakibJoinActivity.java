/*
 * Shows one match's details from the launching intent and lets the user join it alone or as a pair
 * once balance and free spots are checked. On each start it posts the stored email to the
 * configured API. The reply sets the shown balance (balance plus winnings), the referrer code and
 * the Join button's label. The radio buttons recompute that label for one or two players, and the
 * Join click acts on the label: it opens the wallet, or confirms the entered names and posts a
 * solo or duo join request. A successful reply stores a join flag and closes the screen, while a
 * VPN check before either request closes the whole task instead.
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
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

public class ShakibJoinActivity extends AppCompatActivity {
	
	/**
	 * Request parameters; a new map is made before each request, so the map handed to an earlier
	 * request is never the one being filled.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Latest user record parsed from the Users reply; only its balance, winning and refer_by keys
	 * are read.
	 */
	private HashMap<String, Object> Map2 = new HashMap<>();
	/**
	 * Referrer code from the Users reply, later sent as refer_code; it stays "" if a join is sent
	 * before that reply has been parsed.
	 */
	private String refer_by = "";
	/**
	 * Reused intent for opening the wallet screen when the balance is too low.
	 */
	private Intent Screen = new Intent();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout Bg1;
	private ScrollView Scroll1;
	private TextView Tv10;
	private TextView Join;
	private LinearLayout Bg9;
	private LinearLayout Bg2;
	private LinearLayout Bg7;
	private TextView Title;
	private LinearLayout Bg3;
	private TextView Tv1;
	private LinearLayout Bg4;
	private TextView Tv2;
	private LinearLayout Bg5;
	private TextView Tv3;
	private LinearLayout Bg6;
	private TextView Tv4;
	private TextView Balance;
	private TextView Tv5;
	private TextView Fee;
	private TextView Tv6;
	private TextView Entry;
	private TextView Spots;
	private TextView Type;
	private TextView Tv8;
	private LinearLayout Bg8;
	private TextView Tv9;
	private TextInputLayout Player1Box;
	private TextInputLayout Player2Box;
	private RadioButton Radio1;
	private RadioButton Radio2;
	private TextInputEditText Player1Name;
	private TextInputEditText Player2Name;
	/**
	 * Users fetches the account record in onStart; MySQL sends the join request from
	 * _PlayerJoining.
	 */
	private RequestNetwork Users;
	private RequestNetwork MySQL;
	/**
	 * Finish receives the "Join" flag on success; User supplies email, balance, winnings, FCM id
	 * and username; Api holds the base URL that endpoint names are appended to.
	 */
	private SharedPreferences Finish;
	private SharedPreferences User;
	private SharedPreferences Api;
	/**
	 * Created on first use by _TelegramLoader and reused afterwards.
	 */
	private ProgressDialog DsProg;
	
	private RequestNetwork.RequestListener _Users_request_listener;
	private RequestNetwork.RequestListener _MySQL_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_join);
		// Views and listeners must exist before initializeLogic, which sets text and may fire
		// Radio1's listener.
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
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		Bg1 = findViewById(R.id.Bg1);
		Scroll1 = findViewById(R.id.Scroll1);
		Tv10 = findViewById(R.id.Tv10);
		Join = findViewById(R.id.Join);
		Bg9 = findViewById(R.id.Bg9);
		Bg2 = findViewById(R.id.Bg2);
		Bg7 = findViewById(R.id.Bg7);
		Title = findViewById(R.id.Title);
		Bg3 = findViewById(R.id.Bg3);
		Tv1 = findViewById(R.id.Tv1);
		Bg4 = findViewById(R.id.Bg4);
		Tv2 = findViewById(R.id.Tv2);
		Bg5 = findViewById(R.id.Bg5);
		Tv3 = findViewById(R.id.Tv3);
		Bg6 = findViewById(R.id.Bg6);
		Tv4 = findViewById(R.id.Tv4);
		Balance = findViewById(R.id.Balance);
		Tv5 = findViewById(R.id.Tv5);
		Fee = findViewById(R.id.Fee);
		Tv6 = findViewById(R.id.Tv6);
		Entry = findViewById(R.id.Entry);
		Spots = findViewById(R.id.Spots);
		Type = findViewById(R.id.Type);
		Tv8 = findViewById(R.id.Tv8);
		Bg8 = findViewById(R.id.Bg8);
		Tv9 = findViewById(R.id.Tv9);
		Player1Box = findViewById(R.id.Player1Box);
		Player2Box = findViewById(R.id.Player2Box);
		Radio1 = findViewById(R.id.Radio1);
		Radio2 = findViewById(R.id.Radio2);
		Player1Name = findViewById(R.id.Player1Name);
		Player2Name = findViewById(R.id.Player2Name);
		Users = new RequestNetwork(this);
		MySQL = new RequestNetwork(this);
		Finish = getSharedPreferences("Finish", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		Join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The dialog is inflated on every click, even when the label sends the user to the
				// wallet and the dialog is never shown.
				final AlertDialog Dialog = new AlertDialog.Builder(ShakibJoinActivity.this).create();
				View convertView = getLayoutInflater().inflate(R.layout.join, null);
				Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				Dialog.setView(convertView);
				TextView tv1 = convertView.findViewById(R.id.Name);
				Button Cancel = convertView.findViewById(R.id.Cancel);
				Button Confirm = convertView.findViewById(R.id.Confirm);
				_RippleRound(Cancel, "#9E9E9E", "#E0E0E0", 10, 0, "#000000");
				_RippleRound(Confirm, "#000000", "#EEEEEE", 10, 0, "#000000");
				// The Join label, written by the radio and Users listeners, picks the action;
				// "MATCH FULL" or any other label matches no branch and the click does nothing.
				if (Join.getText().toString().equals("ADD MONEY")) {
					Screen.setClass(getApplicationContext(), ShakibWalletActivity.class);
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
				else {
					if (Join.getText().toString().equals("JOIN NOW")) {
						// Radio1 checked means solo; any other state, including neither radio
						// checked, takes the duo path and needs both names.
						if (Radio1.isChecked()) {
							if (Player1Name.getText().toString().isEmpty()) {
								SketchwareUtil.showMessage(getApplicationContext(), "Please Enter Your Game Username");
							}
							else {
								tv1.setText(Player1Name.getText().toString());
								Confirm.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										Dialog.dismiss();
										// Dismissing first keeps the confirm dialog from sitting
										// over the loader that _PlayerJoining opens.
										_PlayerJoining(1);
									}
								});
								Cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										Dialog.dismiss();
									}
								});
								Dialog.show();
							}
						}
						else {
							if (!Player1Name.getText().toString().isEmpty() && !Player2Name.getText().toString().isEmpty()) {
								// Both names are shown in the confirmation, separated by a blank
								// line.
								tv1.setText(Player1Name.getText().toString().concat("\n\n".concat(Player2Name.getText().toString())));
								Confirm.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										Dialog.dismiss();
										_PlayerJoining(2);
									}
								});
								Cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										Dialog.dismiss();
									}
								});
								Dialog.show();
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Please Enter Your Game Username");
							}
						}
					}
				}
			}
		});
		
		Radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				final boolean _isChecked = _param2;
				if (_isChecked) {
					// The two buttons keep each other exclusive by hand; unchecking the other
					// fires its listener with false, which does nothing.
					Radio2.setChecked(false);
					Bg5.setVisibility(View.GONE);
					Player1Box.setVisibility(View.VISIBLE);
					Player2Box.setVisibility(View.GONE);
					// Subtracting 1 makes this "balance at least fee" for whole amounts: fee 20,
					// balance 20 gives 20 > 19, enough; balance 19 gives 19 > 19, so ADD MONEY.
					if (Double.parseDouble(Balance.getText().toString().replace("৳", "")) > Double.parseDouble(getIntent().getStringExtra("Entry Fee")) - 1) {
						Tv10.setVisibility(View.GONE);
						// One free slot is enough here: 10 players with 9 joined gives 10 > 9,
						// JOIN NOW; with 10 joined it is MATCH FULL.
						if (Double.parseDouble(getIntent().getStringExtra("Total Player")) > Double.parseDouble(getIntent().getStringExtra("Total Joiner"))) {
							Join.setText("JOIN NOW");
						}
						else {
							Join.setText("MATCH FULL");
						}
					}
					else {
						Tv10.setVisibility(View.VISIBLE);
						Join.setText("ADD MONEY");
					}
				}
			}
		});
		
		Radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				final boolean _isChecked = _param2;
				if (_isChecked) {
					Radio1.setChecked(false);
					Bg5.setVisibility(View.VISIBLE);
					// The duo entry is twice the fee, truncated to a whole number: a fee of "25"
					// shows "৳50".
					Entry.setText("৳".concat(String.valueOf((long)(Double.parseDouble(getIntent().getStringExtra("Entry Fee")) * 2))));
					Player1Box.setVisibility(View.VISIBLE);
					Player2Box.setVisibility(View.VISIBLE);
					// Same check as solo but against the doubled fee: fee 20 needs a balance of at
					// least 40.
					if (Double.parseDouble(Balance.getText().toString().replace("৳", "")) > (Double.parseDouble(getIntent().getStringExtra("Entry Fee")) * 2) - 1) {
						Tv10.setVisibility(View.GONE);
						// Two free slots are needed: 10 players with 8 joined gives 10 > 9, JOIN
						// NOW; with 9 joined, 10 > 10 fails and the match shows full.
						if (Double.parseDouble(getIntent().getStringExtra("Total Player")) > (Double.parseDouble(getIntent().getStringExtra("Total Joiner")) + 2) - 1) {
							Join.setText("JOIN NOW");
						}
						else {
							Join.setText("MATCH FULL");
						}
					}
					else {
						Tv10.setVisibility(View.VISIBLE);
						Join.setText("ADD MONEY");
					}
				}
			}
		});
		
		_Users_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				try {
					// Any failure here, from non-JSON text to a missing key or unparsable number,
					// falls to the catch, which shows the raw reply.
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// Balance and winnings are added, then truncated: 120.5 + 30 shows "৳150".
					Balance.setText("৳".concat(String.valueOf((long)(Double.parseDouble(Map2.get("balance").toString()) + Double.parseDouble(Map2.get("winning").toString())))));
					refer_by = Map2.get("refer_by").toString();
					// The player count follows the radio currently checked, so the label agrees
					// with what a Join click would send.
					final double _players = Radio2.isChecked() ? 2 : 1;
					if (Double.parseDouble(Balance.getText().toString().replace("৳", "")) > (Double.parseDouble(getIntent().getStringExtra("Entry Fee")) * _players) - 1) {
						Tv10.setVisibility(View.GONE);
						if (Double.parseDouble(getIntent().getStringExtra("Total Player")) > (Double.parseDouble(getIntent().getStringExtra("Total Joiner")) + _players) - 1) {
							Join.setText("JOIN NOW");
						}
						else {
							Join.setText("MATCH FULL");
						}
					}
					else {
						Tv10.setVisibility(View.VISIBLE);
						Join.setText("ADD MONEY");
					}
				}
				catch (Exception _e) {
					SketchwareUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION!");
				// Without the account record the screen cannot check the balance, so it closes.
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
		
		_MySQL_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				// The loader is hidden first so that neither outcome leaves it on screen.
				_TelegramLoader(false);
				// Only this exact reply counts as success; any other text is shown to the user and
				// the screen stays open.
				if (_response.equals("Join Successfully")) {
					SweetToast.success(getApplicationContext(), "Successfully Joined!");
					// commit writes synchronously, so the flag is stored before the activity
					// finishes.
					Finish.edit().putString("Join", "True").commit();
					finish();
					overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				_TelegramLoader(false);
				// Unlike the Users failure, the screen stays open so the user can try joining
				// again.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION!");
			}
		};
	}
	
	private void initializeLogic() {
		// Removing the outline provider drops the app bar's shadow.
		_app_bar.setOutlineProvider(null);
		setTitle("Joining Match");
		_toolbar.setNavigationContentDescription("BACK");
		Bg2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(10, 0xFFFFFFFF));
		Title.setTextSize(17);
		// The balance comes from stored preferences until the server reply started in onStart
		// replaces it.
		Balance.setText("৳".concat(String.valueOf((long)(Double.parseDouble(User.getString("Balance", ""))+Double.parseDouble(User.getString("Winning", ""))))));
		Bg7.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(10, 0xFFFFFFFF));
		Type.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(5, 0xFF000000));
		Player1Box.setBoxStrokeColor(0xFF000000);
		Player2Box.setBoxStrokeColor(0xFF000000);
		_RippleRound(Join, "#66BB6A", "#A5D6A7", 10, 0, "#000000");
		// Must follow the Balance text above: checking Radio1 for a Solo match fires its listener,
		// which parses that text.
		_GetMatchesDetails();
		Scroll1.setVerticalScrollBarEnabled(false);
		// Runs after the listener may have shown Tv10, so it starts hidden until the server reply
		// or a radio change decides again.
		Tv10.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		// The toolbar's back arrow also routes here, so both exits use the reverse slide.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	@Override
	public void onStart() {
		// Runs after onCreate and again on each return to this screen, such as from the wallet, so
		// the balance is fetched fresh each time.
		super.onStart();
		// With a VPN active, finishAffinity closes every activity of this task instead of sending
		// the request.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Map1 = new HashMap<>();
			// The request is tagged "one" and identified by the stored email; the reply feeds
			// _Users_request_listener.
			Map1.put("type", "one");
			Map1.put("email", User.getString("Email", ""));
			Users.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			// The endpoint file name is assembled from encoded bytes
			Users.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {int Ds; public String toString() { Ds = -1017370062; byte[] bytes = new byte[]{(byte)(910783991>>>8), (byte)(1117580665>>>14), (byte)(-1120396941>>>6), (byte)(-1525634614>>>2), (byte)(658190804>>>20), (byte)(-189220657>>>18), (byte)(560865161>>>13), (byte)(-923339357>>>2), (byte)(Ds>>>14)}; return new String(bytes);} }.toString()), "", _Users_request_listener);
			Map1.clear();
		}
	}
	/**
	 * Fills the summary from string extras of the launching intent: an "Entry Fee" of "20" shows
	 * as "৳20", and "Entry Type" gains the suffix " Registration".
	 */
	public void _GetMatchesDetails() {
		Title.setText(getIntent().getStringExtra("Match Title"));
		Fee.setText("৳".concat(getIntent().getStringExtra("Entry Fee")));
		Spots.setText(getIntent().getStringExtra("Spots Left"));
		Type.setText(getIntent().getStringExtra("Entry Type").concat(" Registration"));
		// For non-Solo matches no radio is checked and both name boxes stay hidden until the user
		// picks one or two players.
		if (getIntent().getStringExtra("Entry Type").equals("Solo")) {
			Tv8.setVisibility(View.GONE);
			Bg8.setVisibility(View.GONE);
			Radio1.setChecked(true);
		}
		else {
			Player1Box.setVisibility(View.GONE);
			Player2Box.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Gives a view a rounded fill in the focus colour with a ripple in the pressed colour; corner
	 * radius and stroke width are in pixels.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// The "#" is stripped and added back, so both "000000" and "#000000" parse.
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A colour list with one empty state set matches every state; with no mask, the ripple is
		// limited to the rounded background.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Shows or hides one reused, non-cancellable loading dialog; hiding before it was ever created
	 * does nothing.
	 */
	public void _TelegramLoader(final boolean _show) {
		if (_show) {
			if (DsProg == null) {
				DsProg = new ProgressDialog(ShakibJoinActivity.this);
				DsProg.setCancelable(false);
				DsProg.setCanceledOnTouchOutside(false); 
				DsProg.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				DsProg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
			}
			// The custom layout is set after show because the dialog's own layout is installed
			// when it is first shown and would replace it.
			DsProg.show(); DsProg.setContentView(R.layout.loading);
			LinearLayout Bg = DsProg.findViewById(R.id.ProgBg);
			LinearLayout Progress = DsProg.findViewById(R.id.Progress);
			GradientDrawable LD = new GradientDrawable(); LD.setColor(Color.parseColor("#E0E0E0")); LD.setCornerRadius(30); LD.setStroke(0, Color.WHITE);
			Bg.setBackground(LD);
			// setContentView re-inflates the layout on every show, so each show adds one spinner
			// to a fresh container.
			Progress.addView(new RadialProgress(ShakibJoinActivity.this));
		}
		else {
			if (DsProg != null) {
				DsProg.dismiss();
			}
		}
	}
	
	
	/**
	 * Sends the join for one or two players; the reply goes to _MySQL_request_listener, and values
	 * other than 1 and 2 send nothing.
	 */
	public void _PlayerJoining(final double _player) {
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			if (_player == 1) {
				Map1 = new HashMap<>();
				Map1.put("type", "solo");
				Map1.put("name", Player1Name.getText().toString());
				Map1.put("email", User.getString("Email", ""));
				Map1.put("match_id", getIntent().getStringExtra("Id"));
				Map1.put("fcm_key", User.getString("FcmId", ""));
				// refer_by is whatever the last Users reply gave, or "" if none has arrived.
				Map1.put("refer_code", refer_by);
				Map1.put("refer_type", "refer");
				Map1.put("username", User.getString("Username", ""));
				MySQL.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
				// The endpoint is the stored base URL plus "joinludo.php"; solo sends one name,
				// duo adds name2.
				MySQL.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("joinludo.php"), "", _MySQL_request_listener);
				Map1.clear();
				// The loader opens after the request starts and is closed only by the listener, on
				// success or failure.
				_TelegramLoader(true);
			}
			if (_player == 2) {
				Map1 = new HashMap<>();
				Map1.put("type", "duo");
				Map1.put("name", Player1Name.getText().toString());
				Map1.put("name2", Player2Name.getText().toString());
				Map1.put("email", User.getString("Email", ""));
				Map1.put("match_id", getIntent().getStringExtra("Id"));
				Map1.put("fcm_key", User.getString("FcmId", ""));
				Map1.put("refer_code", refer_by);
				Map1.put("refer_type", "refer");
				Map1.put("username", User.getString("Username", ""));
				MySQL.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
				MySQL.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("joinludo.php"), "", _MySQL_request_listener);
				Map1.clear();
				_TelegramLoader(true);
			}
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast with the given text.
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
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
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
