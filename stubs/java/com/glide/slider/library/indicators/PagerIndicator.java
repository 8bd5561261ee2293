// Stand-in for GlideSlider (com.glide.slider.library, not served by any registry here): only the
// indicator visibility setting the app passes to SliderLayout. The stand-in draws no indicator.
package com.glide.slider.library.indicators;

public class PagerIndicator {
	
	public enum IndicatorVisibility {
		Visible,
		Invisible
	}
}
