/*
 * Checked exception for cache read or write failures, built from a message or a wrapped cause.
 */
package com.obnerel.commonsurport.MyException;

/**
 * 缓存读写出错
 */
public class AndroidCacheException extends Exception {

	private static final long serialVersionUID = 1L;

	public AndroidCacheException(String msg) {
		super(msg);
	}

	public AndroidCacheException(Throwable cause) {
		super(cause);
	}
}
