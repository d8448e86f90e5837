package com.milavo.originsupp.util;

import android.graphics.Bitmap;

public class Constant {

	public static boolean isFirst=false;
	/**
	 * Not final, so any class can change the page size at runtime.
	 */
	public static int PAGE_LIMIT = 5;
	
	public static Bitmap bitmap;	
	
	/**
	 * titles holds the 1st, 4th and 5th entries of mTitles, in the same order.
	 */
	public static final String [] mTitles = new String []{"待收款","待发货","已发货","已完成","已关闭"};
	
	public static final String [] titles = new String []{"待收款","已完成","已关闭"};
	
	
}
