/*
 * Shows the results of one match. The header fields come from intent extras, and the player rows
 * come from a POST to a server whose base address is kept in shared preferences. onCreate runs
 * initialize, which binds the views and builds the network listener, and then initializeLogic,
 * which fills the header and sends the request unless a VPN is detected. The JSON reply is parsed
 * into ListMap, sorted on "winning", and the same list is rendered into both list views through
 * the shared row layout. A network error shows a message and closes the screen.
 */
package com.velnevel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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

public class ShakibPlayerActivity extends AppCompatActivity {

	/**
	 * POST parameters for the results request. They are rebuilt just before the request is sent
	 * and emptied right after it is started.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Rows parsed from the server reply. Both adapters are given this same list reference, so the
	 * two lists always show identical data in identical order.
	 */
	private ArrayList<HashMap<String, Object>> ListMap = new ArrayList<>();

	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;

	private LinearLayout Bg1;
	private ScrollView Scroll1;
	private LinearLayout Bg2;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private CardView CardView1;
	private CardView CardView2;
	private TextView Title;
	private TextView Time;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	private LinearLayout Bg7;
	private TextView Tv1;
	private TextView Prize;
	private TextView Tv2;
	private TextView Kill;
	private TextView Tv3;
	private TextView Fee;
	private LinearLayout Bg8;
	private LinearLayout Bg9;
	private LinearLayout Bg10;
	private ProgressBar Progress1;
	private ListView ListView1;
	private TextView Tv4;
	private LinearLayout Bg11;
	private LinearLayout Bg12;
	private TextView Tv5;
	private TextView Tv6;
	private TextView Tv7;
	private TextView Tv8;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private LinearLayout Bg15;
	private ProgressBar Progress2;
	private ListView ListView2;
	private TextView Tv9;
	private LinearLayout Bg16;
	private LinearLayout Bg17;
	private TextView Tv10;
	private TextView Tv11;
	private TextView Tv12;
	private TextView Tv13;

	/**
	 * Request helper. Its parameters must be set with setParams before startRequestNetwork is
	 * called.
	 */
	private RequestNetwork MySQL;
	private RequestNetwork.RequestListener _MySQL_request_listener;
	/**
	 * Private preferences whose "Api" entry is the base address to which "joiners.php" is
	 * appended.
	 */
	private SharedPreferences Api;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_player);
		// Must run before initializeLogic, which uses the bound views, the request helper and the
		// listener created here.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar is non-null here only because setSupportActionBar was called on the
		// line before.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The toolbar arrow goes through onBackPressed, so it closes the screen with the same
		// reverse slide as the system back key.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});

		Bg1 = findViewById(R.id.Bg1);
		Scroll1 = findViewById(R.id.Scroll1);
		Bg2 = findViewById(R.id.Bg2);
		Bg3 = findViewById(R.id.Bg3);
		Bg4 = findViewById(R.id.Bg4);
		CardView1 = findViewById(R.id.CardView1);
		CardView2 = findViewById(R.id.CardView2);
		Title = findViewById(R.id.Title);
		Time = findViewById(R.id.Time);
		Bg5 = findViewById(R.id.Bg5);
		Bg6 = findViewById(R.id.Bg6);
		Bg7 = findViewById(R.id.Bg7);
		Tv1 = findViewById(R.id.Tv1);
		Prize = findViewById(R.id.Prize);
		Tv2 = findViewById(R.id.Tv2);
		Kill = findViewById(R.id.Kill);
		Tv3 = findViewById(R.id.Tv3);
		Fee = findViewById(R.id.Fee);
		Bg8 = findViewById(R.id.Bg8);
		Bg9 = findViewById(R.id.Bg9);
		Bg10 = findViewById(R.id.Bg10);
		Progress1 = findViewById(R.id.Progress1);
		ListView1 = findViewById(R.id.ListView1);
		Tv4 = findViewById(R.id.Tv4);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Tv5 = findViewById(R.id.Tv5);
		Tv6 = findViewById(R.id.Tv6);
		Tv7 = findViewById(R.id.Tv7);
		Tv8 = findViewById(R.id.Tv8);
		Bg13 = findViewById(R.id.Bg13);
		Bg14 = findViewById(R.id.Bg14);
		Bg15 = findViewById(R.id.Bg15);
		Progress2 = findViewById(R.id.Progress2);
		ListView2 = findViewById(R.id.ListView2);
		Tv9 = findViewById(R.id.Tv9);
		Bg16 = findViewById(R.id.Bg16);
		Bg17 = findViewById(R.id.Bg17);
		Tv10 = findViewById(R.id.Tv10);
		Tv11 = findViewById(R.id.Tv11);
		Tv12 = findViewById(R.id.Tv12);
		Tv13 = findViewById(R.id.Tv13);
		MySQL = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);

		_MySQL_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// Both spinners are hidden before parsing, so they disappear whether or not the
				// reply can be bound.
				Progress1.setVisibility(View.GONE); Progress2.setVisibility(View.GONE);
				try {
					// The response must be a JSON array of objects. If parsing or binding throws,
					// both lists keep their previous contents and the reply (e.g. "No Joiner
					// Found") is shown, as the spinners are already hidden at that point.
					ListMap = new Gson().fromJson(_param2, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// Sorting happens before the adapters are attached, so row positions, serial
					// numbers and ListView1's top-place cutoff all follow the sorted order.
					SketchwareUtil.sortListMap(ListMap, "winning", true, false);
					ListView1.setAdapter(new ListView1Adapter(ListMap));
					((BaseAdapter)ListView1.getAdapter()).notifyDataSetChanged();
					ListView2.setAdapter(new ListView2Adapter(ListMap));
					((BaseAdapter)ListView2.getAdapter()).notifyDataSetChanged();
				}
				catch(Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), _param2);
				}
			}

			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Any failed request ends the screen, using the same reverse slide as the back
				// key.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION!");
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
	}

	private void initializeLogic() {
		setTitle("Results");
		_app_bar.setOutlineProvider(null);
		_toolbar.setNavigationContentDescription("BACK");
		// Anonymous GradientDrawable subclass whose getIns sets the corner radius (7, in pixels)
		// and the fill (opaque white) and returns itself, so it can be built in one expression.
		Bg3.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(7, 0xFFFFFFFF));
		Bg4.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(7, 0xFFFFFFFF));
		// Each of these extras is required: getStringExtra returns null for a missing one, and the
		// following replace, concat or equals call would then throw.
		Title.setText(getIntent().getStringExtra("Match Title"));
		// Rewords the time label, for example "Time: 9 PM" becomes "Organized On 9 PM".
		Time.setText(getIntent().getStringExtra("Match Time").replace("Time:", "Organized On"));
		Prize.setText("৳".concat(getIntent().getStringExtra("Total Prize")));
		// Only the "freefire" type shows a per-kill prize. For any other type, the Bg6 row that
		// holds it is removed from the layout.
		if (getIntent().getStringExtra("Type").equals("freefire")) {
			Kill.setText("৳".concat(getIntent().getStringExtra("Per Kill")));
		}
		else {
			Bg6.setVisibility(View.GONE);
		}
		Fee.setText("৳".concat(getIntent().getStringExtra("Entry Fee")));
		_ProgressColor(Progress1, "#2196F3");
		_ProgressColor(Progress2, "#2196F3");
		// On a VPN, finishAffinity closes this activity and the ones below it in the task, and no
		// request is sent.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Map1 = new HashMap<>();
			Map1.put("type", "getdata");
			Map1.put("id", getIntent().getStringExtra("Id"));
			Map1.put("match_type", getIntent().getStringExtra("Type"));
			// REQUEST_PARAM makes the helper send Map1 as request parameters rather than as a
			// body.
			MySQL.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			MySQL.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("joiners.php"), "", _MySQL_request_listener);
			Map1.clear();
		}
		Scroll1.setVerticalScrollBarEnabled(false);
		ListView1.setVerticalScrollBarEnabled(false);
		ListView2.setVerticalScrollBarEnabled(false);
		// A transparent selector removes the tap highlight from list rows.
		ListView1.setSelector(android.R.color.transparent);
		ListView2.setSelector(android.R.color.transparent);
	}

	@Override
	public void onBackPressed() {
		// super is not called. The screen is closed directly so that the reverse slide can be
		// applied after finish.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	/**
	 * Tints the indeterminate spinner with SRC_IN, which keeps the drawable's shape and replaces
	 * its colour. Color.parseColor throws IllegalArgumentException on a malformed colour string.
	 */
	public void _ProgressColor(final ProgressBar _progress, final String _color) {
		_progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), android.graphics.PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Renders the results and highlights the top placings by showing the Bg1 and Bg2 sections only
	 * on the leading rows.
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
			return _index;
		}

		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Recycled row views are reused. A new one is inflated only when the list has none to
			// offer.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.player, null);
			}

			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg5 = _view.findViewById(R.id.Bg5);
			final LinearLayout Bg6 = _view.findViewById(R.id.Bg6);
			final TextView Serial = _view.findViewById(R.id.Serial);
			final TextView Name = _view.findViewById(R.id.Name);
			final TextView Kill = _view.findViewById(R.id.Kill);
			final TextView Win = _view.findViewById(R.id.Win);

			// The entry type sets how many leading rows keep Bg1 and Bg2 visible: 1 for Solo, 2
			// for Duo and 4 for anything else. For example, with Duo, position 1 is shown and
			// position 2 is hidden. Each branch sets visibility both ways, because a recycled view
			// would otherwise keep the state of the row it last displayed.
			if (getIntent().getStringExtra("Entry Type").equals("Solo")) {
				if (_position<1) {
					Bg1.setVisibility(View.VISIBLE);
					Bg2.setVisibility(View.VISIBLE);
				}
				else {
					Bg1.setVisibility(View.GONE);
					Bg2.setVisibility(View.GONE);
				}
			}
			else if (getIntent().getStringExtra("Entry Type").equals("Duo")) {
				if (_position<2) {
					Bg1.setVisibility(View.VISIBLE);
					Bg2.setVisibility(View.VISIBLE);
				}
				else {
					Bg1.setVisibility(View.GONE);
					Bg2.setVisibility(View.GONE);
				}
			}
			else {
				if (_position<4) {
					Bg1.setVisibility(View.VISIBLE);
					Bg2.setVisibility(View.VISIBLE);
				}
				else {
					Bg1.setVisibility(View.GONE);
					Bg2.setVisibility(View.GONE);
				}
			}
			// Serial numbers are 1-based, so position 0 shows "1".
			Serial.setText(String.valueOf((long)(_position+1)));
			// Every row must have non-null "name", "total_kill" and "winning" values, or toString
			// throws. Gson parses untyped JSON numbers as Double, so a winning of 50 is shown as
			// "৳50.0".
			Name.setText(_data.get((int)_position).get("name").toString());
			Kill.setText(_data.get((int)_position).get("total_kill").toString());
			Win.setText("৳".concat(_data.get((int)_position).get("winning").toString()));

			return _view;
		}
	}

	/**
	 * Binds the same fields as ListView1Adapter but sets no visibility, so Bg1 and Bg2 keep
	 * whatever the row layout declares.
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
				_view = _inflater.inflate(R.layout.player, null);
			}

			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg5 = _view.findViewById(R.id.Bg5);
			final LinearLayout Bg6 = _view.findViewById(R.id.Bg6);
			final TextView Serial = _view.findViewById(R.id.Serial);
			final TextView Name = _view.findViewById(R.id.Name);
			final TextView Kill = _view.findViewById(R.id.Kill);
			final TextView Win = _view.findViewById(R.id.Win);

			Serial.setText(String.valueOf((long)(_position+1)));
			Name.setText(_data.get((int)_position).get("name").toString());
			Kill.setText(_data.get((int)_position).get("total_kill").toString());
			Win.setText("৳".concat(_data.get((int)_position).get("winning").toString()));

			return _view;
		}
	}


	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}

	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the array with x then y, relative to the window.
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
		// Both bounds are inclusive. For min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1
		// gives 1 to 6. When max is below min, the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}

	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can also hold entries whose value is false, so only the true ones are
		// collected, each key converted to a double.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
	    // Converts dp to pixels using the current density. For example, 16 dp at density 2.0 gives
	    // 32.0.
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width of the current display metrics in pixels, which can change with rotation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}

}
