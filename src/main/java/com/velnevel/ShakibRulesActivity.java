/*
 * Shows one match's details and rules and lists its registered players. Match details come from
 * intent extras and decide whether the Join button stays open; the rule text comes live from the
 * "Ds Admin" Firebase node for the match type in the extras; the player list comes from a POST to
 * joiners.php, parsed with Gson into an adapter. Join forwards the match extras to the join
 * screen, and when this screen starts again with a "Join" key in the "Finish" preferences it
 * closes itself.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

public class ShakibRulesActivity extends AppCompatActivity {
	
	/**
	 * Corner radius in pixels for the detail cards, set in initializeLogic.
	 */
	private double Num = 0;
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Replaced wholesale by each parsed joiners reply and handed to the adapter, which keeps that
	 * same list.
	 */
	private ArrayList<HashMap<String, Object>> ListMap1 = new ArrayList<>();
	
	private LinearLayout Bg1;
	private ScrollView Scroll1;
	private LinearLayout Join;
	private LinearLayout Bg2;
	private ImageView Img1;
	private TextView Title;
	private LinearLayout Bg3;
	private LinearLayout Bg9;
	private LinearLayout Bg10;
	private TextView Tv7;
	private LinearLayout Bg11;
	private LinearLayout Bg12;
	private TextView Tv8;
	private TextView Tv9;
	private TextView Rules;
	private TextView Tv10;
	private TextView Tv11;
	private ListView ListView1;
	private LinearLayout Bg4;
	private LinearLayout Bg6;
	private TextView Tv1;
	private TextView Type;
	private TextView Tv3;
	private TextView Map;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private TextView Tv4;
	private TextView Entry;
	private TextView Tv5;
	private TextView Fee;
	private TextView Tv6;
	private TextView Time;
	private LinearLayout Bg13;
	private TextView Tv12;
	private TextView Prize;
	private TextView Tv14;
	private TextView Tv15;
	private TextView Spots;
	private LinearLayout Bg14;
	private LinearLayout Bg15;
	private TextView Tv16;
	private TextView Version;
	private LinearLayout Bg16;
	private TextView Tv17;
	private TextView Kill;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private RequestNetwork MySQL;
	private SharedPreferences Api;
	/**
	 * Read only for the presence of the "Join" key in onStart.
	 */
	private SharedPreferences Finish;
	private ChildEventListener _Admin_child_listener;
	private RequestNetwork.RequestListener _MySQL_request_listener;
	
	/**
	 * The child listener below watches the children of this node.
	 */
	private DatabaseReference Admin = _firebase.getReference("Ds Admin");
	/**
	 * One intent reused for each Join click; its extras are overwritten each time.
	 */
	private Intent Screen = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_rules);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		Bg1 = findViewById(R.id.Bg1);
		Scroll1 = findViewById(R.id.Scroll1);
		Join = findViewById(R.id.Join);
		Bg2 = findViewById(R.id.Bg2);
		Img1 = findViewById(R.id.Img1);
		Title = findViewById(R.id.Title);
		Bg3 = findViewById(R.id.Bg3);
		Bg9 = findViewById(R.id.Bg9);
		Bg10 = findViewById(R.id.Bg10);
		Tv7 = findViewById(R.id.Tv7);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Tv8 = findViewById(R.id.Tv8);
		Tv9 = findViewById(R.id.Tv9);
		Rules = findViewById(R.id.Rules);
		Tv10 = findViewById(R.id.Tv10);
		Tv11 = findViewById(R.id.Tv11);
		ListView1 = findViewById(R.id.ListView1);
		Bg4 = findViewById(R.id.Bg4);
		Bg6 = findViewById(R.id.Bg6);
		Tv1 = findViewById(R.id.Tv1);
		Type = findViewById(R.id.Type);
		Tv3 = findViewById(R.id.Tv3);
		Map = findViewById(R.id.Map);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Tv4 = findViewById(R.id.Tv4);
		Entry = findViewById(R.id.Entry);
		Tv5 = findViewById(R.id.Tv5);
		Fee = findViewById(R.id.Fee);
		Tv6 = findViewById(R.id.Tv6);
		Time = findViewById(R.id.Time);
		Bg13 = findViewById(R.id.Bg13);
		Tv12 = findViewById(R.id.Tv12);
		Prize = findViewById(R.id.Prize);
		Tv14 = findViewById(R.id.Tv14);
		Tv15 = findViewById(R.id.Tv15);
		Spots = findViewById(R.id.Spots);
		Bg14 = findViewById(R.id.Bg14);
		Bg15 = findViewById(R.id.Bg15);
		Tv16 = findViewById(R.id.Tv16);
		Version = findViewById(R.id.Version);
		Bg16 = findViewById(R.id.Bg16);
		Tv17 = findViewById(R.id.Tv17);
		Kill = findViewById(R.id.Kill);
		MySQL = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		Finish = getSharedPreferences("Finish", Activity.MODE_PRIVATE);
		
		Join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The button's label is the gate: _GetMatchesDetails relabels it when the match is
				// full, already joined or closed, and then a tap does nothing.
				if (Tv15.getText().toString().equals("JOIN NOW")) {
					Screen.setClass(getApplicationContext(), ShakibJoinffActivity.class);
					// Forwards seven of the incoming extras by name; a missing one is passed on as
					// null.
					Screen.putExtra("Id", getIntent().getStringExtra("Id"));
					Screen.putExtra("Match Title", getIntent().getStringExtra("Match Title"));
					Screen.putExtra("Entry Fee", getIntent().getStringExtra("Entry Fee"));
					Screen.putExtra("Spots Left", getIntent().getStringExtra("Spots Left"));
					Screen.putExtra("Entry Type", getIntent().getStringExtra("Entry Type"));
					Screen.putExtra("Total Player", getIntent().getStringExtra("Total Player"));
					Screen.putExtra("Total Joiner", getIntent().getStringExtra("Total Joiner"));
					startActivity(Screen);
					// This screen stays below the join screen; onStart decides whether to close it
					// on return.
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
			}
		});
		
		_MySQL_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// This exact reply means nobody has joined; the list is left unset.
				if (_param2.equals("No Joiner Found")) {
					SketchwareUtil.showMessage(getApplicationContext(), "No Players Are Registered Yet");
				}
				else {
					// A reply that is not a JSON array of objects throws inside the try and is
					// dropped, leaving the list as before.
					try {
						// Each array element becomes one map; the adapter reads its "name" key for
						// each row.
						ListMap1 = new Gson().fromJson(_param2, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						ListView1.setAdapter(new ListView1Adapter(ListMap1));
						((BaseAdapter)ListView1.getAdapter()).notifyDataSetChanged();
					} catch (Exception e) {
						
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Any request failure, including an unusable URL, closes this screen after the
				// toast.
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
				// The value is read as a string-keyed map, so each child here is expected to be an
				// object node.
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only the "Free Fire Rule" child is read; it holds one text per match type, keyed
				// by the "Match Type" extra. A type with no entry keeps the layout's text.
				if (_childKey.equals("Free Fire Rule")) {
					if (_childValue.containsKey(getIntent().getStringExtra("Match Type"))) {
						Rules.setText(_childValue.get(getIntent().getStringExtra("Match Type")).toString());
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Same lookup as onChildAdded, so edits to the rule text show while the screen is
				// open.
				if (_childKey.equals("Free Fire Rule")) {
					if (_childValue.containsKey(getIntent().getStringExtra("Match Type"))) {
						Rules.setText(_childValue.get(getIntent().getStringExtra("Match Type")).toString());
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
		// The listener is removed again in onDestroy.
		Admin.addChildEventListener(_Admin_child_listener);
	}
	
	private void initializeLogic() {
		// Each anonymous GradientDrawable below sets its own radius and color and returns itself,
		// so one expression builds a white card with 15px corners.
		Num = 15;
		Bg4.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		Bg6.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		Bg7.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		Bg8.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		Bg10.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		Bg13.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		Bg15.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		Bg16.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)Num, 0xFFFFFFFF));
		// Join starts as a transparent button with 10px corners and a 2px white outline;
		// _GetMatchesDetails may replace it with a grey fill.
		Join.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFFFFFFFF, 0x00000000));
		// Details are shown before the VPN check, so they are filled even when the task is about
		// to close.
		_GetMatchesDetails();
		// With a VPN detected the task closes and the joiners request is never sent.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Map1 = new HashMap<>();
			Map1.put("type", "getdata");
			// The match id comes from the "Id" extra; a missing extra is sent as the text "null"
			// by the controller.
			Map1.put("id", getIntent().getStringExtra("Id"));
			Map1.put("match_type", "freefire");
			MySQL.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			// The endpoint is the stored "Api" base with "joiners.php" appended; with no stored
			// base the URL is just "joiners.php". REQUEST_PARAM sends the map as the request
			// parameters.
			MySQL.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("joiners.php"), "", _MySQL_request_listener);
			// By now the controller has already copied the map into the form body.
			Map1.clear();
		}
		// A transparent selector hides the row press highlight.
		ListView1.setSelector(android.R.color.transparent);
		Scroll1.setVerticalScrollBarEnabled(false);
		ListView1.setVerticalScrollBarEnabled(false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this the Firebase listener would keep updating a destroyed activity's views.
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
		// Runs on first start and on each return to this screen; whenever the "Join" key is
		// present, whatever its value, the screen closes.
		if (Finish.contains("Join")) {
			finish();
			overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
		}
	}
	
	public void _GetMatchesDetails() {
		// Loads a font file from assets each time this runs.
		Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"), Typeface.NORMAL);
		Title.setText(getIntent().getStringExtra("Match Title"));
		Type.setText(getIntent().getStringExtra("Entry Type"));
		Map.setText(getIntent().getStringExtra("Play Map"));
		// Money fields are shown with the taka sign in front, e.g. "20" becomes "৳20".
		Fee.setText("৳".concat(getIntent().getStringExtra("Entry Fee")));
		// Strips the "Time: " label, e.g. "Time: 9:00 PM" becomes "9:00 PM".
		Time.setText(getIntent().getStringExtra("Match Time").replace("Time: ", ""));
		// Numeric comparison, so "0" and "0.00" both read as Free.
		if (Double.parseDouble(getIntent().getStringExtra("Entry Fee")) == 0) {
			Entry.setText("Free");
		}
		else {
			Entry.setText("Paid");
		}
		Prize.setText("৳".concat(getIntent().getStringExtra("Total Prize")));
		Kill.setText("৳".concat(getIntent().getStringExtra("Per Kill")));
		Version.setText(getIntent().getStringExtra("Version"));
		// "Spots Left" arrives already worded by the list screen, e.g. "47 Spots Left".
		Spots.setText(getIntent().getStringExtra("Spots Left"));
		// The match counts as full when joiners reach or exceed the player limit: 48 players with
		// 48 or 50 joiners is full, with 47 it is not.
		if ((Double.parseDouble(getIntent().getStringExtra("Total Player")) == Double.parseDouble(getIntent().getStringExtra("Total Joiner"))) || (Double.parseDouble(getIntent().getStringExtra("Total Player")) < Double.parseDouble(getIntent().getStringExtra("Total Joiner")))) {
			Tv15.setText("MATCH IS FULL");
			Join.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 3, 0xFFFFFFFF, 0xFF9E9E9E));
		}
		else {
			// Checked only when not full: a full match shows "MATCH IS FULL" even for a player who
			// joined.
			if (getIntent().getStringExtra("Status").equals("True")) {
				Tv15.setText("Joined");
				Join.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 3, 0xFFFFFFFF, 0xFF9E9E9E));
			}
			else {
				// If none of the three cases apply, the button keeps its current label and the
				// transparent outline set in initializeLogic.
				if (getIntent().getStringExtra("Registration").equals("Closed")) {
					Tv15.setText("Registration Closed");
					Join.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 3, 0xFFFFFFFF, 0xFF9E9E9E));
				}
			}
		}
	}
	
	/**
	 * Adapter over the joiners list; each row shows a 1-based position and the "name" value.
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
			if (_view == null) {
				// Rows are inflated once and reused; their views are looked up again on each call.
				_view = _inflater.inflate(R.layout.joiners, null);
			}
			
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final TextView Position = _view.findViewById(R.id.Position);
			final TextView Name = _view.findViewById(R.id.Name);
			
			// Positions start at 1, so the first row shows "1".
			Position.setText(String.valueOf((long)(_position + 1)));
			// Each element needs a "name" entry, shown through toString, so a numeric name shows
			// as text such as "12.0" because Gson parses untyped numbers as doubles.
			Name.setText(_data.get((int)_position).get("name").toString());
			
			return _view;
		}
	}
}
