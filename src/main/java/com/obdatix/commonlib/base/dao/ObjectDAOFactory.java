/*
 * Creates DAO objects by reflection. Each getDAO overload joins name parts into a fully qualified
 * class name, loads that class through the calling thread's context class loader, builds it with
 * its no-argument constructor and returns it cast to the caller's type T. The overloads differ
 * only in where the package root, package segment and class stem come from, and each puts
 * AppConfig.DB_TYPE in front of the stem. The class keeps no state, so every call makes a new
 * instance, and a load or construction failure is printed to System.err and raised as
 * AppException.
 */
package com.obdatix.commonlib.base.dao;

import com.obdatix.webbase.action.AppException;
import com.obdatix.webbase.config.AppConfig;

public class ObjectDAOFactory
{
	@SuppressWarnings("unchecked")
	public static <T> T getDAO(String funcName) throws Exception
	{
		// Only this overload checks its input: a null or empty funcName returns null instead of
		// throwing, so callers must test the result.
		if (funcName == null || "".equals(funcName))
		{
			return null;
		}

		// funcName serves as both the package segment and the class stem, and no dot is added
		// after PACKAGE_ROOT, so it must end with one; PACKAGE_ROOT "a.b.", DB_TYPE "Oracle" and
		// funcName "user" give "a.b.user.dao.OracleuserDAOImpl".
		StringBuilder cName = new StringBuilder();
		cName.append(AppConfig.PACKAGE_ROOT).append(funcName).append(".dao.")
				.append(AppConfig.DB_TYPE).append(funcName).append("DAOImpl");
		final String className = cName.toString();
		T obj = null;
		try
		{
			// The context class loader lets the lookup reach classes visible to the calling
			// thread, not only those of this class's own loader.
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			// newInstance needs an accessible no-argument constructor; the cast to T is unchecked,
			// so a class of the wrong type fails with ClassCastException only where the caller
			// stores the result.
			obj = (T) cl.loadClass(className).newInstance();
		}
		catch (ClassNotFoundException ce)
		{
			System.err.print("类:" + className + "没找到!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ce.getMessage());
		}
		catch (InstantiationException ie)
		{
			System.err.print("实例化类:" + className + "失败!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ie.getMessage());
		}
		catch (IllegalAccessException ae)
		{
			System.err.print("实例化类:" + className + "非法!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ae.getMessage());
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getDAO(String folderName, String funcName)
			throws Exception
	{
		// The package segment and the class stem come from separate arguments here, and a null
		// argument is appended as the text "null" rather than rejected.
		StringBuilder cName = new StringBuilder();
		cName.append(AppConfig.PACKAGE_ROOT).append(folderName).append(".dao.")
				.append(AppConfig.DB_TYPE).append(funcName).append("DAOImpl");
		final String className = cName.toString();
		T obj = null;
		try
		{
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			obj = (T) cl.loadClass(className).newInstance();
		}
		catch (ClassNotFoundException ce)
		{
			System.err.print("类:" + className + "没找到!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ce.getMessage());
		}
		catch (InstantiationException ie)
		{
			System.err.print("实例化类:" + className + "失败!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ie.getMessage());
		}
		catch (IllegalAccessException ae)
		{
			System.err.print("实例化类:" + className + "非法!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ae.getMessage());
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getDAO(String folderName, Class<T> daoClassName)
			throws Exception
	{
		StringBuilder cName = new StringBuilder();
		// The simple name is used and no "DAOImpl" is added. For example, an interface
		// a.b.IUserDAO gives ... + DB_TYPE + "IUserDAO".
		cName.append(AppConfig.PACKAGE_ROOT).append(folderName).append(".dao.")
				.append(AppConfig.DB_TYPE).append(daoClassName.getSimpleName());
		final String className = cName.toString();
		T obj = null;
		try
		{
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			obj = (T) cl.loadClass(className).newInstance();
		}
		catch (ClassNotFoundException ce)
		{
			System.err.print("类:" + className + "没找到!\n");
			// The error message starts with the interface's fully qualified name, and the loaded
			// class is never checked against daoClassName.
			throw new AppException(daoClassName.getName()
					+ "DAOFactory:getDAO Error!\n" + ce.getMessage());
		}
		catch (InstantiationException ie)
		{
			System.err.print("实例化类:" + className + "失败!\n");
			throw new AppException(daoClassName.getName()
					+ "DAOFactory:getDAO Error!\n" + ie.getMessage());
		}
		catch (IllegalAccessException ae)
		{
			System.err.print("实例化类:" + className + "非法!\n");
			throw new AppException(daoClassName.getName()
					+ "DAOFactory:getDAO Error!\n" + ae.getMessage());
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getDAO(String packageRoot, String folderName,
			String funcName) throws Exception
	{
		StringBuilder cName = new StringBuilder();
		// packageRoot replaces AppConfig.PACKAGE_ROOT and needs its own trailing dot, while
		// DB_TYPE still comes from AppConfig.
		cName.append(packageRoot).append(folderName).append(".dao.")
				.append(AppConfig.DB_TYPE).append(funcName).append("DAOImpl");
		final String className = cName.toString();
		T obj = null;
		try
		{
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			obj = (T) cl.loadClass(className).newInstance();
		}
		catch (ClassNotFoundException ce)
		{
			System.err.print("类:" + className + "没找到!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ce.getMessage());
		}
		catch (InstantiationException ie)
		{
			System.err.print("实例化类:" + className + "失败!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ie.getMessage());
		}
		catch (IllegalAccessException ae)
		{
			System.err.print("实例化类:" + className + "非法!\n");
			throw new AppException(funcName + "DAOFactory:getDAO Error!\n"
					+ ae.getMessage());
		}
		return obj;
	}
}
