package com.obdatix.commonlib.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * FileUtil: create, append and read a text file.
 */
public class FileUtilTest {
	@Test
	public void textIsCreatedAppendedAndRead() throws Exception {
		File dir = Files.createTempDirectory("file").toFile();
		File f = new File(dir, "record.txt");
		FileUtil util = new FileUtil();
		util.createRecordText(f.getPath());
		util.addText(f, "a");
		util.addText(f.getPath(), "b");
		assertEquals("a" + FileUtil.NEXTLINE + "b" + FileUtil.NEXTLINE, util.getText(f));

		File missing = new File(dir, "missing.txt");
		util.addText(missing, "x");
		assertFalse(missing.exists());
		assertNull(util.getText(missing));
		// a directory cannot be opened: the error is printed, nothing is thrown
		assertEquals("", util.getText(dir));
		util.addText(dir, "x");
		util.addText(dir.getPath(), "x");
	}
}
