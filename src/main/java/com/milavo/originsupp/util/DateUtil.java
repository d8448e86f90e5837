/*
 * Formats dates for display. It converts yyyy-MM-dd strings to MM/dd, formats Date values in a few
 * fixed patterns, lists consecutive days as MM-dd strings, and reads the hour or minute of a Date
 * through Calendar. The three static formats are shared by all callers, while the other methods
 * build a fresh SimpleDateFormat or Calendar on each call.
 */
package com.milavo.originsupp.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 日期工具类
 * 
 * 
 */
public class DateUtil {

    
    public static final String MM_DD = "MM-dd";

    public final static SimpleDateFormat sDataFormat = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat syMdFormat = new SimpleDateFormat(
        "yyyy-MM-dd");
    
    
    public final static SimpleDateFormat sMdFormat = new SimpleDateFormat(
            "MM/dd");



    public static String getMonthDate(String input){
    	try {
    		// Null or empty input skips parsing and comes back unchanged; input that fails to
    		// parse as yyyy-MM-dd also comes back unchanged after the trace is printed.
    		if(!android.text.TextUtils.isEmpty(input)){
    			Date date=syMdFormat.parse(input);
    			input=sMdFormat.format(date);
    		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return input;
    }


    public static String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }
    public static String getTimeIncluceYMD( Date date) {
        // The pattern gives month and day only, with no year.
        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd");
        return sdf.format(date);
    }
    public static String getCurrentYear() {
        Calendar c = Calendar.getInstance();
        int nYear = c.get(Calendar.YEAR);

        // Returns the year number followed by a dash.
        return nYear + "" + "-";
    }
    /**
     * 获取指定日期后 num 个时间段 
     */
    public static List<String> getDatePeriod(Context context,Date inputDate, int num) {
        DateFormat format = new SimpleDateFormat(MM_DD);
        List<String> periodList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inputDate);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        String str;
        for (int i = 0; i < num; i++) {
            // The time is reset to the input before each step, so every entry is offset from the
            // same start day. Setting DAY_OF_YEAR to day + i relies on lenient Calendar rollover:
            // starting on the last day of a year with num 2, the second entry rolls into the next
            // year.
            calendar.setTime(inputDate);
            calendar.set(Calendar.DAY_OF_YEAR, day + i);
            Date date = calendar.getTime();
            str = format.format(date);
            periodList.add(str);
        }
        return periodList;
    }

    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY gives the 24-hour value, 0 to 23, in the default time zone.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        return minute;
    }
}
