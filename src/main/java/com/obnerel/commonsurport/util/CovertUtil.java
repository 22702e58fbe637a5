/*
 * Converts a string list to an array, and an int-packed IPv4 address to dotted text.
 */
package com.obnerel.commonsurport.util;

import java.util.ArrayList;

public class CovertUtil {

	public static String[] list2Arr(ArrayList<String> list) {
		if (list == null) {
			return new String[0];
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * WifiInfo/DhcpInfo的ip是小端序：最低字节是第一段
	 */
	public static String long2ip(long ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + ((ip >> 24) & 0xFF);
	}
}
