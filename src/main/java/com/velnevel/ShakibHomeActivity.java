/*
 * Runs the app's home screen. A bottom navigation bar switches between five panels (shop, ongoing,
 * play, results and profile), and three RequestNetwork calls plus three Realtime Database
 * listeners fill those panels with data. On each start it posts to the base URL stored in the
 * "Api" preferences three times: once for the user's profile, once for the match and joiner
 * tables, and once for a second match list. The response listeners write counts, lists and profile
 * values into the views and into the "User" preferences. The database listeners keep the image
 * slider, the support, tutorial and top-up links, and the update, closed and notice dialogs in
 * step with the "Ds Slider", "Ds Admin" and "Ds Setting" nodes. Many fields are scratch state
 * shared between callbacks, so _DisplayJoiner must fill ListMap3 before ListView2Adapter calls
 * _JoiningStatus.
 */
package com.velnevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.TextSliderView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakibHomeActivity extends AppCompatActivity {
	
	
	/**
	 * Double-press-to-exit flag used by onBackPressed. 1 means back was pressed less than a second
	 * ago, and 0 means the next press only shows the hint. A TimerTask resets it to 0 one second
	 * after each press on the home panel.
	 */
	private double Exit = 0;
	/**
	 * Index cursor into the parallel ImageUrl, Description and ActivityUrl lists while
	 * _ImageSlider builds slides. It is reset to 0 before each pass.
	 */
	private double Position = 0;
	private String Support = "";
	/**
	 * Installed versionName read in _HomeDesign. The "Ds Setting" listener parses it as a double
	 * and compares it with "Version Code1".
	 */
	private String Version = "";
	/**
	 * Scratch map reused in three ways: as request parameters, as the row holder in _DisplayGame,
	 * and for the result rows of ListMap2. A fresh map is assigned before each use, so earlier
	 * params or rows are not overwritten in place.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	private HashMap<String, Object> Map2 = new HashMap<>();
	/**
	 * Running index for the first loop in _ImageSlider. It walks ListMap1 from 0 and is reset on
	 * every call.
	 */
	private double Num1 = 0;
	/**
	 * Joiner row holder for _DisplayJoiner. Each row gets a new map so the entries in ListMap3
	 * stay distinct.
	 */
	private HashMap<String, Object> Map3 = new HashMap<>();
	/**
	 * Loop index for _JoiningStatus over ListMap3.
	 */
	private double Num2 = 0;
	/**
	 * Found marker for _JoiningStatus: 1 once a matching joiner row is seen, otherwise 0.
	 */
	private double Num3 = 0;
	/**
	 * Result of the last _JoiningStatus call. ListView2Adapter reads it right after the call to
	 * label a row JOINED or NOT JOINED, so nothing may run in between.
	 */
	private boolean Boolean = false;
	private String Tutorial = "";
	private String Topup = "";
	/**
	 * Row holder for "Going" matches in _DisplayGame. A new map is created per row.
	 */
	private HashMap<String, Object> Map4 = new HashMap<>();
	/**
	 * Ids of open matches (match_result "NO") of type "Classic", counted into Found1. The Ludo
	 * listener also reuses this list for its own count.
	 */
	private ArrayList<String> ListString1 = new ArrayList<>();
	/**
	 * Ids of open "Clash Squad" matches, counted into Found2.
	 */
	private ArrayList<String> ListString2 = new ArrayList<>();
	/**
	 * Raw children of the "Ds Slider" node, one map per child, rebuilt on each _ImageSlider read.
	 */
	private ArrayList<HashMap<String, Object>> ListMap1 = new ArrayList<>();
	/**
	 * Slide image URLs. Together with Description and ActivityUrl, entry i of each list describes
	 * slide i.
	 */
	private ArrayList<String> ImageUrl = new ArrayList<>();
	/**
	 * Slide captions. An empty string is stored when a child has no "Description" key.
	 */
	private ArrayList<String> Description = new ArrayList<>();
	/**
	 * Per-slide link. An empty string is stored when a child has no "Activity URL" key, and such a
	 * slide ignores clicks.
	 */
	private ArrayList<String> ActivityUrl = new ArrayList<>();
	/**
	 * Finished matches (match_result "YES") shown by ListView2Adapter in the results panel.
	 */
	private ArrayList<HashMap<String, Object>> ListMap2 = new ArrayList<>();
	/**
	 * Joiner rows (type, email, match_id) parsed from "Table 2". _JoiningStatus scans them.
	 */
	private ArrayList<HashMap<String, Object>> ListMap3 = new ArrayList<>();
	/**
	 * Ongoing matches (match_result "Going") shown by ListView1Adapter.
	 */
	private ArrayList<HashMap<String, Object>> ListMap4 = new ArrayList<>();
	/**
	 * Ids of open "ClassicTour" matches, counted into Found5.
	 */
	private ArrayList<String> ListString3 = new ArrayList<>();
	/**
	 * Ids of open "Clash Squad Tour" matches, counted into Found6.
	 */
	private ArrayList<String> ListString4 = new ArrayList<>();
	/**
	 * Ids of open "Free Match" matches, counted into Found4.
	 */
	private ArrayList<String> ListString5 = new ArrayList<>();
	
	/**
	 * One background Timer shared by every back-press reset task. Its tasks run off the main
	 * thread, so the reset posts back through runOnUiThread.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Per-user preferences. "Email" is read for requests and joiner checks, and the profile
	 * response writes name, balance and token keys here. Logout clears every key.
	 */
	private SharedPreferences User;
	/**
	 * Holds the server base URL under the "Api" key. Each request appends a fixed path suffix to
	 * it, and an empty string is used when the key is missing.
	 */
	private SharedPreferences Api;
	
	/**
	 * Profile request. Its results go to _MySql_request_listener.
	 */
	private RequestNetwork MySql;
	/**
	 * Match and joiner tables request. Its results go to _FreeFire_request_listener.
	 */
	private RequestNetwork FreeFire;
	/**
	 * Second match-list request. Its results go to _Ludo_request_listener.
	 */
	private RequestNetwork Ludo;
	private TimerTask Timer;
	private TimerTask Sliding;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private OnCompleteListener Fcm_onCompleteListener;
	private ChildEventListener _Slider_child_listener;
	private ChildEventListener _Admin_child_listener;
	private ChildEventListener _Setting_child_listener;
	
	private LinearLayout Bg1;
	private BottomNavigationView Navigation;
	private LinearLayout Bg2;
	private ImageView Img1;
	private ShimmerTextView Tv1;
	private LinearLayout Bg3;
	private ImageView Wallet;
	private LinearLayout ShopBg;
	private SwipeRefreshLayout GoingBg;
	private SwipeRefreshLayout HomeBg;
	private SwipeRefreshLayout ResultBg;
	private LinearLayout ProfileBg;
	private CardView CardView1;
	private ImageView Shop;
	private ScrollView Scroll3;
	private LinearLayout Bg5;
	private ImageView Img2;
	private TextView Tv2;
	private TextView Tv3;
	private ExpandableListView ListView1;
	private ScrollView Scroll1;
	private LinearLayout Bg6;
	private CardView CardView2;
	private LinearLayout Bg8;
	private LinearLayout linear1;
	private LinearLayout Bg9;
	private LinearLayout SliderView1;
	private LinearLayout linear2;
	private ShimmerTextView Tv4;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private ShimmerTextView Tv5;
	private LinearLayout linear5;
	private LinearLayout C_1;
	private LinearLayout Sq_2;
	private CircleImageView Circle1;
	private TextView Tv6;
	private TextView Found1;
	private CircleImageView Circle2;
	private TextView Tv7;
	private TextView Found2;
	private LinearLayout Ob_3;
	private LinearLayout OB4;
	private CircleImageView circleimageview1;
	private TextView textview1;
	private TextView Found5;
	private CircleImageView circleimageview2;
	private TextView textview2;
	private TextView Found6;
	private LinearLayout L_5;
	private LinearLayout Gd_6;
	private CircleImageView Circle3;
	private TextView Tv8;
	private TextView Found3;
	private CircleImageView Circle4;
	private TextView Tv9;
	private TextView Found4;
	private ScrollView Scroll2;
	private LinearLayout Bg10;
	private ImageView Img3;
	private TextView Tv10;
	private TextView Tv11;
	private ExpandableListView ListView2;
	private LinearLayout Bg11;
	private LinearLayout Bg12;
	private LinearLayout Bg17;
	private LinearLayout Bg18;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private LinearLayout Bg15;
	private LinearLayout Bg16;
	private CircleImageView Circle5;
	private TextView Name;
	private TextView Played;
	private TextView textview3;
	private TextView Kills;
	private TextView Tv13;
	private TextView Paid;
	private TextView Tv14;
	private TextView Balance;
	private TextView Tv15;
	private LinearLayout Refer;
	private LinearLayout Profile;
	private LinearLayout MyWallet;
	private LinearLayout Statistics;
	private LinearLayout Share;
	private LinearLayout Logout;
	private LinearLayout Developer;
	private ImageView Img4;
	private TextView Tv16;
	private ImageView Img5;
	private ImageView Img6;
	private TextView Tv17;
	private ImageView Img7;
	private ImageView Img8;
	private TextView Tv18;
	private ImageView Img9;
	private ImageView Img10;
	private TextView Tv19;
	private ImageView Img11;
	private ImageView Img12;
	private TextView Tv20;
	private ImageView Img13;
	private ImageView Img14;
	private TextView Tv21;
	private ImageView Img15;
	private ImageView Img16;
	private TextView Tv22;
	private ImageView Img17;
	private TextView Tv23;
	private LinearLayout Bg4;
	private FloatingActionButton _fab;
	
	/**
	 * Slider node. Any child change rebuilds the whole slider through _ImageSlider.
	 */
	private DatabaseReference Slider = _firebase.getReference("Ds Slider");
	/**
	 * Node whose "All Link" child supplies the Support, Tutorial and Topup links.
	 */
	private DatabaseReference Admin = _firebase.getReference("Ds Admin");
	/**
	 * One Intent reused for every in-app screen launch. Because the same instance is reused,
	 * extras put by one click stay on it for later launches unless a later click sets the same key
	 * again.
	 */
	private Intent Screen = new Intent();
	/**
	 * One ACTION_VIEW Intent reused for every external link. Its data is replaced before each
	 * start.
	 */
	private Intent Website = new Intent();
	private RequestNetwork.RequestListener _MySql_request_listener;
	/**
	 * Node whose "Settings" child drives the update, closed and notice dialogs.
	 */
	private DatabaseReference Setting = _firebase.getReference("Ds Setting");
	private RequestNetwork.RequestListener _FreeFire_request_listener;
	private RequestNetwork.RequestListener _Ludo_request_listener;
	/**
	 * Current slider view. _ImageSlider replaces it and removes the previous one from SliderView1.
	 */
	SliderLayout Sl;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// The view lookups in initialize need the layout, so setContentView must come first.
		// initializeLogic then builds the menu and slider on top of the bound views.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_home);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds every view, opens the two preference files, creates the three request objects, and
	 * attaches all click, refresh, network and database listeners. It must finish before
	 * initializeLogic and onStart, which rely on these fields being set.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_fab = findViewById(R.id._fab);
		Bg4 = findViewById(R.id.Bg4);
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		Navigation = findViewById(R.id.Navigation);
		Img1 = findViewById(R.id.Img1);
		Tv1 = findViewById(R.id.Tv1);
		Bg3 = findViewById(R.id.Bg3);
		Wallet = findViewById(R.id.Wallet);
		ShopBg = findViewById(R.id.ShopBg);
		GoingBg = findViewById(R.id.GoingBg);
		HomeBg = findViewById(R.id.HomeBg);
		ResultBg = findViewById(R.id.ResultBg);
		ProfileBg = findViewById(R.id.ProfileBg);
		CardView1 = findViewById(R.id.CardView1);
		Shop = findViewById(R.id.Shop);
		Scroll3 = findViewById(R.id.Scroll3);
		Bg5 = findViewById(R.id.Bg5);
		Img2 = findViewById(R.id.Img2);
		Tv2 = findViewById(R.id.Tv2);
		Tv3 = findViewById(R.id.Tv3);
		ListView1 = findViewById(R.id.ListView1);
		Scroll1 = findViewById(R.id.Scroll1);
		Bg6 = findViewById(R.id.Bg6);
		CardView2 = findViewById(R.id.CardView2);
		Bg8 = findViewById(R.id.Bg8);
		linear1 = findViewById(R.id.linear1);
		Bg9 = findViewById(R.id.Bg9);
		SliderView1 = findViewById(R.id.SliderView1);
		linear2 = findViewById(R.id.linear2);
		Tv4 = findViewById(R.id.Tv4);
		linear3 = findViewById(R.id.linear3);
		linear4 = findViewById(R.id.linear4);
		Tv5 = findViewById(R.id.Tv5);
		linear5 = findViewById(R.id.linear5);
		C_1 = findViewById(R.id.C_1);
		Sq_2 = findViewById(R.id.Sq_2);
		Circle1 = findViewById(R.id.Circle1);
		Tv6 = findViewById(R.id.Tv6);
		Found1 = findViewById(R.id.Found1);
		Circle2 = findViewById(R.id.Circle2);
		Tv7 = findViewById(R.id.Tv7);
		Found2 = findViewById(R.id.Found2);
		Ob_3 = findViewById(R.id.Ob_3);
		OB4 = findViewById(R.id.OB4);
		circleimageview1 = findViewById(R.id.circleimageview1);
		textview1 = findViewById(R.id.textview1);
		Found5 = findViewById(R.id.Found5);
		circleimageview2 = findViewById(R.id.circleimageview2);
		textview2 = findViewById(R.id.textview2);
		Found6 = findViewById(R.id.Found6);
		L_5 = findViewById(R.id.L_5);
		Gd_6 = findViewById(R.id.Gd_6);
		Circle3 = findViewById(R.id.Circle3);
		Tv8 = findViewById(R.id.Tv8);
		Found3 = findViewById(R.id.Found3);
		Circle4 = findViewById(R.id.Circle4);
		Tv9 = findViewById(R.id.Tv9);
		Found4 = findViewById(R.id.Found4);
		Scroll2 = findViewById(R.id.Scroll2);
		Bg10 = findViewById(R.id.Bg10);
		Img3 = findViewById(R.id.Img3);
		Tv10 = findViewById(R.id.Tv10);
		Tv11 = findViewById(R.id.Tv11);
		ListView2 = findViewById(R.id.ListView2);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Bg17 = findViewById(R.id.Bg17);
		Bg18 = findViewById(R.id.Bg18);
		Bg13 = findViewById(R.id.Bg13);
		Bg14 = findViewById(R.id.Bg14);
		Bg15 = findViewById(R.id.Bg15);
		Bg16 = findViewById(R.id.Bg16);
		Circle5 = findViewById(R.id.Circle5);
		Name = findViewById(R.id.Name);
		Played = findViewById(R.id.Played);
		textview3 = findViewById(R.id.textview3);
		Kills = findViewById(R.id.Kills);
		Tv13 = findViewById(R.id.Tv13);
		Paid = findViewById(R.id.Paid);
		Tv14 = findViewById(R.id.Tv14);
		Balance = findViewById(R.id.Balance);
		Tv15 = findViewById(R.id.Tv15);
		Refer = findViewById(R.id.Refer);
		Profile = findViewById(R.id.Profile);
		MyWallet = findViewById(R.id.MyWallet);
		Statistics = findViewById(R.id.Statistics);
		Share = findViewById(R.id.Share);
		Logout = findViewById(R.id.Logout);
		Developer = findViewById(R.id.Developer);
		Img4 = findViewById(R.id.Img4);
		Tv16 = findViewById(R.id.Tv16);
		Img5 = findViewById(R.id.Img5);
		Img6 = findViewById(R.id.Img6);
		Tv17 = findViewById(R.id.Tv17);
		Img7 = findViewById(R.id.Img7);
		Img8 = findViewById(R.id.Img8);
		Tv18 = findViewById(R.id.Tv18);
		Img9 = findViewById(R.id.Img9);
		Img10 = findViewById(R.id.Img10);
		Tv19 = findViewById(R.id.Tv19);
		Img11 = findViewById(R.id.Img11);
		Img12 = findViewById(R.id.Img12);
		Tv20 = findViewById(R.id.Tv20);
		Img13 = findViewById(R.id.Img13);
		Img14 = findViewById(R.id.Img14);
		Tv21 = findViewById(R.id.Tv21);
		Img15 = findViewById(R.id.Img15);
		Img16 = findViewById(R.id.Img16);
		Tv22 = findViewById(R.id.Tv22);
		Img17 = findViewById(R.id.Img17);
		Tv23 = findViewById(R.id.Tv23);
		// User data lives in the private "User" preference file. The Logout handler clears this
		// same file by name.
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		FreeFire = new RequestNetwork(this);
		Ludo = new RequestNetwork(this);
		
		// Item ids 0 to 4 are the ones _HomeDesign assigns to Shop, OnGoing, Play, Result and Me.
		// Each branch shows exactly one panel and hides the other four. Returning true keeps the
		// tapped item checked.
		Navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				int _id = item.getItemId();
				// Shop panel. No request is sent here, and the Shop icon inside it opens Topup.
				if (_id == 0) {
					Bg1.setVisibility(View.VISIBLE);
					ShopBg.setVisibility(View.VISIBLE);
					GoingBg.setVisibility(View.GONE);
					HomeBg.setVisibility(View.GONE);
					ResultBg.setVisibility(View.GONE);
					ProfileBg.setVisibility(View.GONE);
				}
				// Ongoing panel. setRefreshing(true) only shows the spinner and does not call
				// onRefresh. The spinner is cleared by the next response that reaches
				// _FreeFire_request_listener.
				if (_id == 1) {
					Bg1.setVisibility(View.VISIBLE);
					ShopBg.setVisibility(View.GONE);
					GoingBg.setVisibility(View.VISIBLE);
					HomeBg.setVisibility(View.GONE);
					ResultBg.setVisibility(View.GONE);
					ProfileBg.setVisibility(View.GONE);
					GoingBg.setRefreshing(true);
				}
				// Play panel. Unlike the other tabs, this one also refetches the profile, and
				// _MySql_request_listener clears the spinner when that response arrives.
				if (_id == 2) {
					Bg1.setVisibility(View.VISIBLE);
					ShopBg.setVisibility(View.GONE);
					GoingBg.setVisibility(View.GONE);
					HomeBg.setVisibility(View.VISIBLE);
					ResultBg.setVisibility(View.GONE);
					ProfileBg.setVisibility(View.GONE);
					HomeBg.setRefreshing(true);
					// Whenever VpnDetection.IsVpnConnected reports true, finishAffinity closes
					// this activity and every activity below it in the task, and no request is
					// sent.
					if (VpnDetection.IsVpnConnected(getApplicationContext())) {
						finishAffinity();
					}
					else {
						// The profile request posts type "one" and the stored email. With no
						// "Email" key it sends an empty string.
						Map1 = new HashMap<>();
						Map1.put("type", "one");
						Map1.put("email", User.getString("Email", ""));
						MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
						// The full URL is the stored base URL followed by a fixed suffix. The
						// inline object's toString builds that suffix from a byte array: each
						// entry is an int shifted right without sign and cast to its low 8 bits,
						// then decoded with the platform default charset.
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
						// Map1 is emptied once the request has been started, so leftover params do
						// not reach the next user of the scratch map.
						Map1.clear();
					}
				}
				if (_id == 3) {
					Bg1.setVisibility(View.VISIBLE);
					ShopBg.setVisibility(View.GONE);
					GoingBg.setVisibility(View.GONE);
					HomeBg.setVisibility(View.GONE);
					ResultBg.setVisibility(View.VISIBLE);
					ProfileBg.setVisibility(View.GONE);
					ResultBg.setRefreshing(true);
				}
				// Profile panel. This is the only tab that also hides Bg1.
				if (_id == 4) {
					Bg1.setVisibility(View.GONE);
					ShopBg.setVisibility(View.GONE);
					GoingBg.setVisibility(View.GONE);
					HomeBg.setVisibility(View.GONE);
					ResultBg.setVisibility(View.GONE);
					ProfileBg.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});
		
		Wallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibWalletActivity.class);
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		// Pulling down the ongoing list refetches both match tables. The one response refreshes
		// the counts, the ongoing list and the results list.
		GoingBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (VpnDetection.IsVpnConnected(getApplicationContext())) {
					finishAffinity();
				}
				else {
					Map1 = new HashMap<>();
					// The server is asked for two tables by name. Their rows come back under the
					// keys "Table 1" and "Table 2", which the listener reads.
					Map1.put("table1", "freefire");
					Map1.put("table2", "joiners");
					FreeFire.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
					FreeFire.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
						int Ds;
						
						public String toString() {
							Ds = -672588780;
							byte[] bs = {(byte)(1864558683 >>> 9),
									(byte)(1639172025 >>> 24),
									(byte)(-1311365038 >>> 12),
									(byte)(2105400092 >>> 6),
									(byte)(-1503713446 >>> 20),
									(byte)(-2140248633 >>> 5),
									(byte)(249660691 >>> 17),
									(byte)(2002854304 >>> 2),
									(byte)(-672588780 >>> 6)};
							return new String(bs);
						}
					}.toString()), "", _FreeFire_request_listener);
					Map1.clear();
				}
			}
		});
		
		// Pulling down the play panel refetches the profile with the same parameters as the Play
		// tab and onStart.
		HomeBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (VpnDetection.IsVpnConnected(getApplicationContext())) {
					finishAffinity();
				}
				else {
					Map1 = new HashMap<>();
					Map1.put("type", "one");
					Map1.put("email", User.getString("Email", ""));
					MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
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
		});
		
		// Sends the same request as GoingBg. _FreeFire_request_listener stops both spinners on
		// each response, so either panel can trigger it.
		ResultBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (VpnDetection.IsVpnConnected(getApplicationContext())) {
					finishAffinity();
				}
				else {
					Map1 = new HashMap<>();
					Map1.put("table1", "freefire");
					Map1.put("table2", "joiners");
					FreeFire.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
					FreeFire.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
						int Ds;
						
						public String toString() {
							Ds = -672588780;
							byte[] bs = {(byte)(1864558683 >>> 9),
									(byte)(1639172025 >>> 24),
									(byte)(-1311365038 >>> 12),
									(byte)(2105400092 >>> 6),
									(byte)(-1503713446 >>> 20),
									(byte)(-2140248633 >>> 5),
									(byte)(249660691 >>> 17),
									(byte)(2002854304 >>> 2),
									(byte)(-672588780 >>> 6)};
							return new String(bs);
						}
					}.toString()), "", _FreeFire_request_listener);
					Map1.clear();
				}
			}
		});
		
		Shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Topup stays "" until the "Ds Admin" listener fills it, so taps before then, or
				// with a non-https value, do nothing.
				if (Topup.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Topup));
					startActivity(Website);
				}
			}
		});
		
		// Each game tile starts the match screen with a "Type" extra. The values are the same
		// strings as the match_type values counted in _FreeFire_request_listener, so a tile's
		// count and its screen cover the same matches.
		C_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibFreefireActivity.class);
				Screen.putExtra("Type", "Classic");
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Sq_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibFreefireActivity.class);
				Screen.putExtra("Type", "Clash Squad");
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Ob_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibFreefireActivity.class);
				Screen.putExtra("Type", "ClassicTour");
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		OB4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibFreefireActivity.class);
				Screen.putExtra("Type", "Clash Squad Tour");
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		// This tile alone starts a different screen. "Ludo Regular" matches the match_type filter
		// in _Ludo_request_listener, which fills Found3.
		L_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibLudoActivity.class);
				Screen.putExtra("Type", "Ludo Regular");
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Gd_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibFreefireActivity.class);
				Screen.putExtra("Type", "Free Match");
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Refer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibReferralActivity.class);
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibProfileActivity.class);
				startActivity(Screen);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		MyWallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibWalletActivity.class);
				startActivity(Screen);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		Statistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibStatisticsActivity.class);
				startActivity(Screen);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		// Builds a plain-text ACTION_SEND intent and wraps it in a chooser, so the user picks the
		// app to share with each time.
		Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_TEXT, "Addicted To Free Fire? Want To Make Some Cash Out Of It? Try Out BD TOUR 2.0, An Esports Platform. Join Daily Free Fire  Matches & Get Rewards On Each Kill You Score. Get Huge Prize On Getting Booyah. Just Download The Android App & Register\n\nDownload Link:\n https://app-download.example");
				i.setType("text/plain");
				startActivity(Intent.createChooser(i, "Share"));
			}
		});
		
		// The login screen is started before the stored user data is cleared. apply() writes the
		// empty preferences in the background, and finish() removes this screen from the back
		// stack.
		Logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibLoginActivity.class);
				startActivity(Screen);
				SharedPreferences.Editor clear_values = getSharedPreferences("User", Activity.MODE_PRIVATE).edit();
				clear_values.clear();
				clear_values.apply();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				finish();
			}
		});
		
		Developer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibDeveloperActivity.class);
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Support.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Support));
					startActivity(Website);
				}
			}
		});
		
		// Handles the profile response. It parses the JSON into Map2, fills the profile texts,
		// stores several values in "User", refreshes the stored push token and, for a banned
		// status, blocks the app with a dialog.
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				try {
					// Gson turns the JSON object into a String-to-Object map. Every key read below
					// must be present, because get(...).toString() on a missing key throws and
					// falls into the catch.
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					Name.setText(Map2.get("first_name").toString().concat(" ".concat(Map2.get("last_name").toString())));
					Played.setText(Map2.get("total_play").toString());
					Kills.setText(Map2.get("total_kill").toString());
					Paid.setText("৳".concat(Map2.get("total_paid").toString()));
					// Balance shown is balance plus winning, each parsed as a double, summed, then
					// cut to a whole number. For example, "150.75" and "20.5" give 171.25, the
					// cast gives 171, and the text becomes "৳171".
					Balance.setText("৳".concat(String.valueOf((long)(Double.parseDouble(Map2.get("balance").toString()) + Double.parseDouble(Map2.get("winning").toString())))));
					HomeBg.setRefreshing(false);
					User.edit().putString("Name", Map2.get("first_name").toString().concat(" ".concat(Map2.get("last_name").toString()))).commit();
					// Username and Number are written only the first time. Name, Fcm, Balance and
					// Winning are overwritten on every response.
					if (!User.contains("Username")) {
						User.edit().putString("Username", Map2.get("username").toString()).commit();
					}
					if (!User.contains("Number")) {
						User.edit().putString("Number", Map2.get("number").toString()).commit();
					}
					User.edit().putString("Fcm", Map2.get("fcm_key").toString()).commit();
					User.edit().putString("Balance", Map2.get("balance").toString()).commit();
					User.edit().putString("Winning", Map2.get("winning").toString()).commit();
					// Called after each successful parse so "FcmId" is refreshed whenever the
					// profile loads.
					_FcmDeviceID();
					// A "Ban" status opens a dialog that cannot be cancelled. Its only button
					// shows "Closed" and closes the whole task, so a banned user cannot reach the
					// home screen.
					if (Map2.get("status").toString().equals("Ban")) {
						final AlertDialog Dialog1 = new AlertDialog.Builder(ShakibHomeActivity.this).create();
						View inflate = getLayoutInflater().inflate(R.layout.block, null);
						Dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						Dialog1.setView(inflate);
					
						LinearLayout Bg1 = inflate.findViewById(R.id.Bg1);
						TextView Tv1 = inflate.findViewById(R.id.Tv1);
						Button OK = inflate.findViewById(R.id.OK);
					
						// The inline GradientDrawable subclass sets corner radius and fill in one
						// expression. Here that is a 5 px radius with opaque white.
						Bg1.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(5, 0xFFFFFFFF));
						Tv1.setText("Dear, ".concat(Map2.get("first_name").toString().concat(" ".concat(Map2.get("last_name").toString()))));
						_RippleRound(OK, "#2196F3", "#BBDEFB", 10, 0, "#000000");
						OK.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SketchwareUtil.showMessage(getApplicationContext(), "Closed");
								finishAffinity();
							}
						});
						Dialog1.setCancelable(false);
						Dialog1.show();
					}
				}
				catch (Exception _e) {
					// Any failure while parsing or reading keys shows the raw response text as a
					// message and stops the home spinner, so the panel is not left refreshing.
					SketchwareUtil.showMessage(getApplicationContext(), _response);
					HomeBg.setRefreshing(false);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finishAffinity();
			}
		};
		
		// Every add, change or removal under "Ds Slider" re-reads the whole node through
		// _ImageSlider, and the snapshot passed in is not used. When the listener is first
		// attached, onChildAdded fires once per existing child, so the slider is rebuilt that many
		// times.
		_Slider_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				_ImageSlider();
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				_ImageSlider();
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				_ImageSlider();
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Registration happens inside initialize, and onDestroy removes this same listener
		// instance.
		Slider.addChildEventListener(_Slider_child_listener);
		
		// Copies links from the "All Link" child only. Each key is copied only when present, so a
		// missing key keeps the previous value. Removing the child clears nothing.
		_Admin_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("All Link")) {
					if (_childValue.containsKey("Admin Support")) {
						Support = _childValue.get("Admin Support").toString();
					}
					if (_childValue.containsKey("Join Match")) {
						Tutorial = _childValue.get("Join Match").toString();
					}
					if (_childValue.containsKey("Diamond Link")) {
						Topup = _childValue.get("Diamond Link").toString();
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("All Link")) {
					if (_childValue.containsKey("Admin Support")) {
						Support = _childValue.get("Admin Support").toString();
					}
					if (_childValue.containsKey("Join Match")) {
						Tutorial = _childValue.get("Join Match").toString();
					}
					if (_childValue.containsKey("Diamond Link")) {
						Topup = _childValue.get("Diamond Link").toString();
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
		Admin.addChildEventListener(_Admin_child_listener);
		
		// Decides which blocking dialog, if any, to show from the "Settings" child. An update
		// prompt takes priority over everything. When no update is needed, "Application" set to
		// "OFF" closes the app, and otherwise a non-empty "Home Notice" is shown. Nothing happens
		// without a "Version Code1" key.
		_Setting_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("Settings")) {
					if (_childValue.containsKey("Version Code1")) {
						// Compares the installed version with the required one as numbers. For
						// example, "1.5" < "2" → 1.5 < 2.0 → the update dialog is shown. Version
						// is set in _HomeDesign during onCreate, before database events are
						// delivered to this listener.
						if (Double.parseDouble(Version) < Double.parseDouble(_childValue.get("Version Code1").toString())) {
							final AlertDialog Dialog = new AlertDialog.Builder(ShakibHomeActivity.this).create();
							View inflate = getLayoutInflater().inflate(R.layout.update, null);
							Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							// The update dialog is not cancellable and has no close action. Its
							// button only opens the "Update Link" URL, so the user stays blocked
							// while the version is lower.
							Dialog.setView(inflate);
							
							LinearLayout Bg1 = inflate.findViewById(R.id.Bg1);
							TextView Tv5 = inflate.findViewById(R.id.Tv5);
							TextView Tv4 = inflate.findViewById(R.id.Tv4);
							TextView Tv2 = inflate.findViewById(R.id.Tv2);
							TextView Update = inflate.findViewById(R.id.Update);
							
							_RippleRound(Bg1, "#FFFFFF", "#EEEEEE", 10, 0, "#000000");
							Tv2.setText(_childValue.get("Update Notice").toString());
							_RippleRound(Update, "#FF9800", "#FFCC80", 20, 0, "#000000");
							Update.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Website.setAction(Intent.ACTION_VIEW);
									Website.setData(Uri.parse(_childValue.get("Update Link").toString()));
									startActivity(Website);
								}
							});
							Dialog.setCancelable(false);
							Dialog.show();
						}
						else {
							if (_childValue.containsKey("Application")) {
								// "OFF" shows the "Closed Reason" text, and tapping Tv3 closes the
								// task. Any other value falls through to the notice check.
								if (_childValue.get("Application").toString().equals("OFF")) {
									final AlertDialog Dialog0 = new AlertDialog.Builder(ShakibHomeActivity.this).create();
									View inflate = getLayoutInflater().inflate(R.layout.closed, null);
									Dialog0.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									Dialog0.setView(inflate);
									
									LinearLayout Bg1 = inflate.findViewById(R.id.Bg1);
									TextView Tv2 = inflate.findViewById(R.id.Tv2);
									TextView Tv3 = inflate.findViewById(R.id.Tv3);
									
									_RippleRound(Bg1, "#FFFFFF", "#EEEEEE", 10, 0, "#000000");
									Tv2.setText(_childValue.get("Closed Reason").toString());
									Tv3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											finishAffinity();
										}
									});
									Dialog0.setCancelable(false);
									Dialog0.show();
								}
								else {
									if (_childValue.containsKey("Home Notice")) {
										// An empty "Home Notice" shows nothing. A non-empty one
										// shows a dialog that only its Close button can dismiss.
										if (!_childValue.get("Home Notice").toString().isEmpty()) {
											final AlertDialog Dialog = new AlertDialog.Builder(ShakibHomeActivity.this).create();
											View inflate = getLayoutInflater().inflate(R.layout.notice, null);
											Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
											Dialog.setView(inflate);
											
											LinearLayout Bg1 = inflate.findViewById(R.id.Bg1);
											TextView Notice = inflate.findViewById(R.id.Notice);
											Button Close = inflate.findViewById(R.id.Close);
											
											Bg1.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(10, 0xFFFFFFFF));
											Notice.setText(_childValue.get("Home Notice").toString());
											_RippleRound(Close, "#000000", "#424242", 10, 0, "#000000");
											Close.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Dialog.dismiss();
												}
											});
											Dialog.setCancelable(false);
											Dialog.show();
										}
									}
								}
							}
						}
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("Settings")) {
					if (_childValue.containsKey("Version Code1")) {
						if (Double.parseDouble(Version) < Double.parseDouble(_childValue.get("Version Code1").toString())) {
							final AlertDialog Dialog = new AlertDialog.Builder(ShakibHomeActivity.this).create();
							View inflate = getLayoutInflater().inflate(R.layout.update, null);
							Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							Dialog.setView(inflate);
							
							LinearLayout Bg1 = inflate.findViewById(R.id.Bg1);
							TextView Tv5 = inflate.findViewById(R.id.Tv5);
							TextView Tv4 = inflate.findViewById(R.id.Tv4);
							TextView Tv2 = inflate.findViewById(R.id.Tv2);
							TextView Update = inflate.findViewById(R.id.Update);
							
							_RippleRound(Bg1, "#FFFFFF", "#EEEEEE", 10, 0, "#000000");
							Tv2.setText(_childValue.get("Update Notice").toString());
							_RippleRound(Update, "#FF9800", "#FFCC80", 20, 0, "#000000");
							Update.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Website.setAction(Intent.ACTION_VIEW);
									Website.setData(Uri.parse(_childValue.get("Update Link").toString()));
									startActivity(Website);
								}
							});
							Dialog.setCancelable(false);
							Dialog.show();
						}
						else {
							if (_childValue.containsKey("Application")) {
								if (_childValue.get("Application").toString().equals("OFF")) {
									final AlertDialog Dialog1 = new AlertDialog.Builder(ShakibHomeActivity.this).create();
									View inflate = getLayoutInflater().inflate(R.layout.closed, null);
									Dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									Dialog1.setView(inflate);
									
									LinearLayout Bg1 = inflate.findViewById(R.id.Bg1);
									TextView Tv2 = inflate.findViewById(R.id.Tv2);
									TextView Tv3 = inflate.findViewById(R.id.Tv3);
									
									_RippleRound(Bg1, "#FFFFFF", "#EEEEEE", 10, 0, "#000000");
									Tv2.setText(_childValue.get("Closed Reason").toString());
									Tv3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											finishAffinity();
										}
									});
									Dialog1.setCancelable(false);
									Dialog1.show();
								}
								else {
									if (_childValue.containsKey("Home Notice")) {
										if (!_childValue.get("Home Notice").toString().isEmpty()) {
											final AlertDialog Dialog = new AlertDialog.Builder(ShakibHomeActivity.this).create();
											View inflate = getLayoutInflater().inflate(R.layout.notice, null);
											Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
											Dialog.setView(inflate);
											
											LinearLayout Bg1 = inflate.findViewById(R.id.Bg1);
											TextView Notice = inflate.findViewById(R.id.Notice);
											Button Close = inflate.findViewById(R.id.Close);
											
											Bg1.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(10, 0xFFFFFFFF));
											Notice.setText(_childValue.get("Home Notice").toString());
											_RippleRound(Close, "#000000", "#424242", 10, 0, "#000000");
											Close.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Dialog.dismiss();
												}
											});
											Dialog.setCancelable(false);
											Dialog.show();
										}
									}
								}
							}
						}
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
		Setting.addChildEventListener(_Setting_child_listener);
		
		// Handles the match and joiner tables. It counts open matches per type from "Table 1" into
		// the five id lists and labels, then passes the same response to _DisplayJoiner and
		// _DisplayGame, and finally stops both spinners.
		_FreeFire_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				// The lists are emptied first so the counts reflect only this response and not
				// earlier ones.
				ListString1.clear();
				ListString2.clear();
				ListString3.clear();
				ListString4.clear();
				ListString5.clear();
				try {
					JSONObject jsonobject = new JSONObject(_response);
					JSONArray jsonarray = jsonobject.getJSONArray("Table 1");
					for(int i = 0; i < jsonarray.length(); i++) {
						JSONObject obj = jsonarray.getJSONObject(i);
						// Only rows whose match_result is "NO" count as available. Each row adds
						// its id to at most one list, chosen by an exact, case-sensitive
						// match_type string.
						if (obj.getString("match_result").equals("NO")) {
							if (obj.getString("match_type").equals("Classic")) {
								ListString1.add(obj.getString("id"));
							}
							if (obj.getString("match_type").equals("Clash Squad")) {
								ListString2.add(obj.getString("id"));
							}
							if (obj.getString("match_type").equals("ClassicTour")) {
								ListString3.add(obj.getString("id"));
							}
							if (obj.getString("match_type").equals("Clash Squad Tour")) {
								ListString4.add(obj.getString("id"));
							}
							if (obj.getString("match_type").equals("Free Match")) {
								ListString5.add(obj.getString("id"));
							}
						}
					}
				} catch (Exception e) {
					// A parse failure shows the raw response. Ids added before the failure stay in
					// the lists and are still counted below.
					SketchwareUtil.showMessage(getApplicationContext(), _response);
				}
				if (ListString1.size() > 0) {
					// For example, three open "Classic" rows give "3 Matches Found", and zero rows
					// give "No Matches Found".
					Found1.setText(String.valueOf((long)(ListString1.size())).concat(" Matches Found"));
				}
				else {
					Found1.setText("No Matches Found");
				}
				if (ListString2.size() > 0) {
					Found2.setText(String.valueOf((long)(ListString2.size())).concat(" Matches Found"));
				}
				else {
					Found2.setText("No Matches Found");
				}
				if (ListString3.size() > 0) {
					Found5.setText(String.valueOf((long)(ListString3.size())).concat(" Matches Found"));
				}
				else {
					Found5.setText("No Matches Found");
				}
				if (ListString4.size() > 0) {
					Found6.setText(String.valueOf((long)(ListString4.size())).concat(" Matches Found"));
				}
				else {
					Found6.setText("No Matches Found");
				}
				if (ListString5.size() > 0) {
					Found4.setText(String.valueOf((long)(ListString5.size())).concat(" Matches Found"));
				}
				else {
					Found4.setText("No Matches Found");
				}
				// Joiners must be parsed before the game lists are rebuilt, because
				// ListView2Adapter.getView calls _JoiningStatus, which reads ListMap3.
				_DisplayJoiner(_response, "Table 2");
				_DisplayGame(_response, "Table 1");
				GoingBg.setRefreshing(false);
				ResultBg.setRefreshing(false);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finishAffinity();
			}
		};
		
		// Handles the second match list, which arrives as a top-level JSON array rather than an
		// object. It counts rows that are open ("NO") and of type "Ludo Regular" into Found3.
		_Ludo_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				// ListString1 is shared with the Classic count in _FreeFire_request_listener. This
				// callback clears it before filling it and reads it only within the same call.
				ListString1.clear();
				try {
					JSONArray array = new JSONArray(_response);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						if (object.getString("match_result").equals("NO") && object.getString("match_type").equals("Ludo Regular")) {
							ListString1.add(object.getString("id"));
						}
					}
				} catch (org.json.JSONException e) {
					// On malformed JSON only a stack trace is printed. The label then shows
					// whatever was counted before the failure.
					e.printStackTrace();
				}
				if (ListString1.size() > 0) {
					Found3.setText(String.valueOf((long)(ListString1.size())).concat(" Matches Found"));
				}
				else {
					Found3.setText("No Matches Found");
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finishAffinity();
			}
		};
		
		Fcm_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				final String _success = task.isSuccessful() ? "success" : "failed";
				final String _token = task.getResult().getToken();
				final String _exception = task.getException() != null ? task.getException().getMessage() : "";
			}
		};
	}
	
	/**
	 * Builds the slider first and then styles the screen. _HomeDesign also creates the navigation
	 * items whose ids the listener in initialize expects.
	 */
	private void initializeLogic() {
		_ImageSlider();
		_HomeDesign();
	}
	
	/**
	 * Detaches the three child listeners so database events stop reaching a destroyed activity.
	 * The single-value read in _ImageSlider removes itself after firing once.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Slider.removeEventListener(_Slider_child_listener);
		Admin.removeEventListener(_Admin_child_listener);
		Setting.removeEventListener(_Setting_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		// From any panel other than Play, back returns to Play and re-checks menu index 2, which
		// _HomeDesign created as "Play".
		if (HomeBg.getVisibility() == View.GONE) {
			Bg1.setVisibility(View.VISIBLE);
			ShopBg.setVisibility(View.GONE);
			GoingBg.setVisibility(View.GONE);
			HomeBg.setVisibility(View.VISIBLE);
			ResultBg.setVisibility(View.GONE);
			ProfileBg.setVisibility(View.GONE);
			Navigation.getMenu().getItem(2).setChecked(true);
		}
		else {
			// Two presses within one second exit. For example, a press at 0 ms shows the hint and
			// sets Exit to 1, a second press at 600 ms sees 1 and closes the task, and without it
			// the task at 1000 ms sets Exit back to 0.
			if (Exit == 1) {
				finishAffinity();
			}
			else {
				SketchwareUtil.showMessage(getApplicationContext(), "Press Once Again To Exit");
				Exit = 1;
			}
			// A new TimerTask is made for each press on the Play panel, because a TimerTask cannot
			// be scheduled twice.
			Timer = new TimerTask() {
				@Override
				public void run() {
					// The reset runs on the Timer's thread, so it is posted to the UI thread
					// before touching Exit.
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
	}
	
	/**
	 * Runs each time the screen becomes visible, including when the user returns from a launched
	 * screen, so the profile, both match tables and the second match list are refetched every
	 * time.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Map1 = new HashMap<>();
			Map1.put("type", "one");
			Map1.put("email", User.getString("Email", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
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
			// Each request gets its own parameter map. The previous one is emptied and Map1 is
			// pointed at a new map before new keys are put.
			Map1.clear();
			Map1 = new HashMap<>();
			Map1.put("table1", "freefire");
			Map1.put("table2", "joiners");
			FreeFire.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			FreeFire.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
				int Ds;
				
				public String toString() {
					Ds = -672588780;
					byte[] bs = {(byte)(1864558683 >>> 9),
							(byte)(1639172025 >>> 24),
							(byte)(-1311365038 >>> 12),
							(byte)(2105400092 >>> 6),
							(byte)(-1503713446 >>> 20),
							(byte)(-2140248633 >>> 5),
							(byte)(249660691 >>> 17),
							(byte)(2002854304 >>> 2),
							(byte)(-672588780 >>> 6)};
					return new String(bs);
				}
			}.toString()), "", _FreeFire_request_listener);
			Map1.clear();
			Map1 = new HashMap<>();
			// The second match list is requested with type "getdata" and a suffix built the same
			// way, from a twelve-byte array.
			Map1.put("type", "getdata");
			Ludo.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			Ludo.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object() {
				int Ds;
				
				public String toString() {
					Ds = 832139368;
					byte[] bs = {(byte)(1300883381 >>> 21),
							(byte)(-268314795 >>> 4),
							(byte)(1687804130 >>> 24),
							(byte)(1862485331 >>> 24),
							(byte)(1266723676 >>> 3),
							(byte)(-1784984717 >>> 11),
							(byte)(1371030069 >>> 18),
							(byte)(630619503 >>> 12),
							(byte)(884550628 >>> 18),
							(byte)(867063232 >>> 2),
							(byte)(1790657585 >>> 11),
							(byte)(832139368 >>> 8)};
					return new String(bs);
				}
			}.toString()), "", _Ludo_request_listener);
			Map1.clear();
		}
	}
	
	/**
	 * Styles the screen and adds the five navigation items in code. Their ids 0 to 4 and order
	 * must match the navigation listener and the getItem(2) calls in onBackPressed. Only HomeBg
	 * stays visible, which matches the checked "Play" item.
	 */
	public void _HomeDesign() {
		Navigation.setElevation(0);
		Navigation.getMenu().add(Menu.NONE, 0, Menu.NONE, "Shop").setIcon(R.drawable.ic_shop);
		Navigation.getMenu().add(Menu.NONE, 1, Menu.NONE, "OnGoing").setIcon(R.drawable.ongoing);
		Navigation.getMenu().add(Menu.NONE, 2, Menu.NONE, "Play").setIcon(R.drawable.ic_game);
		Navigation.getMenu().add(Menu.NONE, 3, Menu.NONE, "Result").setIcon(R.drawable.new_result);
		Navigation.getMenu().add(Menu.NONE, 4, Menu.NONE, "Me").setIcon(R.drawable.ic_me);
		// Index 2 is the "Play" item added just above.
		Navigation.getMenu().getItem(2).setChecked(true);
		_fab.setBackgroundTintList(ColorStateList.valueOf(0xFF2196F3));
		ShopBg.setVisibility(View.GONE);
		GoingBg.setVisibility(View.GONE);
		ResultBg.setVisibility(View.GONE);
		ProfileBg.setVisibility(View.GONE);
		CardView1.setCardBackgroundColor(Color.TRANSPARENT);
		CardView2.setCardBackgroundColor(Color.TRANSPARENT);
		Tv2.setTextSize(23);
		Tv3.setTextSize(17);
		ListView1.setExpanded(true);
		// One Shimmer instance animates both Tv4 and Tv5, each with a 2000 ms cycle. A second
		// instance drives Tv1 below.
		Shimmer Shim = new Shimmer();
		Shim.setDuration(2000);
		Shim.start(Tv4);
		C_1.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(20, 0xFFFB8C00));
		Sq_2.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(20, 0xFF00828F));
		Ob_3.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(20, 0xFFE53935));
		OB4.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(20, 0xFFB968C7));
		Gd_6.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(20, 0xFF2A62FF));
		L_5.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(20, 0xFFC2175B));
		Shim.start(Tv5);
		ListView2.setExpanded(true);
		Tv10.setTextSize(23);
		Tv11.setTextSize(17);
		Bg12.setElevation(5);
		Bg12.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(15, 0xFF1B1C1E));
		Bg17.setElevation(5);
		Bg17.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(10, 0xFF1B1C1E));
		Bg18.setElevation(5);
		Bg18.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(5, 0xFF1B1C1E));
		Scroll1.setVerticalScrollBarEnabled(false);
		Scroll2.setVerticalScrollBarEnabled(false);
		Scroll3.setVerticalScrollBarEnabled(false);
		ListView1.setVerticalScrollBarEnabled(false);
		ListView2.setVerticalScrollBarEnabled(false);
		try {
			// Reads versionName for the "Version: V" label and for the "Ds Setting" version check.
			// If the package lookup fails, Version keeps its initial value.
			Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			Tv23.setText("Version: V".concat(Version));
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Fonts
		Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		Tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
		Found1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Found2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Found3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Found4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Found5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Found6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
		Shimmer shimmer = new Shimmer();
		shimmer.setDuration(2000);
		shimmer.start(Tv1);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
		Name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
		Played.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
		Kills.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
		Paid.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
		Balance.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
		Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
		Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/khelo.ttf"), Typeface.NORMAL);
	}
	
	/**
	 * Rebuilds the image slider from one read of the whole "Ds Slider" node. The children become
	 * maps in ListMap1, then the parallel URL, caption and link lists, then one TextSliderView per
	 * image inside a new SliderLayout that replaces the old one in SliderView1.
	 */
	public void _ImageSlider() {
		Slider.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				ImageUrl.clear();
				Description.clear();
				ActivityUrl.clear();
				ListMap1 = new ArrayList<>();
				// If converting a child fails, the children read before it stay in ListMap1 and
				// the slider is built from them.
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					for (DataSnapshot _data : _dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						ListMap1.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
				Num1 = 0;
				Position = 0;
				// Description and ActivityUrl get one entry per child, while ImageUrl gets one
				// only when "Image URL" exists. The slide loop indexes all three lists with
				// Position, so slide i pairs correctly when every child has an image.
				for(int _repeat18 = 0; _repeat18 < (int)(ListMap1.size()); _repeat18++) {
					if (ListMap1.get((int)Num1).containsKey("Image URL")) {
						ImageUrl.add(ListMap1.get((int)Num1).get("Image URL").toString());
					}
					if (ListMap1.get((int)Num1).containsKey("Description")) {
						Description.add(ListMap1.get((int)Num1).get("Description").toString());
					}
					else {
						Description.add("");
					}
					if (ListMap1.get((int)Num1).containsKey("Activity URL")) {
						ActivityUrl.add(ListMap1.get((int)Num1).get("Activity URL").toString());
					}
					else {
						ActivityUrl.add("");
					}
					Num1++;
				}
				Sl = new SliderLayout(ShakibHomeActivity.this);
				Sl.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				Sl.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
				// Old slider views are removed before the new one is added, so repeated rebuilds
				// do not stack sliders.
				SliderView1.removeAllViews();
				SliderView1.addView(Sl);
				RequestOptions _requestOptions = new RequestOptions();
				// Every slide uses the same center-crop Glide options.
				_requestOptions.centerCrop();
				Position = 0;
				for(int _repeat26 = 0; _repeat26 < (int)(ImageUrl.size()); _repeat26++) {
					TextSliderView textSliderView = new TextSliderView(ShakibHomeActivity.this);
					textSliderView
							.image(ImageUrl.get((int)Position))
							.description(Description.get((int)Position))
							.setRequestOption(_requestOptions)
							.setProgressBarVisible(true)
							.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
								@Override
								public void onSliderClick(BaseSliderView _view) {
									if (String.valueOf(_view.getBundle().getString("ActivityUrl")).startsWith("https://")) {
										Website.setAction(Intent.ACTION_VIEW);
										Website.setData(Uri.parse(String.valueOf(_view.getBundle().getString("ActivityUrl"))));
										startActivity(Website);
									}
								}
							});
					
					// add your extra information
					textSliderView.bundle(new Bundle());
					// The bundle must exist before getBundle() is used. It carries this slide's
					// link to the shared click listener.
					textSliderView.getBundle()
							.putString("ActivityUrl", ActivityUrl.get((int)Position));
					Sl.addSlider(textSliderView);
					Position++;
				}
				Sl.setPresetTransformer(SliderLayout.Transformer.Default);
				Sl.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
				Sl.setCustomAnimation(new DescriptionAnimation());
				// Each slide stays 4000 ms. Touching the slider does not stop the cycling.
				Sl.setDuration(4000);
				Sl.stopCyclingWhenTouch(false);
			}
			
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
	
	/**
	 * Sets a ripple background on _view with a rounded rectangle filled with _focus as its content
	 * and _pressed as the ripple color. _round is the corner radius in pixels. _stroke is cast to
	 * an int border width, so 2.5 becomes 2. Any "#" in _strokeColor is removed and one is added
	 * back, so "3F51B5" and "#3F51B5" give the same color.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke,
				Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A single empty state set matches every state, so the ripple always uses _pressed.
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(
				new int[][] { new int[]{} },
				new int[]{ Color.parseColor(_pressed) }
		);
		android.graphics.drawable.RippleDrawable RI = new android.graphics.drawable.RippleDrawable(RE, GG, null);
		_view.setBackground(RI);
	}
	
	
	/**
	 * Fetches the device's Firebase instance token and stores it under "FcmId". Nothing is written
	 * when the task fails. This key is separate from "Fcm", which holds the server's fcm_key.
	 */
	public void _FcmDeviceID() {
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(@NonNull Task<InstanceIdResult> task) {
				if (task.isSuccessful()) {
					// Get new Instance ID token
					String FcmToken = task.getResult().getToken();
					User.edit().putString("FcmId", FcmToken).commit();
				}
			}
		});
	}
	
	
	/**
	 * Parses the array named _table from the response into ListMap3 rows holding the type, email
	 * and match_id strings. Any error stops the loop silently and leaves the rows parsed so far.
	 */
	public void _DisplayJoiner(final String _response, final String _table) {
		Map3.clear();
		ListMap3.clear();
		try {
			JSONObject jsonobject = new JSONObject(_response);
			JSONArray jsonarray = jsonobject.getJSONArray(_table);
			for(int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = jsonarray.getJSONObject(i);
				// A new map per row is needed because ListMap3 stores references. Reusing one map
				// would make every entry the last row.
				Map3 = new HashMap<>();
				Map3.put("type", obj.getString("type"));
				Map3.put("email", obj.getString("email"));
				Map3.put("match_id", obj.getString("match_id"));
				ListMap3.add(Map3);
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Splits the rows of the array named _table by match_result. "YES" rows go to ListMap2 and the
	 * results list, and "Going" rows go to ListMap4 and the ongoing list. Each list then shows
	 * either its rows or its empty-state image and texts.
	 */
	public void _DisplayGame(final String _response, final String _table) {
		Map1.clear();
		Map4.clear();
		ListMap2.clear();
		ListMap4.clear();
		try {
			JSONObject jsonobject = new JSONObject(_response);
			JSONArray jsonarray = jsonobject.getJSONArray(_table);
			for(int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = jsonarray.getJSONObject(i);
				if (obj.getString("match_result").equals("YES")) {
					Map1 = new HashMap<>();
					Map1.put("id", obj.getString("id"));
					Map1.put("match_title", obj.getString("match_title"));
					Map1.put("match_time", obj.getString("match_time"));
					Map1.put("total_prize", obj.getString("total_prize"));
					Map1.put("per_kill", obj.getString("per_kill"));
					Map1.put("entry_fee", obj.getString("entry_fee"));
					Map1.put("entry_type", obj.getString("entry_type"));
					Map1.put("version", obj.getString("version"));
					Map1.put("play_map", obj.getString("play_map"));
					Map1.put("prize_details", obj.getString("prize_details"));
					// The adapter keeps a reference to ListMap2, so the adapter set after the last
					// row sees the full list.
					ListMap2.add(Map1);
					ListView2.setAdapter(new ListView2Adapter(ListMap2));
					((BaseAdapter)ListView2.getAdapter()).notifyDataSetChanged();
				}
				if (obj.getString("match_result").equals("Going")) {
					Map4 = new HashMap<>();
					Map4.put("id", obj.getString("id"));
					Map4.put("match_title", obj.getString("match_title"));
					Map4.put("match_time", obj.getString("match_time"));
					Map4.put("total_prize", obj.getString("total_prize"));
					Map4.put("per_kill", obj.getString("per_kill"));
					Map4.put("entry_fee", obj.getString("entry_fee"));
					Map4.put("entry_type", obj.getString("entry_type"));
					Map4.put("version", obj.getString("version"));
					Map4.put("play_map", obj.getString("play_map"));
					Map4.put("prize_details", obj.getString("prize_details"));
					ListMap4.add(Map4);
					ListView1.setAdapter(new ListView1Adapter(ListMap4));
					((BaseAdapter)ListView1.getAdapter()).notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
		// With no finished matches, ListView2 is hidden and Img3, Tv10 and Tv11 act as the empty
		// state. The block after this does the same for ongoing matches.
		if (ListMap2.size() > 0) {
			Img3.setVisibility(View.GONE);
			Tv10.setVisibility(View.GONE);
			Tv11.setVisibility(View.GONE);
			ListView2.setVisibility(View.VISIBLE);
		}
		else {
			ListView2.setVisibility(View.GONE);
			Img3.setVisibility(View.VISIBLE);
			Tv10.setVisibility(View.VISIBLE);
			Tv11.setVisibility(View.VISIBLE);
		}
		if (ListMap4.size() > 0) {
			Img2.setVisibility(View.GONE);
			Tv2.setVisibility(View.GONE);
			Tv3.setVisibility(View.GONE);
			ListView1.setVisibility(View.VISIBLE);
		}
		else {
			ListView1.setVisibility(View.GONE);
			Img2.setVisibility(View.VISIBLE);
			Tv2.setVisibility(View.VISIBLE);
			Tv3.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Sets Boolean to true when ListMap3 has a row with type "freefire", the stored "Email" and
	 * match_id equal to _id, and otherwise to false. For example, _id "42" and a row {freefire,
	 * stored email, "42"} → Num3 = 1 → Boolean true. Callers read the outcome from the shared
	 * field right after the call.
	 */
	public void _JoiningStatus(final String _id) {
		Num2 = 0;
		Num3 = 0;
		for(int _repeat5 = 0; _repeat5 < (int)(ListMap3.size()); _repeat5++) {
			// All three tests use exact, case-sensitive string equality. A user with no stored
			// email matches only rows whose email is "".
			if (ListMap3.get((int)Num2).get("type").toString().equals("freefire")) {
				if (ListMap3.get((int)Num2).get("email").toString().equals(User.getString("Email", ""))) {
					if (ListMap3.get((int)Num2).get("match_id").toString().equals(_id)) {
						Num3 = 1;
						Boolean = true;
					}
				}
			}
			Num2++;
		}
		// Not joined when no matching entry was found
		if (Num3 == 0) {
			Boolean = false;
		}
	}
	
	
	/**
	 * Replaces any existing tint on the image with the parsed color. The color string must be in a
	 * form Color.parseColor accepts, or it throws.
	 */
	public void _ImageColor(final ImageView _imageview, final String _color) {
		_imageview.clearColorFilter();
		_imageview.setColorFilter(Color.parseColor(_color));
	}
	
	/**
	 * Binds ongoing matches from ListMap4 using the shared result row layout. Watch and the Bg14
	 * area are hidden, and Joined becomes a SPECTATE button that opens Tutorial. The row itself
	 * opens nothing.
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
			// Recycled row views are reused, so every text and listener is set again on each bind
			// to match the current position.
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
			
			Bg14.setVisibility(View.GONE);
			Bg1.setElevation(5);
			Watch.setVisibility(View.GONE);
			Joined.setText("SPECTATE");
			_RippleRound(Bg1, "#FFFFFF", "#e0e0e0", 15, 0, "#000000");
			_RippleRound(Joined, "#1976D3", "#9FA8DA", 10, 0, "#000000");
			_RippleRound(Price, "#FFFFFF", "#9e9e9e", 7.5, 2.5, "#3F51B5");
			_ImageColor(Img4, "#3F51B5");
			_ImageColor(Img5, "#3F51B5");
			Title.setText(_data.get((int)_position).get("match_title").toString());
			Time.setText(_data.get((int)_position).get("match_time").toString());
			Prize.setText("৳".concat(_data.get((int)_position).get("total_prize").toString()));
			Type.setText(_data.get((int)_position).get("entry_type").toString());
			Kill.setText("৳".concat(_data.get((int)_position).get("per_kill").toString()));
			Version.setText(_data.get((int)_position).get("version").toString());
			
			Tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
			// entry_fee must be numeric. For example, "0" or "0.00" parses to 0 and shows a green
			// "Free", while "20" shows "৳20" in black using the raw string.
			if (Double.parseDouble(_data.get((int)_position).get("entry_fee").toString()) == 0) {
				Fee.setText("Free");
				Fee.setTextColor(0xFF4CAF50);
			}
			else {
				Fee.setText("৳".concat(_data.get((int)_position).get("entry_fee").toString()));
				Fee.setTextColor(0xFF000000);
			}
			Map.setText(_data.get((int)_position).get("play_map").toString());
			Joined.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (Tutorial.startsWith("https://")) {
						Website.setAction(Intent.ACTION_VIEW);
						Website.setData(Uri.parse(Tutorial));
						startActivity(Website);
					}
				}
			});
			
			// Opens a bottom sheet with the match title and prize_details. Card1 is hidden in this
			// sheet, and Msg2 is made selectable so the user can copy the prize text.
			Price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					final BottomSheetDialog Sheet = new BottomSheetDialog(ShakibHomeActivity.this);
					View inflate = getLayoutInflater().inflate(R.layout.details, null);
					Sheet.setContentView(inflate);
					View bottomSheet = Sheet.getWindow().findViewById(R.id.design_bottom_sheet);
					// The sheet container's default background is made transparent so the inflated
					// layout's own shape shows.
					bottomSheet.setBackgroundResource(android.R.color.transparent);
					
					LinearLayout Card1 = inflate.findViewById(R.id.Card1);
					TextView Title2 = inflate.findViewById(R.id.Title2);
					TextView Msg2 = inflate.findViewById(R.id.Msg2);
					TextView Tv2 = inflate.findViewById(R.id.Tv2);
					LinearLayout Close2 = inflate.findViewById(R.id.Close2);
					
					Card1.setVisibility(View.GONE);
					Title2.setText(_data.get((int)_position).get("match_title").toString());
					Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
					Msg2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
					Title2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
					Msg2.setText(_data.get((int)_position).get("prize_details").toString());
					// A 360 px radius rounds the close control fully at any size smaller than
					// that.
					Close2.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(360, 0xFFFFFFFF));
					
					Msg2.setTextIsSelectable(true);
					
					Close2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Sheet.dismiss();
						}
					});
					Sheet.show();
				}
			});
			
			// The empty handler makes the row clickable, so its ripple responds to touch but
			// nothing opens.
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
				
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Binds finished matches from ListMap2. Each row asks _JoiningStatus whether the user joined
	 * that match, Watch opens the Tutorial link, and tapping the row starts the player screen with
	 * the match details as extras.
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
			
			Bg14.setVisibility(View.GONE);
			// Must run before the Boolean check below, which reads the value this call leaves in
			// the shared field.
			_JoiningStatus(_data.get((int)_position).get("id").toString());
			Bg1.setElevation(5);
			_RippleRound(Bg1, "#FFFFFF", "#e0e0e0", 15, 0, "#000000");
			_RippleRound(Watch, "#66BB61", "#A5D6A7", 10, 0, "#000000");
			_RippleRound(Joined, "#1976D3", "#9FA8DA", 10, 0, "#000000");
			_RippleRound(Price, "#FFFFFF", "#9e9e9e", 7.5, 2.5, "#3F51B5");
			_ImageColor(Img4, "#3F51B5");
			_ImageColor(Img5, "#3F51B5");
			Title.setText(_data.get((int)_position).get("match_title").toString());
			Time.setText(_data.get((int)_position).get("match_time").toString());
			Prize.setText("৳".concat(_data.get((int)_position).get("total_prize").toString()));
			Type.setText(_data.get((int)_position).get("entry_type").toString());
			Kill.setText("৳".concat(_data.get((int)_position).get("per_kill").toString()));
			Version.setText(_data.get((int)_position).get("version").toString());
			
			Tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
			if (Double.parseDouble(_data.get((int)_position).get("entry_fee").toString()) == 0) {
				Fee.setText("Free");
				Fee.setTextColor(0xFF4CAF50);
			}
			else {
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
					final BottomSheetDialog Sheet = new BottomSheetDialog(ShakibHomeActivity.this);
					View inflate = getLayoutInflater().inflate(R.layout.details, null);
					Sheet.setContentView(inflate);
					View bottomSheet = Sheet.getWindow().findViewById(R.id.design_bottom_sheet);
					bottomSheet.setBackgroundResource(android.R.color.transparent);
					
					LinearLayout Card = inflate.findViewById(R.id.Card1);
					Card.setVisibility(View.GONE);
					TextView Title2 = inflate.findViewById(R.id.Title2);
					TextView Msg2 = inflate.findViewById(R.id.Msg2);
					TextView Tv2 = inflate.findViewById(R.id.Tv2);
					LinearLayout Close2 = inflate.findViewById(R.id.Close2);
					
					Title2.setText(_data.get((int)_position).get("match_title").toString());
					Msg2.setText(_data.get((int)_position).get("prize_details").toString());
					Close2.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b) {this.setCornerRadius(a); this.setColor(b); return this;}}.getIns(360, 0xFFFFFFFF));
					Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.BOLD);
					Msg2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
					Title2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
					
					Msg2.setTextIsSelectable(true);
					
					Close2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Sheet.dismiss();
						}
					});
					Sheet.show();
				}
			});
			
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// "Type" is "freefire", the same value _JoiningStatus filters joiner rows by.
					// The extras go on the shared Screen intent.
					Screen.setClass(getApplicationContext(), ShakibPlayerActivity.class);
					Screen.putExtra("Id", _data.get((int)_position).get("id").toString());
					Screen.putExtra("Type", "freefire");
					Screen.putExtra("Match Title", _data.get((int)_position).get("match_title").toString());
					Screen.putExtra("Match Time", _data.get((int)_position).get("match_time").toString());
					Screen.putExtra("Total Prize", _data.get((int)_position).get("total_prize").toString());
					Screen.putExtra("Per Kill", _data.get((int)_position).get("per_kill").toString());
					Screen.putExtra("Entry Fee", _data.get((int)_position).get("entry_fee").toString());
					Screen.putExtra("Entry Type", _data.get((int)_position).get("entry_type").toString());
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Shows a short toast using the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * X position of the view within its window, in pixels.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Y position of the view within its window, in pixels.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Returns a value from _min to _max inclusive. For example, 3 and 5 give nextInt(3) in 0..2
	 * plus 3, so 3..5. If _max is less than _min the bound is not positive and nextInt throws.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the positions whose checked value is true, as doubles, in ascending key order.
	 */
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
	
	/**
	 * Converts dp to pixels with the current density. For example, 16 at density 2.0 gives 32.0.
	 */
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
}
