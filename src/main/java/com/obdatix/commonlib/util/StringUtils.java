/*
 * Converts request parameter text into boxed numbers and dates. Blank or unparsable numbers become
 * null instead of throwing. Dates throw IllegalArgumentException when the pattern does not consume
 * the whole trimmed text. The array forms keep positions, so ["1","x","3"] becomes [1, null, 3].
 */
package com.obdatix.commonlib.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Title:StringUtils</p>
 * <p>Description: 请求参数的类型转换, 为空或格式错误的数字返回null</p>
 */
public class StringUtils
{
	public static Long toLong(String str)
	{
		try
		{
			return StringUtil.isNull(str) ? null : Long.valueOf(str.trim());
		} catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * A null array gives null rather than an empty array.
	 */
	public static Long[] toLong(String[] strs)
	{
		if (strs == null)
		{
			return null;
		}
		Long[] res = new Long[strs.length];
		for (int i = 0; i < strs.length; i++)
		{
			res[i] = toLong(strs[i]);
		}
		return res;
	}

	public static Integer toInteger(String str)
	{
		try
		{
			return StringUtil.isNull(str) ? null : Integer.valueOf(str.trim());
		} catch (NumberFormatException e)
		{
			return null;
		}
	}

	public static Integer[] toInteger(String[] strs)
	{
		if (strs == null)
		{
			return null;
		}
		Integer[] res = new Integer[strs.length];
		for (int i = 0; i < strs.length; i++)
		{
			res[i] = toInteger(strs[i]);
		}
		return res;
	}

	public static Double toDouble(String str)
	{
		try
		{
			return StringUtil.isNull(str) ? null : Double.valueOf(str.trim());
		} catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * 按指定格式转换为日期, 为空返回null; 整个字符串不符合格式时抛出IllegalArgumentException
	 */
	public static Date toDate(String str, String pattern)
	{
		if (StringUtil.isNull(str))
		{
			return null;
		}
		String text = str.trim();
		ParsePosition pos = new ParsePosition(0);
		// Parsing with a ParsePosition does not throw on a mismatch. It returns null and leaves
		// the index where reading stopped.
		Date date = new SimpleDateFormat(pattern).parse(text, pos);
		// Comparing the index with the length rejects trailing text, such as "2024-05-06x", that a
		// plain parse would accept.
		if (date == null || pos.getIndex() != text.length())
		{
			throw new IllegalArgumentException("日期格式错误: " + str + " (" + pattern + ")");
		}
		return date;
	}

	/**
	 * 按 yyyy-MM-dd HH:mm:ss.SSS 格式转换为日期
	 */
	public static Date toDate(String str)
	{
		// Only the full millisecond form passes. A bare date such as "2024-05-06" fails to parse
		// against this pattern and throws.
		return toDate(str, DateUtils.yyyy_MM_dd_HH_mm_ss_SSS);
	}
}
