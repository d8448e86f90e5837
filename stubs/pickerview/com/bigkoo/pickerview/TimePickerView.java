/*
 * Stand-in for the unserved library com.bigkoo.pickerview (pickers): a date picker dialog.
 * The MONTH_DAY type shows a month wheel and a day wheel (the days of that month in the year of
 * the time set); confirm gives the listener that day at 00:00.
 */
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class TimePickerView extends BasePickerView {

    /** Which parts of the date the picker offers. */
    public enum Type {
        /** month and day */
        MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private Type type = null;
    private int year = 0;
    private WheelView wvMonth = null;
    private WheelView wvDay = null;
    private OnTimeSelectListener timeSelectListener = null;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        year = Calendar.getInstance().get(Calendar.YEAR);

        wvMonth = addWheel();
        List<Integer> months = new ArrayList<Integer>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        wvMonth.setViewAdapter(new TextWheelAdapter(context, months, "月"));
        wvDay = addWheel();
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        });
        updateDays();
    }

    /** Puts the wheels on the month and day of date (and takes its year for the day count). */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year = calendar.get(Calendar.YEAR);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setCyclic(boolean cyclic) {
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /** Refills the day wheel with the days of the chosen month, keeping the day where it can. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, wvMonth.getCurrentItem(), 1);
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wvDay.getCurrentItem();
        List<Integer> days = new ArrayList<Integer>();
        for (int d = 1; d <= dayCount; d++) {
            days.add(d);
        }
        wvDay.setViewAdapter(new TextWheelAdapter(context, days, "日"));
        wvDay.setCurrentItem(Math.min(day, dayCount - 1));
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }
}
