package com.milavo.originsupp.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密工具：请求参数加密、接口返回解密。
 * DESede in CBC mode with PKCS5 padding; the cipher text travels as Base64 (no line breaks).
 * The server side uses the same key, iv and algorithm, so they are public constants.
 */
public class DES3 {

	/** 密钥（24字节） */
	public static final String SECRET_KEY = "originsupp-des3-key-2016";

	/** 向量（8字节） */
	public static final String IV = "milavo16";

	/** 算法 */
	public static final String ALGORITHM = "DESede";

	/** 加解密方式 */
	public static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

	/** 字符编码 */
	public static final String ENCODING = "utf-8";

	/**
	 * 3DES加密
	 *
	 * @param plainText 明文
	 * @return Base64编码的密文
	 */
	public static String encode(String plainText) {
		if (plainText == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(IV.getBytes(ENCODING)));
			byte[] encryptData = cipher.doFinal(plainText.getBytes(ENCODING));
			return Base64.encodeToString(encryptData, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("DES3 encode failed", e);
		}
	}

	/**
	 * 3DES解密
	 *
	 * @param encryptText Base64编码的密文
	 * @return 明文
	 */
	public static String decode(String encryptText) {
		if (encryptText == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(IV.getBytes(ENCODING)));
			byte[] decryptData = cipher.doFinal(Base64.decode(encryptText.trim(), Base64.DEFAULT));
			return new String(decryptData, Charset.forName(ENCODING));
		} catch (Exception e) {
			throw new IllegalArgumentException("DES3 decode failed", e);
		}
	}

	private static SecretKey getKey() throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		return keyFactory.generateSecret(spec);
	}
}
