package com.obdatix.commonlib.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Each method builds its own SimpleDateFormat, because SimpleDateFormat instances are not
 * thread-safe.
 */
public class DateUtils {
	public final static String yyyy_MM_dd = "yyyy-MM-dd";
	public final static String yyyyMMdd = "yyyyMMdd";
	public final static String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
	public final static String yyyy_MM_dd_HH_mm_ss_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * 将字符串解析成日期对象，格式yyyy-MM-dd HH:mm:ss.SSS
	 * 
	 * @param source
	 *            日期格式的字符串
	 * @return 日期对象
	 */
	public static Date parseDate(String source) {
		SimpleDateFormat sdf = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss_SSS);
		try {
			// Unparsable input is rethrown as RuntimeException. Text trailing a valid date is
			// ignored.
			return sdf.parse(source);
		}
		catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将字符串解析成日期对象
	 * 
	 * @param source
	 *            日期格式的字符串
	 * @param format
	 *            字符串格式如:yyyy-MM-dd HH:mm:ss.SSS (大小写区别)
	 * @return 日期对象
	 */
	public static Date parseDate(String source, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(source);
		}
		catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将日期格式转换成指定格式
	 * 
	 * @param date
	 *            日期对象
	 * @param format
	 *            日期格式如:yyyy-MM-dd HH:mm:ss.SSS
	 * @return 日期对象
	 */
	public static Date formatDate(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			// Drops whatever the format leaves out. For example "yyyy-MM-dd" turns 13:45 on a day
			// into 00:00 of that day.
			return sdf.parse(sdf.format(date));
		}
		catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将系统日期对象转换成日历对象
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 日历对象
	 */
	public static Calendar parseCalendar(Date date) {
		// 获取一个日历对象
		Calendar calendar = Calendar.getInstance();
		// 设置给日历对象
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 将日期对象转换成 yyyy-MM-dd HH:mm:ss.SSS 格式的字符
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 日期字符串
	 */
	public static String getString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss_SSS);
		return sdf.format(date);
	}

	/**
	 * 将日期对象转换成 yyyy-MM-dd 或 yyyyMMdd 格式的字符
	 * 
	 * @param date
	 *            系统日期对象
	 * @param splitter
	 *            true: yyyy-MM-dd false: yyyyMMdd
	 * @return 日期字符串
	 */
	public static String getYyyyMMdd(Date date, boolean splitter) {
		String format = splitter ? yyyy_MM_dd : yyyyMMdd;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * 将日期对象按指定格式转换成字符串
	 * 
	 * @param date
	 *            系统日期对象
	 * @param format
	 *            字符串日期格式类型 如 yyyy-MM-dd或yyyy-MM-dd hh:mm:ss.SSS或yyyy-MM-dd HH:mm:ss.SSS
	 * @return 日期字符串
	 */
	public static String getString(Date date, String format) {
		// "hh" is the 12-hour clock and "HH" the 24-hour one, so 13:05 formats as "01" and "13"
		// respectively.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * 返回此日期构成部分的小时
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 小时(0-23)
	 */
	public static Integer getHours(Date date) {
		return parseCalendar(date).get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 返回此日期构成部分的分钟
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 分钟
	 */
	public static Integer getMinute(Date date) {
		return parseCalendar(date).get(Calendar.MINUTE);
	}

	/**
	 * 返回此日期值位于一周七天中的哪一天
	 * 
	 * @param date
	 *            系统日期对象
	 * @return
	 *         周日为 1,周一为 2,依此类推,周六为 7
	 */
	public static Integer getDayOfWeek(Date date) {
		return parseCalendar(date).get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 返回此日期值位于此月哪一天
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 此月的第x天
	 */
	public static Integer getDayOfMonth(Date date) {
		return parseCalendar(date).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 返回此日期值位于此年哪一天
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 此年的第x天
	 */
	public static Integer getDayOfYear(Date date) {
		return parseCalendar(date).get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 返回此日期值位于一周七天中的哪一天
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 字符串 星期x
	 */
	public static String getChineseWeekString(Date date) {
		Calendar cal = parseCalendar(date);
		Integer day = cal.get(Calendar.DAY_OF_WEEK);
		String week = "";
		// Any value outside SUNDAY..SATURDAY leaves week as "".
		switch (day) {
			case Calendar.SUNDAY: week = "星期日";
				break;
			case Calendar.MONDAY: week = "星期一";
				break;
			case Calendar.TUESDAY: week = "星期二";
				break;
			case Calendar.WEDNESDAY: week
					= "星期三";
				break;
			case Calendar.THURSDAY: week = "星期四";
				break;
			case Calendar.FRIDAY: week = "星期五";
				break;
			case Calendar.SATURDAY: week = "星期六";
				break;
		}
		return week;
	}

	/**
	 * 比较两个日期相差的天数
	 * 
	 * @param date1
	 *            日期对象
	 * @param date2
	 *            日期对象
	 * @return 日期差
	 */
	public static Integer compareDay(Date date1, Date date2) {
		long day = 24 * 60 * 60 * 1000L;
		// Integer division truncates toward zero, so 47 hours give 1 and -25 hours give -1. A day
		// with a daylight saving change is not 24 hours long.
		return new Long((date2.getTime() - date1.getTime()) / day).intValue();
	}

	/**
	 * 比较两个日期相差的分钟数
	 * 
	 * @param date1
	 *            日期对象
	 * @param date2
	 *            日期对象
	 * @return 日期差
	 */
	public static Integer compareMinute(Date date1, Date date2) {
		long minute = 60 * 1000L;
		// Truncates toward zero like compareDay; 90 seconds give 1.
		return new Long((date2.getTime() - date1.getTime()) / minute).intValue();
	}

	/**
	 * 比较两个日期相差的小时数
	 * 
	 * @param date1
	 *            日期对象
	 * @param date2
	 *            日期对象
	 * @return 日期差
	 */
	public static Integer compareHour(Date date1, Date date2) {
		long hour = 60 * 60 * 1000L;
		// Truncates toward zero; 119 minutes give 1.
		return new Long((date2.getTime() - date1.getTime()) / hour).intValue();
	}

	/**
	 * 此日期是否属于周末(周六或周日)
	 * 
	 * @param date
	 *            系统日期对象
	 * @return 如果是周六或周日,返回true,否则返回false
	 */
	public static boolean isWeekend(Date date) {
		Calendar cal = parseCalendar(date);
		Integer day = cal.get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY || day == Calendar.SATURDAY;
	}

	/**
	 * 返回 当前 date 加 add 秒后的时间
	 * 
	 * @param date
	 *            系统日期对象
	 * @param add
	 *            秒
	 * @return 增加之后的系统日期对象
	 */
	public static Date addSecond(Date date, Integer add) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add carries into larger fields and accepts negative amounts; a null add throws
		// on unboxing.
		calendar.add(Calendar.SECOND, add);
		return calendar.getTime();
	}

	/**
	 * 返回 当前 date 加 add 分钟后的时间
	 * 
	 * @param date
	 *            系统日期对象
	 * @param add
	 *            分钟
	 * @return 增加之后的系统日期对象
	 */
	public static Date addMinute(Date date, Integer add) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MINUTE, add);
		return calendar.getTime();
	}

	/**
	 * 返回 当前 date 加 add 小时后的时间
	 * 
	 * @param date
	 *            系统日期对象
	 * @param add
	 *            小时
	 * @return 增加之后的系统日期对象
	 */
	public static Date addHour(Date date, Integer add) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// In add, HOUR and HOUR_OF_DAY both shift by whole hours.
		calendar.add(Calendar.HOUR, add);
		return calendar.getTime();
	}

	/**
	 * 返回 当前 date 加 add 天后的时间
	 * 
	 * @param date
	 *            系统日期对象
	 * @param add
	 *            天
	 * @return 增加之后的系统日期对象
	 */
	public static Date addDate(Date date, Integer add) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, add);
		return calendar.getTime();
	}

	/**
	 * 返回 当前 date 加 add 月后的时间
	 * 
	 * @param date
	 *            系统日期对象
	 * @param add
	 *            月
	 * @return 增加之后的系统日期对象
	 */
	public static Date addMonth(Date date, Integer add) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The day is clamped to the target month's length, so Jan 31 plus 1 month gives Feb 28 or
		// 29.
		calendar.add(Calendar.MONTH, add);
		return calendar.getTime();
	}

	/**
	 * 返回 当前 date 加 add 年后的时间
	 * 
	 * @param date
	 *            系统日期对象
	 * @param add
	 *            年
	 * @return 增加之后的系统日期对象
	 */
	public static Date addYear(Date date, Integer add) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Feb 29 plus 1 year gives Feb 28.
		calendar.add(Calendar.YEAR, add);
		return calendar.getTime();
	}
	
	/**
	 * 取当前系统时间
	 * @return 当前时间的Timestamp对象
	 */
	public static Timestamp getCurrentDT() {
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * 将时分秒设置为零
	 * @param date
	 * @return 当天零点的日期对象
	 */
	public static Date resetTime(Date date){
		Calendar calendar = parseCalendar(date);
		// Midnight is taken in the default time zone.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
