/*
 * Computes MD5 digests of strings or bytes as 32 uppercase hex characters.
 */
package com.obnerel.commonsurport.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/** 字符串(UTF-8)的MD5，32位十六进制 */
	public static String getMd5Str(String str) {
		try {
			// UTF-8 support is required of every Java platform, so this exception is not expected
			// in practice.
			return getMd5Str(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** 字节数组的MD5，32位十六进制 */
	public static String getMd5Str(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking after the shift keeps negative bytes in 0..15; e.g. byte 0xAF gives 'A'
				// then 'F'.
				sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
