/*
 * Provides a persistent device identifier kept in two places: a shared-preferences entry, and a
 * backup file on external storage named after the telephony device id. getAndSaveDevice_id, which
 * getDeviceId simply calls, tries the preference first, then the backup file, and generates a
 * random UUID when neither gives a usable value. saveDevice_id then writes the value to whichever
 * store needs it, doing the file write on a background thread.
 */
package com.obnerel.commonsurport.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class DevicesHelperUtils {

	private static final String TAG = "Caiyun AOEHelperUtil";
	public static final String DEVICE_CONFIG = "halo_device_config";
	public static final String DEVICE_UNIQUE_ID = "halo_device_unique_id";

	/**
	 * Stored identifiers longer than this are treated as invalid and replaced; a generated UUID
	 * string is 36 characters, so it always fits.
	 */
	public static final int DEVICE_UNIQUE_ID_MAX_LENGTH = 40;
	// 我的数据备份路径
	public static final String UUID_BACKUP_PATH = Environment
			.getExternalStorageDirectory().toString()
			+ "/"
			+ "data/";

	/**
	 * 获取不同版本的SharedPreferences
	 * 
	 * @param context
	 * @param configName
	 * @param flag
	 * @return SharedPreferences
	 */
	public static SharedPreferences getSharedPreferences(Context context,
			String configName, int flag) {
		SharedPreferences preferences = null;
		// The open mode depends only on the SDK level: multi-process above API 10, private
		// otherwise.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			preferences = context.getSharedPreferences(configName,
					Context.MODE_MULTI_PROCESS);
		} else {
			preferences = context.getSharedPreferences(configName,
					Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static String getDeviceId(Context mContext) {
		return getAndSaveDevice_id(mContext);
	}

	public static String getAndSaveDevice_id(Context mContext) {
		boolean save2Sd = false;
		// The default is an empty string, so a missing key and a stored empty value take the same
		// path below.
		String uuid = getSharedPreferences(mContext, DEVICE_CONFIG,
				Context.MODE_PRIVATE).getString(DEVICE_UNIQUE_ID, "");
		File SDFile = getDevice_ID_SDFileObj(mContext);
		// On a preference hit the value is returned as is, and only the backup file is rewritten
		// with it, asynchronously.
		if (uuid != null && !uuid.equals("")) {// 如果内置存储里存在
			saveDevice_id(false, true, uuid, SDFile, mContext);
		} else {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// sd存在且挂载
				try {
					if (!SDFile.exists()) {// 如果没有文件
						SDFile.getParentFile().mkdirs(); // 创建上级目录
						SDFile.createNewFile(); // 创建文件
						save2Sd = true; // 需重新保存
					} else {// 如果有文件
						// 获取文件里的device_id
						uuid = getDevice_idFromSD(mContext);
						// Example: a file holding a 36-character UUID is reused and not rewritten,
						// while an empty file or one over 40 characters forces a new UUID.
						if (uuid == null || uuid.equals("")
								|| uuid.length() > DEVICE_UNIQUE_ID_MAX_LENGTH) {
							save2Sd = true; // 需重新保存
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while checking, creating or reading the file also leads to a new
					// UUID that is written back.
					save2Sd = true; // 需重新保存
				}
				if (save2Sd) {
					uuid = UUID.randomUUID().toString();
					Log.d(TAG, "getAoiJsonObj(), UUID=" + uuid);
				}
			} else {// 获取不到任何标识，手动生成uuid
				// Without mounted storage save2Sd stays false, so this UUID goes to preferences
				// only.
				uuid = UUID.randomUUID().toString();
				Log.d(TAG, "not mount and no share getAoiJsonObj(), UUID=" + uuid);
			}
			// The preference is always written here, but the file only when save2Sd was set, so an
			// identifier read intact from the file is not written back to it.
			saveDevice_id(true, save2Sd, uuid, SDFile, mContext);
		}
		return uuid;
	}

	/**
	 * @描述：SDFile文件
	 * 
	 * @return
	 */
	public static File getDevice_ID_SDFileObj(Context mContext) {
		return new File(UUID_BACKUP_PATH + "com.chinamobile.contacts.im" + "/" + getIMEI(mContext));
	}

	public static String getIMEI(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		// The result stays null when telephony access is refused, because the SecurityException is
		// swallowed.
		try {
			imei = mTelephonyManager.getDeviceId();
		} catch (SecurityException e) {// 没有读取手机状态的权限时,同取不到IMEI
		}
		return imei;
	}

	public static String getDevice_idFromSD(Context mContext) {
		FileInputStream input = null;
		StringBuffer sb = new StringBuffer();
		try {
			File SDFile = getDevice_ID_SDFileObj(mContext);
			input = new FileInputStream(SDFile);
			// The whole file is read in 128-byte chunks, and each chunk is decoded with the
			// platform default charset and appended.
			byte[] tempbytes = new byte[128];
			int byteread = 0;
			while ((byteread = input.read(tempbytes)) != -1) {
				String tempValue = new String(tempbytes, 0, byteread);
				sb.append(tempValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read error, including a missing file, yields an empty string, which the caller
			// treats as invalid.
			return "";
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * @描述：保存device_id到SD卡和内置存储器里
	 * 
	 * @param save2shared
	 * @param save2sd
	 * @param tempstr
	 * @param SDFile
	 */
	private static void saveDevice_id(boolean save2shared, boolean save2sd,
			final String tempstr, final File SDFile, Context mContext) {
		Log.d(TAG, "saveDevice_id = " + "save2shared" + save2shared);

		if (save2shared) { // 存入shared_prefrence
			Log.d(TAG, "saveDevice_id = " + "device_id" + tempstr);
			getSharedPreferences(mContext, DEVICE_CONFIG, Context.MODE_PRIVATE).edit().putString(DEVICE_UNIQUE_ID, tempstr).commit();
		}
		if (save2sd) {
			// The file write runs on a new thread, so the caller returns before it finishes and
			// any failure is silently dropped.
			new Thread() {
				@Override
				public void run() {
					FileOutputStream out = null;
					try {
						if (!SDFile.exists()) {// 如果没有文件
							SDFile.getParentFile().mkdirs(); // 创建上级目录
							SDFile.createNewFile(); // 创建文件
						}

						// FileOutputStream truncates the file, so the new identifier replaces the
						// old content instead of being appended to it.
						out = new FileOutputStream(SDFile);
						out.write(tempstr.getBytes());
					} catch (Exception e) {
					} finally {
						try {
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
						}
					}
				}
			}.start();
		}
	}
}
