/*
 * Rethrows a caught exception, wrapped as the HTTP or cache exception that the calling method
 * declares.
 */
package com.obnerel.commonsurport.MyException;

/**
 * 把捕获到的异常转成调用方声明的异常再抛出
 */
public class AndroidExceptionUtils {

	/** 转成网络异常抛出 */
	public static void change2HttpException(Exception e) throws AndroidHttpException {
		throw new AndroidHttpException(e);
	}

	/** 转成缓存异常抛出 */
	public static void change2CacheExcetion(Exception e) throws AndroidCacheException {
		throw new AndroidCacheException(e);
	}
}
