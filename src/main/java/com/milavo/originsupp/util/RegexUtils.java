/*
 * Checks mobile numbers against a precompiled pattern. Null never matches, and matches() needs the
 * whole string, so a number with a trailing space fails.
 */
package com.milavo.originsupp.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

	/** 大陆手机号：1开头，第二位3-9，共11位数字 */
	public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

	private static final Pattern MOBILE = Pattern.compile(REGEX_MOBILE);

	/**
	 * 是否为合法的手机号（整串是11位号码，不含空白）
	 */
	public static boolean checkMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
