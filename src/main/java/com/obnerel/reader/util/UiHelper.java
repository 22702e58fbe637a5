/*
 * Gathers UI helpers: building the ad shower, a progress dialog with a custom layout, filling
 * title views, and opening ActReading for a stored or web book. The two reading launches use the
 * same extra names as StartActMng.startReadLocalBook and both start with readedCount 0, at the
 * start of the chosen chapter. Before each launch, isReadedChapter looks up the chapter's read
 * flag in ProviderChapters. initTitle shows the store name saved by HostUtil.setUrlHost.
 */
package com.obnerel.reader.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.Chapter;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.pageturn.ActReading;
import com.obnerel.reader.sqlite.ProviderChapters;
import com.sybera.aduniform.IUniAdShower;
import com.sybera.aduniform.myAd.MyAdUtil;

/**
 * 用于获取广告，dialog等常见的ui方法。
 */
public class UiHelper {
	
	/**
	 * Static, so one shower is shared by every caller and is replaced on each getIUniAdShower
	 * call.
	 */
	private static IUniAdShower mIUniAdShower;
	
	/**
	 * 获取广告的，通过SharePreference
	 * @return
	 */
	public static IUniAdShower getIUniAdShower(Activity act) {
		if (mIUniAdShower == null) {
			// The ad choice is read with "gdtAd" as its default when nothing has been saved.
			String whichAd = new SPDataUtil(act.getApplicationContext()).getStringValue("PRE_KEY_which_ad", "gdtAd");
			if ("gdtAd".equalsIgnoreCase(whichAd)) {
			} else if ("domobAd".equalsIgnoreCase(whichAd)) {
			} else if ("myAd".equalsIgnoreCase(whichAd)) {
			}
		}
		// 无论配置为哪种广告，都使用 MyAdUtil
		mIUniAdShower = new MyAdUtil();
		mIUniAdShower.init(act);
		return mIUniAdShower;
	}
	
	/**
	 * 获取等待框
	 * @param context
	 * @param string
	 * @return
	 */
	public static ProgressDialog getProgressDialog(Context context, String string) {
		// ProgressDialog.show displays the dialog at once; its content is then swapped for
		// process_bar_layout, so the text visible is the one set on progress_warning_tv. The
		// caller must dismiss the returned dialog.
		ProgressDialog dialog = ProgressDialog.show(context, "", string);
		View view = LayoutInflater.from(context).inflate(R.layout.process_bar_layout, null);
		TextView warnTV = (TextView) view.findViewById(R.id.progress_warning_tv);
		warnTV.setText(string);
		dialog.setContentView(view);
		return dialog;
	}
	
	/**
	 * 初始化标题
	 * @param act
	 */
	public static void initTitle(Activity act) {
		TextView nameTV = (TextView) act.findViewById(R.id.tv_center_find_book_web);
		WebSite urlHost = HostUtil.getUrlHost(act.getApplicationContext());
		// Shows an empty title when no store name has been saved, because getUrlHost defaults to
		// "".
		nameTV.setText(urlHost.name);
	}
	
	
	
	/**
	 * 初始化标题
	 * @param activity
	 * @param titleName
	 */
    public static void initHead(Activity activity, String titleName) {
    	TextView titleTV = (TextView) activity.findViewById(R.id.iv_title_name_main);
        titleTV.setText(titleName);
        
        RelativeLayout rightLayout = (RelativeLayout) activity.findViewById(R.id.rl_title_right_main);
        // The right-side, book-store and search sections of the title bar are hidden, leaving only
        // the title text; each of these ids must exist in the activity's layout or the cast view
        // is null.
        rightLayout.setVisibility(View.GONE);
        
        RelativeLayout bokstroeLayout = (RelativeLayout) activity.findViewById(R.id.rl_title_right_bokstroe);
        bokstroeLayout.setVisibility(View.GONE);
        
        RelativeLayout searchLayout = (RelativeLayout) activity.findViewById(R.id.rl_title_search_main);
        searchLayout.setVisibility(View.GONE);
        
    }
    
    public static void startOtherChapter(Activity act , Book book, int chapterId , boolean bGoForward) {
    	// Whether or not the chapter is marked read, the given chapter is opened with
    	// readOtherChapter, but the database lookup still runs first.
    	if (isReadedChapter(act, book.id, chapterId)) {
    		readOtherChapter(act,book,chapterId,bGoForward);
    	} else {
    		readOtherChapter(act,book,chapterId,bGoForward);
    	}
    }
    
    public static boolean startReadWebBook(Activity act , BookWeb bookWeb, int chapterID,  int position) {
    	if (isReadedChapter(act, bookWeb.articleID, chapterID)) {
    		readBookWeb(act,bookWeb,chapterID);
    	} else {
    		readBookWeb(act,bookWeb,chapterID);
    	}
    	// Returns true once the activity has been started.
    	return true;
    }
    
    private static void readBookWeb(Activity act ,BookWeb bookWeb, int chapterID) {
		Intent intent = new Intent(act , ActReading.class);
    	intent.putExtra("bookid", bookWeb.articleID);
        intent.putExtra("bookName", bookWeb.articlename);
        // readedCount 0 opens the chapter at its start; unlike readOtherChapter, no file paths or
        // go_forward extra are sent.
        intent.putExtra("readedCount", 0);
        intent.putExtra("pic_url", bookWeb.picUrl);
        intent.putExtra("chapter", chapterID);
        intent.putExtra("sortid", bookWeb.sortid);
        intent.putExtra("bookStoreHost", bookWeb.bookStoreHost);
        intent.putExtra("bookStoreName", bookWeb.bookStoreName);
       
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }
    
	private static void readOtherChapter(Activity act , Book book, int chapterId , boolean bGoForward) {
		Intent intent = new Intent(act , ActReading.class);
		
    	intent.putExtra("bookid", book.id);
        intent.putExtra("bookName", book.name);
        // Empty file paths mark the book as not read from a local file, and go_forward carries the
        // reading direction chosen by the caller.
        intent.putExtra("filePath", "");
        intent.putExtra("raw_filePath", "");
        intent.putExtra("chapter", chapterId);
        intent.putExtra("pic_url", book.pic_url);
        intent.putExtra("readedCount", 0);
        intent.putExtra("go_forward", bGoForward);
        intent.putExtra("sortid", book.sortid);
        intent.putExtra("bookStoreHost", book.bookStoreHost);
        intent.putExtra("bookStoreName", book.bookStoreName);
       
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }
	
	
    private static boolean isReadedChapter(Activity act, int bookID, int chapterId) {
    	ProviderChapters providerChapters = new ProviderChapters(act.getApplicationContext());
    	Chapter chapter = providerChapters.queryChapter(bookID, chapterId);
    	// Any non-zero isRead counts as read; this relies on queryChapter returning a Chapter
    	// object, since its field is read straight away.
    	if (chapter.isRead != 0) return true;
    	return false;
    }
    
	
}
