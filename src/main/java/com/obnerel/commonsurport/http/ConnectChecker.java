/*
 * Process-wide singleton that reports whether the device currently has a connected active network.
 */
package com.obnerel.commonsurport.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接检查
 */
public class ConnectChecker {

	private static ConnectChecker instance = null;

	private ConnectChecker() {
	}

	public static synchronized ConnectChecker getInstance() {
		if (instance == null) {
			instance = new ConnectChecker();
		}
		return instance;
	}

	/** 当前是否有可用的网络连接 */
	public boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, and that counts as
		// not connected.
		return info != null && info.isConnected();
	}
}
