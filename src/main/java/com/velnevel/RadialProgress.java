/*
 * An indeterminate spinner that draws a 270-degree arc turning once per second, redrawing itself
 * every animation frame.
 */
package com.velnevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;

public class RadialProgress extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int size;
	
	public RadialProgress(Context context) {
		super(context);
		// 48dp in pixels, e.g. 96px at density 2, with a stroke a tenth of that, 9.6px.
		size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(size / 10f);
		paint.setColor(Color.parseColor("#1976D3"));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth();
		// Insetting by the stroke width keeps the stroke and its round caps inside the view.
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// Example: 250 ms into a second gives a start angle of 90 degrees.
		float angle = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
		canvas.drawArc(oval, angle, 270, false, paint);
		// Posting the next invalidate from onDraw keeps the arc turning as long as the view is
		// drawn.
		postInvalidateOnAnimation();
	}
}
