/*
 * Checks that AppConfig reads its static settings from WEB-INF/obdatix.xml under a given root,
 * fills unset ones with defaults, and fails on a missing file. Each test gets a new temporary root
 * and clears IS_READED first, since AppConfig keeps its values in statics shared by the whole JVM.
 */
package com.obdatix.webbase.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * AppConfig reading WEB-INF/obdatix.xml below a web root (the class path copy is read in
 * AppMainTest, inside Tomcat).
 */
public class AppConfigTest {
	private File webRoot;

	@Before
	public void setUp() throws Exception {
		webRoot = Files.createTempDirectory("webroot").toFile();
		new File(webRoot, "WEB-INF").mkdirs();
		// Cleared so initConfig reads the file again instead of keeping the previous test's
		// values.
		AppConfig.IS_READED = false;
	}

	@Test
	public void initConfigTakesTheFileValuesAndDefaults() throws Exception {
		// the root element's name is not checked: initConfig(webRoot) asks for "Obdatix"
		Files.write(new File(webRoot, "WEB-INF/obdatix.xml").toPath(), ("<obdatix><ApplicationName> demo "
				+ "</ApplicationName><AppConfig><DB_TYPE>Oracle</DB_TYPE><IS_MINSTONE>TRUE</IS_MINSTONE>"
				+ "<Freemarker><TemplatePath>/ftl/</TemplatePath></Freemarker></AppConfig></obdatix>")
				.getBytes("UTF-8"));
		AppConfig.initConfig(webRoot.getPath());
		assertTrue(AppConfig.IS_READED);
		// The spaces around the name are dropped.
		assertEquals("demo", AppConfig.ApplicationName);
		assertEquals("Oracle", AppConfig.DB_TYPE);
		// Upper-case TRUE still sets the flag.
		assertTrue(AppConfig.IS_MINSTONE);
		assertEquals("/ftl/", AppConfig.TemplatePath);
		// Keys absent from the file keep their defaults.
		assertEquals("", AppConfig.DATA_SOURCE);
		assertEquals("yxbase_", AppConfig.TABLE_TAG);
		assertEquals("text/html; charset=GBK", AppConfig.CONTENT_TYPE);
	}

	@Test
	public void missingFilesFailAndAreReadAgainLater() throws Exception {
		try {
			// With no file yet, the IOException names obdatix.xml.
			AppConfig.initConfig(webRoot.getPath());
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("obdatix.xml"));
		}
		// outside Tomcat the class loader does not find "/obdatix.xml": a null stream
		try {
			// The flag stays false after a failed read, so a later call reads again.
			AppConfig.initConfigDefault();
			fail();
		} catch (IOException e) {
			assertFalse(AppConfig.IS_READED);
		}
		// A bare root element yields the defaults, Mysql and false.
		Files.write(new File(webRoot, "WEB-INF/obdatix.xml").toPath(), "<Obdatix/>".getBytes("UTF-8"));
		AppConfig.initConfig(webRoot.getPath());
		assertEquals("Mysql", AppConfig.DB_TYPE);
		assertFalse(AppConfig.IS_MINSTONE);
	}
}
