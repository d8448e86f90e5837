/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, which matches
 * MD5.encode for the same input.
 */
package com.milavo.originsupp.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具（密码摘要）
 */
public class MD5Util {

	/**
	 * 字符串（UTF-8）的MD5，32位小写十六进制；null按""计算
	 */
	public static String MD5(String s) {
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			byte[] md = mdInst.digest((s == null ? "" : s).getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder(md.length * 2);
			for (byte b : md) {
				// b & 0xff turns the signed byte into 0-255, so %02x prints 0x0a as "0a" and -1 as
				// "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
