/*
 * Lets the player pick an image through the system content picker and posts it, base64-encoded, to
 * upload.php under the saved API base. The match id and game name from the launching intent and
 * the stored email go with it. The picked URI is kept in Image from onActivityResult until the
 * Upload click, and the click sends nothing until one is set. A progress dialog created right
 * after the request starts stays up until the listener dismisses it. The listener then toasts the
 * server's reply or a connection message.
 */
package com.velnevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Result upload for a joined Ludo match (started by ShakibLudoActivity with the extras Match Title,
 * Total Prize, Game Name and Match Id): the player picks the result screenshot and sends it, with
 * the match id, game name and email, to upload.php.
 */
public class ShakibUploadActivity extends AppCompatActivity {
	
	/**
	 * Matched in onActivityResult to pick out the picker's result.
	 */
	public final int REQ_CD_PICKER = 101;
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * Null until a pick succeeds; each later successful pick replaces it.
	 */
	private Uri Image = null;
	
	private TextView Title;
	private TextView Prize;
	private TextView GameName;
	private ImageView Screenshot;
	private Button Select;
	private Button Upload;
	
	private SharedPreferences Api;
	private SharedPreferences User;
	private ProgressDialog Progress;
	private Intent Picker = new Intent(Intent.ACTION_GET_CONTENT);
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_upload);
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
		
		Title = findViewById(R.id.Title);
		Prize = findViewById(R.id.Prize);
		GameName = findViewById(R.id.GameName);
		Screenshot = findViewById(R.id.Screenshot);
		Select = findViewById(R.id.Select);
		Upload = findViewById(R.id.Upload);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		Picker.setType("image/*");
		
		Select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					startActivityForResult(Picker, REQ_CD_PICKER);
				}
			});
		
		Upload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Checked before the VPN test, so pressing Upload with no screenshot never
					// closes the app.
					if (Image == null) {
						SketchwareUtil.showMessage(getApplicationContext(), "Please Select Result Screenshot");
						return;
					}
					if (VpnDetection.IsVpnConnected(getApplicationContext())) {
						finishAffinity();
					}
					else {
						String _image = "";
						// The whole file is read into memory in 8192-byte chunks until read
						// returns -1. For example, a 20000-byte image takes reads of 8192, 8192
						// and 3616 bytes.
						try {
							InputStream _in = getContentResolver().openInputStream(Image);
							ByteArrayOutputStream _out = new ByteArrayOutputStream();
							byte[] _buf = new byte[8192];
							for (int _n; (_n = _in.read(_buf)) > 0; ) {
								_out.write(_buf, 0, _n);
							}
							_in.close();
							// NO_WRAP keeps the base64 text on a single line, with no line breaks
							// inserted.
							_image = Base64.encodeToString(_out.toByteArray(), Base64.NO_WRAP);
						} catch (Exception _e) {
							SketchwareUtil.showMessage(getApplicationContext(), "Screenshot Could Not Be Read");
							return;
						}
						Map1 = new HashMap<>();
						Map1.put("image", _image);
						// Extras are read from the launching intent at click time; a missing extra
						// puts null in the map.
						Map1.put("match_id", getIntent().getStringExtra("Match Id"));
						Map1.put("name", getIntent().getStringExtra("Game Name"));
						Map1.put("email", User.getString("Email", ""));
						MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
						MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("upload.php"), "Upload", _MySql_request_listener);
						Map1.clear();
						// Progress is only created here, so the listener's dismiss relies on an
						// upload having been started from this click.
						Progress = new ProgressDialog(ShakibUploadActivity.this);
						Progress.setMessage("Uploading Result...");
						Progress.setCancelable(false);
						Progress.show();
					}
				}
			});
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				Progress.dismiss();
				// The reply is shown as it is and the screen stays open, so another screenshot can
				// be picked and sent.
				SketchwareUtil.showMessage(getApplicationContext(), _response);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				Progress.dismiss();
				// Unlike the statistics screen, a connection error leaves this screen open.
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
			}
		};
	}
	
	private void initializeLogic() {
		_app_bar.setOutlineProvider(null);
		setTitle("Upload Result");
		_toolbar.setNavigationContentDescription("BACK");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setNavigationBarColor(Color.parseColor("#FFFFFF"));
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		Title.setText(getIntent().getStringExtra("Match Title"));
		// String.valueOf turns a missing extra into the text "null", e.g. "Total Prize: ৳null".
		Prize.setText("Total Prize: ৳".concat(String.valueOf(getIntent().getStringExtra("Total Prize"))));
		GameName.setText("Game Name: ".concat(String.valueOf(getIntent().getStringExtra("Game Name"))));
		// Select gets a white body with an indigo border 2 px wide (2.5 cast to int); Upload gets
		// a blue body with no border.
		_RippleRound(Select, "#FFFFFF", "#EEEEEE", 10, 2.5, "#3F51B5");
		_RippleRound(Upload, "#1976D3", "#9FA8DA", 10, 0, "#000000");
		Select.setTextColor(0xFF3F51B5);
		Upload.setTextColor(0xFFFFFFFF);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		switch (_requestCode) {
			case REQ_CD_PICKER:
			// A cancelled or empty pick leaves Image and the preview unchanged.
			if (_resultCode == Activity.RESULT_OK && _data != null && _data.getData() != null) {
				Image = _data.getData();
				Screenshot.setImageURI(Image);
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	/**
	 * Builds a button background: a GradientDrawable with fill, corner radius and stroke (both in
	 * pixels) wrapped in a RippleDrawable. A stroke colour with or without its "#" works, since
	 * "3F51B5" and "#3F51B5" both become "#3F51B5".
	 */
	public void _RippleRound(final View _view, final String _color, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_color));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A single empty state set matches every state, so the ripple always uses the _pressed
		// colour.
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)});
		android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(RE, GG, null);
		_view.setBackground(ripdr);
	}
	
}
