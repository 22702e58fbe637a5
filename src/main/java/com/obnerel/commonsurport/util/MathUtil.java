/*
 * Shared Random giving a bounded int; a non-positive bound returns 0 instead of throwing.
 */
package com.obnerel.commonsurport.util;

import java.util.Random;

public class MathUtil {

	private static final Random RANDOM = new Random();

	/**
	 * 0 ~ n-1 的随机数；n<=0时返回0
	 */
	public static int getRandomInt(int n) {
		if (n <= 0) {
			return 0;
		}
		return RANDOM.nextInt(n);
	}
}
