/*
 * Checks whether external storage is mounted, and walks the external storage root depth-first to
 * collect the absolute paths of files whose names end with a given suffix, ignoring case.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SdcardUtil {

	/** SD卡是否已挂载 */
	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 递归扫描SD卡，返回后缀为suffix(不分大小写)的文件路径
	 */
	public static ArrayList<String> scanSDFile(String suffix, Context context) {
		ArrayList<String> pathList = new ArrayList<String>();
		// The suffix is lowered once here, and scanDir lowers each file name with the same Locale,
		// so a suffix of .TXT matches a.txt.
		scanDir(Environment.getExternalStorageDirectory(), suffix.toLowerCase(Locale.US), pathList);
		return pathList;
	}

	private static void scanDir(File dir, String suffix, ArrayList<String> pathList) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanDir(file, suffix, pathList);
			} else if (file.getName().toLowerCase(Locale.US).endsWith(suffix)) {
				pathList.add(file.getAbsolutePath());
			}
		}
	}
}
