/*
 * Static logging facade over android.util.Log: each level call logs to logcat under the single
 * MLog tag, with the caller's tag in brackets, when bLogEnable is set. Independently of that
 * switch, each call also passes its text to save, which appends a timestamped line to log.log in
 * the log directory. save writes only after setContext has supplied a context and while bSaveLocal
 * is true. saveReport writes instead to a caller-named .txt file using the context it is given.
 */
package com.obnerel.commonsurport;

import android.content.Context;
import android.util.Log;

import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.commonsurport.util.UIUtil;

/**
 * 日志工具类
 */
public class MLog{

	private static final String TAG = MLog.class.getSimpleName(); 
	
	/** 是否保存日志到本地文件 */
	private static boolean bSaveLocal = true;
	/** Log 开关,关Log设置:bLogEnable = false*/
	private static boolean bLogEnable = true;
	/** toast开关 */
	private static boolean bShowToast = false;
	
	/**
	 * Used only by save; while null, nothing is written to file.
	 */
	public static Context mContext=null;
	
	public static void setContext(Context context) {
		mContext = context;
	}
	
	public static void setSaveLog(boolean bSave){
		bSaveLocal = bSave;
	}
	
	public static void setLogEnable(boolean bLog){
		bLogEnable = bLog;
	}
	
	public static void toast(Context ctx,String msg){
		if(bShowToast){
			UIUtil.showToast(ctx, msg);
		}
	}
	
	/**
	 * Example: fileName "report" appends to the log path plus report.txt; a null context returns
	 * without writing.
	 */
	public static void saveReport(Context context,String msg, String fileName){
		if(context == null){
			return;
		}
		try {
			String path = MyFilesManager.getLogPath(context);
			fileName=path+fileName+".txt";
			msg = StringUtil.getFormatDate_HH_MM_SS(System.currentTimeMillis()) + "\t == \t" + msg+"\r\n";
			FileUtil.saveAsFileAppend(msg,fileName);
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}
	
	public static void save(String tag,String msg){
		// File saving is checked separately from bLogEnable, so turning logcat off still writes to
		// the file.
		if(mContext!=null && bSaveLocal){
			try {
				String fileName="log.log";
				String path = MyFilesManager.getLogPath(mContext);
				fileName=path+fileName;
				msg = StringUtil.getFormatDate_HH_MM_SS(System.currentTimeMillis())+" "+tag+ "== \t" + msg+"\r\n";
				FileUtil.saveAsFileAppend(msg,fileName);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}
	
	/**
	 * The throwable reaches logcat only; the file receives just the message text.
	 */
	public static void v(String tag, String msg, Throwable tr) {
		if(bLogEnable)
			Log.v(TAG, "["+ tag + "]" + msg, tr);
		save(tag, msg);
	}
	
	public static void d(String tag, String msg, Throwable tr) {
		if(bLogEnable)
			Log.d(TAG, "[" + tag + "]" + msg, tr);
		save(tag, msg);
	}
	
	
	public static void i(String tag, String msg, Throwable tr) {
		if(bLogEnable)
			Log.i(TAG, "[" + tag + "]" + msg, tr);
		save(tag, msg);
	}
	
	public static void w(String tag, String msg, Throwable tr) {
		if(bLogEnable)
			Log.w(TAG, "[" + tag + "]" + msg, tr);
		save(tag, msg);
	}
	
	
	public static void e(String tag, String msg, Throwable tr) {
		if(bLogEnable)
			Log.e(TAG, "["+ tag +"]" + msg, tr);
		save(tag, msg);
	}
	
    public static void v(String tag, String msg) {
    	if(bLogEnable)
    		Log.v(TAG, "[" + tag + "]" + msg);
    	save(tag, msg);
    }

    public static void d(String tag, String msg) {
    	if(bLogEnable)
    		Log.d(TAG, "[" + tag + "]" + msg);
    	save(tag, msg);
    }

    public static void i(String tag, String msg) {
    	if(bLogEnable)
    		Log.i(TAG, "[" + tag + "]" + msg);
    	save(tag, msg);
    }

    public static void w(String tag, String msg) {
    	if(bLogEnable)
    		 Log.w(TAG, "["+ tag + "]" + msg);
    	// The two-argument w and e variants prefix the saved message with the MLog tag, unlike v,
    	// d and i.
    	save(tag, TAG+msg);
    }

	public static void e(String tag, String msg) {
		if(bLogEnable)
			Log.e(TAG, "["+ tag +"]" + msg);
		save(tag, TAG+msg);
	}
	
    public static void v( String msg) {
    	if(bLogEnable)
    		Log.v(TAG, msg);
    	// Single-argument variants save under the MLog tag with a bracketed MLog prefix on the
    	// message.
    	save(TAG, "["+ TAG + "]" + msg);
    }

    public static void d( String msg) {
    	if(bLogEnable)
    		Log.d(TAG, msg);
    	save(TAG, "[" + TAG + "]" + msg);
    }

    public static void i( String msg) {
    	if(bLogEnable)
    		Log.i(TAG, msg);
    	save(TAG,"[" + TAG + "]" + msg);
    }

    public static void w( String msg) {
    	if(bLogEnable)
    		 Log.w(TAG,msg);
    	save(TAG,"["+ TAG + "]" + msg);
    }

	public static void e( String msg) {
		if(bLogEnable)
			Log.e(TAG, msg);
		save(TAG,"["+ TAG + "]" + msg);
	}
}
