/*
 * Reads a meta-data value declared under the manifest's application element and returns it as
 * text.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obnerel.commonsurport.MLog;

public class ManifestUtil {

	private static final String TAG = "ManifestUtil";

	/**
	 * application下的meta-data值；纯数字的值也按字符串返回，没有则返回null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				Object value = appInfo.metaData.get(key);
				if (value != null) {
					// Numeric meta-data comes back from the Bundle as Integer or Float, so
					// String.valueOf turns e.g. 5 into "5"; booleans give "true" or "false".
					return String.valueOf(value);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			MLog.w(TAG, "getMetaData()", e);
		}
		return null;
	}
}
