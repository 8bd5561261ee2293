/*
 * Shows the signed-in user's wallet history as one of two lists: money added or money withdrawn.
 * Two tab rows pick the list, and each pick posts the table name and the stored email to a base
 * URL kept in preferences, unless a VPN is active, in which case the whole task closes. One shared
 * listener takes each reply, routes it by request tag to the matching list and adapter, or shows
 * an empty panel when the server answers "No Data Found". A non-cancelable progress dialog covers
 * every fetch and is dismissed only in the success callback or in onDestroy.
 */
package com.velnevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ShakibHistoryActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	/**
	 * Request parameters for the next fetch; replaced with a new map before each request and
	 * cleared right after the request is started.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	
	/**
	 * Rows for the add-money list, parsed from the server's JSON array; each map holds the keys
	 * that ListView1Adapter reads.
	 */
	private ArrayList<HashMap<String, Object>> ListMap1 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> ListMap2 = new ArrayList<>();
	
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout Bg3;
	private LinearLayout Type1;
	private LinearLayout Type2;
	
	private ImageView Img1;
	private ImageView Img2;
	private ImageView Img3;
	private ImageView Img4;
	
	private ListView ListView1;
	private ListView ListView2;
	
	private TextView Tv1;
	private TextView Tv2;
	private TextView Tv3;
	private TextView Tv4;
	private TextView Tv5;
	
	private LottieAnimationView Lottie1;
	
	/**
	 * "Api" preferences hold the base URL under key "Api"; "User" holds the account email under
	 * key "Email". Both fall back to an empty string when unset.
	 */
	private SharedPreferences Api;
	private SharedPreferences User;
	/**
	 * Reassigned on every fetch, so only the dialog from the latest fetch is dismissed by
	 * onResponse or onDestroy.
	 */
	private ProgressDialog Progress;
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	
	/**
	 * Order matters: initialize binds the views and builds the shared listener before
	 * initializeLogic fires the first request, which passes that listener.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_history);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar is non-null here only because setSupportActionBar ran on the line
		// before.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					onBackPressed();
				}
			});
		
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		Tv3 = findViewById(R.id.Tv3);
		Bg3 = findViewById(R.id.Bg3);
		ListView1 = findViewById(R.id.ListView1);
		ListView2 = findViewById(R.id.ListView2);
		Type1 = findViewById(R.id.Type1);
		Type2 = findViewById(R.id.Type2);
		Img1 = findViewById(R.id.Img1);
		Tv1 = findViewById(R.id.Tv1);
		Img2 = findViewById(R.id.Img2);
		Img3 = findViewById(R.id.Img3);
		Tv2 = findViewById(R.id.Tv2);
		Img4 = findViewById(R.id.Img4);
		Lottie1 = findViewById(R.id.Lottie1);
		Tv4 = findViewById(R.id.Tv4);
		Tv5 = findViewById(R.id.Tv5);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		// Selects the add-money tab: highlights Type1, un-highlights Type2, hides both lists and
		// the empty panel so stale rows never show, then refetches.
		Type1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_RippleRound(Type1, "#F3ECFE", "#BDBDBD", 10, 0, "#000000");
					Img2.setVisibility(View.VISIBLE);
					_RippleRound(Type2, "#FFFFFF", "#BDBDBD", 10, 0, "#000000");
					Img4.setVisibility(View.INVISIBLE);
					Tv3.setText("Wallet Transaction");
					Tv5.setText("Add Some Money!");
					Bg3.setVisibility(View.GONE);
					ListView1.setVisibility(View.GONE);
					ListView2.setVisibility(View.GONE);
					// With a VPN active the task is closed and no request is sent, but the dialog
					// below is still created and shown.
					if (VpnDetection.IsVpnConnected(getApplicationContext())) {
						finishAffinity();
					}
					else {
						Map1 = new HashMap<>();
						Map1.put("table", "addmoney");
						Map1.put("email", User.getString("Email", ""));
						MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
						// The URL is the stored base string with a fixed suffix appended from the
						// byte array; the tag "Add Money" is what onResponse uses to choose
						// ListView1.
						MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int Ds; public String toString() { Ds = 1198451424; byte[] bs = {(byte)(-220957053 >>>4), (byte)(-315204268 >>>21), (byte)(-508036377 >>>1), (byte)(-777090811 >>>13), (byte)(1190416384 >>>20), (byte)(-1450203701 >>>2), (byte)(-869204507 >>>2), (byte)(366572213 >>>11), (byte)(901886985 >>>18), (byte)(852506841 >>>17), (byte)(1198451424 >>>1)}; return new String(bs);}}.toString()), "Add Money", _MySql_request_listener);
						Map1.clear();
					}
					Progress = new ProgressDialog(ShakibHistoryActivity.this);
					Progress.setMessage("Loading Transactions...");
					Drawable progressDrawable = new ProgressBar(ShakibHistoryActivity.this).getIndeterminateDrawable().mutate();
					progressDrawable.setColorFilter(Color.parseColor("#E91E63"), PorterDuff.Mode.SRC_IN);
					Progress.setIndeterminateDrawable(progressDrawable);
					// Non-cancelable, so the user can't close it with back; it stays until a
					// response arrives or the activity is destroyed.
					Progress.setCancelable(false);
					Progress.show();
				}
			});
		
		// Mirror of the Type1 handler for withdrawals: swaps the highlight and marker icons, posts
		// table "withdraw", and tags the request "Withdraw".
		Type2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_RippleRound(Type1, "#FFFFFF", "#BDBDBD", 10, 0, "#000000");
					Img2.setVisibility(View.INVISIBLE);
					_RippleRound(Type2, "#F3ECFE", "#BDBDBD", 10, 0, "#000000");
					Img4.setVisibility(View.VISIBLE);
					Tv3.setText("Withdraw Transaction");
					Tv5.setText("Withdraw Some Money!");
					Bg3.setVisibility(View.GONE);
					ListView1.setVisibility(View.GONE);
					ListView2.setVisibility(View.GONE);
					if (VpnDetection.IsVpnConnected(getApplicationContext())) {
						finishAffinity();
					}
					else {
						Map1 = new HashMap<>();
						Map1.put("table", "withdraw");
						Map1.put("email", User.getString("Email", ""));
						MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
						MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int Ds; public String toString() { Ds = 1198451424; byte[] bs = {(byte)(-220957053 >>>4), (byte)(-315204268 >>>21), (byte)(-508036377 >>>1), (byte)(-777090811 >>>13), (byte)(1190416384 >>>20), (byte)(-1450203701 >>>2), (byte)(-869204507 >>>2), (byte)(366572213 >>>11), (byte)(901886985 >>>18), (byte)(852506841 >>>17), (byte)(1198451424 >>>1)}; return new String(bs);}}.toString()), "Withdraw", _MySql_request_listener);
						Map1.clear();
					}
					Progress = new ProgressDialog(ShakibHistoryActivity.this);
					Progress.setMessage("Loading Transactions...");
					Drawable progressDrawable = new ProgressBar(ShakibHistoryActivity.this).getIndeterminateDrawable().mutate();
					progressDrawable.setColorFilter(Color.parseColor("#E91E63"), PorterDuff.Mode.SRC_IN);
					Progress.setIndeterminateDrawable(progressDrawable);
					Progress.setCancelable(false);
					Progress.show();
				}
			});
		
		// Assigned after both click handlers are set up; the handlers read this field only when
		// clicked, so they always get the finished listener.
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				Progress.dismiss();
				// Only the exact tag "Add Money" fills ListView1; every other tag, including
				// "Withdraw", falls through to ListView2.
				if (_tag.equals("Add Money")) {
					// An exact match on the server's plain-text marker; any other body is parsed
					// as JSON, so a different empty-result message would go to Gson instead.
					if (_response.equals("No Data Found")) {
						Tv3.setVisibility(View.GONE);
						ListView1.setVisibility(View.GONE);
						Bg3.setVisibility(View.VISIBLE);
					}
					else {
						// Gson maps JSON numbers in Object-typed maps to Double, so an amount sent
						// as 50 is shown later as "50.0".
						ListMap1 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						// A fresh adapter is built per response instead of changing the old one's
						// list.
						ListView1.setAdapter(new ListView1Adapter(ListMap1));
						((BaseAdapter)ListView1.getAdapter()).notifyDataSetChanged();
						Bg3.setVisibility(View.GONE);
						Tv3.setVisibility(View.VISIBLE);
						ListView1.setVisibility(View.VISIBLE);
					}
				}
				else {
					if (_response.equals("No Data Found")) {
						Tv3.setVisibility(View.GONE);
						ListView2.setVisibility(View.GONE);
						Bg3.setVisibility(View.VISIBLE);
					}
					else {
						ListMap2 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						ListView2.setAdapter(new ListView2Adapter(ListMap2));
						((BaseAdapter)ListView2.getAdapter()).notifyDataSetChanged();
						Bg3.setVisibility(View.GONE);
						Tv3.setVisibility(View.VISIBLE);
						ListView2.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
	}
	
	private void initializeLogic() {
		// Removing the outline provider drops the app bar's elevation shadow.
		_app_bar.setOutlineProvider(null);
		setTitle("My Transactions");
		_toolbar.setNavigationContentDescription("BACK");
		// Window system-bar colors need API 21; below that the navigation bar keeps its default
		// look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setNavigationBarColor(Color.parseColor("#FFFFFF"));
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		// Initial state: add-money tab selected. Img4 starts GONE, while tab clicks later switch
		// it between VISIBLE and INVISIBLE.
		Type1.setElevation(5);
		_RippleRound(Type1, "#F3ECFE", "#BDBDBD", 10, 0, "#000000");
		_ImageColor(Img2, "#6200ED");
		Type2.setElevation(5);
		_RippleRound(Type2, "#FFFFFF", "#BDBDBD", 10, 0, "#000000");
		_ImageColor(Img4, "#6200ED");
		Img4.setVisibility(View.GONE);
		Tv3.setTextSize(17);
		Bg3.setVisibility(View.GONE);
		Tv4.setTextSize(23);
		ListView1.setVisibility(View.GONE);
		ListView2.setVisibility(View.GONE);
		ListView1.setVerticalScrollBarEnabled(false);
		ListView2.setVerticalScrollBarEnabled(false);
		// Same guarded fetch as the Type1 handler, so the screen opens already loading add-money
		// rows.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Map1 = new HashMap<>();
			Map1.put("table", "addmoney");
			Map1.put("email", User.getString("Email", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int Ds; public String toString() { Ds = 1198451424; byte[] bs = {(byte)(-220957053 >>>4), (byte)(-315204268 >>>21), (byte)(-508036377 >>>1), (byte)(-777090811 >>>13), (byte)(1190416384 >>>20), (byte)(-1450203701 >>>2), (byte)(-869204507 >>>2), (byte)(366572213 >>>11), (byte)(901886985 >>>18), (byte)(852506841 >>>17), (byte)(1198451424 >>>1)}; return new String(bs);}}.toString()), "Add Money", _MySql_request_listener);
			Map1.clear();
		}
		Progress = new ProgressDialog(ShakibHistoryActivity.this);
		Progress.setMessage("Loading Transactions...");
		Drawable progressDrawable = new ProgressBar(ShakibHistoryActivity.this).getIndeterminateDrawable().mutate();
		progressDrawable.setColorFilter(Color.parseColor("#E91E63"), PorterDuff.Mode.SRC_IN);
		Progress.setIndeterminateDrawable(progressDrawable);
		Progress.setCancelable(false);
		Progress.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the dialog with the activity, including when onErrorResponse or a VPN check has
		// already called finish.
		Progress.dismiss();
	}
	
	/**
	 * Shared by the toolbar's up arrow, so both exits use the same reverse slide animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	/**
	 * Row adapter for add-money entries. It holds the list it was given, so the list must not be
	 * changed without a notifyDataSetChanged call.
	 */
	public class ListView1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		public ListView1Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// The position doubles as the id, so ids are not stable across reloads.
			return _index;
		}
		
		/**
		 * Reuses the recycled row when one is given and inflates history only when none is. Every
		 * row map must contain trxid, date, time, number, status and amount, since each value is
		 * read with toString.
		 */
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.history, null);
			}
			
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final TextView OrderID = _view.findViewById(R.id.OrderID);
			final TextView Date = _view.findViewById(R.id.Date);
			final TextView Time = _view.findViewById(R.id.Time);
			final TextView TrxID = _view.findViewById(R.id.TrxID);
			final TextView Amount = _view.findViewById(R.id.Amount);
			
			OrderID.setText("TXN ID: ".concat(_data.get((int)_position).get("trxid").toString()));
			Date.setText(_data.get((int)_position).get("date").toString());
			Time.setText(_data.get((int)_position).get("time").toString());
			TrxID.setText("Number: ".concat(_data.get((int)_position).get("number").toString()));
			// Status picks sign and color. For example, "Success" with amount 50.0 gives green
			// "+৳50.0", "Failed" gives red "-৳50.0", and any other status, such as "Pending",
			// gives amber "৳50.0".
			if (_data.get((int)_position).get("status").toString().equals("Success")) {
				Amount.setTextColor(0xFF43A047);
				Amount.setText("+৳".concat(_data.get((int)_position).get("amount").toString()));
			}
			else {
				if (_data.get((int)_position).get("status").toString().equals("Failed")) {
					Amount.setTextColor(0xFFF44336);
					Amount.setText("-৳".concat(_data.get((int)_position).get("amount").toString()));
				}
				else {
					Amount.setTextColor(0xFFFFB300);
					Amount.setText("৳".concat(_data.get((int)_position).get("amount").toString()));
				}
			}
			
			return _view;
		}
	}
	
	/**
	 * Same row layout and keys as ListView1Adapter, but labeled "Order ID" and without a sign on
	 * the amount.
	 */
	public class ListView2Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		public ListView2Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.history, null);
			}
			
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final TextView OrderID = _view.findViewById(R.id.OrderID);
			final TextView Date = _view.findViewById(R.id.Date);
			final TextView Time = _view.findViewById(R.id.Time);
			final TextView TrxID = _view.findViewById(R.id.TrxID);
			final TextView Amount = _view.findViewById(R.id.Amount);
			
			OrderID.setText("Order ID: ".concat(_data.get((int)_position).get("trxid").toString()));
			Date.setText(_data.get((int)_position).get("date").toString());
			Time.setText(_data.get((int)_position).get("time").toString());
			TrxID.setText("Number: ".concat(_data.get((int)_position).get("number").toString()));
			// The amount text is set once with no sign; status below only changes its color, using
			// the same green, red and amber as the add-money rows.
			Amount.setText("৳".concat(_data.get((int)_position).get("amount").toString()));
			if (_data.get((int)_position).get("status").toString().equals("Success")) {
				Amount.setTextColor(0xFF43A047);
			}
			else {
				if (_data.get((int)_position).get("status").toString().equals("Failed")) {
					Amount.setTextColor(0xFFF44336);
				}
				else {
					Amount.setTextColor(0xFFFFB300);
				}
			}
			
			return _view;
		}
	}
	
	
	/**
	 * Builds a rounded background with a ripple. The fill uses _color, the radius is in raw
	 * pixels, and the stroke width is _stroke pixels, so 0 draws no border.
	 */
	public void _RippleRound(final View _view, final String _color, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_color));
		GG.setCornerRadius((float)_round);
		// Strips and re-adds "#", so both "000000" and "#000000" parse to black.
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A single empty state set matches every state, so the ripple always uses _pressed.
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)});
		// With no mask, the ripple is clipped to the rounded shape GG.
		android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(RE, GG, null);
		_view.setBackground(ripdr);
	}
	
	
	/**
	 * Clears any earlier filter, then tints the image with the parsed color.
	 */
	public void _ImageColor(final ImageView _img, final String _color) {
		_img.clearColorFilter();
		_img.setColorFilter(Color.parseColor(_color));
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
