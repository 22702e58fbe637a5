/*
 * Builds the intents that open the reader's activities, putting book and store details in as
 * extras or handing the current book to MyApplication. The ActChapter launchers first switch the
 * active book store through HostUtil.setUrlHost when the book carries both a host and a store
 * name, then store the book with setCurrentBook, and only then start the activity.
 * startReadLocalBook checks ProviderBooks to resume a saved position before opening ActReading.
 * Most launches set FLAG_ACTIVITY_NEW_TASK, which Android needs when the Context is not an
 * Activity.
 */
package com.obnerel.reader.util;

import android.content.Context;
import android.content.Intent;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.pageturn.ActReading;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.ui.ActBookComment;
import com.obnerel.reader.ui.ActChapter;
import com.obnerel.reader.ui.ActHome;
import com.obnerel.reader.ui.ActSearch;
import com.obnerel.reader.ui.ActSetting;
import com.sybera.widget.webview.ActWebview;

/**
 * StartActivity Manager
 */

public class StartActMng {
	private static final String TAG = StartActMng.class.getSimpleName();
	
	/**
	 * startActComment
	 * @param context
	 * @param bookName
	 * @param bookID
	 * @param commentType
	 */
	public static void startActComment(Context context, String bookName, int bookID, int commentType) {
		MLog.d(TAG, "startActComment() bookId="+bookID);
		Intent intent = new Intent(context, ActBookComment.class);
		// The comment type travels under the COMMENT_GET_ALL key, next to the book id and name.
		intent.putExtra(MyConstants.BOOK_ARTICLE_ID, bookID);
        intent.putExtra(MyConstants.BOOK_ARTICLE_NAME, bookName);
        intent.putExtra(MyConstants.COMMENT_GET_ALL, commentType);
		context.startActivity(intent);
	}
	
	/**
	 * startActWebView
	 * @param context
	 * @param url
	 */
	public static void startActWebView(Context context, String url) {
		Intent intent = new Intent(context, ActWebview.class);
		// NEW_TASK lets this be called with an application Context as well as an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webview_url", url);
		context.startActivity(intent);
	}
	
	/**
	 * 启动在线书城的主界面
	 * @param context
	 */
	public static void startActWeb(Context context) {
		Intent intent = new Intent(context , ActHome.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// CLEAR_TOP means that if ActHome is already in the task, the activities above it are
		// finished rather than a second home screen being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * 启动设置界面
	 * @param context
	 */
	public static void startActSetting(Context context) {
		Intent intent = new Intent(context , ActSetting.class);
		context.startActivity(intent);
	}
	
	/**
	 * 启动搜索界面
	 * @param context
	 */
	public static void startActSearch(Context context) {
		Intent intent = new Intent(context , ActSearch.class);
		context.startActivity(intent);
	}
	
	/**
	 * 启动ActChapter，这是在线书城的阅读中心
	 * @param context
	 * @param book
	 */
	public static void startChapterActivity(Context context, BookWeb book) {
		
		// The host is switched only when the book is non-null and both host and store name pass
		// NullUtil.isNull; otherwise the previously saved host stays in force.
		if (book != null && !NullUtil.isNull(book.bookStoreHost) && !NullUtil.isNull(book.bookStoreName)) {
			HostUtil.setUrlHost(context, book.bookStoreHost, book.bookStoreName);
		}
		((MyApplication)context.getApplicationContext()).setCurrentBook(book);
		
		Intent intent = new Intent(context , ActChapter.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 启动ActChapter，用于本地书籍、或者从数据库加载出来的书籍，两者性质是一样的。
	 * @param context
	 * @param bookInfo
	 * @param bShowContext
	 */
	public static void startActChapterWithLocalBookOrDBBook(Context context, Book bookInfo, int bShowContext) {
		
		// The local or database Book is copied into a BookWeb, so ActChapter gets the same kind of
		// current book as from startChapterActivity.
		BookWeb book = new BookWeb();
		book.articleID = bookInfo.id;
		book.articlename = bookInfo.name;
		book.picUrl = bookInfo.pic_url;
		book.bookStoreHost = bookInfo.bookStoreHost;
		book.bookStoreName = bookInfo.bookStoreName;
		
		if (!NullUtil.isNull(book.bookStoreHost) && !NullUtil.isNull(book.bookStoreName)) {
			HostUtil.setUrlHost(context, book.bookStoreHost, book.bookStoreName);
		}
		
		((MyApplication)context.getApplicationContext()).setCurrentBook(book);
		
		Intent intent = new Intent(context , ActChapter.class);
		// bShowContext is an int, not a boolean, despite its prefix; it is forwarded unchanged
		// under the same name.
		intent.putExtra("bShowContext", bShowContext);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	
	/**
	 * 1)打开内置的第一本书
	 * 2)打开上次退出时看的本地的书
	 * @param context
	 */
	public static void startReadLocalBook(Context context, Book book,String rawfilePath) {
		MLog.d(TAG, "startReadLocalBook() book.id="+book.id);
		Intent intent = new Intent(context , ActReading.class);
		ProviderBooks mProviderBooks = new ProviderBooks(context);
		// A Book whose id is 0 is taken as "not stored". For example, a first-time book with id 5
		// that queryBook cannot find gets chapter LOCAL_CHAPTER_ID (-1) and readedCount 0, while a
		// stored one resumes at its saved chapterID and readPercent.
		Book dbBook = mProviderBooks.queryBook(book.id);
		if (dbBook.id != 0) {
			intent.putExtra("chapter", dbBook.chapterID);
			intent.putExtra("readedCount", dbBook.readPercent);
		} else {
			intent.putExtra("chapter", MyConstants.LOCAL_CHAPTER_ID);
			intent.putExtra("readedCount", 0);
		}
		intent.putExtra("sortid",book.sortid);
		intent.putExtra("pic_url",book.pic_url);
		
		intent.putExtra("bookid", book.id);
        intent.putExtra("bookName", book.name);
        intent.putExtra("filePath", book.filePath);
        // rawfilePath is sent separately from book.filePath, so a bundled book can be opened from
        // a raw path.
        intent.putExtra("raw_filePath", rawfilePath);
        intent.putExtra("bookStoreHost", book.bookStoreHost);
        intent.putExtra("bookStoreName", book.bookStoreName);
        
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

	
	
	public static void startMoiveTabhost(Context context) {
	}
	
	

}
