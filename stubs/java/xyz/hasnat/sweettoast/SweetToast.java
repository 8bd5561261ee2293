// Stand-in for SweetToast (xyz.hasnat.sweettoast, not served by any registry here): success and
// error messages, shown here as plain short toasts. Written from the app's calls.
package xyz.hasnat.sweettoast;

import android.content.Context;
import android.widget.Toast;

public class SweetToast {
	
	public static void success(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void error(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
