/*
 * General checked exception, built from a message or by wrapping a lower-level cause.
 */
package com.obnerel.commonsurport.MyException;

/**
 * 通用异常（如建表失败）
 */
public class MyException extends Exception {

	private static final long serialVersionUID = 1L;

	public MyException(String msg) {
		super(msg);
	}

	public MyException(Throwable cause) {
		super(cause);
	}
}
