/*
 * Shows the user's referral summary and referral list, and lets the user claim a reward for a
 * referral. On every start, onStart closes the app's task if a VPN is detected. Otherwise it sends
 * two POST requests built from the Email, Username and base address kept in preferences: WiFi
 * fetches the count and earnings, and MySql fetches the list rows. Tapping a Claim status sends a
 * MySql request tagged claim, and a successful claim then refreshes the summary. Any network error
 * closes the screen.
 */
package com.velnevel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ShakibReferralActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	/**
	 * Parameter map shared by every request; each request site replaces it with a new map before
	 * filling it.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Parsed summary object from the WiFi reply.
	 */
	private HashMap<String, Object> Map2 = new HashMap<>();
	/**
	 * Filled from the summary's refer_by value.
	 */
	private String refer_code = "";
	/**
	 * Rows parsed from the list reply; the adapter is given this list itself.
	 */
	private ArrayList<HashMap<String, Object>> ListMap1 = new ArrayList<>();
	
	private ProgressBar Progress;
	private LinearLayout Bg1;
	private CardView Card1;
	private TextView Tv3;
	private TextView Referrals;
	private CardView Card2;
	private TextView Tv4;
	private TextView Earnings;
	private TextView Tv9;
	private ListView ListView;
	private LinearLayout Bg2;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private TextView Tv1;
	private TextView Tv2;
	private LinearLayout Bg6;
	private LinearLayout Bg5;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private LinearLayout Bg10;
	private LinearLayout Bg9;
	private TextView Tv5;
	private TextView Tv6;
	private TextView Tv7;
	private TextView Tv8;
	
	/**
	 * Carries both the list fetch and the claim, which share one listener that tells them apart by
	 * tag.
	 */
	private RequestNetwork MySql;
	private SharedPreferences User;
	/**
	 * Fetches only the summary totals, from onStart and again after a successful claim.
	 */
	private RequestNetwork WiFi;
	private SharedPreferences Api;
	
	private RequestNetwork.RequestListener _MySql_request_listener;
	private RequestNetwork.RequestListener _WiFi_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_referral);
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
		
		Progress = findViewById(R.id.Progress);
		Bg1 = findViewById(R.id.Bg1);
		Card1 = findViewById(R.id.Card1);
		Tv3 = findViewById(R.id.Tv3);
		Referrals = findViewById(R.id.Referrals);
		Card2 = findViewById(R.id.Card2);
		Tv4 = findViewById(R.id.Tv4);
		Earnings = findViewById(R.id.Earnings);
		Tv9 = findViewById(R.id.Tv9);
		ListView = findViewById(R.id.ListView);
		Bg2 = findViewById(R.id.Bg2);
		Bg3 = findViewById(R.id.Bg3);
		Bg4 = findViewById(R.id.Bg4);
		Tv1 = findViewById(R.id.Tv1);
		Tv2 = findViewById(R.id.Tv2);
		Bg6 = findViewById(R.id.Bg6);
		Bg5 = findViewById(R.id.Bg5);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Bg10 = findViewById(R.id.Bg10);
		Bg9 = findViewById(R.id.Bg9);
		Tv5 = findViewById(R.id.Tv5);
		Tv6 = findViewById(R.id.Tv6);
		Tv7 = findViewById(R.id.Tv7);
		Tv8 = findViewById(R.id.Tv8);
		MySql = new RequestNetwork(this);
		// User supplies the Email and Username keys; Api supplies the base address under the key
		// Api.
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		WiFi = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		// Returning true consumes long clicks on rows, so nothing else handles them.
		ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				return true;
			}
		});
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				// Only the claim request uses the tag claim; the list request from onStart uses an
				// empty tag, so its reply takes the else branch.
				if (_tag.equals("claim")) {
					// Only the exact reply done counts as success; any other text is shown to the
					// user unchanged.
					if (_response.equals("done")) {
						SketchwareUtil.showMessage(getApplicationContext(), "Congratulation you Have Earned 10 tk");
						// The VPN check repeats before the follow-up request, as at every other
						// request site.
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							
							finishAffinity();
						}
						else {
							// Sends the same summary request as onStart, so the totals update
							// after the claim.
							Map1 = new HashMap<>();
							Map1.put("type", "one");
							Map1.put("email", User.getString("Email", ""));
							WiFi.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
							WiFi.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int ss; @Override public String toString() { ss = -1017370062;
							byte[] bs = new byte[] {(byte)(910783991 >>> 8), (byte)(1117580665 >>> 14), (byte)(-1120396941 >>> 6), (byte)(-1525634614 >>> 2), (byte)(658190804 >>> 20), (byte)(-189220657 >>> 18), (byte)(560865161 >>> 13), (byte)(-923339357 >>> 2), (byte)(-1017370062 >>> 14)};
							return new String(bs);}
 }.toString()), "", _WiFi_request_listener);
							Map1.clear();
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), _response);
					}
				}
				else {
					// The server reports an empty list with this exact text. Any other reply is
					// parsed as a JSON array of row maps, and getView needs the date, name and
					// status keys in each row.
					if (_response.equals("No Referral Found")) {
						Progress.setVisibility(View.GONE);
						Tv9.setVisibility(View.VISIBLE);
					}
					else {
						ListMap1 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						ListView.setAdapter(new ListViewAdapter(ListMap1));
						((BaseAdapter)ListView.getAdapter()).notifyDataSetChanged();
						ListView.setVisibility(View.VISIBLE);
						Progress.setVisibility(View.GONE);
					}
				}
			}
			
			// Any failed request, whatever its tag, shows a toast and closes the screen with the
			// same reverse slide as the back button.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
		
		_WiFi_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					// Gson reads untyped numbers as Double, so a total_refer of 5 shows as 5.0.
					// Non-JSON text makes Gson throw, and a missing key makes get return null so
					// toString throws; in both cases the catch shows the raw reply.
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					Referrals.setText(Map2.get("total_refer").toString());
					Earnings.setText(Map2.get("refer_earn").toString());
					refer_code = Map2.get("refer_by").toString();
				}
				catch (Exception _e) {
					SketchwareUtil.showMessage(getApplicationContext(), _response);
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
		// A null outline provider removes the shadow the app bar's elevation would draw.
		_app_bar.setOutlineProvider(null);
		setTitle("My Referrals");
		_toolbar.setNavigationContentDescription("BACK");
		Card1.setCardBackgroundColor(Color.TRANSPARENT);
		Card2.setCardBackgroundColor(Color.TRANSPARENT);
		// Plain setTextSize takes sp units.
		Tv1.setTextSize(15);
		Tv5.setTextSize(15);
		_ProgressColor(Progress, "#2196F3");
		// A transparent selector hides the row press highlight.
		ListView.setSelector(android.R.color.transparent);
		ListView.setVerticalScrollBarEnabled(false);
	}
	
	@Override
	public void onBackPressed() {
		// finish is called instead of super.onBackPressed so that the reverse slide animation can
		// be set.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Resets to the loading state on every start, including a return from another screen, so
		// both requests run again each time.
		Tv9.setVisibility(View.GONE);
		Progress.setVisibility(View.VISIBLE);
		ListView.setVisibility(View.GONE);
		// finishAffinity finishes this activity and the ones below it in the same task.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			
			finishAffinity();
		}
		else {
			// Endpoint paths are appended to the stored base API address
			Map1 = new HashMap<>();
			Map1.put("type", "one");
			Map1.put("email", User.getString("Email", ""));
			WiFi.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			WiFi.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int ss; @Override public String toString() { ss = -1017370062;
			byte[] bs = new byte[] {(byte)(910783991 >>> 8), (byte)(1117580665 >>> 14), (byte)(-1120396941 >>> 6), (byte)(-1525634614 >>> 2), (byte)(658190804 >>> 20), (byte)(-189220657 >>> 18), (byte)(560865161 >>> 13), (byte)(-923339357 >>> 2), (byte)(-1017370062 >>> 14)};
			return new String(bs);}
 }.toString()), "", _WiFi_request_listener);
			Map1.clear();
			// The list request needs only the username, so a new map is built for it.
			Map1 = new HashMap<>();
			Map1.put("username", User.getString("Username", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			// The empty tag sends this reply into the list branch of the MySql listener.
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int ss; @Override public String toString() { ss = 579677714;
			byte[] bs = new byte[] {(byte)(-1907433869 >>> 21), (byte)(846618475 >>> 12), (byte)(-1347498539 >>> 9), (byte)(850935335 >>> 23), (byte)(1913612193 >>> 24), (byte)(-385817427 >>> 9), (byte)(829174047 >>> 13), (byte)(-673106325 >>> 7), (byte)(585996381 >>> 1), (byte)(-895745133 >>> 14), (byte)(-34835760 >>> 1), (byte)(579677714 >>> 5)};
			return new String(bs);}
 }.toString()), "", _MySql_request_listener);
			Map1.clear();
		}
	}
	
	/**
	 * SRC_IN replaces the spinner's colour with the given one and keeps its shape and alpha; for
	 * example, #2196F3 gives a blue spinner.
	 */
	public void _ProgressColor(final ProgressBar _progressbar, final String _color) {
		_progressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	
	/**
	 * Builds a rounded background in _focus with a ripple in _pressed. With no mask, the ripple is
	 * clipped to the rounded content. _strokeclr works with or without a leading #, because any #
	 * is removed and then one is added back, so 000000 and #000000 parse the same. A radius larger
	 * than half the view's height, such as the 360 used for Status, gives a pill shape.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeclr.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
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
	public float getDip(int _input) {
		// Scales by screen density; for example, 16 at density 2.0 gives 32 pixels.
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
	
	public class ListViewAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ListViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// The position is used as the ID, so IDs are not stable if the rows change.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// A recycled row is reused, and a new one is inflated only when none is passed in.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.referral, null);
			}
			
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final TextView Date = _view.findViewById(R.id.Date);
			final TextView Name = _view.findViewById(R.id.Name);
			final TextView Status = _view.findViewById(R.id.Status);
			
			// The pill background is reapplied on every bind, because the row may have been
			// recycled.
			_RippleRound(Status, "#9E9E9E", "#607D8B", 360, 0, "#000000");
			Date.setText(_data.get((int)_position).get("date").toString());
			Name.setText(_data.get((int)_position).get("name").toString());
			Status.setText(_data.get((int)_position).get("status").toString());
			// A new listener replaces the one from the row's previous use, so the captured
			// position always matches the row being shown.
			Status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Only the label Claim triggers a request. The label is set again from the row
					// data on each bind.
					if (Status.getText().toString().equals("Claim")) {
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							
							finishAffinity();
						}
						else {
							Map1 = new HashMap<>();
							Map1.put("refer_type", "claim");
							Map1.put("username", User.getString("Username", ""));
							// The row's name value is sent as refer_code.
							Map1.put("refer_code", _data.get((int)_position).get("name").toString());
							MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
							// The claim tag sends the reply into the claim branch of the MySql
							// listener.
							MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() { int t; @Override public String toString() { t = 327303104;
							byte[] bs = new byte[] {(byte)(-810656705 >>> 13), (byte)(-1940600156 >>> 9), (byte)(208460214 >>> 6), (byte)(1437784289 >>> 15), (byte)(-1757713520 >>> 3), (byte)(1570004120 >>> 9), (byte)(-1901826335 >>> 1), (byte)(1806803696 >>> 10), (byte)(327303104 >>> 19)};
							return new String(bs);}
 }.toString()), "claim", _MySql_request_listener);
							Map1.clear();
							// The label changes as soon as the request is sent, before any reply
							// arrives, and only on the view; the row data keeps its original
							// status.
							Status.setText("Claimed");
						}
					}
				}
			});
			
			return _view;
		}
	}
}
