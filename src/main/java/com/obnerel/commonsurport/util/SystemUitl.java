/*
 * Activity helpers that open a URL in a viewer app, keep the screen on, share plain text through
 * the system chooser, and sleep the calling thread so that a task lasts at least a given time.
 */
package com.obnerel.commonsurport.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.obnerel.commonsurport.MLog;

public class SystemUitl {

	private static final String TAG = "SystemUitl";

	/** 用系统浏览器打开url */
	public static void gotoBrowser(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			MLog.w(TAG, "gotoBrowser() url=" + url, e);
		}
	}

	/** 保持屏幕常亮 */
	public static void keepScreenOn(Activity activity) {
		// The flag stays on this window until it is cleared, and nothing in this class clears it.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** 分享文字：subject作主题和选择框标题 */
	public static void share(Activity activity, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, subject));
	}

	/**
	 * 从start起凑够total毫秒：睡掉剩下的时间，已超过则不睡
	 */
	public static void sleepNsecond(long total, long start, long now) {
		// Example: total 2000, start 1000 and now 1500 leave 1500 ms to sleep; with now at 3500,
		// remain is -500 and the call returns at once.
		long remain = total - (now - start);
		if (remain > 0) {
			try {
				Thread.sleep(remain);
			} catch (InterruptedException e) {
				MLog.w(TAG, "sleepNsecond()", e);
			}
		}
	}
}
