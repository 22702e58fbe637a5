/*
 * Keeps per-site login records in the ProviderWebsites database, keyed by site URL, plus a single
 * logged-in flag in SPDataUtil. getUserInfo depends on HostUtil.setUrlHost having stored the
 * current host under PRE_KEY_HOST, because that host is the lookup key. The flag uses the same key
 * as LoginInfoUtilNew, so both classes read and write one shared value.
 */
package com.obnerel.reader.util;

import android.content.Context;

import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.LoginInfo;
import com.obnerel.reader.sqlite.ProviderWebsites;

/**
 * 用于获取和保存登录信息时用到的
 */
public class LoginInfoUtil {

	public static void saveUserInfo(Context context, LoginInfo loginInfo) {
		ProviderWebsites providerWebsites = new ProviderWebsites(context);
		// Lookup by site_url decides between insert and update, so each site keeps at most one
		// record through this method.
		LoginInfo tempLoginInfo = providerWebsites.queryLoginInfo(loginInfo.site_url);
		if (tempLoginInfo == null) {
			providerWebsites.insertLoginInfoToDB(loginInfo);
		} else {
			providerWebsites.updateLoginInfoToDB(loginInfo);
		}
	}
	
	public static LoginInfo getUserInfo(Context context) {
		// The current host saved by HostUtil.setUrlHost selects whose login record is returned;
		// switching store changes the result.
		String host = new SPDataUtil(context).getStringValue(MyConstants.PRE_KEY_HOST);
		ProviderWebsites providerWebsites = new ProviderWebsites(context);
		return providerWebsites.queryLoginInfo(host);
	}
	
	
	public static void saveLoginStates(Context context , boolean bLogined) {
		new SPDataUtil(context).saveBooleanValue(MyConstants.PRE_KEY_login_states , bLogined);
	}
	
	public static boolean isLogined(Context context) {
		return new SPDataUtil(context).getBooleanValue(MyConstants.PRE_KEY_login_states);
	}
	
}
