/*
 * Converts between yyyy-MM-dd HH:mm:ss strings, millisecond or second timestamps and display
 * strings, in the default time zone. The string parsers return the input unchanged when parsing
 * fails, except dateToTimeStamp, which returns 0. The timestamp helpers throw
 * NumberFormatException on non-numeric input. The cached formatters are static and shared by every
 * caller.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.xmmj.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	private static final SimpleDateFormat mSdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
			.getDefault());
	private static final SimpleDateFormat mSdfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
	private static final SimpleDateFormat mSdfTime = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.getDefault());
	private static final SimpleDateFormat mSdfMin = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private static final SimpleDateFormat mSdfWeek = new SimpleDateFormat("MM月dd日 E", Locale.getDefault());
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	/**
	 * 将时间字符串格式化为日期（yyyy/MM/dd），解析失败时原样返回
	 * 
	 */
	public static final String covertDate(String src) {
		String ret;
		try {
			Date mDate = mSdfParse.parse(src);
			ret = mSdfDate.format(mDate);
		} catch (ParseException e) {
			ret = src;
		}
		return ret;
	}

	/**
	 * 时间转换
	 * 
	 */
	public static String convertTime(String time) {
		Calendar created = null;
		try {
			created = Calendar.getInstance();
			// Any failure here, including a null or malformed string, returns the input unchanged
			// before any substring is taken.
			created.setTime(sdf.parse(time));
		} catch (Exception e) {
			return time;
		}
		Calendar now = Calendar.getInstance(Locale.getDefault());
		if (created.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			if (created.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
				// Day numbers are compared only within the same year and month, so a time later
				// than now gives a negative offset and takes the first branch.
				int dayOffset = now.get(Calendar.DAY_OF_MONTH) - created.get(Calendar.DAY_OF_MONTH);
				if (dayOffset < 1) {
					// The offsets assume the exact 19-character layout: 11 skips the date and
					// space, and length-3 drops :ss, so a time part 14:30:15 becomes 14:30.
					return time.substring(11, time.length() - 3);
				} else if (dayOffset == 1) {
					// Offset 1 is prefixed with 昨天 and offset 2 with 前天, each followed by HH:mm.
					return "昨天 " + time.substring(11, time.length() - 3);
				} else if (dayOffset == 2) {
					return "前天 " + time.substring(11, time.length() - 3);
				} else {
					return time.substring(5, time.length() - 3);
				}
			} else {
				return time.substring(5, time.length() - 3);
			}
		} else {
			// Another year keeps the full date and HH:mm, dropping only the seconds.
			return time.substring(0, time.length() - 3);
		}
	}

	/**
	 * 将时间字符串格式化为 MM/dd HH:mm:ss，解析失败时原样返回
	 * 
	 */
	public static final String covertTime(String src) {
		String ret;
		try {
			Date mDate = mSdfParse.parse(src);
			ret = mSdfTime.format(mDate);
		} catch (ParseException e) {
			ret = src;
		}
		return ret;
	}

	/**
	 * 根据毫秒时间戳，返回周几
	 * 
	 */
	public static final String covertWeek(String src) {
		// src is a millisecond count; the result is month, day and weekday name in the default
		// locale.
		Date mDate = new Date(Long.valueOf(src));
		return mSdfWeek.format(mDate);
	}

	/**
	 * 转换停车时间
	 * 
	 */
	public static final String converPersist(Context context, String inTime, String outTime) {
		if (TextUtils.isEmpty(inTime) || TextUtils.isEmpty(outTime)) {
			// If either time is missing, the result has zero hours and minutes and empty start and
			// end times in the same four format slots.
			return context.getString(R.string.order_ticket_persist, "0", "0", "", "");
		} else {
			Date in = new Date(Long.valueOf(inTime));
			Date out = new Date(Long.valueOf(outTime));
			long millis = out.getTime() - in.getTime();
			// Whole hours come from truncating division, then the leftover minutes: 9,000,000 ms
			// is 150 minutes, giving hour 2 and minute 30.
			long hour = millis / 1000 / 60 / 60;
			long minute = millis / 1000 / 60 - 60 * hour;
			return context.getString(R.string.order_ticket_persist, hour, minute, mSdfMin.format(in),
					mSdfMin.format(out));
		}
	}

	/**
	 * 秒级时间戳转成字符串
	 * 
	 * @param timeStamp
	 *            秒级时间戳
	 * 
	 */
	public static String TimeStamp2Date(String timeStamp, String format) {
		// Seconds become milliseconds, so 90 becomes 90000; parseLong throws on non-numeric input.
		Long timestamp = Long.parseLong(timeStamp) * 1000;
		String date = new SimpleDateFormat(format).format(new java.util.Date(timestamp.longValue()));// 这里的格式可以设置成自己需要的格式
		return date;
	}

	/**
	 * 字符串转成时间戳
	 * 
	 */
	public static long dateToTimeStamp(String date, String fromat) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(fromat);
		long timeStamp = 0;
		try {
			Date mDate = mSimpleDateFormat.parse(date);
			// Returns seconds, truncating milliseconds; an unparseable date leaves timeStamp at 0.
			timeStamp = mDate.getTime() / 1000;
		} catch (ParseException e) {
		}
		return timeStamp;
	}

	/**
	 * 获取当前系统时间
	 * */
	public static String getSystemCurrentTime() {
		return new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ").format(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * 获取当前系统时间（yyyy-MM-dd HH:mm:ss）
	 * */
	public static String getPaySystemCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * 获取当前系统时间
	 * */
	public static String getSystemCurrentTime(String fromat) {
		return new SimpleDateFormat(fromat).format(new Date(System.currentTimeMillis()));
	}
	
	public static String cutTime(String time){
		if(TextUtils.isEmpty(time)){
			return null;
		}
		// Returns the part before the first space, such as the date of a yyyy-MM-dd HH:mm:ss
		// string; a string of only spaces splits into no parts and is returned unchanged.
		String[] parts = time.split(" ");
		if(parts.length>0){
			return parts[0];
		}
		return time;
	}
}
