/*
 * Collects the values shared across the reader: preference keys that HostUtil, LoginInfoUtil and
 * LoginInfoUtilNew pass to SPDataUtil, intent extra keys that StartActMng puts on launches,
 * broadcast actions, and fixed numbers for tabs and for special book and chapter ids. Apart from
 * the five mutable strings at the top, every member is a compile-time constant, and other code
 * matches on these exact strings.
 */
package com.obnerel.reader.util;

/**
 * These five fields are mutable and filled at startup by HostUtil.initConstans; the rest are
 * preference keys, intent keys and constants.
 */
public class MyConstants {
	
	/**
	 * Until initConstans runs, these strings hold the placeholder values shown here, which look
	 * like keys rather than real ids.
	 */
	public static String APPOID = "_appoid";
	public static String APPID = "_appid";
	public static String USERID = "_userid";
	/**
	 * Empty until initConstans copies default_url_host into it.
	 */
	public static String DEFAULT_URL_HOST = "";
	/**
	 * initConstans replaces this with BiQuUpdateInfoGetter.GO_BROWSER_URL.
	 */
	public static String SHARE_DOWNLOAD_URL = "_share_download_url";
	
	/** 显示广告的百分比比例*/
	public static final String PRE_KEY_show_ad_percent = "PRE_KEY_show_ad_percent";
	
	/**
	 * 登录状态改变时，用于刷新自动登录的广播动作。
	 */
	public static final String ACTION_AUTO_REGISTER = "android.obnerel.action.logined.refresh";
	
	/**
	 * HostUtil.setUrlHost writes the current host here; HostUtil.getUrlHost and
	 * LoginInfoUtil.getUserInfo read it back, so changing the string cuts all three off from any
	 * value already saved.
	 */
	public static final String PRE_KEY_HOST = "web_site";
	/**
	 * Relative path of a bundled text book.
	 */
	public static final String RAW_PATH = "raw/book.txt";
	
	public static final String INTENT_KEY_TYPE = "app_type";
	public static final String INTENT_KEY_INDEX = "index";
	public static final String INTENT_KEY_IMGURL = "imgUrl";
	
	/**本地书默认的章节号**/
	public static final int LOCAL_CHAPTER_ID = -1;
	/**添加书籍的按钮id**/
	public static final int ADD_BOOK_IMG_ID = -2;
	/**用于添加评论按钮上显示的文字**/
	public static final String ADD_BTN_BOOK_NAME = "评论";
	/**首页的书的书号**/
	public static final int MAIN_BOOK_ID = -10;
	
	public static final String PRE_KEY_experice = "experice";
	
	/**用户名**/
	public static final String PRE_KEY_userName = "userName";
	/**用户积分**/
	public static final String PRE_KEY_userScore = "user_score";
	/**用户的ID**/
	public static final String PRE_KEY_userId = "userId";
	/**用户密码**/
	public static final String PRE_KEY_userPassward = "user_passward";
	
	/**
	 * The token and secret keys are among the five that LoginInfoUtilNew.clearUserInfo blanks.
	 */
	public static final String PRE_KEY_token = "token";
	
	public static final String PRE_KEY_secret = "secret";
	
	/**登录状态**/
	public static final String PRE_KEY_login_states = "login_states";
	/**
	 * Holds the book-store name saved next to PRE_KEY_HOST; UiHelper.initTitle shows it through
	 * HostUtil.getUrlHost.
	 */
	public static final String PRE_KEY_app_name = "app_name";
	public static final String PRE_KEY_site_brief = "site_brief";
	/**保存登录信息**/
	public static final String PRE_KEY_new_loginInfo = "PRE_KEY_new_loginInfo";
	
	public static final String PRE_KEY_has_modify_name = "has_modify_name";
	/**url主机地址*/
	public static final String PREFERENCE_KEY_URL_HOST = "url_host";
	
	/**首页动画的url**/
	public static final String 	PREFERENCE_KEY_SPLASH_URL = "SPLASH_URL";
	
	/**启动评论页面时携带评论类型的键**/
	public static final String 	COMMENT_GET_ALL = "Comment_ding_list";
	/**书架固首tab常量**/
	public static final int TAB_RECOMMEND = 0;
	/**专题固首tab常量**/
	public static final int TAB_TOPIC 		= 1;
	/**分类固首tab常量**/
	public static final int TAB_CATEGORY = 2;
	/**搜索固首tab常量**/
	public static final int TAB_SEARCH = 3;
	/**切换tab的广播动作**/
	public static final String 	BROADCAST_ACTION = "actTabhost.change.tab.action";
	/**
	 * Extra key that carries the tab index on a BROADCAST_ACTION broadcast, with values among
	 * TAB_RECOMMEND to TAB_SEARCH (0 to 3).
	 */
	public static final String 	BROADCAST_KEY = "tab_index";

	/**书籍信息 名字**/
	public static final String BOOK_ARTICLE_NAME = "book_article_name";
	/**书籍信息 ID**/
	public static final String	BOOK_ARTICLE_ID = "book_article_Id";
	
	/**字体大小**/
	public static final String PREFERENCE_KEY_FONT_SIZE = "font_size";
	/**记录字体选择到了哪个index位置**/
	public static final String PREFERENCE_KEY_FONT_SIZE_SELECT_ITEM = "font_size_checked";
	/**行间距**/
	public static final String PREFERENCE_KEY_LINE_SPACE = "linse_space";
	/**背景颜色**/
	public static final String PREFERENCE_KEY_COLOR_INDEX = "color_index";
	
	public static final String SP_KEY_PLUGURL = "plug_url";
	
	/**记录程序来访次数**/
	public static final String PREFERENCE_KEY_COMING_TIMES = "coming_times";
	/**存储用户流量的节省设置情况**/
	public static final String PREFERENCE_SAVE_liuliang = "PREFERENCE_SAVE_FLUX";
	
	public static final String PRE_KEY_first_enter = "first_enter";
	public static final String PREFERENCE_NIGHT = "sharePreference_reader_single";
	public static final String PRE_KEY_enter_web_book = "PRE_KEY_enter_web_book";
	/**不再提示下载的标识**/
	public static final String PRE_KEY_not_download = "not_download";
}
