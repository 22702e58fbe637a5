/*
 * Checked exception for network request failures; it only wraps the underlying cause.
 */
package com.obnerel.commonsurport.MyException;

/**
 * 网络请求出错
 */
public class AndroidHttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public AndroidHttpException(Throwable cause) {
		super(cause);
	}
}
