package com.obdatix.commonlib.util;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * 
 * 编码工具
 * 
 */
public class MD5Encoder {

	/**
	 * 对字符串进行MD5算法加密
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static String encoderToMD5(String str) throws Exception {
		 MessageDigest md5 = MessageDigest.getInstance("MD5");
		//加密后的字符串   
		 // The result is the Base64 form of the 16-byte digest, always 24 characters.
		return Base64.encodeBase64String(md5.digest(str.getBytes("UTF-8")));
	}
}
