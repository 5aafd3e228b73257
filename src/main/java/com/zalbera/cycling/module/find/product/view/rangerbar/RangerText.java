/*
 * Draws a text label on a popup background for a range bar. The box is centered horizontally on
 * mX, and its top edge sits at mY. The caller sets the text and the position, then calls onDraw.
 */
package com.zalbera.cycling.module.find.product.view.rangerbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.zalbera.cycling.R;

public class RangerText {
	/**
	 * The size is in dp and is converted to pixels by dip2px both for the paint and in onDraw.
	 */
	private int textSize = 12;
	private Drawable backgroundDrawable;
	private String text;
	private Context ctx;
	private Paint paint;
	private float mX, mY;

	public RangerText(Context ctx, String text) {
		this.ctx = ctx;
		this.text = text;
		backgroundDrawable = ctx.getResources().getDrawable(R.drawable.ic_seek_bar_pop);
		paint = new Paint();
		paint.setTextSize(dip2px(ctx, textSize));
		paint.setAntiAlias(true);
		paint.setColor(ctx.getResources().getColor(R.color.main_color));
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getmX() {
		return mX;
	}

	public void setmX(float mX) {
		this.mX = mX;
	}

	public float getmY() {
		return mY;
	}

	public void setmY(float mY) {
		this.mY = mY;
	}

	/**
	 * The box is the text width plus 5 dp of padding on each side, and textSize + 3 dp plus
	 * padding high. The canvas is translated back afterwards, so later drawing on it is not
	 * shifted.
	 */
	void onDraw(Canvas canvas) {
		float text_W = paint.measureText(text);
		float padding = dip2px(ctx, 5);

		float w = text_W + padding * 2;
		float h = dip2px(ctx, textSize + 3) + padding * 2;

		backgroundDrawable.setBounds(0, 0, (int) w, (int) h);

		canvas.translate((float) (mX - w * 0.5), mY);
		backgroundDrawable.draw(canvas);
		// The baseline sits at padding + textSize in pixels, below the top of the box.
		canvas.drawText(text, padding, padding + dip2px(ctx, textSize), paint);
		canvas.translate((float) -(mX - w * 0.5), -mY);

	}

	/**
	 * The value is rounded to the nearest pixel; for example, 12 dp at density 2 gives (int) 24.5
	 * = 24.
	 */
	public int dip2px(Context context, float dipValue) { // 屏幕分辨率转换
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
