/*
 * Reads the stored ad switch. Only a saved value equal to showAd, ignoring case, enables ads; a
 * missing key falls back to noShow and yields false.
 */
package com.sybera.aduniform;

import android.content.Context;

import com.obnerel.commonsurport.util.SPDataUtil;

public class AdUtil {
	public static final String PRE_KEY_which_ad = "PRE_KEY_which_ad";
	public static final String PRE_KEY_is_show_ad = "PRE_KEY_is_show_ad";

	public static boolean isShowAd(Context context) {
		boolean isShowAd = false;
		String showStr = new SPDataUtil(context).getStringValue(
				PRE_KEY_is_show_ad, "noShow");
		if ("showAd".equalsIgnoreCase(showStr)) {
			isShowAd = true;
		}
		return isShowAd;
	}
}
