/*
 * Downloads one URL on its own thread with Apache HttpClient into the cache directory, naming the
 * file from the URL plus a suffix, and reports begin, progress and failure to a DownListener from
 * this thread. Its state moves from PREPARE to DOWNING and then to SUCCESS or FAILED; another
 * thread may set CANCEL through setDownloadState, which the run checks before starting and after
 * every read. A local file whose length equals the response's Content-Length counts as already
 * downloaded, and any other existing file is deleted and fetched again from the start.
 */
package com.sybera.download;

import android.content.Context;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownThread extends Thread {
	private static final String TAG = DownThread.class.getSimpleName();

	public static final int DOWN_STATE_PREPARE = 1001;
	public static final int DOWN_STATE_DOWNING = 1002;
	public static final int DOWN_STATE_SUCCESS = 1003;
	public static final int DOWN_STATE_FAILED = 1004;
	public static final int DOWN_STATE_CANCEL = 1005;

	private DownListener mDownListener = null;
	private Context mContext;
	private String mUrl;
	private String mFilePathName;
	private String mSuffix;

	/**
	 * Volatile because the caller's thread writes it while the download loop reads it.
	 */
	private volatile int mState = DOWN_STATE_PREPARE;

	public DownThread(Context c, String url, String suffix, DownListener downListener) {
		mContext = c;
		mUrl = url;
		mSuffix = suffix;
		mDownListener = downListener;
	}

	@Override
	public void run() {
		super.run();
		doDownload(mUrl, mSuffix);
	}

	private void doDownload(String urlStr, String suffix) {
		MLog.d(TAG, "doDownload() begin" + " urlStr=" + urlStr);
		// Locked together with setDownloadState, so a cancel set before this point makes the
		// thread return without any callback.
		synchronized (this) {
			if (mState == DOWN_STATE_CANCEL) {
				return;
			}
			mState = DOWN_STATE_DOWNING;
		}
		// The path is not known yet, so an empty string is passed.
		mDownListener.onBeginDownload(mUrl, "");
		long curSize = 0;
		long totalSize = 0;
		HttpGet request = null;
		DefaultHttpClient httpClient = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		// The label lets a rejected status jump past the body handling to finally; at that point
		// mFilePathName is still null, so onFailed receives null.
		download:
		try {
			request = new HttpGet(urlStr);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			httpClient = new DefaultHttpClient(httpParams);
			// Retries up to 3 times, also for requests that were already sent.
			httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));

			HttpResponse response = httpClient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == code || HttpStatus.SC_PARTIAL_CONTENT == code) {

			} else {
				MLog.d(TAG, "doDownload() onFailed " + " statusCode=" + code);
				mDownListener.onFailed(mUrl, mFilePathName);
				mState = DOWN_STATE_FAILED;
				break download;
			}
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			// -1 when the server gives no length.
			totalSize = entity.getContentLength();
			String fileName = createFileName(urlStr, suffix);
			mFilePathName = MyFilesManager.getCacheImgDir(mContext) + fileName;
			File downloadFile = new File(mFilePathName);
			if (downloadFile.exists()) {
				MLog.d(TAG, "local fileSize= " + downloadFile.length() + "  web fileSize=" + totalSize);
				// With totalSize -1 this never matches, so the file is deleted and downloaded
				// again. The return still runs finally, which closes the stream and client, but
				// skips the final log.
				if (downloadFile.length() == totalSize) {
					curSize = totalSize;
					mDownListener.onProgress(mUrl, curSize, totalSize, mFilePathName);
					mState = DOWN_STATE_SUCCESS;
					MLog.d(TAG, mFilePathName + " file.exists() return ");
					return;
				} else {
					FileUtil.deleteFile(downloadFile);
				}
			}
			bis = new BufferedInputStream(is);
			// Creates or truncates the file; no Range header is sent, so data always starts from
			// byte 0.
			fos = new FileOutputStream(downloadFile);

			byte[] buffer = new byte[1024 * 4];
			int nCount = 0;
			MLog.d(TAG, " doDownload() onProgress = 0 mFilePathName=" + mFilePathName);
			while (true) {
				nCount = bis.read(buffer, 0, 1024 * 4);
				// read returns -1 at end of stream; 0 is also treated as the end.
				if (nCount <= 0) {
					break;
				}
				// Cancel is checked after a read, so that chunk is dropped and the partial file
				// stays on disk until a later run finds its length differs.
				if (mState == DOWN_STATE_CANCEL) {
					break;
				}
				fos.write(buffer, 0, nCount);
				fos.flush();
				curSize += nCount;
				mDownListener.onProgress(mUrl, curSize, totalSize, mFilePathName);
			}
			// Reaching the end of the stream without cancel counts as success even if fewer than
			// totalSize bytes arrived.
			if (mState != DOWN_STATE_CANCEL) {
				mState = DOWN_STATE_SUCCESS;
			}
		} catch (Exception e) {
			MLog.e(TAG, "", e);
			mDownListener.onFailed(mUrl, mFilePathName);
			mState = DOWN_STATE_FAILED;
		} finally {
			closeStream(is, bis, fos);
			closeHttp(request, httpClient);
		}
		MLog.d(TAG, "doDownload() mState=" + mState);
	}

	/**
	 * Each close has its own try, so one failure does not skip the rest.
	 */
	private void closeStream(InputStream is, BufferedInputStream bis, FileOutputStream fos) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				MLog.e(TAG, "", e);
			}
		}
		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
				MLog.e(TAG, "", e);
			}
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				MLog.e(TAG, "", e);
			}
		}
	}

	private void closeHttp(HttpRequestBase request, DefaultHttpClient httpClient) {
		if (request != null) {
			try {
				// abort and then shutdown release the connection; a new client is built for each
				// download.
				request.abort();
			} catch (Exception e) {
				MLog.e(TAG, "", e);
			}
		}
		if (httpClient != null) {
			try {
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				MLog.e(TAG, "", e);
			}
		}
	}

	private String createFileName(String key, String suffix) {
		return StringUtil.urlToFileName(key)+suffix;
	}

	/**
	 * Shares the lock with the start check in doDownload.
	 */
	public synchronized void setDownloadState(int downState) {
		mState = downState;
	}

	public int getDownloadState() {
		return mState;
	}
	
	public File getDownloadFile() {
		File downloadFile = null;
		try {
			// Before the path is set mFilePathName is null, File throws NullPointerException, and
			// null is returned.
			downloadFile = new File(mFilePathName);  
		} catch (Exception e) {
			MLog.e("", e.getMessage()+"");
		}
		return downloadFile;
	}
}
