/*
 * Fetches notice and website data off the UI thread and reports the result back on the UI thread.
 * doInBackground keeps the network result in mNoticeHelper. onPostExecute saves that result on the
 * application object, even when it is null, and then passes the first notice to the callback or
 * calls failed().
 */
package com.obnerel.reader.task;

import android.content.Context;
import android.os.AsyncTask;

import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.callback.NoticeCallback;
import com.obnerel.reader.http.NetDataUtil;

public class RequestNoticeTask extends AsyncTask<Void, Integer, Void> {
	private Context mContext ;
	private NoticeCallback callback ;
	private NoticeAndWebSites mNoticeHelper ;
	public RequestNoticeTask(Context context, NoticeCallback noticeCallback) {
		super() ;
		mContext = context ;
		callback = noticeCallback ;
		
	}
	@Override
	protected void onPreExecute() {
		 
		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(Void... params) {
		mNoticeHelper = NetDataUtil.getNoticeAndWebSites(mContext);
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		 
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		//保存数据
		((MyApplication)mContext.getApplicationContext()).setNoticeHelper(mNoticeHelper);
		// failed() runs when the fetch returned null or when NullUtil reports the notice list as
		// empty. On success only element 0 of the list is passed on.
		if(mNoticeHelper!=null && !NullUtil.isNull(mNoticeHelper.resultData.noticeList)){
			callback.success(mNoticeHelper.resultData.noticeList.get(0));
		}else{
			callback.failed();
		}
		super.onPostExecute(result);
	}

}
