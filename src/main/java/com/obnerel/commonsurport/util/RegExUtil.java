/*
 * Regex helpers that strip characters from user text (symbols outside names, whitespace,
 * admin-like words) and check mainland mobile numbers; null input gives an empty string or false.
 */
package com.obnerel.commonsurport.util;

import java.util.regex.Pattern;

public class RegExUtil {

	/** 只保留字母(含中文)、数字、下划线和减号 */
	private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}_\\-]");
	/** 空白，包括全角空格 */
	private static final Pattern SPACE = Pattern.compile("[\\s\\u3000\\u00A0]+");
	/** 冒充管理员的字样 */
	private static final Pattern MANAGER = Pattern.compile("(?i)管理员|管理|administrator|admin|manager");
	/** 中国大陆手机号：1开头的11位 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 去掉特殊字符，结果可作文件名/目录名 */
	public static String filterSpecialStr(String str) {
		if (str == null) {
			return "";
		}
		// Example: "my book.txt!" becomes "mybooktxt"; letters of any script survive.
		return SPECIAL.matcher(str).replaceAll("");
	}

	/** 去掉所有空白 */
	public static String filterSpaceText(String str) {
		if (str == null) {
			return "";
		}
		return SPACE.matcher(str).replaceAll("");
	}

	/** 去掉"管理员"一类字样（用户名不能冒充管理员） */
	public static String filterManager(String str) {
		if (str == null) {
			return "";
		}
		return MANAGER.matcher(str).replaceAll("");
	}

	public static boolean isPhoneNumber(String str) {
		// matches() needs the whole string, so "13912345678" passes while forms with spaces or a
		// +86 prefix fail.
		return str != null && PHONE.matcher(str).matches();
	}
}
