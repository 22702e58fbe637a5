/*
 * Callbacks for one download, each naming it by its key and target file path.
 */
package com.sybera.download;

/**
 * 下载进度回调（在下载线程中调用）
 */
public interface DownListener {

	void onProgress(String key, long curSize, long totalSize, String filePathName);

	void onFailed(String key, String filePathName);

	void onBeginDownload(String key, String filePathName);
}
