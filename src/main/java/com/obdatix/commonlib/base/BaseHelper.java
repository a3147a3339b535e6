package com.obdatix.commonlib.base;

/**
 * Subclasses map a helper name to the AppCommand instance that handles it.
 */
public abstract class BaseHelper {
	
	/**
	 * 传入一个Helper的类名，获得对应的(subclass)的Helper的对象
	 * @param helperName
	 * @return AppCommand
	 */
	public abstract AppCommand getHelper(String helperName)throws Exception;

}
