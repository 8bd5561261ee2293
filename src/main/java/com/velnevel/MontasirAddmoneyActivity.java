/*
 * Collects a mobile number, an amount and a transaction ID, checks them on the client, and posts
 * them with the stored user email to the backend's addmoney.php. The Submit click builds the
 * parameter map and starts the request; the shared listener shows the server's reply as a toast
 * and closes the screen only on the exact success text. A detected VPN closes the whole task
 * instead of sending.
 */
package com.velnevel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

public class MontasirAddmoneyActivity extends AppCompatActivity {
	
	/**
	 * Rebuilt on each submit and cleared once the request has started.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private EditText Number;
	private EditText Amount;
	private EditText TrxID;
	private TextView Submit;
	
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	private SharedPreferences User;
	private SharedPreferences Api;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shakib_addmoney);
		initialize(_savedInstanceState);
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
		
		Number = findViewById(R.id.Number);
		Amount = findViewById(R.id.Amount);
		TrxID = findViewById(R.id.TrxID);
		Submit = findViewById(R.id.Submit);
		MySql = new RequestNetwork(this);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// All three fields must be non-empty; whitespace-only text counts as filled here.
				if (!Number.getText().toString().isEmpty() && !Amount.getText().toString().isEmpty() && !TrxID.getText().toString().isEmpty()) {
					// Example: an 11-character string starting with "01" passes, while a
					// 10-character one or one starting with "02" shows the error.
					if (Number.getText().toString().length() == 11 && Number.getText().toString().startsWith("01")) {
						// A VPN ends the app's task with no message and no request.
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							finishAffinity();
						}
						else {
							Map1 = new HashMap<>();
							Map1.put("email", User.getString("Email", ""));
							Map1.put("number", Number.getText().toString());
							Map1.put("amount", Amount.getText().toString());
							// Only the transaction ID is trimmed; number and amount go as typed.
							Map1.put("trxid", TrxID.getText().toString().trim());
							MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
							// The URL is the stored "Api" base plus "addmoney.php"; with no stored
							// base the controller rejects the bare "addmoney.php" and the listener
							// shows "NO CONNECTION !".
							MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("addmoney.php"), "", _MySql_request_listener);
							Map1.clear();
							SketchwareUtil.hideKeyboard(getApplicationContext());
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Invalid Mobile Number!");
					}
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Please Fill All The Details");
				}
			}
		});
		
		// Assigned after the click handler is set, which works because the handler reads this
		// field only at click time, once initialize has returned.
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				SketchwareUtil.showMessage(getApplicationContext(), _response);
				// Any other reply, such as a server error text, stays on screen after its toast so
				// the user can correct and resend.
				if (_response.equals("Add Money Request Submitted")) {
					finish();
					overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), "NO CONNECTION !");
			}
		};
	}
	
	private void initializeLogic() {
		_app_bar.setOutlineProvider(null);
		setTitle("Add Money");
		_toolbar.setNavigationContentDescription("BACK");
		// Blue fill, grey ripple, 17px corners and a zero-width stroke.
		_RippleRound(Submit, "#03A9F4", "#757575", 17, 0, "#000000");
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	/**
	 * Gives a view a rounded solid background with a ripple: the fill color, corner radius in
	 * pixels and stroke go into a GradientDrawable, which the RippleDrawable wraps as its content.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// The stroke color is accepted with or without a leading "#".
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// One empty state set matches every state, so the pressed color is the ripple color at all
		// times.
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed) });
		android.graphics.drawable.RippleDrawable RD = new android.graphics.drawable.RippleDrawable(RE, GG, null);
		_view.setBackground(RD);
	}
}
