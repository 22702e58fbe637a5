/*
 * Shows a bitmap full screen in a dialog through an ImageZoomView, taking the bitmap directly or
 * decoding it from a file path, and frees it when the back key closes the dialog. The bitmap is
 * resolved in onCreate, and dispose recycles it before dismiss.
 */
package com.sybera.widget.zoom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obnerel.commonsurport.util.NullUtil;
import com.sybera.R;

public final class ZoomDialog extends Dialog {
	@SuppressWarnings("unused")
	private static final String TAG = "ZoomDialog";
	private String mBmpFilePath = "";
	private Bitmap mBitmap = null;

	public ZoomDialog(Context context, Bitmap bmp) {
		super(context, android.R.style.Theme);
		this.mBitmap = bmp;
	}

	public ZoomDialog(Context context, String bmpFilePath) {
		super(context, android.R.style.Theme);
		this.mBmpFilePath = bmpFilePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView adds content, or Android throws
		// at runtime.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fav_dialog_layout);

		final ImageZoomView mZoomView = (ImageZoomView) findViewById(R.id.zoomView);
		mZoomView.setVisibility(View.VISIBLE);

		// A bitmap passed to the constructor wins over the path; if decoding fails, decodeFile
		// returns null and the view gets no image.
		if (mBitmap == null && !NullUtil.isNull(mBmpFilePath)) {
			mBitmap = BitmapFactory.decodeFile(mBmpFilePath);
		}
		if (mBitmap != null) {
			// The image is set before init so init works on the bitmap.
			mZoomView.setImage(mBitmap);
			mZoomView.init();
		}
	}

	public void dispose() {
		if (mBitmap != null) {
			if (!mBitmap.isRecycled()) {
				// The bitmap given to the constructor is recycled too, so the caller must not use
				// it after the dialog closes.
				mBitmap.recycle();
				mBitmap = null;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dispose();
			this.dismiss();
			break;
		}
		// The back key still reaches the superclass after the dialog is dismissed.
		return super.onKeyDown(keyCode, event);
	}

}
