/*
 * Gives service subclasses a common DAO, fetched from the DAO factory at construction, and exposes
 * that DAO's page controller.
 */
package com.obdatix.commonlib.base;

import com.obdatix.commonlib.base.dao.CommonDAOImpl;
import com.obdatix.commonlib.base.dao.ObjectDAOFactory;

public abstract class BaseService
{

	protected CommonDAOImpl commonDAO = null;

	public BaseService()throws Exception
	{
		commonDAO = (CommonDAOImpl) ObjectDAOFactory.getDAO("com.obdatix.commonlib.", "base", "Common");
	}

	public PageController getPageControllerCom()
	{
		return commonDAO.getPageController();
	}
}
