/*
 * Stores per-website login records through a content provider whose authority is built from the
 * app's package name, so every read and write goes through one ContentResolver and one URI.
 * loginInfo2contentValues turns a LoginInfo into the column map used by the insert and update
 * methods. The two query methods rebuild LoginInfo objects from cursor columns with the same
 * names. Update, single-row query and delete all match rows by the site_url column. Every public
 * method is synchronized on the instance, so calls through one ProviderWebsites object run one at
 * a time.
 */
package com.obnerel.reader.sqlite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obnerel.commonsurport.MLog;
import com.obnerel.reader.bean.LoginInfo;

import java.util.ArrayList;

public class ProviderWebsites {
	private static final String TAG = ProviderWebsites.class.getSimpleName();
	private Context mContext;
	private ContentResolver mContentResolver;
	/**
	 * Set in the constructor to the package name plus ".provider"; for example, package a.b gives
	 * the authority "a.b.provider".
	 */
	public String AUTHORITY ;
	public Uri CONTENT_URI_WEBSITE ;

	public ProviderWebsites(Context mContext) {
		super();
		this.mContext = mContext;
		mContentResolver = mContext.getContentResolver();
		AUTHORITY = mContext.getPackageName() + ".provider";
		CONTENT_URI_WEBSITE =  Uri.parse("content://" + AUTHORITY +  "/websites/");
	}

	/**
	 * Copies the seventeen LoginInfo fields into ContentValues. The column names must match the
	 * ones read back in queryLoginInfoList and queryLoginInfo, so a renamed column has to change
	 * in all three places.
	 */
	private ContentValues loginInfo2contentValues(LoginInfo loginInfo) {
		ContentValues valus = new ContentValues();
		valus.put("site_brief",
				loginInfo.site_brief);
		valus.put("email", loginInfo.email);
		valus.put("experience",
				loginInfo.experience);
		valus.put("site_id",
				loginInfo.site_id);
		valus.put("intro", loginInfo.intro);
		valus.put("logintime",
				loginInfo.logintime);
		valus.put("mtype", loginInfo.mtype);
		valus.put("name", loginInfo.name);
		valus.put("qq", loginInfo.qq);
		valus.put("scores", loginInfo.scores);
		valus.put("secret", loginInfo.secret);
		valus.put("sign", loginInfo.sign);
		valus.put("site_name",
				loginInfo.site_name);
		valus.put("token", loginInfo.token);
		valus.put("uname", loginInfo.uname);
		valus.put("site_url",
				loginInfo.site_url);
		valus.put("userid", loginInfo.userid);
		return valus;
	}

	/**
	 * 更新
	 * 
	 * @param loginInfo
	 */
	public synchronized void updateLoginInfoToDB(LoginInfo loginInfo) {
		MLog.i(TAG, ":updateLoginInfoToDB()");
		ContentValues valus = loginInfo2contentValues(loginInfo);
		// Rows are matched by the record's own site_url, so only an existing row with that URL is
		// changed. When no row matches, update returns 0, no success is logged, and no insert is
		// attempted. The method returns nothing, so the caller cannot tell the two outcomes apart.
		int result = mContentResolver.update(CONTENT_URI_WEBSITE, valus,
		"site_url = ?",
				new String[] { loginInfo.site_url });
		if (result != 0) {
			MLog.i(TAG, "updateLoginInfoToDB() success " + result);
		}
	}

	/**
	 * 添加
	 * 
	 * @param loginInfo
	 */
	public synchronized boolean insertLoginInfoToDB(LoginInfo loginInfo) {
		MLog.i(TAG, ":insertLoginInfoToDB()");
		ContentValues valus = loginInfo2contentValues(loginInfo);
		boolean flag = false;
		// The provider's returned row Uri decides the result: non-null gives true, and null gives
		// false.
		Uri result = mContentResolver.insert(CONTENT_URI_WEBSITE, valus);
		if (result != null) {
			MLog.i(TAG, "insertLoginInfoToDB() success " + result.toString());
			flag = true;
		}
		return flag;

	}

	public synchronized ArrayList<LoginInfo> queryLoginInfoList() {
		ArrayList<LoginInfo> list = new ArrayList<LoginInfo>();
		// No selection, projection or sort order is given, so every row and column comes back in
		// whatever order the provider returns.
		Cursor cursor = mContentResolver.query(CONTENT_URI_WEBSITE, null, null,
				null, null);
		// moveToFirst is false on an empty result, so a null or empty cursor yields an empty list,
		// never null.
		if (cursor != null && (cursor.moveToFirst())) {
			// Column indexes are looked up once, before the loop, and reused for every row.
			int c_site_bridiex = cursor
					.getColumnIndex("site_brief");
			int c_emailindex = cursor
					.getColumnIndex("email");
			int c_experienceindex = cursor
					.getColumnIndex("experience");
			int c_site_idindex = cursor
					.getColumnIndex("site_id");
			int c_introindex = cursor
					.getColumnIndex("intro");
			int c_logintimeindex = cursor
					.getColumnIndex("logintime");
			int c_mtypeindex = cursor
					.getColumnIndex("mtype");
			int c_nameindex = cursor
					.getColumnIndex("name");
			int c_qqindex = cursor
					.getColumnIndex("qq");
			int c_scoresindex = cursor
					.getColumnIndex("scores");
			int c_secretindex = cursor
					.getColumnIndex("secret");
			int c_signindex = cursor
					.getColumnIndex("sign");
			int c_site_nameindex = cursor
					.getColumnIndex("site_name");
			int c_tokenindex = cursor
					.getColumnIndex("token");
			int c_unameindex = cursor
					.getColumnIndex("uname");
			int c_site_urlindex = cursor
					.getColumnIndex("site_url");
			int c_useridindex = cursor
					.getColumnIndex("userid");
			do {
				LoginInfo loginInfo = new LoginInfo();
				loginInfo.site_brief = cursor.getString(c_site_bridiex);
				loginInfo.email = cursor.getString(c_emailindex);
				// experience and scores are read with getInt, and every other field is read as a
				// string.
				loginInfo.experience = cursor.getInt(c_experienceindex);
				loginInfo.site_id = cursor.getString(c_site_idindex);
				loginInfo.intro = cursor.getString(c_introindex);
				loginInfo.logintime = cursor.getString(c_logintimeindex);
				loginInfo.mtype = cursor.getString(c_mtypeindex);
				loginInfo.name = cursor.getString(c_nameindex);
				loginInfo.qq = cursor.getString(c_qqindex);
				loginInfo.scores = cursor.getInt(c_scoresindex);
				loginInfo.secret = cursor.getString(c_secretindex);
				loginInfo.sign = cursor.getString(c_signindex);
				loginInfo.site_name = cursor.getString(c_site_nameindex);
				loginInfo.token = cursor.getString(c_tokenindex);
				loginInfo.uname = cursor.getString(c_unameindex);
				loginInfo.site_url = cursor.getString(c_site_urlindex);
				loginInfo.userid = cursor.getString(c_useridindex);
				list.add(loginInfo);
			} while (cursor.moveToNext());
		}
		// The cursor is closed on every non-null path, including when it had no rows.
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns a LoginInfo built from the first row whose site_url equals the argument, or null
	 * when no row matches. Any further matching rows are ignored.
	 */
	public synchronized LoginInfo queryLoginInfo(String site_url) {
		LoginInfo loginInfo = null;
		Cursor cursor = mContentResolver.query(CONTENT_URI_WEBSITE, null,
		"site_url = ? ",
				new String[] { site_url }, null);
		// Only the first row is read. If moveToFirst fails, loginInfo stays null.
		if (cursor != null && (cursor.moveToFirst())) {

			int c_site_bridiex = cursor
					.getColumnIndex("site_brief");
			int c_emailindex = cursor
					.getColumnIndex("email");
			int c_experienceindex = cursor
					.getColumnIndex("experience");
			int c_site_idindex = cursor
					.getColumnIndex("site_id");
			int c_introindex = cursor
					.getColumnIndex("intro");
			int c_logintimeindex = cursor
					.getColumnIndex("logintime");
			int c_mtypeindex = cursor
					.getColumnIndex("mtype");
			int c_nameindex = cursor
					.getColumnIndex("name");
			int c_qqindex = cursor
					.getColumnIndex("qq");
			int c_scoresindex = cursor
					.getColumnIndex("scores");
			int c_secretindex = cursor
					.getColumnIndex("secret");
			int c_signindex = cursor
					.getColumnIndex("sign");
			int c_site_nameindex = cursor
					.getColumnIndex("site_name");
			int c_tokenindex = cursor
					.getColumnIndex("token");
			int c_unameindex = cursor
					.getColumnIndex("uname");
			int c_site_urlindex = cursor
					.getColumnIndex("site_url");
			int c_useridindex = cursor
					.getColumnIndex("userid");
			loginInfo = new LoginInfo();
			loginInfo.site_brief = cursor.getString(c_site_bridiex);
			loginInfo.email = cursor.getString(c_emailindex);
			loginInfo.experience = cursor.getInt(c_experienceindex);
			loginInfo.site_id = cursor.getString(c_site_idindex);
			loginInfo.intro = cursor.getString(c_introindex);
			loginInfo.logintime = cursor.getString(c_logintimeindex);
			loginInfo.mtype = cursor.getString(c_mtypeindex);
			loginInfo.name = cursor.getString(c_nameindex);
			loginInfo.qq = cursor.getString(c_qqindex);
			loginInfo.scores = cursor.getInt(c_scoresindex);
			loginInfo.secret = cursor.getString(c_secretindex);
			loginInfo.sign = cursor.getString(c_signindex);
			loginInfo.site_name = cursor.getString(c_site_nameindex);
			loginInfo.token = cursor.getString(c_tokenindex);
			loginInfo.uname = cursor.getString(c_unameindex);
			loginInfo.site_url = cursor.getString(c_site_urlindex);
			loginInfo.userid = cursor.getString(c_useridindex);
		}
		if (cursor != null) {
			cursor.close();
		}
		return loginInfo;
	}

	/**
	 * Returns the number of rows removed for that site_url. Any exception thrown by the provider
	 * is logged, and the method then returns 0.
	 */
	public synchronized int deleteLoginInfo(String site_url) {
		MLog.i(TAG, "deleteLoginInfo() id=" + site_url);
		int delete = 0;
		try {
			delete = mContentResolver.delete(CONTENT_URI_WEBSITE,
			"site_url = ? ",
					new String[] { site_url });
		} catch (Exception e) {
			MLog.e(TAG, "", e);
		}
		return delete;
	}
}
