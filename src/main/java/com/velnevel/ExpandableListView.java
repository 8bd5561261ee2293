/*
 * A ListView that can show every row at once: when expanded it measures against the largest height
 * limit a measure spec can carry and fixes its own height to the result, for use inside a
 * scrolling parent.
 */
package com.velnevel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandableListView extends ListView {
	private boolean expanded = false;
	
	public ExpandableListView(Context context) {
		super(context);
	}
	
	public ExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// requestLayout makes the new mode take effect on the next measure pass.
		requestLayout();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// Inside a ScrollView: measure every row so the list shows at its full height.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
			// Storing the measured height in the layout params keeps later layout passes at the
			// full height.
			getLayoutParams().height = getMeasuredHeight();
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
