/*
 * Static wrappers that turn app calls into HTTP requests and parse the replies into beans. Each
 * method builds a fresh HashMap of string parameters, often from device and app data read through
 * PhoneParams and ManifestUtil. It then sends the map through the HttpDoRequest singleton, either
 * as a GET or as a JSON POST, and gets the raw response string back. That string is parsed by
 * JSONUtils.fromJson or by a bean's own paraseJsonStr. The result is returned directly, so the
 * caller waits for the network round trip. Some calls pass a cache flag with cacheTime; the only
 * shared state is two static constants and the class lock used by the two synchronized methods.
 */
package com.obnerel.reader.http;

import android.content.Context;

import com.obnerel.commonsurport.http.HttpDoRequest;
import com.obnerel.commonsurport.json.JSONUtils;
import com.obnerel.commonsurport.util.MD5;
import com.obnerel.commonsurport.util.ManifestUtil;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.reader.bean.AdRecommend;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.CategoryBean;
import com.obnerel.reader.bean.ChapterHelper;
import com.obnerel.reader.bean.ContentJson;
import com.obnerel.reader.bean.HotWords;
import com.obnerel.reader.bean.LoginInfo;
import com.obnerel.reader.bean.NewSendComment;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.bean.RConfig;
import com.obnerel.reader.bean.RLoginInfoNew;
import com.obnerel.reader.bean.RNewCommentList;
import com.obnerel.reader.bean.RNewResult;
import com.obnerel.reader.bean.RNotRead;
import com.obnerel.reader.bean.RWebSite;

import java.util.ArrayList;
import java.util.HashMap;

public class NetDataUtil {
	/**
	 * Passed as the cache flag by the index, topic and category list calls; other cached calls
	 * pass a literal true instead.
	 */
	private static final boolean bUseCache = true;
	
	/**
	 * 20 * 60 * 1000 = 1,200,000, which is twenty minutes if HttpDoRequest reads it as
	 * milliseconds; every cached request in this class uses this value.
	 */
	private static final int cacheTime = 20 * 60 * 1000;
	
	// Hook for extra request parameters; currently adds none.
	private static void addTokenParams(Context context, HashMap<String, String> getParams) {
	}
	
	/**
	 * Sends the device identity, app version name and code, channel, OS version and maker as a
	 * JSON POST, and maps the reply onto RLoginInfoNew.
	 */
	public static RLoginInfoNew newRegister(Context context) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("uuid", PhoneParams.getUUID(context));
		getParams.put("appVersion", PhoneParams.getAppSelfVersionName(context));
		// The int version code is turned into a string by concatenating it with an empty string,
		// because the map holds only strings.
		getParams.put("versionCode", PhoneParams.getAppSelfVersionCode(context) + "");
		// The channel comes from the manifest meta-data entry under this key, not from a constant
		// in code.
		getParams.put("channel", ManifestUtil.getMetaData(context, "UMENG_CHANNEL"));
		getParams.put("osVersion", PhoneParams.getPhoneFirmVersion());
		getParams.put("deviceType", PhoneParams.getCommpany());
		String resultStr = HttpDoRequest.getInstance(context).doPostMapInJson(
				NetWorkSetting.NEW_REGISTER_URL, getParams);
		return JSONUtils.fromJson(resultStr, RLoginInfoNew.class);
	}
	
	/**
	 * Sends the new name as a GET query on NEW_MODIFY_NAME, uncached, and parses the reply into
	 * RNewResult.
	 */
	public static RNewResult newModifyName(Context context, String userId, String nickName) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("user_id", userId);
		getParams.put("name", nickName);
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.NEW_MODIFY_NAME, getParams);
		return JSONUtils.fromJson(resultStr, RNewResult.class);
	}
	
	/**
	 * Copies the comment's fields into the POST body; postComment is dereferenced at once, so it
	 * must not be null.
	 */
	public static RNewResult newPostComment(Context context, NewSendComment postComment) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		// user_id is numeric and is turned into a string; the other fields are already strings and
		// go in as they are.
		getParams.put("user_id", postComment.user_id + "");
		getParams.put("bookStore", postComment.bookStore);
		getParams.put("articleID", postComment.articleID);
		getParams.put("book_name", postComment.book_name);
		getParams.put("bookStoreName", postComment.bookStoreName);
		getParams.put("comment_content", postComment.comment_content);
		String resultStr = HttpDoRequest.getInstance(context).doPostMapInJson(
				NetWorkSetting.NEW_POST_COMMENT, getParams);
		return JSONUtils.fromJson(resultStr, RNewResult.class);
	}
	
	/**
	 * The comment id goes out as text, so commentID 42 is sent as "42".
	 */
	public static RNewResult newDing(Context context, int commentID) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("commentID", commentID + "");
		String resultStr = HttpDoRequest.getInstance(context).doPostMapInJson(
				NetWorkSetting.NEW_DING_URL, getParams);
		return JSONUtils.fromJson(resultStr, RNewResult.class);
	}
	
	/**
	 * Posts a reply to one comment: commentID names the parent comment, and cc_comment is sent
	 * under the key cc_content.
	 */
	public static RNewResult newPostCommentOfComment(Context context, 
			int commentID, String cc_comment, int userid) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("commentID", commentID + "");
		getParams.put("cc_content", cc_comment);
		getParams.put("user_id", userid + "");
		String resultStr = HttpDoRequest.getInstance(context).doPostMapInJson(
				NetWorkSetting.NEW_COMMENT_OF_COMMENT, getParams);
		return JSONUtils.fromJson(resultStr, RNewResult.class);
	}
	
	/**
	 * Takes the same parameters as newGetCommentList and differs only in the endpoint,
	 * COMMENT_TIME_LIST.
	 */
	public static RNewCommentList newGetTimeCommentList(Context context, 
			String bookStore, String articleID, int page) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("bookStore", bookStore);
		getParams.put("articleID", articleID);
		getParams.put("page", page + "");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.COMMENT_TIME_LIST, getParams);
		return JSONUtils.fromJson(resultStr, RNewCommentList.class);
	}
	
	public static RNewCommentList newGetCommentList(Context context, 
			String bookStore, String articleID, int page) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("bookStore", bookStore);
		getParams.put("articleID", articleID);
		getParams.put("page", page + "");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.NEW_COMMENT_LIST, getParams);
		return JSONUtils.fromJson(resultStr, RNewCommentList.class);
	}
	
	/**
	 * Site-wide comment list; only the page number is sent, with no book filter.
	 */
	public static RNewCommentList newGetAllCommentList(Context context, int page) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("page", page + "");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.NEW_All_COMMENT_LIST, getParams);
		return JSONUtils.fromJson(resultStr, RNewCommentList.class);
	}
	
	/**
	 * Same book and page parameters as the comment lists, sent to NEW_DING_LIST and parsed into
	 * the same RNewCommentList type.
	 */
	public static RNewCommentList newGetDingList(Context context, 
			String bookStore, String articleID, int page) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("bookStore", bookStore);
		getParams.put("articleID", articleID);
		getParams.put("page", page + "");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.NEW_DING_LIST, getParams);
		return JSONUtils.fromJson(resultStr, RNewCommentList.class);
	}
	
	/**
	 * Fetches the replies under one comment in a single uncached GET; no page parameter is sent.
	 */
	public static RNewCommentList newGetCommentOfCommentList(Context context, int commentID) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("commentID", commentID + "");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.NEW_COMMENT_OF_COMMENT_LIST, getParams);
		return JSONUtils.fromJson(resultStr, RNewCommentList.class);
	}

	/**
	 * Unlike the other "new" calls, this one is cached for cacheTime, so a repeated query within
	 * that window can get the earlier answer.
	 */
	public static RNotRead newGetNotRead(Context context, String bookName,
			String article_id, String web_site) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("bookName", bookName);
		getParams.put("article_id", article_id);
		getParams.put("web_site", web_site);
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.CAN_NOT_READ, getParams, true, cacheTime);
		return JSONUtils.fromJson(resultStr, RNotRead.class);
	}
	
	/**
	 * Sends only device and version data to the fixed DEFAULT_HOST_URL, uncached, and parses the
	 * reply into RWebSite.
	 */
	public static RWebSite getDefaultUrl(Context context) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("versioncode", PhoneParams.getAppSelfVersionCode(context) + "");
		getParams.put("imei", PhoneParams.getIMEI(context));
		getParams.put("device_type", PhoneParams.getDeviceType(context));
		getParams.put("os_version", PhoneParams.getPhoneFirmVersion());
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.DEFAULT_HOST_URL, getParams);
		return JSONUtils.fromJson(resultStr, RWebSite.class);
	}

	/**
	 * The endpoint comes from the caller, not NetWorkSetting; it sends the same four device fields
	 * as getDefaultUrl plus the manifest channel.
	 */
	public static RConfig getConfig(Context context, String url) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("versioncode", PhoneParams.getAppSelfVersionCode(context) + "");
		getParams.put("imei", PhoneParams.getIMEI(context));
		getParams.put("device_type", PhoneParams.getDeviceType(context));
		getParams.put("os_version", PhoneParams.getPhoneFirmVersion());
		getParams.put("channel", ManifestUtil.getMetaData(context, "UMENG_CHANNEL"));
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url,
				getParams);
		return JSONUtils.fromJson(resultStr, RConfig.class);
	}

	/**
	 * Most parameters are fixed (tag "book", interfacetype "hot", count "20"), and only nPage
	 * changes between calls; the reply is parsed into a BookWeb list.
	 */
	public static ArrayList<BookWeb> getIndexList(Context context,
			String url, int nPage) {
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("tag", "book");
		getParams.put("packagename", context.getPackageName());
		getParams.put("versioncode", PhoneParams.getAppSelfVersionCode(context) + "");
		getParams.put("count", "20");
		getParams.put("imei", PhoneParams
				.getIMEI(context));
		getParams.put("device_type", PhoneParams
				.getDeviceType(context));
		getParams.put("os_version", PhoneParams.getPhoneFirmVersion());
		getParams.put("interfacetype", "hot");
		getParams.put("page", nPage + "");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url, getParams, bUseCache, cacheTime);
		return BookWeb.paraseJsonStr(resultStr);
	}

	/**
	 * The IMEI is the only parameter, and the reply is cached for cacheTime.
	 */
	public static AdRecommend getRecommendAd(Context context) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		getParams.put("imei", PhoneParams.getIMEI(context));
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.AD_RECOMMEND_URL, getParams, true, cacheTime);
		return JSONUtils.fromJson(resultStr, AdRecommend.class);
	}
	
	/**
	 * Same request as getCategoryDetailList with categoryID fixed to 2: getTopicList(ctx, url, 3)
	 * sends classpath "2", page "3", pagesize "20".
	 */
	public static ArrayList<BookWeb> getTopicList(Context context,
			String url, int page) {
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("classpath", "2");
		getParams.put("page", page + "");
		getParams.put("pagesize", "20");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url, getParams, bUseCache, cacheTime);
		return BookWeb.paraseJsonStr(resultStr);
	}

	/**
	 * Unlike the other list calls, this one takes url before context, and it always asks for page
	 * "2".
	 */
	public static ArrayList<CategoryBean> getCategorys(String url,
			Context context) {
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("page", "2");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url, getParams, bUseCache, cacheTime);
		return CategoryBean.paraseJsonStr(resultStr);
	}

	/**
	 * 获取分类下的列表
	 */
	public static ArrayList<BookWeb> getCategoryDetailList(String url,
			Context context, int categoryID, int nPage) {
		// categoryID goes out as classpath, so category 7, page 1 sends classpath "7", page "1",
		// pagesize "20"; replies are cached.
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("classpath", categoryID + "");
		getParams.put("page", nPage + "");
		getParams.put("pagesize", "20");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url, getParams, bUseCache, cacheTime);
		return BookWeb.paraseJsonStr(resultStr);
	}
	
	/**
	 * Searches are always sent uncached, for the first page ("0") with 20 results.
	 */
	public static ArrayList<BookWeb> getSearchList(String url, Context context, String searchKey) {
		ArrayList<BookWeb> list = null;
		if (!NullUtil.isNull(url) && url.startsWith("http")) {
			HashMap<String, String> getParams = new HashMap<String, String>();
			getParams.put("key", searchKey);
			getParams.put("page", "0");
			getParams.put("pagesize", "20");
			String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url,
					getParams);
			list = BookWeb.paraseJsonStr(resultStr);
			return list;
		}
		return list;
	}

	/**
	 * 搜索热词
	 */
	public static String getSearchHotWords(String url, Context context) {
		// No query parameters are sent; the cached reply is reduced to a single String by
		// HotWords.
		HashMap<String,String> getParams = new HashMap<String,String>();
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url,
				getParams, true, cacheTime);
		return HotWords.paraseJsonStr(resultStr);
	}

	/**
	 * 根据articleid获取chapterHelper
	 */
	public static synchronized ChapterHelper getChapters(Context context, String url, 
			int articleID) {
		// Static synchronized, so it locks NetDataUtil.class and runs one at a time with getGuess;
		// articleID also goes to the parser along with the reply.
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("articleid", articleID + "");
		String jsonStr = HttpDoRequest.getInstance(context).doGetRequest(url,
				getParams, true, cacheTime);
		return ChapterHelper.paraseJsonStr(articleID, jsonStr);
	}
	
	/**
	 * 根据siteid、articleid、chapterid获取文章内容
	 */
	public static ContentJson getBookContents(Context context, String url, int articleID,
			int chapterID) {
		// siteid is always "0"; only the article and chapter ids vary, and chapter text is fetched
		// uncached on every call.
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("siteid", 0 + "");
		getParams.put("articleid", articleID + "");
		getParams.put("chapterid", chapterID + "");
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url,
				getParams);
		return JSONUtils.fromJson(resultStr, ContentJson.class);
	}
	
	/**
	 * The password is never sent as typed: its MD5 string is lowercased and sent as a GET query,
	 * and the reply is parsed by LoginInfo.paraseJsonStr.
	 */
	public static LoginInfo login(Context context, String username, String passward){
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("username", username);
		getParams.put("password", MD5.getMd5Str(passward).toLowerCase());
		String jsonStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.LOGIN_URL, getParams);
		return LoginInfo.paraseJsonStr(jsonStr);
	}
	
	public static LoginInfo register(Context context, String username, String passwrod, String email){
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("username", username);
		// The password is hashed and lowercased the same way as in login, so a name and password
		// registered here match a later login call.
		getParams.put("password", MD5.getMd5Str(passwrod).toLowerCase());
		getParams.put("email", email);
		String jsonStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.REGISTER_URL, getParams);
		return LoginInfo.paraseJsonStr(jsonStr);
	}
	
	/**
	 * Passes null instead of a parameter map, so no query parameters are built here; the reply is
	 * cached for cacheTime.
	 */
	public static NoticeAndWebSites getNoticeAndWebSites(Context context) {
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(
				NetWorkSetting.AD_NOTICE_URL, null, true, cacheTime);
		return JSONUtils.fromJson(resultStr, NoticeAndWebSites.class);
	}
	
	/**
	 * Shares the class lock with getChapters, so a guess request and a chapter request never run
	 * at the same time.
	 */
	public static synchronized ArrayList<BookWeb> getGuess(Context context, String url, 
			String user_id, String articleid, int sortid, int page) {
		HashMap<String,String> getParams = new HashMap<String,String>();
		getParams.put("userid", user_id);
		getParams.put("articleid", articleid);
		getParams.put("sortid", sortid + "");
		getParams.put("page", page + "");
		// Called after the base parameters are added and before the request is sent, so anything
		// it puts into the map would go out with this request.
		addTokenParams(context, getParams);
		String resultStr = HttpDoRequest.getInstance(context).doGetRequest(url,
				getParams, true, cacheTime);
		return BookWeb.paraseJsonStr(resultStr);
	}
}
