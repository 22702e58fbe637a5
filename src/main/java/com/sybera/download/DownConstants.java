/*
 * Holds a global, mutable counter that download notification IDs are taken from.
 */
package com.sybera.download;

public class DownConstants {
	/** 下载通知的id，每个下载任务取一个后加1 */
	public static int notifyID = 10001;
}
