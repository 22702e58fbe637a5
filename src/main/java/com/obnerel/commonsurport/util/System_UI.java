/*
 * Two window helpers: one hides the soft keyboard shown over an EditText's window, and the other
 * switches an Activity window to full screen.
 */
package com.obnerel.commonsurport.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class System_UI {

	/** 收起软键盘 */
	public static void hideInputMethod(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The EditText's window token tells the input method which window's keyboard to close,
			// and flag 0 adds no extra conditions.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/** 隐藏状态栏（全屏） */
	public static void hideStatuBar(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
