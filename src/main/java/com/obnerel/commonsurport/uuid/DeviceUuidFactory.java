/*
 * Provides one UUID per process, shared by all instances and fixed when the first instance is
 * built. A value saved in private preferences wins; otherwise one is derived from ANDROID_ID or
 * made random, then saved for later launches.
 */
package com.obnerel.commonsurport.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 每台设备一个固定的UUID：首次由ANDROID_ID生成（取不到则随机），之后存在应用的SharedPreferences里
 */
public class DeviceUuidFactory {

	protected static final String PREFS_FILE = "device_id";
	protected static final String PREFS_DEVICE_ID = "device_id";
	/** 部分2.2机型上所有设备都相同的ANDROID_ID，不能用 */
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	/**
	 * volatile lets the double-checked init in the constructor publish the finished UUID to
	 * threads that skip the lock.
	 */
	protected static volatile UUID uuid;

	public DeviceUuidFactory(Context context) {
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						String androidId = Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						if (androidId != null && androidId.length() > 0 && !BAD_ANDROID_ID.equals(androidId)) {
							// Name-based UUIDs are deterministic, so the same ANDROID_ID yields
							// the same UUID even after the preferences are cleared.
							uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
						} else {
							uuid = UUID.randomUUID();
						}
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
