/*
 * Stores and restores the book-store host and its display name, and fills the startup fields of
 * MyConstants from string resources. setUrlHost both points NetWorkSetting at a host and saves the
 * host and name through SPDataUtil under PRE_KEY_HOST and PRE_KEY_app_name. getUrlHost reads the
 * same two keys back, so a later launch can reuse the last host. initConstans must run before any
 * code reads APPID, APPOID, USERID, DEFAULT_URL_HOST or SHARE_DOWNLOAD_URL, or those readers see
 * the placeholder values.
 */
package com.obnerel.reader.util;

import android.content.Context;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetWorkSetting;
import com.sybera.update.BiQuUpdateInfoGetter;

/**
 * 用于持久化存储域名，以防下次打开时，再次获取。
 */
public class HostUtil {
	private static final String TAG = HostUtil.class.getSimpleName();
	
	public static void initConstans(Context context) {
		// Each value comes from a string resource, so the constants differ per build resource set
		// and not per run.
		MyConstants.APPID = context.getString(R.string.appid);
		MyConstants.APPOID = context.getString(R.string.appoid);
		MyConstants.USERID = context.getString(R.string.userid);;
		MyConstants.DEFAULT_URL_HOST = context.getString(R.string.default_url_host);
		
		// 分享内容中下载链接所用的地址
		MyConstants.SHARE_DOWNLOAD_URL = BiQuUpdateInfoGetter.GO_BROWSER_URL;
	}
	
	/**
	 * 设置默认的url地址和默认的书城名称
	 * @param context
	 * @param host
	 * @param appName
	 */
	public static void setUrlHost(Context context, String host, String appName) {
		MLog.d(TAG, "setUrlHost host="+host+"\t name="+appName);
		// The host is passed to NetWorkSetting with the fixed suffix "php"; host and suffix are
		// handed over separately.
		String urlSuffix = "php";
		
		// The network setting is changed before the pair is saved, so the live requests and the
		// stored host agree once this method returns.
		NetWorkSetting.setUrl(context, host, urlSuffix);
		SPDataUtil spDataUtil = new SPDataUtil(context);
		spDataUtil.saveStringValue(MyConstants.PRE_KEY_HOST, host);
		spDataUtil.saveStringValue(MyConstants.PRE_KEY_app_name, appName);
	}
	/**
	 * 获取默认的url地址和默认的书城名称
	 * @param context
	 * @return
	 */
	public static WebSite getUrlHost(Context context) {
		WebSite webSite = new WebSite();
		SPDataUtil spDataUtil = new SPDataUtil(context);
		// Both reads default to an empty string, so before any setUrlHost call the returned
		// WebSite has an empty web_site and name rather than nulls.
		String url = spDataUtil.getStringValue(MyConstants.PRE_KEY_HOST, "");
		String name = spDataUtil.getStringValue(MyConstants.PRE_KEY_app_name, "");
		webSite.web_site = url;
		webSite.name = name;
		return webSite;
	}

}
