/*
 * Opens a URL with whichever app handles ACTION_VIEW for it, and only logs when no app does.
 */
package com.obnerel.commonsurport.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obnerel.commonsurport.MLog;

public class SystemAct {

	/** 用系统浏览器打开url */
	public static void gotoBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// A context that is not an Activity has no task to start into, so the new activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			MLog.w("SystemAct", "gotoBrowser() url=" + url, e);
		}
	}
}
