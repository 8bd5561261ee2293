/*
 * A process-wide singleton that turns a RequestNetwork's parameters into a form body, sends it
 * with one shared OkHttp client, and delivers the trimmed body and headers, or the error message,
 * to the listener on the calling activity's UI thread.
 */
package com.velnevel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestNetworkController {
	public static final String POST = "POST";
	public static final int REQUEST_PARAM = 0;
	
	private static RequestNetworkController mInstance;
	private OkHttpClient client;
	
	public static synchronized RequestNetworkController getInstance() {
		if (mInstance == null) {
			mInstance = new RequestNetworkController();
		}
		return mInstance;
	}
	
	private OkHttpClient getClient() {
		if (client == null) {
			// Built once on first use with 15 s connect and 25 s read timeouts, then reused by
			// every request.
			client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(25, TimeUnit.SECONDS)
			.build();
		}
		return client;
	}
	
	public void execute(final RequestNetwork requestNetwork, String method, String url, final String tag, final RequestNetwork.RequestListener requestListener) {
		// The callers clear their params map right after starting, so the form is built now.
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, Object> param : requestNetwork.getParams().entrySet()) {
			// Each value is sent as its String.valueOf text, so a null becomes "null".
			form.add(param.getKey(), String.valueOf(param.getValue()));
		}
		Request request;
		try {
			request = new Request.Builder().url(url).method(method, form.build()).build();
		} catch (IllegalArgumentException e) {
			// An unusable URL, such as one with no http or https scheme, is reported at once on
			// the caller's thread before execute returns.
			requestListener.onErrorResponse(tag, e.getMessage());
			return;
		}
		getClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				// OkHttp calls back on its own thread, so listener calls are posted to the
				// activity's UI thread.
				requestNetwork.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestListener.onErrorResponse(tag, e.getMessage());
					}
				});
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Trimming lets callers compare replies exactly without trailing newlines breaking
				// the match.
				final String responseBody = response.body().string().trim();
				final HashMap<String, Object> responseHeaders = new HashMap<>();
				for (String name : response.headers().names()) {
					// For a repeated header name only the last value is kept.
					responseHeaders.put(name, response.header(name));
				}
				response.close();
				requestNetwork.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestListener.onResponse(tag, responseBody, responseHeaders);
					}
				});
			}
		});
	}
}
