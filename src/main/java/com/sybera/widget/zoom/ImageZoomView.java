/*
 * Draws a bitmap scaled to fit the view and centred, then multiplied by a user zoom and shifted by
 * a pan offset. Touch events go to the scale detector first, and reach the gesture detector only
 * while no pinch is in progress. Scrolling moves the pan, and a double tap calls init to reset
 * zoom and pan. Each change to zoom, pan or the bitmap calls invalidate, so onDraw rebuilds the
 * whole transform from the three fields.
 */
package com.sybera.widget.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap fitted to the view; two fingers zoom, one finger drags, a double tap goes back to
 * the fitted picture.
 */
public class ImageZoomView extends View {
	private static final float MAX_ZOOM = 5f;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap mBitmap;
	/**
	 * Multiplies the fit scale in onDraw; onScale keeps it within 1 to MAX_ZOOM, so a pinch never
	 * shrinks the picture below the fitted size.
	 */
	private float mZoom = 1f; // 1 = 适应视图
	private float mPanX = 0f;
	private float mPanY = 0f;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public ImageZoomView(Context context) {
		super(context);
		initDetectors(context);
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDetectors(context);
	}

	private void initDetectors(Context context) {
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// For example, zoom 4 with factor 1.5 gives 6 and is clamped to 5, while
						// zoom 1.5 with factor 0.5 gives 0.75 and is clamped to 1.
						mZoom = Math.max(1f, Math.min(mZoom * detector.getScaleFactor(), MAX_ZOOM));
						invalidate();
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are the previous position minus the current one, so
				// subtracting them moves the picture with the finger.
				mPanX -= distanceX;
				mPanY -= distanceY;
				invalidate();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				init();
				return true;
			}
		});
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	/** 回到适应视图大小、居中显示 */
	public void init() {
		mZoom = 1f;
		mPanX = 0f;
		mPanY = 0f;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		// For a 1080x1920 view and a 2000x1000 bitmap, the width ratio 0.54 is smaller than 1.92,
		// so the width fills the view.
		float fit = Math.min((float) getWidth() / mBitmap.getWidth(),
				(float) getHeight() / mBitmap.getHeight());
		float scale = fit * mZoom;
		canvas.save();
		// With those numbers at zoom 1, the offsets are (1080-1080)/2 = 0 and (1920-540)/2 = 690,
		// plus the pan; translating before scaling keeps the pan in screen pixels.
		canvas.translate((getWidth() - mBitmap.getWidth() * scale) / 2 + mPanX,
				(getHeight() - mBitmap.getHeight() * scale) / 2 + mPanY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// While a pinch is in progress, the gesture detector gets no events, so a two-finger zoom
		// is not also read as a scroll.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		// Returning true claims the gesture from ACTION_DOWN onward, so the detectors receive the
		// later moves.
		return true;
	}
}
