/*
 * Saves and restores the newer login record as one whole object under PRE_KEY_new_loginInfo
 * through SPDataUtil, and clears the separate per-field user keys. The logged-in flag is stored
 * under the same PRE_KEY_login_states key that LoginInfoUtil uses, so the two classes share one
 * flag.
 */
package com.obnerel.reader.util;

import android.content.Context;

import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.RLoginInfoNew;

/**
 * 用于获取和保存登录信息时用到的
 */
public class LoginInfoUtilNew {

	public static void saveUserInfo(Context context, RLoginInfoNew.LoginInfoNew loginInfo) {
		// The whole object is stored under one key, so a later save replaces the earlier record
		// entirely.
		new SPDataUtil(context).saveObjectValue(MyConstants.PRE_KEY_new_loginInfo, loginInfo);
	}
	
	public static RLoginInfoNew.LoginInfoNew getUserInfo(Context context) {
		// The stored value is cast back to LoginInfoNew, so anything else saved under
		// PRE_KEY_new_loginInfo would fail here with a ClassCastException.
		return (RLoginInfoNew.LoginInfoNew) new SPDataUtil(context).getObjectValue(MyConstants.PRE_KEY_new_loginInfo);
	}
	
	
	/**
	 * Blanks the user id, score, password, token and secret keys by writing empty strings. It does
	 * not touch the object under PRE_KEY_new_loginInfo or the login flag.
	 */
	public static void clearUserInfo(Context context) {
		SPDataUtil spDataUtil = new SPDataUtil(context);
		spDataUtil.saveStringValue(MyConstants.PRE_KEY_userId, "");
		spDataUtil.saveStringValue(MyConstants.PRE_KEY_userScore, "");
		spDataUtil.saveStringValue(MyConstants.PRE_KEY_userPassward, "");
		spDataUtil.saveStringValue(MyConstants.PRE_KEY_token, "");
		spDataUtil.saveStringValue(MyConstants.PRE_KEY_secret, "");
	}
	
	public static void saveLoginStates(Context context , boolean bLogined) {
		new SPDataUtil(context).saveBooleanValue(MyConstants.PRE_KEY_login_states , bLogined);
	}
	
	public static boolean isLogined(Context context) {
		return new SPDataUtil(context).getBooleanValue(MyConstants.PRE_KEY_login_states);
	}
	
}
