/*
 * Keeps one process-wide manager that maps each download URL to a DownTaskItem, so repeated
 * requests for the same URL reuse the same task. startDownload creates or restarts a task,
 * stopDownload and stopAllDownload ask tasks to cancel, and showInstallApp launches the installer
 * for an APK already saved in the cache directory. The quiet flag is read when a task is
 * initialised, so it affects only downloads started after it is set.
 */
package com.sybera.download;

import android.content.Context;
import android.view.View;

import com.obnerel.commonsurport.util.AppUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownLoadMng {
	private static final String TAG = DownLoadMng.class.getSimpleName();
	/**
	 * Created on the first instance call; the Context given then is kept and later ones are
	 * ignored.
	 */
	private static DownLoadMng mDownLoadMng = null;
    private Context mContext = null;
    private Map<String, DownTaskItem> mTaskMap = new HashMap<String, DownTaskItem>();
    
    private boolean bQuietDownload;

    private DownLoadMng(Context c){
    	mContext = c;
    }
    
    public static DownLoadMng instance(Context c){
    	if(mDownLoadMng==null){
    		mDownLoadMng = new DownLoadMng(c);
    	}
    	return mDownLoadMng;
    }

    /**
     * b is unboxed, so it must not be null.
     */
    public void setIsQuietDownload(Boolean b){
    	bQuietDownload = b;
    }

    public void showInstallApp(String packNameWithTimeFlag,String suffix,String appPackName){
        if(AppUtil.getAppState(appPackName,mContext)!=1){//未安装
            // Builds the same cache path DownThread uses for a finished download, urlToFileName of
            // the key plus the suffix, so passing the download URL here finds that file.
            String name = StringUtil.urlToFileName(packNameWithTimeFlag) + suffix;//这里没有加时间标识
            String filePathName = MyFilesManager.getCacheImgDir(mContext) + name;
            File apkFile = new File(filePathName);
            // Only a file ending in .apk is handed to the installer, so the suffix must be ".apk".
            if(apkFile.exists() && filePathName.endsWith(".apk")){//如果存在安装包，但未安装，则直接安装
                AppUtil.sysInstall(mContext,filePathName);
            }
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(String url,String suffix,String name,View v){
        DownTaskItem taskItem =  mTaskMap.get(url);
        if(taskItem==null){
            taskItem = new DownTaskItem(mContext);
            taskItem.init(v,name,bQuietDownload);
            taskItem.startDownload(url,suffix);
			mTaskMap.put(url, taskItem);
        }else if(taskItem.getDownloadState()!=DownThread.DOWN_STATE_DOWNING){
            taskItem.init(v,name,bQuietDownload);
            taskItem.startDownload(url,suffix);
        }
    }

    public void stopDownload(String url){
        DownTaskItem taskItem =  mTaskMap.get(url);
        if(taskItem!=null){
            // Only sets the cancel state; the thread stops after its next read.
            taskItem.stopDownload();
        }
    }
    
    public void stopAllDownload() {
    	Set<String> keySet = mTaskMap.keySet();
		Iterator<String> it = keySet.iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Keys that NullUtil reports as null are skipped.
			if (!NullUtil.isNull(key)) {
				DownTaskItem taskItem = mTaskMap.get(key);
				if (taskItem != null) {
					taskItem.stopDownload();
				}
			}
		}
	}
}
