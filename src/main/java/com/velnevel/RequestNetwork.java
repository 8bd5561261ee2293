/*
 * Holds the parameters and owning activity for a request and hands them to the shared
 * RequestNetworkController; results come back through RequestListener on the activity's UI thread.
 */
package com.velnevel;

import android.app.Activity;

import java.util.HashMap;

public class RequestNetwork {
	private HashMap<String, Object> params = new HashMap<>();
	private Activity activity;
	private int requestType = 0;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	public void setParams(HashMap<String, Object> params, int requestType) {
		// The map is kept by reference, so clearing it before execute reads it would send an empty
		// form.
		this.params = params;
		this.requestType = requestType;
	}
	
	public HashMap<String, Object> getParams() {
		return params;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public void startRequestNetwork(String method, String url, String tag, RequestListener requestListener) {
		RequestNetworkController.getInstance().execute(this, method, url, tag, requestListener);
	}
	
	public interface RequestListener {
		public void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		public void onErrorResponse(String tag, String message);
	}
}
