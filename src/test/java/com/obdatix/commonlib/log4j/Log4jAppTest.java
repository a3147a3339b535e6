/*
 * Points user.dir at a temporary folder so that Log4jApp writes log4j.properties and log.log
 * there. The test checks that a message reaches the log, and that a second Log4jApp naming another
 * file leaves the existing properties file unchanged. user.dir is JVM-wide, so it is restored in
 * finally.
 */
package com.obdatix.commonlib.log4j;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Log4jApp writes log4j.properties in the working directory once and logs to its file.
 */
public class Log4jAppTest {
	@Test
	public void propertiesAreWrittenOnceAndMessagesLogged() throws Exception {
		String userDir = System.getProperty("user.dir");
		File dir = Files.createTempDirectory("log").toFile();
		System.setProperty("user.dir", dir.getPath());
		try {
			Log4jApp app = new Log4jApp();
			app.outMsg("hello log");
			File props = new File(dir, "log4j.properties");
			assertTrue(new String(Files.readAllBytes(new File(dir, "log.log").toPath()), "UTF-8").contains("hello log"));
			new Log4jApp(new File(dir, "other.log").getPath(), new String[][] {{"com.x", "DEBUG"}});
			// The file is read as ISO-8859-1, the encoding java.util.Properties uses for
			// properties files.
			assertFalse(new String(Files.readAllBytes(props.toPath()), "ISO-8859-1").contains("other.log"));
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}
}
