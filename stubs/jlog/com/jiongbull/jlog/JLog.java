/*
 * Stand-in for the unserved library com.jiongbull.jlog (logger): JLog hands each message on to
 * android.util.Log. A call without a tag logs under the simple name of the calling class.
 */
package com.jiongbull.jlog;

import android.util.Log;

public final class JLog {

    private JLog() {
    }

    public static void d(String msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tagOrCaller(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tagOrCaller(tag), String.valueOf(msg));
    }

    private static String tagOrCaller(String tag) {
        return tag == null || tag.length() == 0 ? callerTag() : tag;
    }

    /** The simple name of the first class on the stack outside JLog. */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(JLog.class.getName())) {
                int dot = className.lastIndexOf('.');
                String simple = dot >= 0 ? className.substring(dot + 1) : className;
                int dollar = simple.indexOf('$');
                return dollar > 0 ? simple.substring(0, dollar) : simple;
            }
        }
        return "JLog";
    }
}
