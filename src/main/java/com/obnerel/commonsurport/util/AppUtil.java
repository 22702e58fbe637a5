/*
 * Checks whether a package is installed and hands an APK file to the system installer.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class AppUtil {

	public static final int APP_NOT_INSTALLED = 0;
	public static final int APP_INSTALLED = 1;

	/**
	 * @return 1 已安装, 0 未安装
	 */
	public static int getAppState(String pkg, Context context) {
		if (NullUtil.isNull(pkg)) {
			return APP_NOT_INSTALLED;
		}
		try {
			// An installed package yields its info; a missing one throws NameNotFoundException,
			// which is mapped to 0 below.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return APP_INSTALLED;
		} catch (PackageManager.NameNotFoundException e) {
			return APP_NOT_INSTALLED;
		}
	}

	/** 调用系统安装器安装apk */
	public static void sysInstall(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// Needed because the context may not be an Activity, and starting an activity from any
		// other context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
