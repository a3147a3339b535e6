/*
 * Creates an object from a fully qualified class name using the current thread's context class
 * loader, which requires a public no-argument constructor.
 */
package com.obdatix.commonlib.base;

import com.obdatix.webbase.action.AppException;

public class ObjectFactory
{

	public static Object getClass(String className) throws Exception {
		Object obj = null;
		try
		{
			
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			obj = classLoader.loadClass(className).newInstance();
			
		} catch (ClassNotFoundException ce)
		{
			// Each failure is logged to standard error with the class name and rethrown as an
			// AppException carrying the cause's message.
			System.err.print("类:" + className + "没找到!\n");
			throw new AppException("ObjectFactory : getClass Error!\n"
					+ ce.getMessage());
		} catch (InstantiationException ie)
		{
			System.err.print("实例化类:" + className + "失败!\n");
			throw new AppException("ObjectFactory : getClass Error!\n"
				+ ie.getMessage());
		} catch (IllegalAccessException ae)
		{
			System.err.print("实例化类:" + className + "非法!\n");

			throw new AppException("ObjectFactory : getClass Error!\n"
					+ ae.getMessage());
		}
		return obj;
	}
}
