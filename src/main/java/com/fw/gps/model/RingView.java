/*
 * Custom view that draws a translucent blue disc of the given radius with a thin opaque blue ring
 * around its edge, both centered in the view.
 */
package com.fw.gps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RingView extends View {

	public double radius;
	private final Context context;
	private final Paint paint;

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	protected void onDraw(Canvas canvas) {
		// Both center coordinates use the width, so the view must be square for the circles to sit
		// centered vertically.
		int center = getWidth() / 2;

		paint.setARGB(64, 66, 97, 180);

		paint.setStrokeWidth((int) radius); // 设置圆环的宽度
		// The stroke is as wide as radius and is drawn on a circle of half that radius, so it
		// covers from the center out to radius and fills a disc. For example, radius 40 gives
		// stroke 40 on circle 20, spanning 0 to 40.
		canvas.drawCircle(center, center, (int) radius / 2, paint); // 画出进度条

		paint.setARGB(255, 66, 97, 180);

		paint.setStrokeWidth(2); // 设置圆环的宽度
		canvas.drawCircle(center, center, (int) radius, paint);// 画出最外侧圆环

		super.onDraw(canvas);
	}
}
