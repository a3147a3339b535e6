/*
 * Unit checks for the date, random, digest, array, reflection, timer and config helpers. Each test
 * calls the static utilities directly and compares their results with fixed expectations. Tests
 * share only two pieces of state: the static field seen, which the reflectively run Target methods
 * append to, and the user.dir system property, which the config test swaps and restores. The timer
 * test needs AppRunTime not yet started in this JVM.
 */
package com.obdatix.commonlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * DateUtils, RandUtil, MD5Encoder, ArrayUtil, AppArrayUtil, ClassUtil, AppRunTime and ConfigUtil.
 */
public class UtilTest {
	@Test
	public void datesParseFormatAndCount() {
		// The default pattern carries milliseconds, so getString with no pattern gives the same
		// text back and parsing and formatting round-trip.
		Date d = DateUtils.parseDate("2024-05-06 13:05:09.123");
		assertEquals("2024-05-06 13:05:09.123", DateUtils.getString(d));
		assertEquals("20240506", DateUtils.getYyyyMMdd(d, false));
		// In the 12-hour pattern, hour 13 prints as 01.
		assertEquals("01", DateUtils.getString(d, "hh"));
		assertEquals(DateUtils.parseDate("2024-05-06", "yyyy-MM-dd"), DateUtils.formatDate(d, "yyyy-MM-dd"));
		assertEquals(DateUtils.parseDate("2024-05-06", "yyyy-MM-dd"), DateUtils.resetTime(d));
		assertEquals(Integer.valueOf(13), DateUtils.getHours(d));
		assertEquals(Integer.valueOf(5), DateUtils.getMinute(d));
		// Sunday-first numbering, so the parsed Monday is 2.
		assertEquals(Integer.valueOf(2), DateUtils.getDayOfWeek(d));
		assertEquals(Integer.valueOf(6), DateUtils.getDayOfMonth(d));
		// Leap-year month lengths 31+29+31+30 plus 6 days give 127.
		assertEquals(Integer.valueOf(127), DateUtils.getDayOfYear(d));
		assertEquals("星期一", DateUtils.getChineseWeekString(d));
		assertFalse(DateUtils.isWeekend(d));
		// Monday plus five days lands on Saturday.
		assertTrue(DateUtils.isWeekend(DateUtils.addDate(d, 5)));
		// The offsets stay under two whole units (47 h, 119 min, 90 s) or just over one (-25 h),
		// and each expects 1 or -1 with the offset's sign.
		assertEquals(Integer.valueOf(1), DateUtils.compareDay(d, DateUtils.addHour(d, 47)));
		assertEquals(Integer.valueOf(-1), DateUtils.compareDay(d, DateUtils.addHour(d, -25)));
		assertEquals(Integer.valueOf(1), DateUtils.compareHour(d, DateUtils.addMinute(d, 119)));
		assertEquals(Integer.valueOf(1), DateUtils.compareMinute(d, DateUtils.addSecond(d, 90)));
		Date jan31 = DateUtils.parseDate("2024-01-31", "yyyy-MM-dd");
		// Adding a month to the 31st clamps to the last day of February, 29 in a leap year; one
		// more year then clamps to 28.
		assertEquals("2024-02-29", DateUtils.getYyyyMMdd(DateUtils.addMonth(jan31, 1), true));
		assertEquals("2025-02-28", DateUtils.getYyyyMMdd(DateUtils.addYear(DateUtils.addMonth(jan31, 1), 1), true));
		try {
			// Without a time part the default pattern fails, and the ParseException comes back
			// wrapped in a RuntimeException.
			DateUtils.parseDate("2024-05-06");
			assertTrue(false);
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof java.text.ParseException);
		}
	}

	@Test
	public void randomStringsFromTheChosenPools() {
		// N picks digits and LU picks lower- and upper-case letters; an empty pool gives an empty
		// string.
		assertTrue(RandUtil.getRandStr(50, "N").matches("[0-9]{50}"));
		assertTrue(RandUtil.getRandStr(50, "LU").matches("[a-zA-Z]{50}"));
		assertEquals("", RandUtil.getRandStr(5, ""));
		for (int i = 0; i < 100; i++) {
			// Ten possible values starting at 5, so 5 to 14 inclusive.
			int r = RandUtil.getRand(10, 5);
			assertTrue(r >= 5 && r <= 14);
		}
	}

	@Test
	public void md5IsBase64OfTheDigest() throws Exception {
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", MD5Encoder.encoderToMD5("abc"));
	}

	@Test
	public void arraysAreFilledCheckedAndChunked() throws Exception {
		// ArrayUtil takes columns then rows (2 rows of 3), while AppArrayUtil gives the transposed
		// shape, 3 rows of 2.
		String[][] rows = ArrayUtil.getStringArray(3, 2, "x");
		assertEquals(2, rows.length);
		assertEquals("x", rows[1][2]);
		String[][] cols = AppArrayUtil.getStringArray(3, 2, "x");
		assertEquals(3, cols.length);
		assertEquals(2, cols[0].length);
		// A non-null array comes back as the same instance; null makes a new one with the
		// requested row count.
		assertSame(rows, ArrayUtil.getStringArray(rows, 1, 1, "y"));
		assertEquals(4, AppArrayUtil.getStringArray(null, 4, 1, "y").length);
		assertFalse(ArrayUtil.checkArray(new String[0][]));
		List chunks = new ArrayList();
		// Ten rows in chunks of 3 give 3+3+3+1, so four chunks with one row in the last.
		AppArrayUtil.getArrSubToList(new Object[10][], chunks, 3);
		assertEquals(4, chunks.size());
		assertEquals(1, ((Object[][]) chunks.get(3)).length);
	}

	/**
	 * Static so the test can read what the reflectively called Target methods appended, whatever
	 * instance runMethod uses; it is reset before use.
	 */
	public static String seen = "";

	public static class Target {
		public void hit() {
			seen += "hit";
		}

		public void put(String s) {
			seen += s;
		}
	}

	@Test
	public void methodsRunByName() {
		assertSame(Thread.currentThread().getContextClassLoader(), ClassUtil.getDefaultClassLoader());
		seen = "";
		ClassUtil.runMethod(Target.class, "hit");
		ClassUtil.runMethod(Target.class, "put", String.class, "-v");
		assertEquals("hit-v", seen);
		try {
			// An unknown name and a wrong parameter type both surface as a RuntimeException
			// wrapping NoSuchMethodException.
			ClassUtil.runMethod(Target.class, "missing");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof NoSuchMethodException);
		}
		try {
			ClassUtil.runMethod(Target.class, "put", Integer.class, 1);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof NoSuchMethodException);
		}
	}

	@Test
	public void runTimeIsKeptWhileRunning() throws Exception {
		// -1 means no timer is running, both before timeStart and after timeEnd, while the start
		// and end times stay readable.
		assertEquals(-1, AppRunTime.getRunTime());
		AppRunTime.timeStart();
		Thread.sleep(5);
		assertTrue(AppRunTime.getRunTime() >= 5);
		assertTrue(AppRunTime.getRunTimeStr().endsWith("ms"));
		AppRunTime.timeEnd();
		assertEquals(-1, AppRunTime.getRunTime());
		assertTrue(AppRunTime.getEndTime() - AppRunTime.getStartTime() >= 5);
	}

	@Test
	public void appConfigXmlIsReadAgainWhenChanged() throws Exception {
		String userDir = System.getProperty("user.dir");
		File dir = Files.createTempDirectory("cfg").toFile();
		System.setProperty("user.dir", dir.getPath());
		try {
			File f = new File(dir, "AppConfig.xml");
			Files.write(f.toPath(), "<AppConfig/>".getBytes("UTF-8"));
			assertEquals("AppConfig", ConfigUtil.getAppConfigRoot().getNodeName());
			Files.write(f.toPath(), "<Changed/>".getBytes("UTF-8"));
			// Moves the timestamp forward so the second read sees a newer modification time even
			// if both writes fall in the same clock tick, and the file is read again.
			f.setLastModified(f.lastModified() + 5000);
			assertEquals("Changed", ConfigUtil.getAppConfigRoot().getNodeName());
		} finally {
			// Restored so later tests in the JVM see the real working directory.
			System.setProperty("user.dir", userDir);
		}
	}
}
