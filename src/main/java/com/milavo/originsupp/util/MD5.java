/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters;
 * null is hashed as the empty string.
 */
package com.milavo.originsupp.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 字符串（UTF-8）的MD5，32位小写十六进制
	 */
	public static String encode(String source) {
		if (source == null) {
			source = "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(source.getBytes("UTF-8"));
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// Each byte gives two characters, high nibble first. Masking with 0x0f after the
				// shift drops the sign bits, so byte -1 (0xff) gives "ff".
				out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
