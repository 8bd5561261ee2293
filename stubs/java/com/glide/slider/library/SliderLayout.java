// Stand-in for GlideSlider (com.glide.slider.library, not served by any registry here): the slider
// view. It shows one slide at a time (each slide's image and description), moves to the next slide
// every duration while it is attached to a window (Handler.postDelayed on the main looper), and
// passes clicks to the slide's listener. Transformer, indicator and custom animation settings are
// accepted and not drawn.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {
	
	public enum Transformer {
		Default
	}
	
	public enum PresetIndicators {
		Center_Bottom
	}
	
	private static final int SLIDE_HEIGHT_DP = 160;
	
	private final List<BaseSliderView> slides = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int current;
	private long duration = 4000;
	private boolean stopCyclingWhenTouch = true;
	private boolean cycling = true;
	
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!slides.isEmpty()) {
				showSlide((current + 1) % slides.size());
			}
			handler.postDelayed(this, duration);
		}
	};
	
	public SliderLayout(Context context) {
		this(context, null);
	}
	
	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void addSlider(BaseSliderView slider) {
		slides.add(slider);
		int height = (int) (SLIDE_HEIGHT_DP * getResources().getDisplayMetrics().density);
		addView(slider.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		showSlide(current);
	}
	
	public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
	}
	
	public void setPresetTransformer(Transformer transformer) {
	}
	
	public void setPresetIndicator(PresetIndicators indicator) {
	}
	
	public void setCustomAnimation(DescriptionAnimation animation) {
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
		restartCycling();
	}
	
	public void stopCyclingWhenTouch(boolean stop) {
		stopCyclingWhenTouch = stop;
	}
	
	private void showSlide(int index) {
		current = index;
		for (int i = 0; i < slides.size(); i++) {
			slides.get(i).getView().setVisibility(i == current ? View.VISIBLE : View.GONE);
		}
	}
	
	private void restartCycling() {
		handler.removeCallbacks(next);
		if (cycling && isAttachedToWindow()) {
			handler.postDelayed(next, duration);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Here a touch stops cycling for good, because nothing sets cycling back to true. The
		// library's slider resumes cycling after a pause.
		if (stopCyclingWhenTouch && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			cycling = false;
			handler.removeCallbacks(next);
		}
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A banner: it takes the width it is offered even when its layout params say wrap_content.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartCycling();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
