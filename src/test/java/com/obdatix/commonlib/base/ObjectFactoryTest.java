/*
 * Checks that ObjectFactory builds instances from class names, and that each getDAO form combines
 * PACKAGE_ROOT, the folder, DB_TYPE and the name into the DAO class to load. Unknown names must
 * raise AppException with the class name in its message.
 */
package com.obdatix.commonlib.base;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obdatix.commonlib.base.dao.CommonDAOImpl;
import com.obdatix.commonlib.base.dao.MysqlCommonDAOImpl;
import com.obdatix.commonlib.base.dao.ObjectDAOFactory;
import com.obdatix.test.demo.dao.MysqldemoDAOImpl;
import com.obdatix.webbase.action.AppException;
import com.obdatix.webbase.config.AppConfig;

import java.util.ArrayList;

import org.junit.Test;

/**
 * ObjectFactory and the four ObjectDAOFactory.getDAO forms.
 */
public class ObjectFactoryTest {
	@Test
	public void namedClassesAreMade() throws Exception {
		assertTrue(ObjectFactory.getClass("java.util.ArrayList") instanceof ArrayList);
		// The AppConfig fields are static, so these values remain for later tests in the same JVM.
		AppConfig.DB_TYPE = "Mysql";
		AppConfig.PACKAGE_ROOT = "com.obdatix.test.";
		// In the one-argument form, root com.obdatix.test. and DB_TYPE Mysql make "demo" resolve
		// to MysqldemoDAOImpl.
		assertTrue(ObjectDAOFactory.getDAO("demo") instanceof MysqldemoDAOImpl);
		AppConfig.PACKAGE_ROOT = "com.obdatix.commonlib.";
		assertTrue(ObjectDAOFactory.getDAO("base", "Common") instanceof MysqlCommonDAOImpl);
		// Passing CommonDAOImpl.class yields the same MysqlCommonDAOImpl as the name "Common".
		assertTrue(ObjectDAOFactory.getDAO("base", CommonDAOImpl.class) instanceof MysqlCommonDAOImpl);
		assertTrue(ObjectDAOFactory.getDAO("com.obdatix.commonlib.", "base", "Common") instanceof MysqlCommonDAOImpl);
	}

	@Test
	public void unknownNamesGiveAppException() throws Exception {
		try {
			ObjectFactory.getClass("no.such.Helper");
			fail();
		} catch (AppException e) {
			assertTrue(e.getMessage().contains("no.such.Helper"));
		}
		// No Db2CommonDAOImpl class exists, so the constructor itself must fail, which shows
		// CommonService looks up its DAO when it is built.
		AppConfig.DB_TYPE = "Db2";
		try {
			new com.obdatix.commonlib.base.service.CommonService();
			fail();
		} catch (AppException e) {
			assertTrue(e.getMessage().contains("Db2CommonDAOImpl"));
		}
	}
}
