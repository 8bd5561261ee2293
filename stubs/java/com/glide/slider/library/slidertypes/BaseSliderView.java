// Stand-in for GlideSlider (com.glide.slider.library, not served by any registry here): one slide.
// It holds the image URL (loaded with Glide), the description, the request options, whether a
// progress bar shows while the image loads, the click listener and the caller's bundle.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public abstract class BaseSliderView {
	
	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}
	
	protected final Context context;
	private String url;
	private String description;
	private RequestOptions requestOptions;
	private boolean progressBarVisible;
	private OnSliderClickListener clickListener;
	private Bundle bundle;
	
	protected BaseSliderView(Context context) {
		this.context = context;
	}
	
	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}
	
	public BaseSliderView description(String description) {
		this.description = description;
		return this;
	}
	
	public BaseSliderView setRequestOption(RequestOptions requestOptions) {
		this.requestOptions = requestOptions;
		return this;
	}
	
	public BaseSliderView setProgressBarVisible(boolean visible) {
		this.progressBarVisible = visible;
		return this;
	}
	
	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		this.clickListener = listener;
		return this;
	}
	
	public BaseSliderView bundle(Bundle bundle) {
		this.bundle = bundle;
		return this;
	}
	
	public Bundle getBundle() {
		return bundle;
	}
	
	public String getDescription() {
		return description;
	}
	
	/** The slide's view, built by the slide type; SliderLayout shows it. */
	public abstract View getView();
	
	/** Sends clicks to the listener and loads the image; the progress view goes once it is done. */
	protected void bindEventAndShow(View view, ImageView target, final View progress) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		progress.setVisibility(progressBarVisible ? View.VISIBLE : View.GONE);
		RequestBuilder<Drawable> request = Glide.with(context.getApplicationContext()).load(url);
		if (requestOptions != null) {
			request = request.apply(requestOptions);
		}
		request.listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				progress.setVisibility(View.GONE);
				return false;
			}
			
			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				progress.setVisibility(View.GONE);
				return false;
			}
		}).into(target);
	}
}
