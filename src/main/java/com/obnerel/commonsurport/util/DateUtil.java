/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat
 * patterns, in the default time zone and locale, and builds relative "ago" text. str2Date returns
 * null when parsing fails. The str2long variants instead return the current time, because their
 * Calendar keeps the value it was created with. The formatting methods return "" on any exception.
 * A new formatter is made on every call, so no SimpleDateFormat instance is shared between
 * threads. The millisecond constants also set AndroidCacheUtils' cache periods.
 */
package com.obnerel.commonsurport.util;

import com.obnerel.commonsurport.MLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 时间的工具类 */
public class DateUtil {
	private static final String TAG = DateUtil.class.getSimpleName();
	/**
	 * SECOND 1,000, MIN 60,000, HOUR 3,600,000, DAY 86,400,000; all fit in an int.
	 */
	public static final int SECOND = 1000;
	public static final int MIN = SECOND * 60;
	public static final int HOUR = MIN * 60;
	public static final int DAY = HOUR * 24;

	public static Date str2Date(String dateString) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			// parse reads from the start of the string and ignores text after the matched pattern.
			date = sf.parse(dateString);
		} catch (ParseException e) {
			MLog.w(TAG, "", e);
		}
		return date;
	}

	/** 把一个Date类型按照long type 取出 */
	public static long date2long(Date dt) {
		// A null Date throws NullPointerException here, and date2Str passes its argument straight
		// through.
		return dt.getTime();
	}

	public static String date2Str(Date date) {
		long longtime = date2long(date);

		return long2dateStr_dateTime(longtime);
	}

	/** 把 斜杠 分割的 “yyyy/MM/dd HH:mm:ss”格式的 时间字符串，转换为 毫秒数 */
	public static long str2long_xie(String timeStr) {
		Calendar c = Calendar.getInstance();
		try {
			// If parsing fails, c still holds the time of Calendar.getInstance(), so the result is
			// the current time rather than 0.
			c.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(timeStr));
		} catch (ParseException e) {
			MLog.w("", "", e);
		}
		MLog.d("时间转化后的毫秒数为：" + c.getTimeInMillis());
		return c.getTimeInMillis();
	}

	/** 把 横杠 分割的 “yyyy-MM-dd HH:mm:ss”格式的 时间字符串，转换为 毫秒数 */
	public static long str2long(String timeStr) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr));
		} catch (ParseException e) {
			MLog.w("", "", e);
		}
		MLog.d("时间转化后的毫秒数为：" + c.getTimeInMillis());
		return c.getTimeInMillis();
	}

	/** 把 横杠 分割的 “yyyy-MM-dd”格式的 时间字符串，转换为 毫秒数 */
	public static long shortDate2long(String timeStr) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(timeStr));
		} catch (ParseException e) {
			MLog.w("", "", e);
		}
		MLog.d("时间转化后的毫秒数为：" + c.getTimeInMillis());
		return c.getTimeInMillis();
	}

	/**
	 * <pre>
	 * 毫秒数 ---> 输出字符串格式：yyyy-MM-dd HH:mm:ss
	 * </pre>
	 *
	 * @return String
	 */
	public static String long2dateStr_dateTime(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// format(Object) accepts the long boxed as a Number and treats it as epoch
			// milliseconds.
			result = dateFormat.format(time);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * <pre>
	 * 毫秒数 ---> 输出字符串格式：yyyyMMddHHmmss
	 * </pre>
	 *
	 * @return String
	 */
	public static String long2dateStr_dateTime_HHmmss(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			result = dateFormat.format(time);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * <pre>
	 * 毫秒数 ---> 输出字符串格式：MM-dd HH:mm:ss
	 * </pre>
	 *
	 * @return String
	 */
	public static String long2dateStr_shortDateTime_HHmmss(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
			result = dateFormat.format(time);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * <pre>
	 * 毫秒数 ---> 输出字符串格式：yyyy-MM-dd
	 * </pre>
	 *
	 * @return String
	 */
	public static String long2Datestr_date(long time) {
		String str = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			str = dateFormat.format(time);
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * <pre>
	 * 毫秒数 ---> 输出字符串格式：MM-dd
	 * </pre>
	 *
	 * @return String
	 */
	public static String long2ShortDate(long time) {
		String str = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("MM-dd");
			str = dateFormat.format(time);
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * <pre>
	 * 毫秒数 ---> 输出字符串格式：HH:mm:ss
	 * </pre>
	 *
	 * @return String
	 */
	public static String long2Datestr_time(long time) {
		String str = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			str = dateFormat.format(time);
		} catch (Exception e) {
		}

		return str;

	}

	/**
	 * 获取当前时间的 24小时制 小时数
	 */
	public static int getCurrentHour() {

		Calendar instance = Calendar.getInstance();
		final int hour = instance.get(Calendar.HOUR_OF_DAY);
		MLog.d("", "hour=" + hour);
		return hour;

	}

	public static String getFormat_week() {
		Calendar ca = Calendar.getInstance();
		String day = "";
		int dayWeek = ca.get(Calendar.DAY_OF_WEEK);

		// Calendar numbers days from 1 for Sunday to 7 for Saturday.
		if (1 == dayWeek) {
			day = "星期天";
		} else if (2 == dayWeek) {
			day = "星期一";
		} else if (3 == dayWeek) {
			day = "星期二";
		} else if (4 == dayWeek) {
			day = "星期三";
		} else if (5 == dayWeek) {
			day = "星期四";
		} else if (6 == dayWeek) {
			day = "星期五";
		} else if (7 == dayWeek) {
			day = "星期六";
		}
		return day;
	}

	/**
	 * 获得 几*** 前 的 字符串
	 */
	public static String getTimeStr(long time) {

		long cha = System.currentTimeMillis() - time;
		String resultStr = "";

		// A time in the future gives a negative count. Example: a time 500 ms ahead gives cha =
		// -500 and "-500毫秒后".
		if (cha < 0) resultStr = cha + "毫秒后";
		else if (cha > DAY) {
			// 天前 大于 24小时
			long day = cha / DAY;
			resultStr = day + "天前";

		} else if (cha > HOUR) {
			// 小时前 大于1小时
			long hour = cha / HOUR;
			resultStr = hour + "小时前";
		} else if (cha > MIN) {
			// 分钟前 大于 60秒
			long min = cha / MIN;
			resultStr = min + "分钟前";

		} else if (cha > SECOND) {
			// 秒前 大于 一秒
			long sec = cha / SECOND;
			resultStr = sec + "秒前";

		} else {
			// Covers 0 to 1,000 ms, so exactly one second shows as "1000毫秒前".
			resultStr = cha + "毫秒前";
		}

		return resultStr;

	}
}
