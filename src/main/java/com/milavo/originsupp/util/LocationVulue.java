/*
 * Holds a process-wide flag and a bitmap as static fields that any class can read or replace.
 */
package com.milavo.originsupp.util;

import android.graphics.Bitmap;

public class LocationVulue {

	public static boolean isFirst=false;
	
	public static Bitmap bitmap;
}
