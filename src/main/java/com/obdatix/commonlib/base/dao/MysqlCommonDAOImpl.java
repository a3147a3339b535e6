package com.obdatix.commonlib.base.dao;

/**
 * The name fits the factory pattern. With packageRoot "com.obdatix.commonlib.", folder "base",
 * DB_TYPE "Mysql" and name "Common", the four-argument getDAO loads this class.
 */
public class MysqlCommonDAOImpl extends CommonDAOImpl
{
}
