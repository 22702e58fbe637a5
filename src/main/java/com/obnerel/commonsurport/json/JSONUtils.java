/*
 * Parses JSON into objects with one shared Gson instance, returning null for empty or unparsable
 * input.
 */
package com.obnerel.commonsurport.json;

import com.google.gson.Gson;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.NullUtil;

public class JSONUtils {

	private static final String TAG = "JSONUtils";
	private static final Gson GSON = new Gson();

	/**
	 * json转对象；空串或解析失败返回null
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		if (NullUtil.isNull(json)) {
			return null;
		}
		try {
			// Parse errors are caught, logged with the target class name, and turned into null.
			return GSON.fromJson(json, clazz);
		} catch (Exception e) {
			MLog.w(TAG, "fromJson() " + clazz.getSimpleName(), e);
			return null;
		}
	}
}
