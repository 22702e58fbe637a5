/*
 * Scans storage for .txt files while a progress dialog is shown, then opens ActQueryList with the
 * results. The found paths are stored on the application object before the activity starts, and
 * the intent itself carries no extras. When no card exists or no file is found, a toast is shown
 * instead.
 */
package com.obnerel.reader.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.obnerel.commonsurport.util.SdcardUtil;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.ui.ActQueryList;
import com.obnerel.reader.util.UiHelper;

import java.util.ArrayList;

public class ScanSDFileTask extends AsyncTask<Void, Integer, ArrayList<String>>{
	private Context mContext ;
	private ProgressDialog dialog ;
	public ScanSDFileTask(Context context) {
		super();
		this.mContext = context;
	}
	@Override
	protected void onPreExecute() {
		dialog = UiHelper.getProgressDialog(mContext, "正在扫描本地图书，请稍候...");
		dialog.setCancelable(true);
		super.onPreExecute();
	}
	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		// The list starts empty, so onPostExecute always receives a non-null list, even when no
		// card is present.
		ArrayList<String> filepathList = new ArrayList<String>();
		if(SdcardUtil.isSdcardExist()){
			filepathList = SdcardUtil.scanSDFile(".txt",mContext);
		}
		
		return filepathList;
	}

	@Override
	protected void onPostExecute(ArrayList<String> filepathList) {
		// The dialog is dismissed only if it is still showing, because setCancelable(true) lets
		// the user close it first.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null ;
		}
		// A single found path is enough to open the list screen.
		if(filepathList .size()>0){
			((MyApplication)mContext.getApplicationContext()).setFilepthList(filepathList);
			Intent intent = new Intent();
			intent.setClass(mContext, ActQueryList.class);
			mContext.startActivity(intent);
		}else{
			UIUtil.showToast(mContext, "扫描完成,未查找到本地文本文档");
		}
		super.onPostExecute(filepathList);
	}

}
