/*
 * Fetches ad lists from two server endpoints that differ only in path, sending the app version
 * name and clientType ANDROID as GET parameters. The returned body is parsed into a MyAdItemUtil
 * envelope, and its resultData list is returned. The result is null when parsing yields nothing or
 * NullUtil.isNull flags the list. The request returns its body directly, so the callers in this
 * document run these methods on worker threads.
 */
package com.sybera.aduniform.myAd;

import android.content.Context;

import com.obnerel.commonsurport.http.HttpDoRequest;
import com.obnerel.commonsurport.json.JSONUtils;
import com.obnerel.commonsurport.util.AndroidCacheUtils;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.PhoneParams;
import com.sybera.update.BiQuUpdateInfoGetter;

import java.util.HashMap;
import java.util.List;

public class MyAdHttpDataUtil {
	private static final String TAG = MyAdHttpDataUtil.class.getSimpleName();
	private static final String BANNER_AD_URL = BiQuUpdateInfoGetter.HOST_NEW
			+ "/discuz/getBannerAd";
	private static final String POP_AD_URL = BiQuUpdateInfoGetter.HOST_NEW
			+ "/discuz/getPopAd";

	public static List<MyAdItemUtil.AdBean> getBannerAds(Context context) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("versionName",
				PhoneParams.getAppSelfVersionName(context));
		paramsMap.put("clientType", "ANDROID");
		String result = HttpDoRequest.getInstance(
				context.getApplicationContext()).doGetRequest(BANNER_AD_URL,
				paramsMap, true, AndroidCacheUtils.CACHE_TIME_SHORT);
		MyAdItemUtil myAdItemUtil = JSONUtils.fromJson(result,
				MyAdItemUtil.class);
		// Callers need only a null check, because an absent or flagged list is folded into null.
		return myAdItemUtil == null || NullUtil.isNull(myAdItemUtil.resultData) ? null
				: myAdItemUtil.resultData;
	}

	public static List<MyAdItemUtil.AdBean> getPopAds(Context context) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("versionName",
				PhoneParams.getAppSelfVersionName(context));
		paramsMap.put("clientType", "ANDROID");
		String result = HttpDoRequest.getInstance(
				context.getApplicationContext()).doGetRequest(POP_AD_URL,
				paramsMap, true, AndroidCacheUtils.CACHE_TIME_SHORT);
		MyAdItemUtil myAdItemUtil = JSONUtils.fromJson(result,
				MyAdItemUtil.class);
		return myAdItemUtil == null || NullUtil.isNull(myAdItemUtil.resultData) ? null
				: myAdItemUtil.resultData;
	}

}
