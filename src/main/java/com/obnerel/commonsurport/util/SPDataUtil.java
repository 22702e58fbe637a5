/*
 * Thin wrapper over the app's default SharedPreferences, with typed getters that take defaults and
 * setters that each commit a single key at once. Objects are stored by Java-serializing them and
 * keeping the bytes as a Base64 string, which getObjectValue reverses.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.obnerel.commonsurport.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用默认SharedPreferences的存取
 */
public class SPDataUtil {

	private static final String TAG = "SPDataUtil";
	private SharedPreferences mSharedPreferences;

	public SPDataUtil(Context context) {
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** 没有时返回"" */
	public String getStringValue(String key) {
		return getStringValue(key, "");
	}

	public String getStringValue(String key, String defValue) {
		// A key stored under another type makes getString throw ClassCastException rather than
		// return the default.
		return mSharedPreferences.getString(key, defValue);
	}

	public boolean getBooleanValue(String key) {
		return getBooleanValue(key, false);
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return mSharedPreferences.getBoolean(key, defValue);
	}

	public int getIntValue(String key, int defValue) {
		return mSharedPreferences.getInt(key, defValue);
	}

	public long getLongValue(String key) {
		return mSharedPreferences.getLong(key, 0L);
	}

	public void saveStringValue(String key, String value) {
		// commit() writes to disk synchronously on the calling thread before returning; its
		// success flag is not passed on.
		mSharedPreferences.edit().putString(key, value).commit();
	}

	public void saveBooleanValue(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	public void saveIntValue(String key, int value) {
		mSharedPreferences.edit().putInt(key, value).commit();
	}

	public void saveLongValue(String key, long value) {
		mSharedPreferences.edit().putLong(key, value).commit();
	}

	/**
	 * 保存可序列化的对象（序列化后Base64存为字符串）
	 */
	public void saveObjectValue(String key, Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			// Closing flushes the object stream's buffered bytes into bos; reading bos before that
			// would lose data.
			oos.close();
			saveStringValue(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			// A non-Serializable object fails here, and the key then keeps its previous value.
			MLog.e(TAG, "saveObjectValue() key=" + key, e);
		}
	}

	/** 读出saveObjectValue保存的对象，没有或读不出返回null */
	public Object getObjectValue(String key) {
		String str = mSharedPreferences.getString(key, null);
		if (NullUtil.isNull(str)) {
			return null;
		}
		// Base64.DEFAULT wraps lines on encode, and decoding with the same flag ignores those
		// breaks.
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(str, Base64.DEFAULT)));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			// Corrupt Base64, a class that no longer matches, or a missing class all end here as
			// null.
			MLog.e(TAG, "getObjectValue() key=" + key, e);
			return null;
		}
	}
}
