/*
 * Measures elapsed wall-clock time in milliseconds using static fields, so one timer is shared
 * across the whole JVM. timeStart has to run before getRunTime, getRunTimeStr or printRunTime.
 * Without it, they print a notice and return -1 or "". timeEnd records the end and clears the
 * flag, so after it those methods report no start.
 */
package com.obdatix.commonlib.util;

/**
 * <p>
 * Title:AppRunTime
 * </p>
 * <p>
 * Description: 程序运行计时类
 * </p>
 */
public class AppRunTime {
	/** 记录起始运行时间 */
	private static long startTime = 0;

	/** 记录结束运行时间 */
	private static long endTime = 0;

	/** 运行标记 */
	private static boolean runFlag = false;

	/**
	 * 记录开始运行时间
	 */
	public static void timeStart() {
		runFlag = true;
		startTime = System.currentTimeMillis();
	}

	/**
	 * 记录结束运行时间
	 */
	public static void timeEnd() {
		endTime = System.currentTimeMillis();
		runFlag = false;
	}

	/**
	 * 取结束时间
	 */
	public static long getEndTime() {
		return endTime;
	}

	/**
	 * 取开始时间
	 */
	public static long getStartTime() {
		return startTime;
	}

	/**
	 * 取程序运行时间
	 * 
	 * @return long 运行时间，如果没有记录开始时间则返回－1
	 */
	public static long getRunTime() {
		if (runFlag) {
			// Each query overwrites endTime with the current time, so getEndTime returns the
			// latest query or timeEnd.
			endTime = System.currentTimeMillis();
			return endTime - startTime;
		} else {
			System.out.println("没有设置开始时间");

			return -1;
		}
	}

	/**
	 * 取程序运行时间
	 * 
	 * @return String 运行时间，如果没有记录开始时间则返回空字符串
	 */
	public static String getRunTimeStr() {
		if (runFlag) {
			endTime = System.currentTimeMillis();
			return (endTime - startTime) + "ms";
		} else {
			System.out.println("没有设置开始时间");

			return "";
		}
	}

	/**
	 * 打印程序运行时间
	 */
	public static void printRunTime() {
		if (runFlag) {
			endTime = System.currentTimeMillis();
			System.out.println("程序运行时间： " + (endTime - startTime) + "ms");
		} else {
			System.out.println("没有设置开始时间");
		}
	}

}
