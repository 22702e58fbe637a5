/*
 * Holds the app's server endpoints as public static strings in two groups, each built by joining a
 * host with a fixed path. The account, comment and config endpoints use the host read from
 * BiQuUpdateInfoGetter.HOST_NEW, and switchHostNew rebuilds them after that host changes. The
 * book-site endpoints use URL_HOST, and setUrl rebuilds them from a host and a file suffix.
 * Callers read the fields directly, so any value read before a rebuild keeps the old host.
 */
package com.obnerel.reader.http;

import android.content.Context;

import com.sybera.update.BiQuUpdateInfoGetter;

public class NetWorkSetting {
	/**
	 * Private copy of the update host. It is taken once when the class initializes, so a later
	 * change to BiQuUpdateInfoGetter.HOST_NEW does not reach the fields below until switchHostNew
	 * runs.
	 */
	private static String HOST_NEW = BiQuUpdateInfoGetter.HOST_NEW;
	
	/**
	 * Re-reads the update host and reassigns every HOST_NEW-based field, repeating the same paths
	 * as the declarations below. A new endpoint therefore has to be added both here and in its
	 * declaration, or it keeps the startup host after a switch.
	 */
	public static void switchHostNew() {
		HOST_NEW = BiQuUpdateInfoGetter.HOST_NEW;
		// Writes the update-info address back into BiQuUpdateInfoGetter, so that class also
		// follows the new host.
		BiQuUpdateInfoGetter.BQ_UPDATE_URL = HOST_NEW + "/discuz/getUpdateInfo.action";
		
		NEW_REGISTER_URL = HOST_NEW + "/user/register";
		NEW_MODIFY_NAME = HOST_NEW + "/user/modifyName";
		USER_ENABLE= HOST_NEW + "/discuz/setEnable";


		NEW_POST_COMMENT = HOST_NEW + "/comment/postComment";
		NEW_DING_URL = HOST_NEW + "/comment/ding";
		NEW_COMMENT_OF_COMMENT = HOST_NEW + "/comment/postCommentOfComment";

		NEW_COMMENT_LIST = HOST_NEW + "/comment/getCommentList";
		NEW_All_COMMENT_LIST = HOST_NEW + "/comment/getAllCommentList";
		NEW_DING_LIST = HOST_NEW + "/comment/getDingList";
		COMMENT_TIME_LIST = HOST_NEW + "/comment/getTimeList";
		NEW_COMMENT_OF_COMMENT_LIST = HOST_NEW + "/comment/getCommentOfCommentList";
		
		CONFIG_URL = HOST_NEW + "/discuz/config.action";
		DEFAULT_HOST_URL = HOST_NEW + "/discuz/get_default_url.action";
		AD_RECOMMEND_URL = HOST_NEW + "/discuz/getAdRecommend.action";
		AD_NOTICE_URL = HOST_NEW + "/discuz/getWebSites.action";
		CAN_NOT_READ = HOST_NEW + "/discuz/get_not_read";
		SET_NOT_READ = HOST_NEW + "/discuz/setDefaultWebSite.action";
		SET_SHOW_WEBSITE = HOST_NEW + "/discuz/setShowWebSite";
		SET_IS_UPDATE = HOST_NEW + "/discuz/setIsForceUpdate.action";
		SET_CANNT_READ = HOST_NEW + "/discuz/set_not_read";
	}
	
	/**
	 * Static initializers run in textual order, and HOST_NEW is declared above these lines, so
	 * each field starts with the host that was current at class load.
	 */
	public static String NEW_REGISTER_URL = HOST_NEW + "/user/register";
	public static String NEW_MODIFY_NAME = HOST_NEW + "/user/modifyName";
	public static String USER_ENABLE = HOST_NEW + "/discuz/setEnable";

	public static String NEW_POST_COMMENT = HOST_NEW + "/comment/postComment";
	public static String NEW_DING_URL = HOST_NEW + "/comment/ding";
	public static String NEW_COMMENT_OF_COMMENT = HOST_NEW + "/comment/postCommentOfComment";//评论的评论
	
	public static String NEW_COMMENT_LIST = HOST_NEW + "/comment/getCommentList";
	public static String NEW_All_COMMENT_LIST = HOST_NEW + "/comment/getAllCommentList";
	public static String NEW_DING_LIST = HOST_NEW + "/comment/getDingList";
	public static String COMMENT_TIME_LIST = HOST_NEW + "/comment/getTimeList";
	public static String NEW_COMMENT_OF_COMMENT_LIST = HOST_NEW + "/comment/getCommentOfCommentList";//评论的评论

	public static String CONFIG_URL = HOST_NEW + "/discuz/config.action";//配置获取的统一网址
	public static String DEFAULT_HOST_URL = HOST_NEW + "/discuz/get_default_url.action";
	public static String AD_RECOMMEND_URL = HOST_NEW + "/discuz/getAdRecommend.action";//得到广告推荐网址
	public static String AD_NOTICE_URL = HOST_NEW + "/discuz/getWebSites.action";
	public static String CAN_NOT_READ = HOST_NEW + "/discuz/get_not_read";
	public static String SET_NOT_READ = HOST_NEW + "/discuz/setDefaultWebSite.action";
	public static String SET_SHOW_WEBSITE = HOST_NEW + "/discuz/setShowWebSite";
	public static String SET_IS_UPDATE = HOST_NEW + "/discuz/setIsForceUpdate.action";
	public static String SET_CANNT_READ = HOST_NEW + "/discuz/set_not_read";
	
	/**
	 * Host for the book-site endpoints. The ".php" paths below are only defaults, because setUrl
	 * replaces every one of them.
	 */
	public static String URL_HOST = "";
	public static String GALLERY_URL = URL_HOST + "/gallarylist.php";
	public static String INDEX_PAGE_URL = URL_HOST + "/indexlist.php";
	public static String TOPIC_URL = URL_HOST + "/toplist.php";

	public static String category_URL = URL_HOST + "/category.php";
	public static String category_detail_URL = URL_HOST + "/categorylist.php";

	public static String CHAPTER_URL = URL_HOST + "/detail.php";//书籍的detail
	public static String CHAPTER_CONTENT_URL = URL_HOST + "/zhangjie.php";//章节的内容

	public static String Hot_search_URL = URL_HOST + "/hotsearchlist.php";//热门搜索
	public static String search_URl = URL_HOST + "/searchlist.php";//搜索书籍

	public static String CLOUD_SHELF_URL = URL_HOST + "/favlist.php";
	public static String ADD_CLOUD_SHELF_URL = URL_HOST + "/addfav.php";
	public static String DEL_CLOUD_SHELF_URL = URL_HOST + "/delfav.php";

	public static String LOGIN_URL = URL_HOST + "/userlogin.php";
	public static String REGISTER_URL = URL_HOST + "/userreg.php";

	public static String GUESS_URL = URL_HOST + "/randomlist.php";

	public static String GET_COMMENT_URL = URL_HOST + "/feedback.php";
	public static String ADD_COMMENT_URL = URL_HOST + "/addfeedback.php";

	/**
	 * These use the same paths as ADD_CLOUD_SHELF_URL and DEL_CLOUD_SHELF_URL and are rebuilt the
	 * same way in setUrl.
	 */
	public static String ADD_FAV_URL = URL_HOST + "/addfav.php";
	public static String DEL_FAV_URL = URL_HOST + "/delfav.php";

	// 按站点地址和后缀重建书籍相关网址
	public static void setUrl(Context context, String urlHost, String urLsuffix) {
		// URL_HOST is assigned first because each line below reads it. The suffix must not carry
		// its own dot, since ".%s" is added here: with suffix "php", CHAPTER_URL becomes urlHost +
		// "/detail.php". The HOST_NEW-based fields are not touched by this method.
		URL_HOST = urlHost;
		GALLERY_URL = URL_HOST + "/gallarylist." + urLsuffix;
		INDEX_PAGE_URL = URL_HOST + "/indexlist." + urLsuffix;
		TOPIC_URL = URL_HOST + "/toplist." + urLsuffix;
		category_URL = URL_HOST + "/category." + urLsuffix;
		category_detail_URL = URL_HOST + "/categorylist." + urLsuffix;
		CHAPTER_URL = URL_HOST + "/detail." + urLsuffix;
		CHAPTER_CONTENT_URL = URL_HOST + "/zhangjie." + urLsuffix;
		Hot_search_URL = URL_HOST + "/hotsearchlist." + urLsuffix;
		search_URl = URL_HOST + "/searchlist." + urLsuffix;
		CLOUD_SHELF_URL = URL_HOST + "/favlist." + urLsuffix;
		ADD_CLOUD_SHELF_URL = URL_HOST + "/addfav." + urLsuffix;
		DEL_CLOUD_SHELF_URL = URL_HOST + "/delfav." + urLsuffix;
		LOGIN_URL = URL_HOST + "/userlogin." + urLsuffix;
		REGISTER_URL = URL_HOST + "/userreg." + urLsuffix;
		GUESS_URL = URL_HOST + "/randomlist." + urLsuffix;
		GET_COMMENT_URL = URL_HOST + "/feedback." + urLsuffix;
		ADD_COMMENT_URL = URL_HOST + "/addfeedback." + urLsuffix;
		ADD_FAV_URL = URL_HOST + "/addfav." + urLsuffix;
		DEL_FAV_URL = URL_HOST + "/delfav." + urLsuffix;
	}

}
