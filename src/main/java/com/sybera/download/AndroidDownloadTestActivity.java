/*
 * Starts one download of a fixed APK through the system DownloadManager and logs its status when a
 * download finishes. onResume enqueues the request only if no id is stored under DL_ID in the
 * default shared preferences, saves the returned id there, and registers a receiver for
 * ACTION_DOWNLOAD_COMPLETE; onPause unregisters that receiver. The receiver queries the stored id,
 * and a failed download is removed and the preferences are cleared, so the next onResume enqueues
 * it again.
 */
package com.sybera.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

public class AndroidDownloadTestActivity extends Activity { 
	private DownloadManager downloadManager;
	private SharedPreferences prefs;

	/**
	 * Preference key holding the DownloadManager id; its presence is what stops onResume from
	 * enqueuing a second copy.
	 */
	private static final String DL_ID = "dowload_id";

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only logs the id carried by the broadcast; the status query below uses the stored
			// id, and the two are never compared.
			Log.v("intent", "" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			queryDownloadStatus();
		}
	};

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with the registerReceiver call in onResume; unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!prefs.contains(DL_ID)) {
			Uri uri = Uri.parse("http://www.baidu.com/wifi.apk");
			Request request = new Request(uri);
			request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
			request.setAllowedOverRoaming(true);
			request.setShowRunningNotification(true);//下载中通知栏是否显示
			request.setVisibleInDownloadsUi(true);//该下载是否可见于一个下载UI
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "egogo_wifi.apk");
			request.setTitle("egogo_wifi下载");
			// enqueue returns the id at once; the transfer itself runs in the system download
			// service.
			long id = downloadManager.enqueue(request);

			Editor edit = prefs.edit();
			edit.putLong(DL_ID, id);
			edit.commit();
		}

		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	private void queryDownloadStatus() {
		Query query = new Query();
		// With no stored id this filters by id 0.
		query.setFilterById(prefs.getLong(DL_ID, 0));
		Cursor c = downloadManager.query(query);
		// An empty cursor, such as for an id already removed, logs nothing and only closes the
		// cursor.
		if (c.moveToFirst()) {
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = c.getInt(columnIndex);
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED 暂停");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				Log.v("down", "STATUS_RUNNING 不做任何事情");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				Log.v("down", "下载完成");
				break;
			case DownloadManager.STATUS_FAILED:
				Log.v("down", "STATUS_FAILED");
				downloadManager.remove(prefs.getLong(DL_ID, 0));
				// clear removes every key in the default preferences, not only DL_ID, so the next
				// onResume enqueues a fresh download.
				prefs.edit().clear().commit();
				break;
			}
		}
		c.close();
	}
}
