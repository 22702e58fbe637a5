/*
 * Converts strings to numbers, booleans and dates, formats millisecond times and byte or character
 * counts as text, and reads streams into strings, all through separate static methods. The number
 * parsers log a parse failure and return a fallback (-1 for integers, 0 for floating point)
 * instead of throwing. The date formatters and parsers build a new SimpleDateFormat on every call,
 * so they use the default time zone and locale at the time of the call.
 */
package com.obnerel.commonsurport.util;

import com.obnerel.commonsurport.MLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public class StringUtil {

	private static final String TAG = StringUtil.class.getSimpleName();

	public static boolean string2Boolean(String str) {
		// Only "y" or "Y" gives true; "yes", "1" and null all give false.
		return "y".equalsIgnoreCase(str);
	}

	public static int string2Integer(String str) {
		// The -1 fallback for empty or unparsable input cannot be told apart from a real "-1".
		int nRes = -1;
		if (!NullUtil.isNull(str)) {
			try {
				nRes = Integer.parseInt(str);
			} catch (Exception e) {
				MLog.e(TAG, "string2Integer() : " + e.getMessage());
			}
		}

		return nRes;
	}

	/**
	 * 
	 * @param str
	 * @return return -1 if str is empty or something wrong.
	 */
	public static long str2Long(String str) {
		long nRes = -1;
		if (!NullUtil.isNull(str)) {
			try {
				nRes = Long.parseLong(str);
			} catch (Exception e) {
				MLog.e(TAG, "str2Long() : " + e.getMessage());
			}
		}

		return nRes;
	}

	public static float string2Float(String str) {
		float result = 0;
		if (!NullUtil.isNull(str)) {
			try {
				result = Float.parseFloat(str);
			} catch (Exception e) {
				MLog.w(TAG, "string2Float() : " + e.getMessage());
			}
		}
		return result;
	}

	public static double string2Double(String str) {
		double result = 0;
		if (!NullUtil.isNull(str)) {
			try {
				result = Double.valueOf(str);
			} catch (Exception e) {
				MLog.w(TAG, "string2Double() : " + e.getMessage());
			}
		}
		return result;
	}

	public static String urlToFileName(String imgUrl) {
		String tempImgUrl = imgUrl;
		// Keeps only the last 50 characters before filtering, so a 120-character URL uses
		// characters 70 to 119. imgUrl must not be null.
		if (imgUrl.length() > 50) {
			tempImgUrl = imgUrl.substring(imgUrl.length() - 50);
		}
		String fileName = RegExUtil.filterSpecialStr(tempImgUrl);
		return fileName;
	}
	
	/**
	 * 
	 * @param time
	 *            (long)
	 * @return yyyy-MM-dd格式日期
	 */
	public static String getFormatDateStr(long time) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(time);
	}

	/**
	 * 获取yyyy-MM格式日期
	 * @param time
	 * @return
	 */
	public static String getFormatYMonthStr(long time){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
		return dateFormat.format(time);
	}
	public static String getFormatDate_MM_DD(long time) {
		DateFormat dateFormat = new SimpleDateFormat("MM/dd");
		return dateFormat.format(time);
	}
	/**
	 * 
	 * @param time
	 *            (long)
	 * @return HH:mm:ss格式时间
	 */
	public static String getFormatTimeStr(long time) {
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		return dateFormat.format(time);
	}

	public static String getFormatTime_HH_MM(long time) {
		DateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(time);
	}

	// 2010-03-08 08:00:00转换为日期型
	public static Date getDate(String dateString) {
		MLog.d(TAG, "dateString = " + dateString);
		// Returns null when parsing fails.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// The text must match "yyyy-MM-dd HH:mm:ss", for example "2010-03-08 08:00:00".
			date = sf.parse(dateString);
		} catch (ParseException e) {
			MLog.w(TAG,"",e);
		}
		return date;
	}

	/**
	 * 获取当前小时数
	 * 
	 * @return
	 */
	public static int getFormatTime_Hour() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		MLog.d("", "hour=" + hour);
		return hour;
	}

	public static String getFormat_week() {
		Calendar ca = Calendar.getInstance();

		String day = "";
		int dayWeek = ca.get(Calendar.DAY_OF_WEEK);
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
		// ca.get(Calendar.DAY_OF_WEEK) 星期天：1
		// 周一：2
		// 周二：3
		// 周三：4
		// 周四：5
		// 周五：6
		// 周六：7
		return day;
	}

	/**
	 * yyyy-MM-dd HH:mm:ss格式
	 * @param time
	 * @return
	 */
	public static String getFormat_Date_HH_MM_SS(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = dateFormat.format(time);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * yyyy/MM/dd HH:mm:ss格式
	 * 
	 * @param time
	 * @return
	 */
	public static String getFormatDate_HH_MM_SS(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			result = dateFormat.format(time);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * yyyy/MM/dd HH:mm格式
	 * 
	 * @param time
	 * @return
	 */
	public static String getFormatDate_HH_MM(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			result = dateFormat.format(time);
		} catch (Exception e) {
		}
		return result;
	}

	public static String getFormatDate_HHMMSS(long time) {
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(time);
	}

	public static long str2MilTime(String timeStr) {
		Calendar c = Calendar.getInstance();
		try {
			// When parsing fails, the calendar keeps the current time, so the result is "now" in
			// milliseconds rather than an error value.
			c.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(timeStr));
		} catch (ParseException e) {
			MLog.w("", "",e);
		}
		MLog.w("时间转化后的毫秒数为：" + c.getTimeInMillis());
		return c.getTimeInMillis();
	}

	public static String formatSize(long size) {
		String suffix = null;

		// Divides by 1024 at most twice, so MiB is the largest unit and the number is truncated.
		// For example, 5,000,000 gives 4882 KiB and then "4MiB".
		if (size >= 1024) {
			suffix = "KiB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MiB";
				size /= 1024;
			}
		}

		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

		// Inserts a comma every three digits from the right. For example, 2^40 bytes gives 1048576
		// MiB, which becomes "1048,576" and then "1,048,576MiB".
		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}

		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}

	public static String formatBookSize(long size) {
		String suffix = null;
		// Uses steps of 10,000 with truncation. For example, 123456 gives "12万字" and 1,000,000,000
		// gives "10亿字".
		if (size >= 10000) {
			suffix = "万字";
			size /= 10000;
			if (size >= 10000) {
				suffix = "亿字";
				size /= 10000;
			}
		}
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}
	
	public static String formatAppSize(long size) {
		String s = "";
		// Works in 1024-byte units. For example, 2,097,152 gives 2048, which is over 1024 and
		// prints "2.0M", while 512,000 prints "500KB". String.format follows the default locale's
		// decimal separator.
		float sizes = Float.valueOf(size) / 1024;
		if (sizes > 1024) {
			sizes = sizes / 1024;
			s = String.format("%.1f", sizes);

			s = s + "M";
		} else {
			s = String.format("%.0f", sizes);
			s = s + "KB";
		}

		return s;
	}

	public static String delBankLine() {
		try {
			// Copies the non-empty lines of test_8.txt to test_9.txt, with both paths resolved
			// against the working directory. Any failure is swallowed, and the method returns null
			// either way.
			FileReader fi = new FileReader("test_8.txt");
			BufferedReader br = new BufferedReader(fi);
			FileWriter fw = new FileWriter("test_9.txt");
			PrintWriter pw = new PrintWriter(fw);
			String read;

			do {
				read = br.readLine();
				if ((read != null) && !(read.equals("")))
					pw.println(read);
			} while (read != null);
			pw.flush();
			pw.close();
			br.close();
		} catch (Exception e) {
		}
		return null;
	}

	/*
	 * 流转字符
	 */
	public static String stream2String(InputStream inStream, String encoding) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			// Buffers the whole stream in memory in 1024-byte reads. If a read fails, whatever was
			// already read is kept, and the input stream is closed in every case.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} catch (Exception e) {
		} finally {
			IOUtils.closeQuietly(inStream);
		}
		String result = "";
		// A null or empty encoding uses the platform default charset. An unsupported encoding name
		// leaves the result as "".
		if (NullUtil.isNull(encoding)) {
			result = new String(outStream.toByteArray());
		} else {
			try {
				result = new String(outStream.toByteArray(), encoding);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return result;
	}
}
