package com.obdatix.commonlib.util;

import java.lang.reflect.Method;

/**
 * <p>
 * Title:ClassUtil
 * </p>
 * <p>
 * Description:反射处理工具类
 * </p>
 * 
 */
public class ClassUtil
{

    
	/**
	 * 获取默认的类加载器
	 * @return 线程上下文类加载器，取不到时为本类的类加载器
	 */
	public static ClassLoader getDefaultClassLoader() {
		ClassLoader cl = null;
		try {
			// getContextClassLoader can throw a SecurityException, hence the catch and the
			// fallback below.
			cl = Thread.currentThread().getContextClassLoader();
		}
		catch (Throwable ex) {
			// Cannot access thread context ClassLoader: falling back to class loader of this class
		}
		if (cl == null) {
			// No thread context class loader -> use class loader of this class.
			cl = ClassUtil.class.getClassLoader();
		}
		return cl;
	}
	
    /**
     * 执行指定方法
     * @param c
     * @param metName
     */
    public static void runMethod(Class c,String metName)
    {
        try
        {
            // Only public methods are found, and the class needs an accessible no-arg constructor.
            // Every failure, including one thrown by the method itself, is thrown on as a
            // RuntimeException.
            Method met = c.getMethod(metName);
            met.invoke(c.newInstance());
        }catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }
    /**
     * 执行指定方法
     * @param c
     * @param metName
     * @param argsClass
     * @param obj
     */
    public static void runMethod(Class c,String metName,Class argsClass,Object obj)
    {
        // getMethod matches declared types exactly, so int.class and Integer.class are not
        // interchangeable.
        Class[] argsClass2 = new Class[]{argsClass};
        Object[] arg = new Object[]{obj};
        runMethod(c, metName, argsClass2, arg);
    }
    /**
     * 执行指定方法
     * @param c
     * @param metName
     * @param argsClass
     * @param obj
     */
    public static void runMethod(Class c,String metName,Class[] argsClass,Object[] obj)
    {
        try
        {
            Method met = c.getMethod(metName,argsClass);
            met.invoke(c.newInstance(), obj);
        }catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
