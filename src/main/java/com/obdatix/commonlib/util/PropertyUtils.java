package com.obdatix.commonlib.util;

import java.util.ResourceBundle;

/**
 * <p>Title:PropertyUtils</p>
 * <p>Description: 读取资源文件(properties)中的配置项</p>
 */
public class PropertyUtils
{
	/**
	 * 读取指定资源文件中的配置项
	 * @param bundleName 资源文件名, 如 com/itfast/obdatix
	 * @param key 配置项
	 * @return 配置值, 资源文件或配置项不存在时抛出 MissingResourceException
	 */
	public static String read(String bundleName, String key)
	{
		return ResourceBundle.getBundle(bundleName).getString(key);
	}
}
