/*
 * Lists the open matches of the kind named by the intent extra "Type" and lets the user open a
 * match's rules, join it, read its room details or prize pool, and follow a group link. A POST
 * request returns a JSON object. Its "Table 2" rows, the joins, fill ListMap2, and its "Table 1"
 * rows, the matches, fill ListMap1 through _GameDisplay. ListView1Adapter then binds each match
 * row and calls _JoiningStatus, which leaves its answer in the shared field Boolean for that same
 * bind to read. The request is sent from initializeLogic, from onStart when the Finish preferences
 * hold "Join", and from each row's refresh icon; each of these calls finishAffinity instead when a
 * VPN is detected. A child listener on the "Ds Admin" database node keeps Group set to the
 * "Telegram Link" value until onDestroy removes it.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakibFreefireActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	private LinearLayout Bg1;
	private LinearLayout Bg3;
	private LottieAnimationView Lottie1;
	private TextView Tv1;
	private TextView Tv2;
	private ListView ListView1;
	/**
	 * Sends the match request; its JSON reply or failure arrives in _MySql_request_listener.
	 */
	private RequestNetwork MySql;
	/**
	 * Holds the base request address under key "Api"; when it is unset, the address is only the
	 * fixed suffix.
	 */
	private SharedPreferences Api;
	/**
	 * Holds a "Join" flag that onStart reads and removes to decide whether to reload.
	 */
	private SharedPreferences Finish;
	/**
	 * Its "Email" value is compared with the email of each join row in _JoiningStatus.
	 */
	private SharedPreferences User;
	
	private TimerTask Time;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	/**
	 * Used both as the request parameter map and as the row being built in _GameDisplay; each use
	 * assigns a fresh map before filling it.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Num1 is the row index and Num2 the "found" flag inside _JoiningStatus.
	 */
	private double Num1 = 0;
	private double Num2 = 0;
	/**
	 * Holds one join row while the "Table 2" array is parsed.
	 */
	private HashMap<String, Object> Map2 = new HashMap<>();
	/**
	 * Result of the last _JoiningStatus call, read by getView in the same bind.
	 */
	private boolean Boolean = false;
	/**
	 * Date pattern shared by both timer parsers in getView. It is set at the end of
	 * initializeLogic, before any row can bind.
	 */
	private String FORMAT = "";
	private HashMap<String, Object> Map3 = new HashMap<>();
	/**
	 * Group link from the database, or empty until the "All Link" child has been delivered.
	 */
	private String Group = "";
	
	/**
	 * Match rows shown by the list, in reverse server order.
	 */
	private ArrayList<HashMap<String, Object>> ListMap1 = new ArrayList<>();
	/**
	 * Join rows from "Table 2", searched by _JoiningStatus.
	 */
	private ArrayList<HashMap<String, Object>> ListMap2 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> count = new ArrayList<>();
	
	/**
	 * One Intent reused for every rules and join launch, so extras put by one click stay on it for
	 * later launches unless they are overwritten.
	 */
	private Intent Screen = new Intent();
	private Intent Web = new Intent();
	
	/**
	 * Database node whose "All Link" child supplies Group.
	 */
	private DatabaseReference Admin = _firebase.getReference("Ds Admin");
	private ChildEventListener _Admin_child_listener;
	private RequestNetwork.RequestListener _MySql_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set first, because initialize looks up its views by id.
		setContentView(R.layout.shakib_freefire);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		// getSupportActionBar below is non-null only because the toolbar is installed here first.
		setSupportActionBar(_toolbar);
		
		Bg1 = findViewById(R.id.Bg1);
		Bg3 = findViewById(R.id.Bg3);
		Lottie1 = findViewById(R.id.Lottie1);
		Tv1 = findViewById(R.id.Tv1);
		Tv2 = findViewById(R.id.Tv2);
		ListView1 = findViewById(R.id.ListView1);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		Finish = getSharedPreferences("Finish", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes the toolbar arrow through onBackPressed, so it closes the screen with the
				// same reverse slide animation.
				ShakibFreefireActivity.this.onBackPressed();
			}
		});
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				String _tag = _param1;
				String _response = _param2;
				
				HashMap<String, Object> _responseHeaders = _param3;
				// Old join rows are dropped on every reply, so a refresh replaces the list instead
				// of appending duplicates.
				Map2.clear();
				ListMap2.clear();
				try {
					// Each element needs "type", "email" and "match_id". A missing key or a
					// missing "Table 2" throws into the empty catch, which keeps the rows parsed
					// so far and treats the rest as not joined.
					JSONArray ar = new JSONObject(_response).getJSONArray("Table 2");
					
					for(int _repeat60 = 0; _repeat60 < ar.length(); _repeat60++) {
						JSONObject obj = ar.getJSONObject((int)_repeat60);
						// A new map is needed for each row because ListMap2 stores references;
						// refilling one map would make every entry equal the last row.
						Map2 = new HashMap<>();
						Map2.put("type", obj.getString("type"));
						Map2.put("email", obj.getString("email"));
						Map2.put("match_id", obj.getString("match_id"));
						ListMap2.add(Map2);
					}
				}catch (Exception e) {
				}
				// Runs after ListMap2 is filled, because the adapter that _GameDisplay sets checks
				// joins against ListMap2 while binding.
				_GameDisplay(_response, "Table 1");
				ListView1.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				String _tag = _param1;
				String _message = _param2;
				// Any failed request shows this message and closes the screen with the reverse
				// animation, so no empty list is left on screen.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION!");
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
		
		_Admin_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only the child keyed "All Link" is read. Other children and values without
				// "Telegram Link" leave Group unchanged.
				if (_childKey.equals("All Link")) {
					if (_childValue.containsKey("Telegram Link")) {
						Group = _childValue.get("Telegram Link").toString();
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// A change to the link is applied at once; rows already bound read Group only when
				// tapped, so they open the new value.
				if (_childKey.equals("All Link")) {
					if (_childValue.containsKey("Telegram Link")) {
						Group = _childValue.get("Telegram Link").toString();
					}
				}
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Attached for the life of the activity; onDestroy detaches it.
		Admin.addChildEventListener(_Admin_child_listener);
	}
	
	private void initializeLogic() {
		// Removing the outline provider removes the app bar's elevation shadow.
		_app_bar.setOutlineProvider(null);
		setTitle("Daily Matches");
		_toolbar.setNavigationContentDescription("BACK");
		Tv1.setTextSize(23);
		Tv2.setTextSize(17);
		// With a VPN connected no request is sent, and finishAffinity closes this activity
		// together with those below it in the task that share its affinity.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Map1 = new HashMap<>();
			// Request parameters naming the match table and the joins table; the reply carries
			// them as "Table 1" and "Table 2".
			Map1.put("table1", "freefire");
			Map1.put("table2", "joiners");
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			// The address is the stored base string followed by a fixed suffix that the anonymous
			// object's toString builds from a byte array on each call.
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
				int Ds; public String toString() { Ds=-672588780;byte[]Ds_=new byte[]{(byte)(1864558683>>>9),(byte)(1639172025>>>24),(byte)(-1311365038>>>12),(byte)(2105400092>>>6),(byte)(-1503713446>>>20),(byte)(-2140248633>>>5),(byte)(249660691>>>17),(byte)(2002854304>>>2),(byte)(-672588780>>>6)};return new String(Ds_);}
			}.toString()), "", _MySql_request_listener);
			Map1.clear();
		}
		// A transparent selector stops the whole row from tinting on touch, so only the ripple
		// backgrounds set in getView show.
		ListView1.setSelector(android.R.color.transparent);
		// Everything starts hidden; _GameDisplay later shows either the list or the empty-state
		// animation and texts.
		Lottie1.setVisibility(View.GONE);
		Tv1.setVisibility(View.GONE);
		Tv2.setVisibility(View.GONE);
		ListView1.setVisibility(View.GONE);
		FORMAT = "dd/MM/yy:hh:mm a";
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching here stops database callbacks from writing Group after the activity is gone.
		Admin.removeEventListener(_Admin_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reload the match list after returning from a join
		if (Finish.contains("Join")) {
			// commit writes at once and the flag is removed before reloading, so later onStart
			// calls reload only after the flag is set again.
			Finish.edit().remove("Join").commit();
			if (VpnDetection.IsVpnConnected(getApplicationContext())) {
				finishAffinity();
			}
			else {
				Map1 = new HashMap<>();
				Map1.put("table1", "freefire");
				Map1.put("table2", "joiners");
				MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
				MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
					int Ds; public String toString() { Ds=-672588780;byte[]Ds_=new byte[]{(byte)(1864558683>>>9),(byte)(1639172025>>>24),(byte)(-1311365038>>>12),(byte)(2105400092>>>6),(byte)(-1503713446>>>20),(byte)(-2140248633>>>5),(byte)(249660691>>>17),(byte)(2002854304>>>2),(byte)(-672588780>>>6)};return new String(Ds_);}
				}.toString()), "", _MySql_request_listener);
				Map1.clear();
			}
		}
	}
	
	/**
	 * Builds a rounded background with a stroke and wraps it in a ripple. _color and _pressedColor
	 * must include '#', or Color.parseColor throws.
	 */
	public void _RippleRound(final View _view, final String _color, final String _pressedColor, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_color));
		GG.setCornerRadius((float) _round);
		// The stroke color is accepted with or without '#': "3F51B5" and "#3F51B5" both become
		// "#3F51B5". A width of 0 draws no visible stroke.
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A state list with one empty state set applies the pressed color in every state. With a
		// null mask, the ripple is clipped by the GradientDrawable content.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressedColor)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Clears any earlier filter and then tints the whole image with one color, using the
	 * framework's default SRC_ATOP mode for this call.
	 */
	public void _ImageColor(final ImageView _image, final String _color) {
		_image.clearColorFilter();
		_image.setColorFilter(Color.parseColor(_color));
	}
	
	
	/**
	 * Shows a bottom sheet with a title and a selectable message from the "details" layout, which
	 * also serves _RoomDetails. This version hides Card1 and fills Title2, Msg2 and Close2.
	 */
	public void _PrizePool(final String _name, final String _msg) {
		final BottomSheetDialog Sheet = new BottomSheetDialog(this);
		View Sheet_ = getLayoutInflater().inflate(R.layout.details, null);
		Sheet.setContentView(Sheet_);
		// Making the sheet container transparent lets the layout's own shapes and corners show.
		Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		
		LinearLayout Card1 = Sheet_.findViewById(R.id.Card1);
		LinearLayout Close2 = Sheet_.findViewById(R.id.Close2);
		TextView Title2 = Sheet_.findViewById(R.id.Title2);
		TextView Msg2 = Sheet_.findViewById(R.id.Msg2);
		TextView Tv2 = Sheet_.findViewById(R.id.Tv2);
		Card1.setVisibility(View.GONE);
		Title2.setText(_name);
		Msg2.setText(_msg);
		// The anonymous subclass sets corner radius and color and returns itself; a radius of 360
		// px on a small view gives a round or pill shape.
		Close2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(360, 0xFFFFFFFF));
		Msg2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Title2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		// The message can be selected, so its text can be copied.
		Msg2.setTextIsSelectable(true);
		Close2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sheet.dismiss();
			}
		});
		Sheet.show();
	}
	
	
	/**
	 * Same sheet as _PrizePool with the other card: Card2 is hidden and Title1, Msg1 and Close1
	 * are filled.
	 */
	public void _RoomDetails(final String _name, final String _msg) {
		final BottomSheetDialog Sheet = new BottomSheetDialog(this);
		View Sheet_ = getLayoutInflater().inflate(R.layout.details, null);
		Sheet.setContentView(Sheet_);
		Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		
		LinearLayout Card2 = Sheet_.findViewById(R.id.Card2);
		LinearLayout Close1 = Sheet_.findViewById(R.id.Close1);
		TextView Title1 = Sheet_.findViewById(R.id.Title1);
		TextView Msg1 = Sheet_.findViewById(R.id.Msg1);
		TextView Tv1 = Sheet_.findViewById(R.id.Tv1);
		Card2.setVisibility(View.GONE);
		Title1.setText(_name);
		Msg1.setText(_msg);
		Close1.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(360, 0xFFFFFFFF));
		Msg1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Title1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Msg1.setTextIsSelectable(true);
		Close1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sheet.dismiss();
			}
		});
		Sheet.show();
	}
	
	
	/**
	 * Rebuilds ListMap1 from the array named by _table, keeping only rows of the intent's "Type"
	 * whose "match_result" is "NO", then picks between the list and the empty state.
	 */
	public void _GameDisplay(final String _response, final String _table) {
		// Clearing first means each reply fully replaces the list.
		Map1.clear();
		ListMap1.clear();
		try {
			// A missing table, bad JSON or a row without "match_type" or "match_result" ends the
			// loop in the outer catch, and rows added before that stay shown.
			JSONArray ar = new JSONObject(_response).getJSONArray(_table);
			for(int _repeat80 = 0; _repeat80 < ar.length(); _repeat80++) {
				JSONObject obj = ar.getJSONObject((int)_repeat80);
				// If the "Type" extra is absent, equals(null) is false for every row and the empty
				// state appears.
				if (obj.getString("match_type").equals(getIntent().getStringExtra("Type"))) {
					if (obj.getString("match_result").equals("NO")) {
						// A malformed entry is skipped without stopping the loop
						try {
							Map1 = new HashMap<>();
							Map1.put("id", obj.getString("id"));
							Map1.put("match_title", obj.getString("match_title"));
							Map1.put("match_time", obj.getString("match_time"));
							Map1.put("total_prize", obj.getString("total_prize"));
							Map1.put("per_kill", obj.getString("per_kill"));
							Map1.put("entry_fee", obj.getString("entry_fee"));
							Map1.put("entry_type", obj.getString("entry_type"));
							Map1.put("match_type", obj.getString("match_type"));
							Map1.put("version", obj.getString("version"));
							Map1.put("play_map", obj.getString("play_map"));
							Map1.put("registration", obj.getString("registration"));
							Map1.put("prize_details", obj.getString("prize_details"));
							Map1.put("total_player", obj.getString("total_player"));
							Map1.put("total_joiner", obj.getString("total_joiner"));
							Map1.put("match_result", obj.getString("match_result"));
							Map1.put("room_details", obj.getString("room_details"));
							Map1.put("timer", obj.getString("timer"));
							// Inserting at index 0 reverses server order: rows A, B, C are shown
							// as C, B, A.
							ListMap1.add(0, Map1);
							// The adapter holds ListMap1 itself, not a copy, so later clears and
							// inserts in ListMap1 show up in the list.
							ListView1.setAdapter(new ListView1Adapter(ListMap1));
							((BaseAdapter)ListView1.getAdapter()).notifyDataSetChanged();
						}catch (Exception e) {
						}
					}
				}
			}
		}catch (Exception e) {
		}
		// The result depends only on ListMap1, so a failed parse with no rows also ends in the
		// empty state.
		if (ListMap1.size() > 0) {
			Lottie1.setVisibility(View.GONE);
			Tv1.setVisibility(View.GONE);
			Tv2.setVisibility(View.GONE);
			ListView1.setVisibility(View.VISIBLE);
		}
		else {
			ListView1.setVisibility(View.GONE);
			Lottie1.setVisibility(View.VISIBLE);
			Tv1.setVisibility(View.VISIBLE);
			Tv2.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Sets Boolean to true when any ListMap2 row has type "freefire", the stored email and
	 * match_id equal to _id. Several matching rows give the same result as one.
	 */
	public void _JoiningStatus(final String _id) {
		Num1 = 0;
		Num2 = 0;
		for(int _repeat11 = 0; _repeat11 < (int)(ListMap2.size()); _repeat11++) {
			// Num1 advances with the loop counter, so it indexes the same row. An unset "Email"
			// compares as an empty string.
			if (ListMap2.get((int)Num1).get("type").toString().equals("freefire") && ListMap2.get((int)Num1).get("email").toString().equals(User.getString("Email", "")) && ListMap2.get((int)Num1).get("match_id").toString().equals(_id)) {
				Num2 = 1;
				Boolean = true;
			}
			Num1++;
		}
		// Num2 stays 0 only when no row matched. That resets Boolean, so a true result is never
		// left over from the previous match checked.
		if (Num2 == 0) {
			Boolean = false;
		}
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
		// The range includes both ends: min 1 and max 6 gives nextInt(6)+1, so 1 to 6. If max is
		// below min, the bound is not positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		// Positions come back as doubles, and only those whose checked value is true are included.
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the display density; for example, 10 dp at density 2.0 gives
		// 20.0 px.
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
	
	/**
	 * Binds each match row in ListMap1 to the "freefire" row layout and wires its buttons,
	 * countdown and launches.
	 */
	public class ListView1Adapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public ListView1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			// Stores the caller's list by reference, so the adapter always sees the current
			// contents of ListMap1.
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The item id is just the position, so ids change whenever rows are inserted at the
			// front.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Recycled row views are reused, so every view state set below must be set again on
			// each bind, or a row would keep the look of an earlier match.
			if (_view == null) {
				// Inflating with a null parent ignores the layout's root layout parameters.
				_view = _inflater.inflate(R.layout.freefire, null);
			}
			
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg8 = _view.findViewById(R.id.Bg8);
			final LinearLayout Bg11 = _view.findViewById(R.id.Bg11);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final ImageView Img1 = _view.findViewById(R.id.Img1);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final TextView Title = _view.findViewById(R.id.Title);
			final TextView Time = _view.findViewById(R.id.Time);
			final LinearLayout Bg5 = _view.findViewById(R.id.Bg5);
			final LinearLayout Bg6 = _view.findViewById(R.id.Bg6);
			final LinearLayout Bg7 = _view.findViewById(R.id.Bg7);
			final TextView Tv1 = _view.findViewById(R.id.Tv1);
			final TextView Prize = _view.findViewById(R.id.Prize);
			final TextView Tv2 = _view.findViewById(R.id.Tv2);
			final TextView Type = _view.findViewById(R.id.Type);
			final TextView Tv3 = _view.findViewById(R.id.Tv3);
			final TextView Kill = _view.findViewById(R.id.Kill);
			final TextView Tv4 = _view.findViewById(R.id.Tv4);
			final TextView Version = _view.findViewById(R.id.Version);
			final TextView Tv5 = _view.findViewById(R.id.Tv5);
			final TextView Fee = _view.findViewById(R.id.Fee);
			final TextView Tv6 = _view.findViewById(R.id.Tv6);
			final TextView Map = _view.findViewById(R.id.Map);
			final LinearLayout Bg9 = _view.findViewById(R.id.Bg9);
			final LinearLayout Join = _view.findViewById(R.id.Join);
			final ProgressBar Progress = _view.findViewById(R.id.Progress);
			final LinearLayout Bg10 = _view.findViewById(R.id.Bg10);
			final LinearLayout Bg12 = _view.findViewById(R.id.Bg12);
			final LinearLayout Bg13 = _view.findViewById(R.id.Bg13);
			final TextView Spots = _view.findViewById(R.id.Spots);
			final TextView Joiner = _view.findViewById(R.id.Joiner);
			final TextView Tv7 = _view.findViewById(R.id.Tv7);
			final LinearLayout Room = _view.findViewById(R.id.Room);
			final LinearLayout Price = _view.findViewById(R.id.Price);
			final ImageView Img2 = _view.findViewById(R.id.Img2);
			final TextView Tv8 = _view.findViewById(R.id.Tv8);
			final ImageView Img3 = _view.findViewById(R.id.Img3);
			final ImageView Img4 = _view.findViewById(R.id.Img4);
			final TextView Tv9 = _view.findViewById(R.id.Tv9);
			final ImageView Img5 = _view.findViewById(R.id.Img5);
			final TextView textview2 = _view.findViewById(R.id.textview2);
			final LinearLayout TgGroup = _view.findViewById(R.id.TgGroup);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView imageview2 = _view.findViewById(R.id.imageview2);
			final ImageView imageview3 = _view.findViewById(R.id.imageview3);
			final TextView sttext = _view.findViewById(R.id.sttext);
			final TextView day = _view.findViewById(R.id.day);
			final ImageView imageview5 = _view.findViewById(R.id.imageview5);
			
			// Must run before the Boolean checks below, since it sets the joined state for this
			// row's id.
			_JoiningStatus(_data.get((int)_position).get("id").toString());
			_RippleRound(Bg1, "#FFFFFF", "#bdbdbd", 0, 0, "#000000");
			_RippleRound(Join, "#FFFFFF", "#9e9e9e", 10, 3.5d, "#3F51B5");
			_RippleRound(Room, "#FFFFFF", "#9e9e9e", 7.5d, 2.5d, "#3F51B5");
			_RippleRound(Price, "#FFFFFF", "#9e9e9e", 7.5d, 2.5d, "#3F51B5");
			_RippleRound(TgGroup, "#FFFFFF", "#9e9e9e", 7.5d, 2.5d, "#3F51B5");
			_ImageColor(Img2, "#3F51B5");
			_ImageColor(Img3, "#3F51B5");
			_ImageColor(Img4, "#3F51B5");
			_ImageColor(Img5, "#3F51B5");
			// Hidden by default and shown again only for joined matches; this is needed because
			// rows are recycled.
			textview2.setVisibility(View.GONE);
			TgGroup.setVisibility(View.GONE);
			Tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Spots.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
			Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Title.setText(_data.get((int)_position).get("match_title").toString());
			Time.setText(_data.get((int)_position).get("match_time").toString());
			// Money fields are shown as the ৳ sign followed by the raw server text, with no number
			// formatting.
			Prize.setText("৳".concat(_data.get((int)_position).get("total_prize").toString()));
			Type.setText(_data.get((int)_position).get("entry_type").toString());
			Kill.setText("৳".concat(_data.get((int)_position).get("per_kill").toString()));
			Version.setText(_data.get((int)_position).get("version").toString());
			// Rewrites the timer text and parses it with FORMAT. If the time has passed, the day
			// view is hidden and sttext reads "MATCH STARTED". Any parse or lookup failure is
			// swallowed, and the countdown below then sets these views.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.getDefault());
				Date targetDate = sdf.parse(_data.get((int)_position).get("timer").toString().replace(" At ", " ").replace(" AM", ":00").replace(" PM", ":00").replace("Time: ", ""));
				Date currentDate = new Date();
				
				if (currentDate.after(targetDate)) {
					day.setVisibility(View.GONE);
					sttext.setText("MATCH STARTED");
				} else {
					try {
						day.setText(_data.get((int)_position).get("d").toString().concat("d:"));
						if (day.getText().toString().equals("00d:")) {
							day.setVisibility(View.GONE);
						}
					} catch (Exception e) {
					}
				}
				
				
			} catch (Exception e) {
				
			}
			// The fee is compared as a number, so "0" and "0.00" both show a green "Free". Other
			// values show their raw text in black. Text that is not numeric throws out of getView.
			if (Double.parseDouble(_data.get((int)_position).get("entry_fee").toString()) == 0) {
				Fee.setText("Free");
				Fee.setTextColor(0xFF4CAF50);
			}
			else {
				Fee.setText("৳".concat(_data.get((int)_position).get("entry_fee").toString()));
				Fee.setTextColor(0xFF000000);
			}
			Map.setText(_data.get((int)_position).get("play_map").toString());
			// Server values are truncated to int: total_player "50" and total_joiner "48" give a
			// bar at 48 of 50.
			Progress.setMax((int)(Double.parseDouble(_data.get((int)_position).get("total_player").toString())));
			Progress.setProgress((int)(Double.parseDouble(_data.get((int)_position).get("total_joiner").toString())));
			Joiner.setText(_data.get((int)_position).get("total_joiner").toString().concat("/".concat(_data.get((int)_position).get("total_player").toString())));
			// Resets the click from an earlier bind of this recycled view, so only an open match
			// set below can launch a join.
			Join.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
			Room.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
			
			// Countdown to the match start, refreshed every second
			SimpleDateFormat dateFormat2 = new SimpleDateFormat(FORMAT, Locale.getDefault());
			// Posting to the main looper keeps every tick on the UI thread, where the row's views
			// may be changed.
			Handler handler = new Handler(Looper.getMainLooper());
			// The row's day text is tagged with this bind, so a countdown left from an earlier
			// bind of a recycled row stops instead of writing its match's time here.
			final Object bind = new Object();
			day.setTag(bind);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (day.getTag() != bind || isDestroyed()) {
						return;
					}
					try {
						// The timer string, in FORMAT or in the labelled form "Time: 05/06/24 At
						// 10:30 PM", is parsed on every tick. The runnable reposts itself every
						// 1000 ms until the start time has passed, parsing throws, the row is bound
						// again or the screen is destroyed.
						Date matchDate = dateFormat2.parse(_data.get(_position).get("timer").toString().replace("Time: ", "").replace(" At ", ":"));
						Date currentTime = new Date();
						
						if (currentTime.after(matchDate)) {
							day.setText("Match Started");
							sttext.setVisibility(View.GONE);
						} else {
							// Time left in milliseconds. It is positive here, since a date that
							// has passed took the other branch.
							long diff = matchDate.getTime() - currentTime.getTime();
							// For example, a diff of 90,061,000 ms gives 1 day, 1 hour, 1 minute
							// and 1 second, which shows as "01d 01h 01m 01s".
							long days = diff / (60 * 60 * 1000 * 24);
							long hours = (diff / (60 * 60 * 1000)) % 24;
							long minutes = (diff / (60 * 1000)) % 60;
							long seconds = (diff / 1000) % 60;
							
							StringBuilder timeRemaining = new StringBuilder();
							// Leading zero units are left out: 45,000 ms shows as "45s" alone. A
							// unit is kept once any larger unit is shown, so 3,601,000 ms gives
							// "01h 00m 01s".
							if (days > 0) {
								timeRemaining.append(String.format(Locale.getDefault(), "%02d", days)).append("d ");
							}
							if (hours > 0 || days > 0) {
								timeRemaining.append(String.format(Locale.getDefault(), "%02d", hours)).append("h ");
							}
							if (minutes > 0 || hours > 0 || days > 0) {
								timeRemaining.append(String.format(Locale.getDefault(), "%02d", minutes)).append("m ");
							}
							timeRemaining.append(String.format(Locale.getDefault(), "%02d", seconds)).append("s");
							
							day.setText(timeRemaining.toString().trim());
							sttext.setVisibility(View.VISIBLE);
							
							// Only the running branch reposts, so the loop ends by itself once the
							// start time has passed.
							handler.postDelayed(this, 1000);
						}
					} catch (Exception e) {
						// A parse failure stops the countdown for this bind and logs the
						// exception.
						day.setText("ERROR");
						sttext.setVisibility(View.GONE);
						Log.e("CountdownTimerError", "Exception occurred", e);
					}
				}
			});
			// Opens the prize sheet with this match's title and "prize_details" text.
			Price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_PrizePool(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("prize_details").toString());
				}
			});
			// The match counts as full when joiners reach or exceed total players: 50 of 50 is
			// full, while 48 of 50 shows "Only 2 Spots Left".
			if (Double.parseDouble(_data.get((int)_position).get("total_player").toString()) == Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()) || Double.parseDouble(_data.get((int)_position).get("total_player").toString()) < Double.parseDouble(_data.get((int)_position).get("total_joiner").toString())) {
				Spots.setText("No Spots Left! Match Is Full");
				Spots.setTextColor(0xFFF44336);
			}
			else {
				Spots.setText("Only ".concat(String.valueOf((long)(Double.parseDouble(_data.get((int)_position).get("total_player").toString()) - Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()))).concat(" Spots Left")));
				Spots.setTextColor(0xFF757575);
			}
			// Boolean holds the answer _JoiningStatus gave for this row's id at the start of this
			// bind.
			if (Boolean) {
				Tv7.setText("Joined");
				Room.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						// A "room_details" value of "NO" means no room data has been posted yet,
						// so a fixed message is shown instead of the value.
						if (_data.get((int)_position).get("room_details").toString().equals("NO")) {
							_RoomDetails(_data.get((int)_position).get("match_title").toString(), "রুম আইডি এবং পাসওয়ার্ড এখনও দেয়া হইনি। ম্যাচ টাইমের ৮-১০ মিনিট আগে পাবেন।");
						}
						else {
							_RoomDetails(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("room_details").toString());
						}
					}
				});
				textview2.setVisibility(View.VISIBLE);
				TgGroup.setVisibility(View.VISIBLE);
				// Reads Group at click time, so a link that loads after the row was bound is still
				// used.
				TgGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						// Every branch opens the same Group link with ACTION_VIEW. Until the
						// "Telegram Link" value has loaded, Group is empty and opens nothing.
						if (!Group.isEmpty()) {
							if (getIntent().getStringExtra("Type").equals("Clash Squad Tour")) {
								Web.setAction(Intent.ACTION_VIEW);
								Web.setData(Uri.parse(Group));
								startActivity(Web);
							} else {
								if (getIntent().getStringExtra("Type").equals("ClassicTour")) {
									Web.setAction(Intent.ACTION_VIEW);
									Web.setData(Uri.parse(Group));
									startActivity(Web);
								} else {
									if (getIntent().getStringExtra("Type").equals("Classic")) {
										Web.setAction(Intent.ACTION_VIEW);
										Web.setData(Uri.parse(Group));
										startActivity(Web);
									} else {
										Web.setAction(Intent.ACTION_VIEW);
										Web.setData(Uri.parse(Group));
										startActivity(Web);
									}
								}
							}
						}
					}
				});
			}
			else {
				// A user who has not joined gets a fixed message in place of the room details.
				Room.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						_RoomDetails(_data.get((int)_position).get("match_title").toString(), "আপনি এই ম্যাচে এখনও জয়েন করেননি।");
					}
				});
				// Closed registration is checked before fullness, so a closed match that is also
				// full shows "Closed".
				if (_data.get((int)_position).get("registration").toString().equals("Closed")) {
					Tv7.setText("Closed");
				}
				else {
					if (Double.parseDouble(_data.get((int)_position).get("total_player").toString()) == Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()) || Double.parseDouble(_data.get((int)_position).get("total_player").toString()) < Double.parseDouble(_data.get((int)_position).get("total_joiner").toString())) {
						Tv7.setText("MATCH FULL");
					}
					else {
						Tv7.setText("  Join  ");
						// Only a match that is open and not full gets a working Join click; the
						// other states keep the no-op set above.
						Join.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								// Screen also carries extras from earlier rules launches, such as
								// "Match Type", since only the keys put here are overwritten.
								Screen.setClass(getApplicationContext(), ShakibJoinffActivity.class);
								Screen.putExtra("Id", _data.get((int)_position).get("id").toString());
								Screen.putExtra("Match Title", _data.get((int)_position).get("match_title").toString());
								Screen.putExtra("Entry Fee", _data.get((int)_position).get("entry_fee").toString());
								// Spots are sent as display text: 50 players and 48 joiners give
								// "2 Spots Left".
								Screen.putExtra("Spots Left", String.valueOf((long)(Double.parseDouble(_data.get((int)_position).get("total_player").toString()) - Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()))).concat(" Spots Left"));
								Screen.putExtra("Entry Type", _data.get((int)_position).get("entry_type").toString());
								Screen.putExtra("Total Player", _data.get((int)_position).get("total_player").toString());
								Screen.putExtra("Total Joiner", _data.get((int)_position).get("total_joiner").toString());
								startActivity(Screen);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							}
						});
					}
				}
			}
			// Tapping the card opens the rules screen with every field of this match as string
			// extras.
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					Screen.setClass(getApplicationContext(), ShakibRulesActivity.class);
					Screen.putExtra("Id", _data.get((int)_position).get("id").toString());
					Screen.putExtra("Match Title", _data.get((int)_position).get("match_title").toString());
					Screen.putExtra("Entry Fee", _data.get((int)_position).get("entry_fee").toString());
					Screen.putExtra("Match Type", _data.get((int)_position).get("match_type").toString());
					Screen.putExtra("Entry Type", _data.get((int)_position).get("entry_type").toString());
					Screen.putExtra("Match Time", _data.get((int)_position).get("match_time").toString());
					Screen.putExtra("Version", _data.get((int)_position).get("version").toString());
					Screen.putExtra("Spots Left", String.valueOf((long)(Double.parseDouble(_data.get((int)_position).get("total_player").toString()) - Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()))).concat(" Spots Left"));
					Screen.putExtra("Play Map", _data.get((int)_position).get("play_map").toString());
					Screen.putExtra("Total Prize", _data.get((int)_position).get("total_prize").toString());
					Screen.putExtra("Per Kill", _data.get((int)_position).get("per_kill").toString());
					Screen.putExtra("Registration", _data.get((int)_position).get("registration").toString());
					Screen.putExtra("Total Player", _data.get((int)_position).get("total_player").toString());
					Screen.putExtra("Total Joiner", _data.get((int)_position).get("total_joiner").toString());
					// The status comes from Tv7's text at click time, so it is "True" only when
					// this bind found the user already joined.
					if (Tv7.getText().toString().equals("Joined")) {
						Screen.putExtra("Status", "True");
					}
					else {
						Screen.putExtra("Status", "False");
					}
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
			});
			
			// The refresh icon re-sends the full request; its reply replaces both lists and
			// rebinds every row, which restarts each countdown.
			imageview5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The toast appears even when the VPN check then closes the app instead of
					// reloading.
					SketchwareUtil.showMessage(getApplicationContext(), "Timer Refreshed");
					if (VpnDetection.IsVpnConnected(getApplicationContext())) {
						finishAffinity();
					}
					else {
						Map1 = new HashMap<>();
						Map1.put("table1", "freefire");
						Map1.put("table2", "joiners");
						MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
						MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
							int Ds; public String toString() { Ds=-672588780;byte[]Ds_=new byte[]{(byte)(1864558683>>>9),(byte)(1639172025>>>24),(byte)(-1311365038>>>12),(byte)(2105400092>>>6),(byte)(-1503713446>>>20),(byte)(-2140248633>>>5),(byte)(249660691>>>17),(byte)(2002854304>>>2),(byte)(-672588780>>>6)};return new String(Ds_);}
						}.toString()), "", _MySql_request_listener);
						Map1.clear();
					}
				}
			});
			
			// The same view is returned whether it was inflated or recycled, with all of its state
			// reset above.
			return _view;
		}
	}
}
