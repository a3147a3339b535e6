/*
 * Looks up a setting by key in the custom "prop" source first and, only when that throws
 * MissingResourceException, in the framework default source.
 */
package com.obdatix.commonlib.commons;

import com.obdatix.commonlib.util.PropertyUtils;

import java.util.MissingResourceException;

public class Configuration
{
	public static String read(String key)
	{
		String value = null;

		try
		{
			value = PropertyUtils.read(
					Constants.PROPERTY_CUSTOM_OBDATIX, key);
		}
		catch (MissingResourceException e)
		{
			// 读取框架默认配置
			value = PropertyUtils.read(
					Constants.PROPERTY_DEFAULT_OBDATIX, key);
		}

		return value;
	}
}
