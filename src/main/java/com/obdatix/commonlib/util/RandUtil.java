/*
 * Produces random integers and strings from one shared SecureRandom and uses them with the HTTP
 * session for form checks. getFromValid stores a random string under tagName + "_VALID", and
 * checkFromValid compares a submitted value with it. generateToken instead hashes the session id
 * and the current time into uppercase hex.
 */
package com.obdatix.commonlib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 
 * 随机数的生成
 * 
 */
public class RandUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成 minInt 起、共 maxInt 个取值范围内的随机整数
	 * 
	 * @param maxInt
	 * @param minInt
	 * @return
	 */
	public static int getRand(int maxInt, int minInt) {
		// Gives minInt up to minInt + maxInt - 1 for a positive maxInt, since nextDouble stays
		// below 1 and the cast truncates; getRand(10, 5) yields 5 to 14.
		return (int) (RANDOM.nextDouble() * maxInt) + minInt;
	}

	/**
	 * 指定长度的随机字符串 strType: L ：小写 U：大写 N 数字
	 * 
	 * @param strLen
	 * @param strType
	 * @return
	 */
	public static String getRandStr(int strLen, String strType) {
		String s1 = "abcdefghijklmnopqrstuvwxyz";
		String s2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String s3 = "0123456789";
		String s = "";
		StringBuffer resBuf = new StringBuffer();
		int maxInt = 0;
		int minInt = 0;
		// Type letters are matched case-sensitively and in any order; "LN" builds a 36-character
		// pool.
		if (strType.indexOf("L") != -1) {
			s += s1;
		}
		if (strType.indexOf("U") != -1) {
			s += s2;
		}
		if (strType.indexOf("N") != -1) {
			s += s3;
		}

		maxInt = s.length();
		minInt = 0;

		if (maxInt == 0) {
			maxInt = 1;
		} else if (maxInt < 0) {
			maxInt = 0;
		}

		// An empty pool, or a strLen of zero or less, returns the empty string.
		if (s.length() > 0) {
			for (int i = 0; i < strLen; i++) {
				resBuf.append(s.charAt(getRand(maxInt, minInt)));
			}
		}

		return resBuf.toString();
	}

	/**
	 * 生成表单验证字符串
	 * 
	 * @param request
	 * @param tagName
	 * @return
	 * @throws Exception
	 */
	public static String getFromValid(HttpServletRequest request, 
			String tagName) throws Exception {
		HttpSession session = request.getSession();
		// Each call replaces the previous string stored for the same tagName.
		String s = getRandStr(30, "LUN");
		session.setAttribute(tagName + "_VALID", s);
		return s;
	}

	/**
	 * 表单验证
	 * 
	 * @param request
	 * @param tagName
	 *            表单标示
	 * @param validStr
	 *            表单唯一验证串
	 * @return
	 * @throws Exception
	 */
	public static boolean checkFromValid(HttpServletRequest request,
			String tagName, String validStr) throws Exception {
		HttpSession session = request.getSession();
		String str = (String) session.getAttribute(tagName + "_VALID");
		// A null validStr or a missing stored string gives false; a match leaves the string
		// stored, so it keeps matching until it is replaced.
		if (str != null && str.equals(validStr)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 防表单重复提交token
	 * 
	 * @param request
	 * @return
	 */
	public static String generateToken(HttpServletRequest request) {
		HttpSession session = request.getSession();
		try {
			byte id[] = session.getId().getBytes();
			byte now[] = new Long(System.currentTimeMillis()).toString()
					.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(id);
			md.update(now);

			return byte2hex(md.digest());
		} catch (IllegalStateException e) {
			// Null when getId throws because the session was invalidated.
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

	}

	private static String byte2hex(byte[] b) {
		StringBuffer hs = new StringBuffer();

		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps a negative byte to 0..255, and single digits get a leading
			// zero: byte 10 becomes "0A" and -1 becomes "FF", so an MD5 digest gives 32
			// characters.
			stmp = Integer.toHexString(b[n] & 0XFF);

			if (1 == stmp.length()) {
				hs.append("0").append(stmp);
			} else {
				hs.append(stmp);
			}
		}
		return hs.toString().toUpperCase();
	}

}
