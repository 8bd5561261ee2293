/*
 * Shows the user's wallet: a combined total, the winning and deposit amounts, and buttons for
 * history, withdraw, add money, referral, a support link and three video links. Each onStart posts
 * the stored email to an address built from the stored API base, then refreshes the three amounts
 * from the JSON reply; a network error closes the screen instead. While the screen is open, two
 * database listeners fill shared fields: the "Ds Admin" path supplies the four links, and the "Ds
 * Setting" path sets AutoPay, which picks the screen that More opens. The click handlers only read
 * these fields, so a link clicked before its data arrives does nothing.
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
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ShakibWalletActivity extends AppCompatActivity {
	
	/**
	 * Request parameters for the wallet query, rebuilt on every onStart.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * The last reply, parsed into a map whose keys include "balance" and "winning"; it is replaced
	 * on every response.
	 */
	private HashMap<String, Object> Map2 = new HashMap<>();
	/**
	 * Support starts empty and stays so until the Admin listener delivers "All Link", so the
	 * Contact click does nothing until then.
	 */
	private String Support = "";
	private String Video1 = "";
	private String Video2 = "";
	private String Video3 = "";
	/**
	 * Holds "ON" or "OFF" once set, and is read only by the More click handler.
	 */
	private String AutoPay = "";
	
	/**
	 * A single Intent is shared by every navigation click; each handler calls setClass before
	 * startActivity, so the last target set is the one used.
	 */
	private Intent Screen = new Intent();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout Bg3;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private LinearLayout Bg9;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private LinearLayout Bg15;
	private LinearLayout Bg16;
	private LinearLayout Bg23;
	private LinearLayout Bg24;
	private LinearLayout Bg25;
	private TextView Tv12;
	private LinearLayout Contact;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private TextView Tv1;
	private LinearLayout Bg6;
	private TextView Tv2;
	private TextView Balance;
	private TextView Tv3;
	private ImageView Img1;
	private LinearLayout Bg10;
	private LinearLayout Withdraw;
	private LinearLayout Bg11;
	private LinearLayout Bg12;
	private ImageView Img3;
	private TextView Tv5;
	private ImageView Img4;
	private TextView Tv6;
	private TextView Winning;
	private ImageView Img2;
	private TextView Tv4;
	private LinearLayout Bg17;
	private LinearLayout More;
	private LinearLayout Bg18;
	private LinearLayout Bg19;
	private ImageView Img5;
	private TextView Tv7;
	private ImageView Img6;
	private TextView Tv8;
	private TextView Deposit;
	private ImageView Img7;
	private TextView Tv9;
	private LinearLayout Bg20;
	private LinearLayout Refer;
	private LinearLayout Bg21;
	private LinearLayout Bg22;
	private ImageView Img8;
	private TextView Tv10;
	private ImageView Img9;
	private ImageView Img10;
	private TextView Tv11;
	private LinearLayout Bg26;
	private LinearLayout Bg27;
	private LinearLayout Bg28;
	private LinearLayout Bg29;
	private ImageView Img11;
	private TextView Tv13;
	private TextView Tv14;
	private ImageView Img12;
	private TextView Tv15;
	private LinearLayout Bg30;
	private LinearLayout Bg31;
	private LinearLayout Bg32;
	private LinearLayout Bg33;
	private ImageView Img13;
	private TextView Tv16;
	private TextView Tv17;
	private ImageView Img14;
	private TextView Tv18;
	private LinearLayout Bg34;
	private LinearLayout Bg35;
	private LinearLayout Bg36;
	private LinearLayout Bg37;
	private ImageView Img15;
	private TextView Tv19;
	private TextView Tv20;
	private ImageView Img16;
	private TextView Tv21;
	private ImageView Img17;
	private TextView Tv22;
	
	/**
	 * Both references point at fixed top-level paths, and the listeners attached to them read only
	 * the children "All Link" and "Settings".
	 */
	private DatabaseReference Admin = _firebase.getReference("Ds Admin");
	private ChildEventListener _Admin_child_listener;
	private DatabaseReference Setting = _firebase.getReference("Ds Setting");
	private ChildEventListener _Setting_child_listener;
	
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	private SharedPreferences User;
	/**
	 * A single Intent is reused for every external link; action and data are overwritten before
	 * each start.
	 */
	private Intent Website = new Intent();
	/**
	 * Supplies the base address under key "Api" that onStart prefixes to the request path.
	 */
	private SharedPreferences Api;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because initialize looks up every view by id
		// and initializeLogic then styles those views.
		setContentView(R.layout.shakib_wallet);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds the views, opens the two preference stores, sets up the click handlers and the network
	 * listener, and attaches both database listeners, in that order, so each listener exists
	 * before it is registered.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// The toolbar's up arrow goes through onBackPressed, so it gets the same reverse slide
		// animation as the system back key.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		Bg3 = findViewById(R.id.Bg3);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Bg9 = findViewById(R.id.Bg9);
		Bg13 = findViewById(R.id.Bg13);
		Bg14 = findViewById(R.id.Bg14);
		Bg15 = findViewById(R.id.Bg15);
		Bg16 = findViewById(R.id.Bg16);
		Bg23 = findViewById(R.id.Bg23);
		Bg24 = findViewById(R.id.Bg24);
		Bg25 = findViewById(R.id.Bg25);
		Tv12 = findViewById(R.id.Tv12);
		Contact = findViewById(R.id.Contact);
		Bg4 = findViewById(R.id.Bg4);
		Bg5 = findViewById(R.id.Bg5);
		Tv1 = findViewById(R.id.Tv1);
		Bg6 = findViewById(R.id.Bg6);
		Tv2 = findViewById(R.id.Tv2);
		Balance = findViewById(R.id.Balance);
		Tv3 = findViewById(R.id.Tv3);
		Img1 = findViewById(R.id.Img1);
		Bg10 = findViewById(R.id.Bg10);
		Withdraw = findViewById(R.id.Withdraw);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Img3 = findViewById(R.id.Img3);
		Tv5 = findViewById(R.id.Tv5);
		Img4 = findViewById(R.id.Img4);
		Tv6 = findViewById(R.id.Tv6);
		Winning = findViewById(R.id.Winning);
		Img2 = findViewById(R.id.Img2);
		Tv4 = findViewById(R.id.Tv4);
		Bg17 = findViewById(R.id.Bg17);
		More = findViewById(R.id.More);
		Bg18 = findViewById(R.id.Bg18);
		Bg19 = findViewById(R.id.Bg19);
		Img5 = findViewById(R.id.Img5);
		Tv7 = findViewById(R.id.Tv7);
		Img6 = findViewById(R.id.Img6);
		Tv8 = findViewById(R.id.Tv8);
		Deposit = findViewById(R.id.Deposit);
		Img7 = findViewById(R.id.Img7);
		Tv9 = findViewById(R.id.Tv9);
		Bg20 = findViewById(R.id.Bg20);
		Refer = findViewById(R.id.Refer);
		Bg21 = findViewById(R.id.Bg21);
		Bg22 = findViewById(R.id.Bg22);
		Img8 = findViewById(R.id.Img8);
		Tv10 = findViewById(R.id.Tv10);
		Img9 = findViewById(R.id.Img9);
		Img10 = findViewById(R.id.Img10);
		Tv11 = findViewById(R.id.Tv11);
		Bg26 = findViewById(R.id.Bg26);
		Bg27 = findViewById(R.id.Bg27);
		Bg28 = findViewById(R.id.Bg28);
		Bg29 = findViewById(R.id.Bg29);
		Img11 = findViewById(R.id.Img11);
		Tv13 = findViewById(R.id.Tv13);
		Tv14 = findViewById(R.id.Tv14);
		Img12 = findViewById(R.id.Img12);
		Tv15 = findViewById(R.id.Tv15);
		Bg30 = findViewById(R.id.Bg30);
		Bg31 = findViewById(R.id.Bg31);
		Bg32 = findViewById(R.id.Bg32);
		Bg33 = findViewById(R.id.Bg33);
		Img13 = findViewById(R.id.Img13);
		Tv16 = findViewById(R.id.Tv16);
		Tv17 = findViewById(R.id.Tv17);
		Img14 = findViewById(R.id.Img14);
		Tv18 = findViewById(R.id.Tv18);
		Bg34 = findViewById(R.id.Bg34);
		Bg35 = findViewById(R.id.Bg35);
		Bg36 = findViewById(R.id.Bg36);
		Bg37 = findViewById(R.id.Bg37);
		Img15 = findViewById(R.id.Img15);
		Tv19 = findViewById(R.id.Tv19);
		Tv20 = findViewById(R.id.Tv20);
		Img16 = findViewById(R.id.Img16);
		Tv21 = findViewById(R.id.Tv21);
		Img17 = findViewById(R.id.Img17);
		Tv22 = findViewById(R.id.Tv22);
		MySql = new RequestNetwork(this);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		Contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The prefix check skips an empty or non-https value, so no activity is started
				// with an unusable URI.
				if (Support.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Support));
					startActivity(Website);
				}
			}
		});
		
		Bg5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibHistoryActivity.class);
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), ShakibWithdrawActivity.class);
				startActivity(Screen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		More.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Because onChildAdded and onChildChanged set AutoPay to exactly "ON" or "OFF",
				// this check and its else branch cover the only two values.
				if (AutoPay.equals("OFF")) {
					Screen.setClass(getApplicationContext(), MontasirAddmoneyActivity.class);
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
				else {
					Screen.setClass(getApplicationContext(), ShakibPaymentActivity.class);
					startActivity(Screen);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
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
		
		Bg27.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each video button opens its link only when the link is https; the three handlers
				// differ only in which field they read.
				if (Video1.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Video1));
					startActivity(Website);
				}
			}
		});
		
		Bg31.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Video2.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Video2));
					startActivity(Website);
				}
			}
		});
		
		Bg35.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Video3.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Video3));
					startActivity(Website);
				}
			}
		});
		
		// Handles the reply to the onStart request, so it runs again on every return to this
		// screen, for example after coming back from the withdraw screen.
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				try {
					// Gson reads JSON numbers into a map of Object as Double.
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// The shown total is balance plus winning, cut to a whole number: balance 120.5
					// and winning 30.75 give 151.25, shown as 151. A missing "balance" or "winning"
					// key, a non-numeric value or a reply that is no user record (e.g. "User Not
					// Found") throws here, and the reply is shown instead.
					Balance.setText(String.valueOf((long)(Double.parseDouble(Map2.get("balance").toString()) + Double.parseDouble(Map2.get("winning").toString()))));
					// Winning and Deposit show the values as parsed, so a JSON number 30 shows as
					// "30.0", while a JSON string "30" shows as "30".
					Winning.setText(Map2.get("winning").toString());
					Deposit.setText(Map2.get("balance").toString());
				}
				catch (Exception _e) {
					// Any failure to parse or read the reply shows the raw response text, and the
					// three amounts keep their earlier text.
					SketchwareUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				// A failed request closes the wallet with the same reverse animation as the back
				// key, so the user never sees stale amounts.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		};
		
		// onChildAdded and onChildChanged run the same code, so the first delivery of "All Link"
		// and any later edit to it update the links in the same way.
		_Admin_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only the child keyed "All Link" is read, and every other child under "Ds Admin"
				// is ignored.
				if (_childKey.equals("All Link")) {
					// Each key is copied only when it is present, so a key missing from an update
					// keeps its last value.
					if (_childValue.containsKey("Admin Support")) {
						Support = _childValue.get("Admin Support").toString();
					}
					if (_childValue.containsKey("Add Money")) {
						Video1 = _childValue.get("Add Money").toString();
					}
					if (_childValue.containsKey("Collect Room")) {
						Video2 = _childValue.get("Collect Room").toString();
					}
					if (_childValue.containsKey("Join Match")) {
						Video3 = _childValue.get("Join Match").toString();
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
					if (_childValue.containsKey("Add Money")) {
						Video1 = _childValue.get("Add Money").toString();
					}
					if (_childValue.containsKey("Collect Room")) {
						Video2 = _childValue.get("Collect Room").toString();
					}
					if (_childValue.containsKey("Join Match")) {
						Video3 = _childValue.get("Join Match").toString();
					}
				}
			}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {

			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		// Both listeners are removed again in onDestroy.
		Admin.addChildEventListener(_Admin_child_listener);
		
		// Watches "Ds Setting"; only the child "Settings" and its "Auto Pay" key affect this
		// screen.
		_Setting_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("Settings")) {
					if (_childValue.containsKey("Auto Pay")) {
						// The match is exact and case-sensitive, so "on" or "On" sets "OFF", and
						// only the string "ON" turns the payment screen on.
						if (_childValue.get("Auto Pay").toString().equals("ON")) {
							AutoPay = "ON";
						}
						else {
							AutoPay = "OFF";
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
					if (_childValue.containsKey("Auto Pay")) {
						if (_childValue.get("Auto Pay").toString().equals("ON")) {
							AutoPay = "ON";
						}
						else {
							AutoPay = "OFF";
						}
					}
				}
			}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {

			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		Setting.addChildEventListener(_Setting_child_listener);
	}
	
	/**
	 * Styles the views already bound in initialize: it gives the app bar no outline, sets the
	 * title, draws rounded and ripple backgrounds, tints the icons and sets the bold font.
	 */
	private void initializeLogic() {
		// With a null outline provider the app bar casts no elevation shadow.
		_app_bar.setOutlineProvider(null);
		setTitle("My Wallet");
		_toolbar.setNavigationContentDescription("BACK");
		// setElevation takes pixels, so 5 stays 5 px at every screen density.
		Bg2.setElevation(5);
		// An anonymous GradientDrawable subclass whose getIns sets the corner radius and colour
		// and then returns itself, so the background can be built in one expression: a 30 px
		// radius and opaque white.
		Bg2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(30, 0xFFFFFFFF));
		_ImageColor(Img3, "#FF9800");
		_ImageColor(Img2, "#FFFFFF");
		// Each call gives the button a fill colour, a grey ripple, a corner radius in pixels and
		// no border, because the stroke width is 0.
		_RippleRound(Withdraw, "#43A047", "#757575", 17, 0, "#000000");
		_RippleRound(More, "#03A9F4", "#757575", 17, 0, "#000000");
		_RippleRound(Refer, "#9C27B0", "#757575", 17, 0, "#000000");
		_RippleRound(Bg27, "#9E9E9E", "#757575", 17, 0, "#000000");
		_RippleRound(Bg31, "#9E9E9E", "#757575", 17, 0, "#000000");
		_RippleRound(Bg35, "#9E9E9E", "#757575", 17, 0, "#000000");
		_ImageColor(Img11, "#B71C1C");
		_ImageColor(Img12, "#B71C1C");
		_ImageColor(Img13, "#B71C1C");
		_ImageColor(Img14, "#B71C1C");
		_ImageColor(Img15, "#B71C1C");
		_ImageColor(Img16, "#B71C1C");
		_RippleRound(Contact, "#4CAF50", "#757575", 13, 0, "#000000");
		_RippleRound(Bg5, "#ffffff", "#9e9e9e", 0, 0, "#000000");
		// Each line loads the typeface from assets again; the file must exist under assets/fonts,
		// or loading it fails.
		Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		// The listener's first event is delivered later, so AutoPay starts as "OFF". The listener
		// sets only "ON" or "OFF", so More opens the add-money screen unless the stored value is
		// exactly "ON".
		AutoPay = "OFF";
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listeners stops database callbacks from writing to this activity's fields
		// after it is destroyed.
		Admin.removeEventListener(_Admin_child_listener);
		Setting.removeEventListener(_Setting_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			// When VpnDetection reports a connection, finishAffinity closes this activity and
			// those below it in the task, and no request is sent.
			finishAffinity();
		}
		else {
			// The body is sent as form parameters: "type" is fixed to "one" and "email" comes from
			// the "User" store, or is empty if no email has ever been saved.
			Map1 = new HashMap<>();
			Map1.put("type", "one");
			Map1.put("email", User.getString("Email", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			// The address is the base saved under "Api", or an empty string when none is saved,
			// followed by a fixed path suffix produced by the anonymous object's toString; the
			// reply goes to _MySql_request_listener.
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat(new Object(){
				int Ds;
				public String toString() {
					Ds = -1017370062;
					return new String(new byte[]{(byte)(910783991>>>8), (byte)(1117580665>>>14), (byte)(-1120396941>>>6), (byte)(-1525634614>>>2), (byte)(658190804>>>20), (byte)(-189220657>>>18), (byte)(560865161>>>13), (byte)(-923339357>>>2), (byte)(-1017370062>>>14)});
				}
			}.toString()), "", _MySql_request_listener);
			Map1.clear();
		}
	}
	
	/**
	 * Clears any earlier filter, then tints the image with the parsed colour; Color.parseColor
	 * throws IllegalArgumentException for a string it cannot parse, such as "orange1".
	 */
	public void _ImageColor(final ImageView _image, final String _color) {
		_image.clearColorFilter();
		_image.setColorFilter(Color.parseColor(_color));
	}
	
	
	/**
	 * Builds a background whose content is a GradientDrawable with fill _focus, corner radius
	 * _round and a stroke, then wraps it in a RippleDrawable with the _pressed colour. The radius
	 * and stroke width are cast from double, so 17.9 gives a stroke of 17 and a float radius of
	 * 17.9.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// Any "#" is stripped and one is added back, so both "000000" and "#000000" parse.
		// A stroke width of 0 draws no border.
		GG.setStroke((int) _stroke, Color.parseColor("#"+_strokeColor.replace("#", "")));
		// A state array holding one empty state matches every view state, so the ripple shows the
		// _pressed colour in all states.
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed) });
		// With no mask layer, the ripple is clipped to the shape of the rounded content, so it
		// keeps the rounded corners.
		android.graphics.drawable.RippleDrawable RD = new android.graphics.drawable.RippleDrawable(RE, GG, null);
		_view.setBackground(RD);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Gives the view's position in window coordinates, which can differ from screen
		// coordinates when the window does not start at the screen origin.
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
		// Both bounds are inclusive: min 1 and max 6 give nextInt(6) + 1, a value from 1 to 6. If
		// max is below min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions that were checked and later unchecked, stored as
		// false, so only entries with a true value are added, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the current density: 16 dp at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Reports the width in pixels from the resources' display metrics; it follows the current
		// orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
