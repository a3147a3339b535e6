/*
 * Static helpers for request-style text: reading a map entry as trimmed text, blank checks,
 * lenient int parsing and literal splitting.
 */
package com.obdatix.commonlib.util;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * <p>Title:StringUtil</p>
 * <p>Description: 字符串处理工具类</p>
 */
public class StringUtil
{
	/**
	 * 取Map中的字符串值, 不存在或为null时返回空字符; String[] 取第一个元素
	 */
	public static String getMapString(Map map, String key)
	{
		Object val = map.get(key);
		if (val instanceof String[])
		{
			String[] arr = (String[]) val;
			// An empty String[] counts as missing, so the method returns "".
			val = arr.length > 0 ? arr[0] : null;
		}
		return val == null ? "" : val.toString().trim();
	}

	/**
	 * 是否为null或空白字符
	 */
	public static boolean isNull(String str)
	{
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 转换为整型, 为空或格式错误时返回默认值
	 */
	public static int getInt(String str, int deft)
	{
		try
		{
			// Blank text gives deft before parsing, and " 12 " parses as 12 after the trim.
			return isNull(str) ? deft : Integer.parseInt(str.trim());
		} catch (NumberFormatException e)
		{
			return deft;
		}
	}

	/**
	 * 按分隔符拆分字符串, "a,b,c" 得到 a, b, c
	 */
	public static String[] split(String str, char separator)
	{
		// Pattern.quote makes separators such as '.' or '|' split literally. The limit -1 keeps
		// trailing empty fields, so "a,," gives three elements: "a", "" and "".
		return str.split(Pattern.quote(String.valueOf(separator)), -1);
	}
}
