package com.obdatix.test.demo.dao;

import com.obdatix.commonlib.base.dao.CommonDAOImpl;

/**
 * What ObjectDAOFactory.getDAO("demo") loads with PACKAGE_ROOT "com.obdatix.test." and DB_TYPE
 * "Mysql".
 */
public class MysqldemoDAOImpl extends CommonDAOImpl {
}
