/*
 * Lists ludo matches of the type named by the launching Intent's "Type" extra on three swipeable
 * pages, LIVE, PLAY and RESULTS, kept in step with a three-tab strip. Each load posts to the "Api"
 * preference base URL plus "table.php". _DisplayGame splits the "Table 1" matches into three lists
 * by match_result, while the "Table 2" joiner rows go to ListMap4. As each row binds,
 * _JoiningStatus compares ListMap4 with the saved email and leaves its answer in the shared
 * Boolean field for that row. A realtime database listener keeps Tutorial current, and every load
 * first closes the task when VpnDetection reports a VPN.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakibLudoActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Reused both as the parameter map of each table request and as the per-row map for LIVE
	 * matches in _DisplayGame; each use starts from a new HashMap.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Num1 and Num2 belong to _JoiningStatus: Num1 walks ListMap4 as an index, and Num2 becomes 1
	 * once a joiner row matches, so a 0 left after the loop means not joined.
	 */
	private double Num1 = 0;
	private double Num2 = 0;
	/**
	 * Joined flag for the match most recently checked by _JoiningStatus; the adapters read it
	 * straight after that call in getView, so its value only holds for the row being bound.
	 */
	private boolean Boolean = false;
	/**
	 * Map2 and Map3 hold the PLAY and RESULTS row that _DisplayGame is building; Map4 does the
	 * same for joiner rows in the response listener.
	 */
	private HashMap<String, Object> Map2 = new HashMap<>();
	private HashMap<String, Object> Map3 = new HashMap<>();
	private HashMap<String, Object> Map4 = new HashMap<>();
	private String Tutorial = "";
	/**
	 * Index counter for the loop in _UploadActivity, advanced in step with the loop variable.
	 */
	private double Num3 = 0;
	/**
	 * ListMap1 to ListMap3 hold the LIVE ("Going"), PLAY ("NO") and RESULTS ("YES") matches behind
	 * ListView1 to ListView3; ListMap4 holds the "Table 2" joiner rows with type, email, match_id
	 * and name.
	 */
	private ArrayList<HashMap<String, Object>> ListMap1 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> ListMap2 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> ListMap3 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> ListMap4 = new ArrayList<>();
	
	/**
	 * One Intent object is reused for every screen launch, and putExtra adds to it, so extras
	 * written by an earlier launch stay on it unless a later launch sets the same key. Website is
	 * likewise reused for the ACTION_VIEW of Tutorial.
	 */
	private Intent Screen = new Intent();
	private Intent Website = new Intent();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout Bg4;
	private LinearLayout Bg3;
	private TabLayout TabLayout1;
	private LinearLayout Tab1;
	private LinearLayout Tab2;
	private LinearLayout Tab3;
	private ImageView Img1;
	private ImageView Img2;
	private ImageView Img3;
	private LinearLayout TabLinear;
	private LinearLayout Layout1;
	private LinearLayout Layout2;
	private LinearLayout Layout3;
	private LinearLayout Base;
	private LinearLayout Trash;
	private SwipeRefreshLayout GoingBg;
	private ScrollView Scroll1;
	private LinearLayout Bg5;
	private ImageView Img4;
	private TextView Tv1;
	private TextView Tv2;
	private ListView ListView1;
	private SwipeRefreshLayout MatchBg;
	private ScrollView Scroll2;
	private LinearLayout Bg6;
	private LottieAnimationView Lottie1;
	private TextView Tv3;
	private TextView Tv4;
	private ProgressBar Progress;
	private ListView ListView2;
	private SwipeRefreshLayout ResultBg;
	private ScrollView Scroll3;
	private LinearLayout Bg7;
	private ImageView Img5;
	private TextView Tv5;
	private TextView Tv6;
	private ListView ListView3;
	
	/**
	 * Request helper for the table endpoint; its results arrive in _MySql_request_listener.
	 */
	private RequestNetwork MySql;
	/**
	 * Api holds the base URL under key "Api", which falls back to empty so the request URL becomes
	 * just "table.php". User holds, under "Email", the email that joiner rows are matched against.
	 * Finish is checked in onStart for a "Join" key.
	 */
	private SharedPreferences Api;
	private SharedPreferences User;
	private SharedPreferences Finish;
	private ChildEventListener _Admin_child_listener;
	/**
	 * Reference to the "Ds Admin" node; its child listener is attached at the end of initialize
	 * and removed in onDestroy.
	 */
	private DatabaseReference Admin = _firebase.getReference("Ds Admin");
	private RequestNetwork.RequestListener _MySql_request_listener;
	
	/**
	 * Both are assigned in _CustomViewPager; viewPager is the pager that the tab listener drives.
	 */
	TabLayout tabLayout;
	ViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_ludo);
		// initialize must come before initializeLogic: the first request there passes
		// _MySql_request_listener, which initialize assigns.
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
		// The up arrow takes the same path as the back key, so both close with the reverse slide
		// animation.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		Bg4 = findViewById(R.id.Bg4);
		Bg3 = findViewById(R.id.Bg3);
		TabLayout1 = findViewById(R.id.TabLayout1);
		Tab1 = findViewById(R.id.Tab1);
		Tab2 = findViewById(R.id.Tab2);
		Tab3 = findViewById(R.id.Tab3);
		Img1 = findViewById(R.id.Img1);
		Img2 = findViewById(R.id.Img2);
		Img3 = findViewById(R.id.Img3);
		TabLinear = findViewById(R.id.TabLinear);
		Layout1 = findViewById(R.id.Layout1);
		Layout2 = findViewById(R.id.Layout2);
		Layout3 = findViewById(R.id.Layout3);
		Base = findViewById(R.id.Base);
		Trash = findViewById(R.id.Trash);
		GoingBg = findViewById(R.id.GoingBg);
		Scroll1 = findViewById(R.id.Scroll1);
		Bg5 = findViewById(R.id.Bg5);
		Img4 = findViewById(R.id.Img4);
		Tv1 = findViewById(R.id.Tv1);
		Tv2 = findViewById(R.id.Tv2);
		ListView1 = findViewById(R.id.ListView1);
		MatchBg = findViewById(R.id.MatchBg);
		Scroll2 = findViewById(R.id.Scroll2);
		Bg6 = findViewById(R.id.Bg6);
		Lottie1 = findViewById(R.id.Lottie1);
		Tv3 = findViewById(R.id.Tv3);
		Tv4 = findViewById(R.id.Tv4);
		Progress = findViewById(R.id.Progress);
		ListView2 = findViewById(R.id.ListView2);
		ResultBg = findViewById(R.id.ResultBg);
		Scroll3 = findViewById(R.id.Scroll3);
		Bg7 = findViewById(R.id.Bg7);
		Img5 = findViewById(R.id.Img5);
		Tv5 = findViewById(R.id.Tv5);
		Tv6 = findViewById(R.id.Tv6);
		ListView3 = findViewById(R.id.ListView3);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Finish = getSharedPreferences("Finish", Activity.MODE_PRIVATE);
		// Selecting a tab whitens its icon, greys the other two and moves the pager to the same
		// index. A position above 2 matches none of the checks and changes nothing.
		TabLayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab _tab) {
				final int _position = _tab.getPosition();
				if (_position == 0) {
					_ImageColor(Img1, "#FFFFFF");
					_ImageColor(Img2, "#BDBDBD");
					_ImageColor(Img3, "#BDBDBD");
					viewPager.setCurrentItem(0);
				}
				if (_position == 1) {
					_ImageColor(Img1, "#BDBDBD");
					_ImageColor(Img2, "#FFFFFF");
					_ImageColor(Img3, "#BDBDBD");
					viewPager.setCurrentItem(1);
				}
				if (_position == 2) {
					_ImageColor(Img1, "#BDBDBD");
					_ImageColor(Img2, "#BDBDBD");
					_ImageColor(Img3, "#FFFFFF");
					viewPager.setCurrentItem(2);
				}
			}
			
			@Override
			public void onTabUnselected(TabLayout.Tab _tab) {
				// Unselect and reselect need no work because onTabSelected repaints all three
				// icons on every selection. Reselecting the current tab lands here, which ends the
				// loop between the tab and page listeners.
				final int _position = _tab.getPosition();
				
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab _tab) {
				final int _position = _tab.getPosition();
				
			}
		});
		
		// Tab1 to Tab3 are custom clickable areas that select tabs by index through the
		// bounds-checked helper.
		Tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TabLayoutPosition(0);
			}
		});
		
		Tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TabLayoutPosition(1);
			}
		});
		
		Tab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TabLayoutPosition(2);
			}
		});
		
		// All three pull-to-refresh layouts run the same reload. Under a VPN the whole task is
		// closed; otherwise the table request is posted with table1 "ludoking" and table2
		// "joiners". onResponse stops the spinners, and onErrorResponse finishes the activity
		// instead.
		GoingBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (VpnDetection.IsVpnConnected(getApplicationContext()))
    {
    finishAffinity();
    }
    else {
				Map1 = new HashMap<>();
				Map1.put("table1", "ludoking");
				Map1.put("table2", "joiners");
				MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
				MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("table.php"), "", _MySql_request_listener);
				Map1.clear();
    }
			}
		});
		
		Bg5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// Same reload as the LIVE page's refresh.
		MatchBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (VpnDetection.IsVpnConnected(getApplicationContext()))
    {
    finishAffinity();
    }
    else {
				Map1 = new HashMap<>();
				Map1.put("table1", "ludoking");
				Map1.put("table2", "joiners");
				MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
				MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("table.php"), "", _MySql_request_listener);
				Map1.clear();
    }
			}
		});
		
		// Same reload as the LIVE page's refresh.
		ResultBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (VpnDetection.IsVpnConnected(getApplicationContext()))
    {
    finishAffinity();
    }
    else {
				Map1 = new HashMap<>();
				Map1.put("table1", "ludoking");
				Map1.put("table2", "joiners");
				MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
				MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("table.php"), "", _MySql_request_listener);
				Map1.clear();
    }
			}
		});
		
		// The callback is assigned after the refresh listeners are registered. That works because
		// those listeners read the field only when a refresh actually happens.
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// The second callback argument is parsed as the JSON response body.
				final String _response = _param2;
				Progress.setVisibility(View.GONE);
				// Joiner rows are rebuilt from scratch on each response, so ListMap4 reflects only
				// the latest load.
				Map4.clear();
				ListMap4.clear();
				// A body without "Table 2", a non-object element or a missing key throws. The
				// empty catch then keeps the rows added before the failure, and the match table is
				// still processed below.
				try {
					JSONArray JsonArray = new JSONObject(_response).getJSONArray("Table 2");
					for (int _json = 0; _json < JsonArray.length(); _json++) {
						JSONObject JsonObject = JsonArray.getJSONObject(_json);
						Map4 = new HashMap<>();
						Map4.put("type",JsonObject.getString("type"));
						Map4.put("email",JsonObject.getString("email"));
						Map4.put("match_id",JsonObject.getString("match_id"));
						Map4.put("name",JsonObject.getString("name"));
						ListMap4.add(Map4);
					}
				}catch (Exception e) {
				}
				// ListMap4 is rebuilt before _DisplayGame, so rows bound from the new adapters see
				// the new joiner data.
				_DisplayGame(_response, "Table 1");
				// All three spinners are stopped, since a refresh from any page reaches this same
				// callback.
				GoingBg.setRefreshing(false);
				MatchBg.setRefreshing(false);
				ResultBg.setRefreshing(false);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Any request error shows a message and leaves this screen rather than showing
				// stale lists.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION!");
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
		
		// Only the "All Link" child matters. When it is added or changed, its "Join Match" value,
		// turned into a string, replaces Tutorial; removal, moves and cancellation leave Tutorial
		// as it was.
		_Admin_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
				};
				final String _childKey = _param1.getKey();
				// The child is read as a string-keyed map so the "Join Match" entry can be looked
				// up by key.
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("All Link")) {
					if (_childValue.containsKey("Join Match")) {
						Tutorial = _childValue.get("Join Match").toString();
					}
				}
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
				};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("All Link")) {
					if (_childValue.containsKey("Join Match")) {
						Tutorial = _childValue.get("Join Match").toString();
					}
				}
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
				};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Attaching the listener delivers onChildAdded for each existing child first, so Tutorial
		// fills in shortly after start.
		Admin.addChildEventListener(_Admin_child_listener);
	}
	
	private void initializeLogic() {
		// Must run first: the tab listener calls ViewPager.setCurrentItem, and _TabLayoutPosition
		// below would otherwise hit a null viewPager.
		_CustomViewPager();
		// Removing the outline provider drops the app bar's elevation shadow.
		_app_bar.setOutlineProvider(null);
		// The title is the "Type" extra, the same value _DisplayGame matches against match_type.
		setTitle(getIntent().getStringExtra("Type"));
		_toolbar.setNavigationContentDescription("BACK");
		// All three icons start grey; the tab listener whitens the selected one.
		_ImageColor(Img1, "#BDBDBD");
		_ImageColor(Img2, "#BDBDBD");
		_ImageColor(Img3, "#BDBDBD");
		// Adding the first tab to an empty TabLayout selects it, so the listener already runs for
		// position 0 here before _TabLayoutPosition(1) moves to PLAY.
		TabLayout1.addTab(TabLayout1.newTab().setText("LIVE"));
		TabLayout1.addTab(TabLayout1.newTab().setText("PLAY"));
		TabLayout1.addTab(TabLayout1.newTab().setText("RESULTS"));
		// The ripple color list maps the pressed state to transparent, so tab presses show no
		// ripple.
		TabLayout1.setTabRippleColor(new ColorStateList(new int [][]{new int []{android.R.attr.state_pressed}}, new int []{Color.TRANSPARENT}));
		// Opens on the "PLAY" page, matching viewPager.setCurrentItem(1) in _CustomViewPager.
		_TabLayoutPosition(1);
		// The empty-state views start hidden; _DisplayGame shows each group only when its list
		// comes back empty.
		Img4.setVisibility(View.GONE);
		Tv1.setVisibility(View.GONE);
		Tv2.setVisibility(View.GONE);
		Lottie1.setVisibility(View.GONE);
		Tv3.setVisibility(View.GONE);
		Tv4.setVisibility(View.GONE);
		Img5.setVisibility(View.GONE);
		Tv5.setVisibility(View.GONE);
		Tv6.setVisibility(View.GONE);
		// First load, with the same VPN gate and request as the refresh handlers.
		if (VpnDetection.IsVpnConnected(getApplicationContext()))
{
finishAffinity();
}
else {
		Map1 = new HashMap<>();
		Map1.put("table1", "ludoking");
		Map1.put("table2", "joiners");
		MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
		MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("table.php"), "", _MySql_request_listener);
		Map1.clear();
}
		// Scrollbars and the list selector highlight are turned off on all three pages.
		Scroll1.setVerticalScrollBarEnabled(false);
		ListView1.setVerticalScrollBarEnabled(false);
		ListView1.setSelector(android.R.color.transparent);
		Scroll2.setVerticalScrollBarEnabled(false);
		ListView2.setVerticalScrollBarEnabled(false);
		ListView2.setSelector(android.R.color.transparent);
		Scroll3.setVerticalScrollBarEnabled(false);
		ListView3.setVerticalScrollBarEnabled(false);
		ListView3.setSelector(android.R.color.transparent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching the listener stops Tutorial updates once this activity is destroyed.
		Admin.removeEventListener(_Admin_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// The reverse slide animation must be set right after finish to apply to this exit.
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	@Override
	public void onStart() {
		super.onStart();
		// A "Join" key in the Finish preferences makes onStart reload once. commit removes the key
		// synchronously before the request, so a later onStart without a new key skips the reload.
		if (Finish.contains("Join")) {
			Finish.edit().remove("Join").commit();
			if (VpnDetection.IsVpnConnected(getApplicationContext()))
{
finishAffinity();
}
else {
			Map1 = new HashMap<>();
			Map1.put("table1", "ludoking");
			Map1.put("table2", "joiners");
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("table.php"), "", _MySql_request_listener);
			Map1.clear();
}
		}
	}
	/**
	 * Clears any earlier filter and tints with the parsed color. Color.parseColor throws
	 * IllegalArgumentException for strings it cannot parse, such as one without a leading '#'.
	 */
	public void _ImageColor(final ImageView _img, final String _color) {
		_img.clearColorFilter();
		_img.setColorFilter(Color.parseColor(_color));
	}
	
	/**
	 * Takes a double so counter values can be passed, and ignores indexes outside 0 to tab count
	 * minus one. With three tabs, 2 selects RESULTS and 3 does nothing. A valid selection fires
	 * the tab listener, which moves the pager.
	 */
	public void _TabLayoutPosition(final double _pos) {
		if ((_pos >= 0) && (_pos < TabLayout1.getTabCount())) {
			TabLayout.Tab _tab = TabLayout1.getTabAt((int)_pos);
			if (_tab != null) {
				_tab.select();
			}
		}
	}
	
	
	/**
	 * Builds the pager in code, starts it on page 1, attaches it under Base, and mirrors swipes
	 * back to the tabs.
	 */
	public void _CustomViewPager() {
		viewPager = new ViewPager(this);
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		MyPagerAdapter adapter = new MyPagerAdapter();
		
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(1);
		Base.addView(viewPager);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int idx) {
				
				// Swipes feed back into tab selection so the icon tints follow the page.
				// Tab-driven moves also arrive here, but they only reselect the current tab.
				_TabLayoutPosition(viewPager.getCurrentItem());
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
		});
		
		tabLayout = new TabLayout(this);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		
		
	}
	/**
	 * The pages wrap the three static layouts Layout1 to Layout3 from the activity's own content
	 * instead of building new list views. The count of 3 matches the three tabs.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 3;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// Each page is a fresh copy of R.layout.empty, whose Bg1 container receives one of the
			// static layouts.
			LayoutInflater layoutinflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutinflater.inflate(R.layout.empty, null);
			
			LinearLayout Bg = view.findViewById(R.id.Bg1);
			
			if (position == 0) {
				// A view can have only one parent, and addView throws IllegalStateException
				// otherwise. So the layout is first detached from wherever it sits: its place in
				// the activity layout, or an earlier page now parked in Trash.
				ViewGroup vp = (ViewGroup) Layout1.getParent();
				if (vp != null) {
					vp.removeView(Layout1);
				}
				Bg.addView(Layout1);
			}
			if (position == 1) {
				ViewGroup vp = (ViewGroup) Layout2.getParent();
				if (vp != null) {
					vp.removeView(Layout2);
				}
				Bg.addView(Layout2);
			}
			if (position == 2) {
				ViewGroup vp = (ViewGroup) Layout3.getParent();
				if (vp != null) {
					vp.removeView(Layout3);
				}
				Bg.addView(Layout3);
			}
			// The returned view is itself the page key, which isViewFromObject compares by
			// identity.
			container.addView(view,0);
			return view;
			
			
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Destroyed pages are moved into Trash rather than dropped. instantiateItem later
			// pulls their layout back out when the page returns.
			final View view = (View) object;
			container.removeView(view);
			Trash.addView(view);
		}
		
		
		@Override
		public Parcelable saveState() {
			return null;
		}
	}
	
	/**
	 * Rebuilds all three lists from one response table. Rows whose match_type equals the "Type"
	 * extra go to LIVE when match_result is "Going", to PLAY when it is "NO" and to RESULTS when
	 * it is "YES"; all other rows are dropped. For example, a row of the screen's type with
	 * match_result "NO" becomes one map in ListMap2 and shows on the PLAY page.
	 */
	public void _DisplayGame(final String _Response, final String _TableName) {
		// Clearing first discards the previous load's matches even if the parse below fails.
		Map1.clear();
		Map2.clear();
		Map3.clear();
		ListMap1.clear();
		ListMap2.clear();
		ListMap3.clear();
		// Any missing key throws JSONException, which the empty catch absorbs. Rows already added
		// stay, the remaining rows are skipped, and the visibility block after the try still runs.
		try {
			JSONArray JsonArray = new JSONObject(_Response).getJSONArray(_TableName);
			for (int _json = 0; _json < JsonArray.length(); _json++) {
				JSONObject JsonObject = JsonArray.getJSONObject(_json);
				// A null "Type" extra equals no string, so every row is dropped and all three
				// pages show their empty states.
				if (JsonObject.getString("match_type").equals(getIntent().getStringExtra("Type"))&& JsonObject.getString("match_result").equals("Going")) {
					Map1 = new HashMap<>();
					Map1.put("id",JsonObject.getString("id"));
					Map1.put("match_title",JsonObject.getString("match_title"));
					Map1.put("match_time",JsonObject.getString("match_time"));
					Map1.put("total_prize",JsonObject.getString("total_prize"));
					Map1.put("entry_fee",JsonObject.getString("entry_fee"));
					Map1.put("entry_type",JsonObject.getString("entry_type"));
					Map1.put("match_type",JsonObject.getString("match_type"));
					Map1.put("play_map",JsonObject.getString("play_map"));
					Map1.put("registration",JsonObject.getString("registration"));
					Map1.put("prize_details",JsonObject.getString("prize_details"));
					Map1.put("total_player",JsonObject.getString("total_player"));
					Map1.put("total_joiner",JsonObject.getString("total_joiner"));
					Map1.put("match_result",JsonObject.getString("match_result"));
					Map1.put("room_details",JsonObject.getString("room_details"));
					ListMap1.add(Map1);
					// A new adapter is set after each added row. Each one wraps the same ListMap1,
					// so the last adapter set shows every row.
					ListView1.setAdapter(new ListView1Adapter(ListMap1));
					((BaseAdapter)ListView1.getAdapter()).notifyDataSetChanged();
				}
				if (JsonObject.getString("match_type").equals(getIntent().getStringExtra("Type"))&& JsonObject.getString("match_result").equals("NO")) {
					Map2 = new HashMap<>();
					Map2.put("id",JsonObject.getString("id"));
					Map2.put("match_title",JsonObject.getString("match_title"));
					Map2.put("match_time",JsonObject.getString("match_time"));
					Map2.put("total_prize",JsonObject.getString("total_prize"));
					Map2.put("entry_fee",JsonObject.getString("entry_fee"));
					Map2.put("entry_type",JsonObject.getString("entry_type"));
					Map2.put("match_type",JsonObject.getString("match_type"));
					Map2.put("play_map",JsonObject.getString("play_map"));
					Map2.put("registration",JsonObject.getString("registration"));
					Map2.put("prize_details",JsonObject.getString("prize_details"));
					Map2.put("total_player",JsonObject.getString("total_player"));
					Map2.put("total_joiner",JsonObject.getString("total_joiner"));
					Map2.put("match_result",JsonObject.getString("match_result"));
					Map2.put("room_details",JsonObject.getString("room_details"));
					ListMap2.add(Map2);
					ListView2.setAdapter(new ListView2Adapter(ListMap2));
					((BaseAdapter)ListView2.getAdapter()).notifyDataSetChanged();
				}
				if (JsonObject.getString("match_type").equals(getIntent().getStringExtra("Type"))&& JsonObject.getString("match_result").equals("YES")) {
					Map3 = new HashMap<>();
					Map3.put("id",JsonObject.getString("id"));
					Map3.put("match_title",JsonObject.getString("match_title"));
					Map3.put("match_time",JsonObject.getString("match_time"));
					Map3.put("total_prize",JsonObject.getString("total_prize"));
					Map3.put("entry_fee",JsonObject.getString("entry_fee"));
					Map3.put("entry_type",JsonObject.getString("entry_type"));
					Map3.put("match_type",JsonObject.getString("match_type"));
					Map3.put("play_map",JsonObject.getString("play_map"));
					Map3.put("registration",JsonObject.getString("registration"));
					Map3.put("prize_details",JsonObject.getString("prize_details"));
					Map3.put("total_player",JsonObject.getString("total_player"));
					Map3.put("total_joiner",JsonObject.getString("total_joiner"));
					Map3.put("match_result",JsonObject.getString("match_result"));
					Map3.put("room_details",JsonObject.getString("room_details"));
					ListMap3.add(Map3);
					ListView3.setAdapter(new ListView3Adapter(ListMap3));
					((BaseAdapter)ListView3.getAdapter()).notifyDataSetChanged();
				}
			}
		}catch (Exception e) {
		}
		// Each page shows its list when it has rows and otherwise its own empty-state group: Img4,
		// Tv1 and Tv2 for LIVE, Lottie1, Tv3 and Tv4 for PLAY, and Img5, Tv5 and Tv6 for RESULTS.
		if (ListMap1.size() > 0) {
			Img4.setVisibility(View.GONE);
			Tv1.setVisibility(View.GONE);
			Tv2.setVisibility(View.GONE);
			ListView1.setVisibility(View.VISIBLE);
		}else {
			ListView1.setVisibility(View.GONE);
			Img4.setVisibility(View.VISIBLE);
			Tv1.setVisibility(View.VISIBLE);
			Tv2.setVisibility(View.VISIBLE);
		}
		if (ListMap2.size() > 0) {
			Lottie1.setVisibility(View.GONE);
			Tv3.setVisibility(View.GONE);
			Tv4.setVisibility(View.GONE);
			ListView2.setVisibility(View.VISIBLE);
		}else {
			ListView2.setVisibility(View.GONE);
			Lottie1.setVisibility(View.VISIBLE);
			Tv3.setVisibility(View.VISIBLE);
			Tv4.setVisibility(View.VISIBLE);
		}
		if (ListMap3.size() > 0) {
			Img5.setVisibility(View.GONE);
			Tv5.setVisibility(View.GONE);
			Tv6.setVisibility(View.GONE);
			ListView3.setVisibility(View.VISIBLE);
		}else {
			ListView3.setVisibility(View.GONE);
			Img5.setVisibility(View.VISIBLE);
			Tv5.setVisibility(View.VISIBLE);
			Tv6.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Sets Boolean to whether ListMap4 holds a "ludoking" row with the email stored under "Email"
	 * in User and this match id. For example, with three joiner rows of which the second matches,
	 * Num2 ends at 1 and Boolean is true. With no match, Num2 stays 0 and Boolean becomes false.
	 */
	public void _JoiningStatus(final String _MatchId) {
		Num1 = 0;
		Num2 = 0;
		for(int _repeat103 = 0; _repeat103 <(int)(ListMap4.size()); _repeat103++) {
			if (ListMap4.get((int)Num1).get("type").toString().equals("ludoking") && ListMap4.get((int)Num1).get("email").toString().equals(User.getString("Email", "")) && ListMap4.get((int)Num1).get("match_id").toString().equals(_MatchId)) {
				Num2 = 1;
				Boolean = true;
			}
			Num1++;
		}
		// Boolean is set to true only inside the loop and reset here only when nothing matched, so
		// a previous row's true does not carry over to this one.
		if (Num2 == 0) {
			Boolean = false;
		}
	}
	
	
	/**
	 * Opens a bottom sheet from R.layout.details showing a match title and its prize_details text.
	 * Card1 is hidden, leaving only the second card's views in use.
	 */
	public void _PrizePool(final String _Title, final String _Desc) {
		final BottomSheetDialog Sheet = new BottomSheetDialog(ShakibLudoActivity.this);
		View view = getLayoutInflater().inflate(R.layout.details, null);
		Sheet.setContentView(view);
		// design_bottom_sheet is the Material sheet container; clearing its background lets the
		// layout's own shape show through.
		Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		LinearLayout Card1 = view.findViewById(R.id.Card1);
		Card1.setVisibility(View.GONE);
		TextView Title2 = view.findViewById(R.id.Title2);
		TextView Msg2 = view.findViewById(R.id.Msg2);
		TextView Tv2 = view.findViewById(R.id.Tv2);
		LinearLayout Close2 = view.findViewById(R.id.Close2);
		Title2.setText(_Title);
		Msg2.setText(_Desc);
		// The anonymous subclass lets the corner radius and color be set inline. A 360 px radius
		// on a small view gives a pill or circle shape.
		Close2.setBackground(new GradientDrawable() {public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(360, 0xFFFFFFFF));
		// The font is loaded from assets on each call, one typeface per view.
		Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		Msg2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Title2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		// Selectable text lets the user copy the message.
		Msg2.setTextIsSelectable(true);
		Close2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Sheet.dismiss();
			}
		});
		Sheet.show();
	}
	
	
	/**
	 * Same sheet as _PrizePool, but with Card2 hidden so that only the first card shows the room
	 * details or a fixed notice.
	 */
	public void _RoomDetails(final String _MatchTitle, final String _RoomDetails) {
		final BottomSheetDialog Sheet = new BottomSheetDialog(ShakibLudoActivity.this);
		View view = getLayoutInflater().inflate(R.layout.details, null);
		Sheet.setContentView(view);
		Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		LinearLayout Card2 = view.findViewById(R.id.Card2);
		Card2.setVisibility(View.GONE);
		TextView Title1 = view.findViewById(R.id.Title1);
		TextView Msg1 = view.findViewById(R.id.Msg1);
		TextView Tv1 = view.findViewById(R.id.Tv1);
		LinearLayout Close1 = view.findViewById(R.id.Close1);
		Title1.setText(_MatchTitle);
		Msg1.setText(_RoomDetails);
		Close1.setBackground(new GradientDrawable() {public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(360, 0xFFFFFFFF));
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		Msg1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Title1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Msg1.setTextIsSelectable(true);
		Close1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Sheet.dismiss();
			}
		});
		Sheet.show();
	}
	
	
	/**
	 * Builds a rounded fill in the _focus color, with _round px corners and a _stroke px border in
	 * _strokeColor, under a ripple in the _pressed color. Any '#' in the stroke color is stripped
	 * and one is added back, so "3F51B5" and "#3F51B5" both become "#3F51B5". The other two colors
	 * must already carry '#'.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		// The radius stays fractional as a float, while the stroke is cast to int below, so 2.5
		// becomes 2 px.
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A color list with a single empty state set applies the pressed color in every state.
		// With a null mask, the ripple is bounded by the content drawable.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
		
	}
	
	
	/**
	 * Opens the upload screen for a joined match, passing the title, the prize, the joiner row's
	 * name as "Game Name" and the match id. The loop launches once per matching joiner row, so
	 * duplicate rows for the same match and email start the screen more than once, and no match
	 * launches nothing.
	 */
	public void _UploadActivity(final String _Title, final String _TotalPrize, final String _MatchId) {
		Num3 = 0;
		for(int _repeat55 = 0; _repeat55 <(int)(ListMap4.size()); _repeat55++) {
			if (ListMap4.get((int)Num3).get("type").toString().equals("ludoking") && ListMap4.get((int)Num3).get("email").toString().equals(User.getString("Email", "")) && ListMap4.get((int)Num3).get("match_id").toString().equals(_MatchId)) {
				Screen.setClass(getApplicationContext(), ShakibUploadActivity.class);
				Screen.putExtra("Match Title", _Title);
				Screen.putExtra("Total Prize", _TotalPrize);
				Screen.putExtra("Game Name", ListMap4.get((int)Num3).get("name").toString());
				Screen.putExtra("Match Id",_MatchId);
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
			Num3++;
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
	 * Binds LIVE rows using R.layout.result: card details, a SPECTATE button that opens Tutorial,
	 * the prize sheet, and an upload strip shown only for joined matches. Row views can come
	 * recycled through _v, so each visibility the row relies on is set on every bind.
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
			// The row id is just the position; rows carry no stable ids.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.result, null);
			}
			
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg8 = _view.findViewById(R.id.Bg8);
			final LinearLayout Price = _view.findViewById(R.id.Price);
			final LinearLayout Bg14 = _view.findViewById(R.id.Bg14);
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
			final Button Watch = _view.findViewById(R.id.Watch);
			final Button Joined = _view.findViewById(R.id.Joined);
			final ImageView Img4 = _view.findViewById(R.id.Img4);
			final TextView Tv9 = _view.findViewById(R.id.Tv9);
			final ImageView Img5 = _view.findViewById(R.id.Img5);
			final TextView Tv10 = _view.findViewById(R.id.Tv10);
			final LinearLayout Upload = _view.findViewById(R.id.Upload);
			final ImageView Img6 = _view.findViewById(R.id.Img6);
			final TextView Tv11 = _view.findViewById(R.id.Tv11);
			final ImageView Img7 = _view.findViewById(R.id.Img7);
			
			Bg6.setVisibility(View.GONE);
			// Must run before Boolean is read below, because it rewrites the field for this row's
			// match id.
			_JoiningStatus(_data.get((int)_position).get("id").toString());
			Bg1.setElevation(5);
			Watch.setVisibility(View.GONE);
			// The result layout's Joined button is relabelled here as the spectate action.
			Joined.setText("SPECTATE");
			Img1.setImageResource(R.drawable.ic_ludo);
			_RippleRound(Bg1, "#FFFFFF", "#e0e0e0", 15, 0, "#000000");
			_RippleRound(Joined, "#1976D3", "#9FA8DA", 10, 0, "#000000");
			_RippleRound(Price, "#FFFFFF", "#EEEEEE", 7.5, 2.5, "#3F51B5");
			_RippleRound(Upload, "#FFFFFF", "#EEEEEE", 7.5, 2.5, "#3F51B5");
			_ImageColor(Img4, "#3F51B5");
			_ImageColor(Img5, "#3F51B5");
			_ImageColor(Img7, "#3F51B5");
			Title.setText(_data.get((int)_position).get("match_title").toString());
			Time.setText(_data.get((int)_position).get("match_time").toString());
			// Amounts are shown as the raw string with the taka sign in front.
			Prize.setText("৳".concat(_data.get((int)_position).get("total_prize").toString()));
			Type.setText(_data.get((int)_position).get("entry_type").toString());
			// entry_fee must parse as a number, since parseDouble throws otherwise. Exactly 0
			// shows "Free" in green; anything else shows the prefixed string in black. For
			// example, "0" and "0.0" both show Free, while "20" shows ৳20.
			if (Double.parseDouble(_data.get((int)_position).get("entry_fee").toString()) == 0) {
				Fee.setText("Free");
				Fee.setTextColor(0xFF4CAF50);
			}else {
				Fee.setText("৳".concat(_data.get((int)_position).get("entry_fee").toString()));
				Fee.setTextColor(0xFF000000);
			}
			Map.setText(_data.get((int)_position).get("play_map").toString());
			// Joined rows show Bg14 with an upload button that targets this match.
			if (Boolean) {
				Bg14.setVisibility(View.VISIBLE);
				Upload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						_UploadActivity(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("total_prize").toString(), _data.get((int)_position).get("id").toString());
					}
				});
			}
			else {
				Bg14.setVisibility(View.GONE);
			}
			Joined.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Only https links are opened. Until the database listener delivers Tutorial
					// it is empty, and the tap does nothing.
					if (Tutorial.startsWith("https://")) {
						Website.setAction(Intent.ACTION_VIEW);
						Website.setData(Uri.parse(Tutorial));
						startActivity(Website);
					}
				}
			});
			
			Price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_PrizePool(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("prize_details").toString());
				}
			});
			
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Binds PLAY rows using R.layout.ludo: a fill bar, spots text, join, room and prize buttons,
	 * and a card tap that opens the rule screen. Tv7's label records the state chosen during
	 * binding, and the card tap reads it back.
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
				_view = _inflater.inflate(R.layout.ludo, null);
			}
			
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg8 = _view.findViewById(R.id.Bg8);
			final LinearLayout Bg11 = _view.findViewById(R.id.Bg11);
			final LinearLayout Bg14 = _view.findViewById(R.id.Bg14);
			final ImageView Img1 = _view.findViewById(R.id.Img1);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final TextView Title = _view.findViewById(R.id.Title);
			final TextView Time = _view.findViewById(R.id.Time);
			final LinearLayout Bg5 = _view.findViewById(R.id.Bg5);
			final LinearLayout Bg7 = _view.findViewById(R.id.Bg7);
			final TextView Tv1 = _view.findViewById(R.id.Tv1);
			final TextView Prize = _view.findViewById(R.id.Prize);
			final TextView Tv2 = _view.findViewById(R.id.Tv2);
			final TextView Type = _view.findViewById(R.id.Type);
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
			final TextView Tv10 = _view.findViewById(R.id.Tv10);
			final LinearLayout Upload = _view.findViewById(R.id.Upload);
			final ImageView Img6 = _view.findViewById(R.id.Img6);
			final TextView Tv11 = _view.findViewById(R.id.Tv11);
			final ImageView Img7 = _view.findViewById(R.id.Img7);
			
			// Sets Boolean for this row before the joined branch below reads it.
			_JoiningStatus(_data.get((int)_position).get("id").toString());
			Bg1.setElevation(5);
			_RippleRound(Bg1, "#FFFFFF", "#e0e0e0", 15, 0, "#000000");
			_RippleRound(Join, "#FFFFFF", "#EEEEEE", 7.5, 2.5, "#3F51B5");
			_RippleRound(Room, "#FFFFFF", "#EEEEEE", 7.5, 2.5, "#3F51B5");
			_RippleRound(Price, "#FFFFFF", "#EEEEEE", 7.5, 2.5, "#3F51B5");
			_RippleRound(Upload, "#FFFFFF", "#EEEEEE", 7.5, 2.5, "#3F51B5");
			_ImageColor(Img2, "#3F51B5");
			_ImageColor(Img3, "#3F51B5");
			_ImageColor(Img4, "#3F51B5");
			_ImageColor(Img5, "#3F51B5");
			_ImageColor(Img7, "#3F51B5");
			Title.setText(_data.get((int)_position).get("match_title").toString());
			Time.setText(_data.get((int)_position).get("match_time").toString());
			Prize.setText("৳".concat(_data.get((int)_position).get("total_prize").toString()));
			Type.setText(_data.get((int)_position).get("entry_type").toString());
			if (Double.parseDouble(_data.get((int)_position).get("entry_fee").toString()) == 0) {
				Fee.setText("Free");
				Fee.setTextColor(0xFF4CAF50);
			}else {
				Fee.setText("৳".concat(_data.get((int)_position).get("entry_fee").toString()));
				Fee.setTextColor(0xFF000000);
			}
			Map.setText(_data.get((int)_position).get("play_map").toString());
			// The bar's max is total_player and its progress is total_joiner, both truncated to
			// int. For example, 4 and 3 fill three quarters of the bar, and the joiner text reads
			// "3/4".
			Progress.setMax((int)(Double.parseDouble(_data.get((int)_position).get("total_player").toString())));
			Progress.setProgress((int)(Double.parseDouble(_data.get((int)_position).get("total_joiner").toString())));
			Joiner.setText(_data.get((int)_position).get("total_joiner").toString().concat("/".concat(_data.get((int)_position).get("total_player").toString())));
			// Join and Room first get do-nothing listeners, so a recycled view does not keep a
			// handler from an earlier row. The branches below install the real handlers where they
			// apply.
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
			
			Price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_PrizePool(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("prize_details").toString());
				}
			});
			
			// Together the two comparisons mean total_player <= total_joiner, which counts as
			// full. For example, 4 players with 3 joiners shows "Only 1 Spots Left", while 4 with
			// 4 or 4 with 5 shows the full message in red.
			if (Double.parseDouble(_data.get((int)_position).get("total_player").toString()) == Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()) || Double.parseDouble(_data.get((int)_position).get("total_player").toString()) < Double.parseDouble(_data.get((int)_position).get("total_joiner").toString())) {
				Spots.setText("No Spots Left! Match Is Full");
				Spots.setTextColor(0xFFF44336);
			}else {
				// The difference is cast to long, which drops any fraction before it is shown.
				Spots.setText("Only ".concat(String.valueOf((long)(Double.parseDouble(_data.get((int)_position).get("total_player").toString()) - Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()))).concat(" Spots Left")));
				Spots.setTextColor(0xFF757575);
			}
			// For joined rows the upload strip is shown and Tv7 reads "Joined". The room button
			// shows room_details, or a fixed notice when that field is "NO".
			if (Boolean) {
				Bg14.setVisibility(View.VISIBLE);
				Tv7.setText("Joined");
				Room.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						if (_data.get((int)_position).get("room_details").toString().equals("NO")) {
							_RoomDetails(_data.get((int)_position).get("match_title").toString(), "রুম আইডি এবং পাসওয়ার্ড এখনও দেয়া হইনি। ম্যাচ টাইমের ৮-১০ মিনিট আগে পাবেন।");
						}
						else {
							_RoomDetails(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("room_details").toString());
						}
					}
				});
				Upload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						_UploadActivity(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("total_prize").toString(), _data.get((int)_position).get("id").toString());
					}
				});
			}
			else {
				// For rows not joined, the room button shows a fixed notice. Registration is
				// checked before fullness, so a match that is both closed and full reads "Closed".
				// Only the open, not-full case activates Join.
				Bg14.setVisibility(View.GONE);
				Room.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						_RoomDetails(_data.get((int)_position).get("match_title").toString(), "আপনি এই ম্যাচে এখনও জয়েন করেননি।");
					}
				});
				if (_data.get((int)_position).get("registration").toString().equals("Closed")) {
					Tv7.setText("Closed");
				}
				else if (Double.parseDouble(_data.get((int)_position).get("total_player").toString()) == Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()) || Double.parseDouble(_data.get((int)_position).get("total_player").toString()) < Double.parseDouble(_data.get((int)_position).get("total_joiner").toString())) {
					Tv7.setText("MATCH FULL");
				}
				else {
					Tv7.setText("  Join  ");
					Join.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							// Passes the match details plus the same spots-left string shown on
							// the card. Screen may still hold extras from other launches under
							// other keys.
							Screen.setClass(getApplicationContext(), ShakibJoinActivity.class);
							Screen.putExtra("Id", _data.get((int)_position).get("id").toString());
							Screen.putExtra("Match Title", _data.get((int)_position).get("match_title").toString());
							Screen.putExtra("Entry Fee", _data.get((int)_position).get("entry_fee").toString());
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
			
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					Screen.setClass(getApplicationContext(), ShakibRuleActivity.class);
					Screen.putExtra("Id", _data.get((int)_position).get("id").toString());
					Screen.putExtra("Match Title", _data.get((int)_position).get("match_title").toString());
					Screen.putExtra("Entry Fee", _data.get((int)_position).get("entry_fee").toString());
					Screen.putExtra("Match Type", _data.get((int)_position).get("match_type").toString());
					Screen.putExtra("Entry Type", _data.get((int)_position).get("entry_type").toString());
					Screen.putExtra("Match Time", _data.get((int)_position).get("match_time").toString());
					Screen.putExtra("Spots Left", String.valueOf((long)(Double.parseDouble(_data.get((int)_position).get("total_player").toString()) - Double.parseDouble(_data.get((int)_position).get("total_joiner").toString()))).concat(" Spots Left"));
					Screen.putExtra("Play Map", _data.get((int)_position).get("play_map").toString());
					Screen.putExtra("Total Prize", _data.get((int)_position).get("total_prize").toString());
					Screen.putExtra("Registration", _data.get((int)_position).get("registration").toString());
					Screen.putExtra("Total Player", _data.get((int)_position).get("total_player").toString());
					Screen.putExtra("Total Joiner", _data.get((int)_position).get("total_joiner").toString());
					// Status is read from Tv7's text at tap time. "Joined" is set only in the
					// joined branch, so "True" means _JoiningStatus found a joiner row when this
					// row was bound.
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
			
			return _view;
		}
	}
	
	/**
	 * Binds RESULTS rows using R.layout.result: hides Bg6 and the upload strip, labels the Joined
	 * button JOINED or NOT JOINED, makes Watch open Tutorial, and makes a card tap open the player
	 * screen.
	 */
	public class ListView3Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ListView3Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
				_view = _inflater.inflate(R.layout.result, null);
			}
			
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg8 = _view.findViewById(R.id.Bg8);
			final LinearLayout Price = _view.findViewById(R.id.Price);
			final LinearLayout Bg14 = _view.findViewById(R.id.Bg14);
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
			final Button Watch = _view.findViewById(R.id.Watch);
			final Button Joined = _view.findViewById(R.id.Joined);
			final ImageView Img4 = _view.findViewById(R.id.Img4);
			final TextView Tv9 = _view.findViewById(R.id.Tv9);
			final ImageView Img5 = _view.findViewById(R.id.Img5);
			final TextView Tv10 = _view.findViewById(R.id.Tv10);
			final LinearLayout Upload = _view.findViewById(R.id.Upload);
			final ImageView Img6 = _view.findViewById(R.id.Img6);
			final TextView Tv11 = _view.findViewById(R.id.Tv11);
			final ImageView Img7 = _view.findViewById(R.id.Img7);
			
			// Both are hidden on every bind, so the results card offers no upload.
			Bg6.setVisibility(View.GONE);
			Bg14.setVisibility(View.GONE);
			// Here the join check only decides the JOINED or NOT JOINED label.
			_JoiningStatus(_data.get((int)_position).get("id").toString());
			Bg1.setElevation(5);
			Img1.setImageResource(R.drawable.ic_ludo);
			_RippleRound(Bg1, "#FFFFFF", "#e0e0e0", 15, 0, "#000000");
			_RippleRound(Watch, "#66BB61", "#A5D6A7", 10, 0, "#000000");
			_RippleRound(Joined, "#1976D3", "#9FA8DA", 10, 0, "#000000");
			_RippleRound(Price, "#FFFFFF", "#EEEEEE", 7.5, 2.5, "#3F51B5");
			_ImageColor(Img4, "#3F51B5");
			_ImageColor(Img5, "#3F51B5");
			Title.setText(_data.get((int)_position).get("match_title").toString());
			Time.setText(_data.get((int)_position).get("match_time").toString());
			Prize.setText("৳".concat(_data.get((int)_position).get("total_prize").toString()));
			Type.setText(_data.get((int)_position).get("entry_type").toString());
			if (Double.parseDouble(_data.get((int)_position).get("entry_fee").toString()) == 0) {
				Fee.setText("Free");
				Fee.setTextColor(0xFF4CAF50);
			}else {
				Fee.setText("৳".concat(_data.get((int)_position).get("entry_fee").toString()));
				Fee.setTextColor(0xFF000000);
			}
			Map.setText(_data.get((int)_position).get("play_map").toString());
			if (Boolean) {
				Joined.setText("JOINED");
			}
			else {
				Joined.setText("NOT JOINED");
			}
			Watch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (Tutorial.startsWith("https://")) {
						Website.setAction(Intent.ACTION_VIEW);
						Website.setData(Uri.parse(Tutorial));
						startActivity(Website);
					}
				}
			});
			
			Price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_PrizePool(_data.get((int)_position).get("match_title").toString(), _data.get((int)_position).get("prize_details").toString());
				}
			});
			
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The player screen gets the match id, the fixed type "ludoking" and the
					// card's details.
					Screen.setClass(getApplicationContext(), ShakibPlayerActivity.class);
					Screen.putExtra("Id", _data.get((int)_position).get("id").toString());
					Screen.putExtra("Type", "ludoking");
					Screen.putExtra("Match Title", _data.get((int)_position).get("match_title").toString());
					Screen.putExtra("Match Time", _data.get((int)_position).get("match_time").toString());
					Screen.putExtra("Total Prize", _data.get((int)_position).get("total_prize").toString());
					Screen.putExtra("Entry Fee", _data.get((int)_position).get("entry_fee").toString());
					Screen.putExtra("Entry Type", _data.get((int)_position).get("entry_type").toString());
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
			});
			
			return _view;
		}
	}
}
