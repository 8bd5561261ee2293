/*
 * Static helpers used by the screens: a short toast, a connectivity check, a soft-keyboard call,
 * and an in-place sort of a list of maps by one key.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	public static boolean isConnected(Context _context) {
		ConnectivityManager _connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo _activeNetworkInfo = _connectivityManager.getActiveNetworkInfo();
		// Having no active network yields false rather than an exception.
		return _activeNetworkInfo != null && _activeNetworkInfo.isConnected();
	}
	
	public static void hideKeyboard(Context _context) {
		InputMethodManager _inputMethodManager = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		_inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
	}
	
	public static void sortListMap(final ArrayList<HashMap<String, Object>> listMap, final String key, final boolean isNumber, final boolean ascending) {
		Collections.sort(listMap, new Comparator<HashMap<String, Object>>() {
			public int compare(HashMap<String, Object> _compareMap1, HashMap<String, Object> _compareMap2) {
				int _result;
				if (isNumber) {
					// Numeric mode parses both values, so "9" sorts before "10". Text mode
					// compares strings, where "10" sorts before "9". Every map must hold key with
					// a non-null value, or toString throws and the sort stops.
					_result = Double.compare(Double.parseDouble(_compareMap1.get(key).toString()), Double.parseDouble(_compareMap2.get(key).toString()));
				}
				else {
					_result = _compareMap1.get(key).toString().compareTo(_compareMap2.get(key).toString());
				}
				// Negating the result turns ascending order into descending.
				return ascending ? _result : -_result;
			}
		});
	}
}
