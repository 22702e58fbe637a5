/*
 * Ties one download thread to a DownUI and to a listener that turns the thread's callbacks into UI
 * updates. Callbacks arrive on the download thread, so each UI action is posted to a Handler on
 * the main looper. init must run before startDownload, since the thread receives mDownListener;
 * stopDownload and getDownloadState need startDownload to have created mDownThread. When quiet,
 * progress, failure and start messages are all suppressed.
 */
package com.sybera.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obnerel.commonsurport.util.UIUtil;

public class DownTaskItem {
    private static final String TAG = DownTaskItem.class.getSimpleName();
    private Context mContext = null;
    private DownUI mDownUI = null;
    private DownThread mDownThread = null;
    private DownListener mDownListener = null ;
    private int mNotifyID = 10001 ;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean bQuietDownload = true;

    private View mView;
	private String mName;

    public DownTaskItem(Context c) {
        mContext = c;
    }

    public void init(View v,String name,boolean isQuietDown) {
        mView = v;
        mName = name;
        bQuietDownload = isQuietDown;
        // Each init takes the next shared notification id, so a restarted task gets a new
        // notification.
        mNotifyID = DownConstants.notifyID++;
        mDownUI = new DownUI(mContext,mView,mName);
        mDownUI.setNotifyVisible(true);//通知栏显示下载进度

        mDownListener = new DownListener() {
            @Override
            public void onProgress(String key, long curSize, long totalSize, String filePathName) {
                // A Content-Length of -1 when unknown gives totalSize -1, so no progress is shown
                // for such responses.
                if(bQuietDownload==false && totalSize > 0){//不安静下载才显示进度
	                // For 1,500 of 3,000 bytes this gives 50, which passes the multiple-of-5
	                // check; since each 4 KB chunk calls onProgress, the same percent can be
	                // posted several times.
	                int percent = (int) ((curSize * 1.f / totalSize) * 100);
	                if (percent % 5 == 0) {
	                    mHandler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            mDownUI.showProgress(percent,filePathName,mNotifyID);
	                        }
	                    });
	                }
                }
            }
            @Override
            public void onFailed(final String key, final String filePathName) {
            	if(bQuietDownload==false){//不安静下载才弹提示
	            	mHandler.post(new Runnable() {
						@Override
						public void run() {
							mDownUI.showFailed(key,filePathName,mNotifyID);
						}
					});
            	}
            }
            @Override
            public void onBeginDownload(String key, String filePathName) {
            	if(bQuietDownload==false){//不安静下载才提示
	            	mHandler.post(new Runnable() {
						@Override
						public void run() {
							UIUtil.showToast(mContext,"开始下载...");//只提示
						}
					});
            	}
            }
        };
    }

    public void startDownload(String urlStr,String suffix){
        mDownThread = new DownThread(mContext,urlStr,suffix,mDownListener);
        mDownThread.start();
    }

    public void stopDownload(){
        // Takes effect before the thread starts downloading or at its next read in the loop.
        mDownThread.setDownloadState(DownThread.DOWN_STATE_CANCEL);
    }

    public int getDownloadState(){
        return mDownThread.getDownloadState();
    }
}
