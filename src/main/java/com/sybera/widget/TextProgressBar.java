/*
 * A ProgressBar that, after drawing itself, paints its progress as a whole percentage in black
 * 12sp text centred on the bar.
 */
package com.sybera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 中间显示百分比文字的进度条
 */
public class TextProgressBar extends ProgressBar {

	private Paint mPaint;
	private Rect mTextRect = new Rect();

	public TextProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	private String getPercentText() {
		int max = getMax();
		// Integer division rounds down: progress 37 of 80 gives 3700/80 = 46%, and a max of 0
		// shows 0% instead of dividing by zero.
		int percent = max > 0 ? getProgress() * 100 / max : 0;
		return percent + "%";
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getPercentText();
		mPaint.getTextBounds(text, 0, text.length(), mTextRect);
		// getTextBounds measures relative to the baseline origin, so top is negative; subtracting
		// left and top turns the centred box into a drawText origin.
		float x = (getWidth() - mTextRect.width()) / 2f - mTextRect.left;
		float y = (getHeight() - mTextRect.height()) / 2f - mTextRect.top;
		canvas.drawText(text, x, y, mPaint);
	}
}
