/*
 * Looks up resource ids by name within the app's own package, returning 0 when none exists.
 */
package com.obnerel.commonsurport.resource;

import android.content.Context;

/**
 * 按名字取资源id（找不到返回0）
 */
public class ResUtil {

	public static int getLayoutId(Context context, String name) {
		return getResId(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getResId(context, name, "drawable");
	}

	/**
	 * getIdentifier takes the bare entry name, e.g. "ic_launcher" for type "drawable", and
	 * searches the app's package.
	 */
	private static int getResId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
