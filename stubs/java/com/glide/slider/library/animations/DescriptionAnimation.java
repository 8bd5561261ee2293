// Stand-in for GlideSlider (com.glide.slider.library, not served by any registry here): the
// description animation the app sets on SliderLayout. The stand-in shows descriptions without
// animating them, so this carries nothing.
package com.glide.slider.library.animations;

public class DescriptionAnimation {
}
