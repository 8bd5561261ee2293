// Stand-in for GlideSlider (com.glide.slider.library, not served by any registry here): a slide
// showing its image (fills the slide, Glide) with the description text along the bottom. The view
// is built in code, so the stand-in needs no resources.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TextSliderView extends BaseSliderView {
	
	private View view;
	
	public TextSliderView(Context context) {
		super(context);
	}
	
	@Override
	public View getView() {
		if (view != null) {
			return view;
		}
		float density = context.getResources().getDisplayMetrics().density;
		FrameLayout root = new FrameLayout(context);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ProgressBar progress = new ProgressBar(context);
		root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		TextView text = new TextView(context);
		text.setText(getDescription());
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(0x77000000);
		int pad = (int) (8 * density);
		text.setPadding(pad, pad / 2, pad, pad / 2);
		text.setVisibility(getDescription() == null || getDescription().isEmpty() ? View.GONE : View.VISIBLE);
		root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		bindEventAndShow(root, image, progress);
		view = root;
		return view;
	}
}
