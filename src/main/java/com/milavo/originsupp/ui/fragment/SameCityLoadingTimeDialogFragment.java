/*
 * Shows a bottom-anchored dialog with three wheels (a day from DateUtil's date list, an hour from
 * 00 to 23 and a minute from 00 to 59) and reports the picked moment to a listener when the dialog
 * closes. onCreate builds the three adapters, onCreateView finds the views and puts the hour and
 * minute wheels on the current time, and onStart sizes the window and the highlight boxes once the
 * dialog window exists. Wheel change and scroll callbacks keep the selected fields and the three
 * highlight labels in step with the wheels. Both buttons only dismiss; onDismiss fills any unset
 * field from the wheels and calls the listener unless the cancel flag was set.
 */
package com.milavo.originsupp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.BussinessTypeAdapter;
import com.milavo.originsupp.listener.OnWheelItemSelectedListener;
import com.milavo.originsupp.util.DateUtil;
import com.milavo.originsupp.util.ScreenUtils;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * The lint check for fragments with non-default constructors is suppressed because of the Context
 * constructor; when the no-argument constructor is used, onCreate takes the context from the
 * activity instead.
 */
@SuppressLint("ValidFragment")
public class SameCityLoadingTimeDialogFragment extends DialogFragment implements View.OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener {

	private View rootView;
	private Button btn_cancel;
	private Button btn_finish;
	private Context context;
	/**
	 * Set only in onChanged; if it is still empty at dismissal, onDismiss reads the wheel's
	 * current item instead, and the same holds for selectedDate and selectedHour.
	 */
	private String selectedMinute;
	private TextView tv_selected;
	private RelativeLayout ll_parent;

	private BussinessTypeAdapter minuteAdapter;
	private BussinessTypeAdapter dateAdapter;
	private OnWheelItemSelectedListener listener;
	/**
	 * Set by the cancel button just before dismiss and cleared in onDismiss, so one dismissal
	 * skips the listener call.
	 */
	private boolean isCancelClick;
	private WheelView minuteWheel;
	private WheelView dateWheel;
	private WheelView hourWheel;
	private BussinessTypeAdapter hourAdapter;
	private TextView tv_selected_2;
	private TextView tv_selected_3;
	private String selectedDate;
	/**
	 * Static, so every instance shares it; each onCreate replaces it and overwrites its first two
	 * entries with the today and tomorrow labels.
	 */
	private static List<String> list;
	/**
	 * Passed back as the listener's second argument; setSelectedIndex sets it, and onChanged
	 * overwrites it with the minute wheel's new position.
	 */
	private int index;
	private String[] sourceArray;
	private String selectedHour;
	private TextView tv_minute_lable;
	private TextView tv_hour_lable;
	private int currentMunite;
	private int currentHour;
	/**
	 * Display labels read from string resources; onDismiss compares the chosen day against them to
	 * map it back to the raw date strings in todayDate and tomorrowDate.
	 */
	String today = "";
	String tomorrow = "";
	String todayDate = "";
	String tomorrowDate = "";
	
	public void setSelectedIndex(int index) {
		this.index = index;
	}

	public SameCityLoadingTimeDialogFragment() {
	}

	public SameCityLoadingTimeDialogFragment(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);

		// Adapters are built here because initMinuteWheel reads them in onCreateView, which runs after
		// onCreate.
		minuteAdapter = new BussinessTypeAdapter(context, R.layout.item_province, R.id.tv_name);
		minuteAdapter.setList(getMinutesList());
		
		dateAdapter = new BussinessTypeAdapter(context, R.layout.item_province, R.id.tv_name);
		// Entries 0 and 1 are read as today's and tomorrow's date strings, so the list needs at
		// least two items; their raw text is saved before the labels replace them.
		list = DateUtil.getDatePeriod(context, new Date(), 7);
		todayDate = list.get(0);
		tomorrowDate = list.get(1);
		today = getString(R.string.time_today);
		tomorrow = getString(R.string.time_tomorrow);
		// 把今天和明天替换为 "今天","明天"
		list.set(0, today);
		list.set(1, tomorrow);
		dateAdapter.setList(list);
		
		hourAdapter = new BussinessTypeAdapter(context, R.layout.item_province, R.id.tv_name);
		hourAdapter.setList(getHourList());
	}

	/**
	 * Builds 24 zero-padded labels, "00" to "23", so a wheel position equals the hour it shows.
	 */
	private List<String> getHourList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			list.add(String.format("%02d", i));
		}
		return list;
	}

	/**
	 * Builds 60 zero-padded labels; i*1 leaves the value unchanged, so position 5 yields "05" and
	 * a position equals its minute.
	 */
	private List<String> getMinutesList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			list.add(String.format("%02d", i*1));
		}
		return list;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_same_city_loading_time, container, false);
		// Color 0 is fully transparent, so the layout's own background shows instead of the dialog
		// frame.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().setWindowAnimations(R.style.pop_bottom_in_out); // 设置弹出动画
		btn_cancel = (Button) rootView.findViewById(R.id.tv_cancel);
		this.ll_parent = (RelativeLayout) rootView.findViewById(R.id.ll_1);
		btn_cancel.setOnClickListener(this);
		btn_finish = (Button) rootView.findViewById(R.id.tv_finish);
		btn_finish.setOnClickListener(this);
		minuteWheel = (WheelView) rootView.findViewById(R.id.wheel);
		tv_selected = (TextView) rootView.findViewById(R.id.tv_selected);
		tv_minute_lable = (TextView) rootView.findViewById(R.id.tv_minute_lable);
		dateWheel = (WheelView) rootView.findViewById(R.id.wheel_2);
		tv_selected_2 = (TextView) rootView.findViewById(R.id.tv_selected_2);
		hourWheel = (WheelView) rootView.findViewById(R.id.wheel_3);
		tv_selected_3 = (TextView) rootView.findViewById(R.id.tv_selected_3);
		tv_hour_lable = (TextView) rootView.findViewById(R.id.tv_hour_lable);
		
		// The wheels are set up only after every view lookup, since each init writes to its
		// highlight label.
		initMinuteWheel();
		initDateWheel();
		initHourWheel();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sizing happens here because the dialog window must exist; the width is the full screen
		// and the height is the sum of the cancel button's and the wheel container's heights as
		// measured by UIUtils.
		WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
		layoutParams.width = ScreenUtils.getScreenWidth(context);
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.height = UIUtils.getViewHeight(btn_cancel) + UIUtils.getViewHeight(ll_parent);
		getDialog().getWindow().setAttributes(layoutParams);
		ViewGroup.LayoutParams lp = tv_selected.getLayoutParams();
		// The highlight box is 1.2 item heights less 6 pixels, so an item height of 50 gives 54;
		// the minute wheel's item height sizes all three boxes.
		lp.height = (int) (1.2 * minuteWheel.getItemHeight() - 6);
		tv_selected.setLayoutParams(lp);

		ViewGroup.LayoutParams lpHour = tv_selected_3.getLayoutParams();
		lpHour.height = (int) (1.2 * minuteWheel.getItemHeight() - 6);
		tv_selected_3.setLayoutParams(lpHour);

		ViewGroup.LayoutParams layoutParams1 = tv_selected_2.getLayoutParams();
		layoutParams1.height = (int) (1.2 * minuteWheel.getItemHeight() - 6);
		tv_selected_2.setLayoutParams(layoutParams1);
		
		// The label offsets depend on measured widths, known only after layout, so the listener
		// removes itself on its first call and runs once.
		ViewTreeObserver observer = tv_hour_lable.getViewTreeObserver();
		// 观察布局的变化
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				tv_hour_lable.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv_hour_lable.getLayoutParams();
				// 需要居中显示，所以需要把 时 的标签向右方向进行偏移
				// 偏移量：选中框宽度的一半加上文本宽度的一半
				int offsetHour = (int) (tv_selected_3.getWidth() / 2 
						+ tv_selected_3.getPaint().measureText(tv_selected_3.getText().toString()) /2);
				params1.setMargins(offsetHour, 0, 0, 0);
				tv_hour_lable.setLayoutParams(params1);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tv_minute_lable.getLayoutParams();
				int offsetMinute = (int) (tv_selected.getWidth() / 2 
						+ tv_selected.getPaint().measureText(tv_selected.getText().toString()) /2);
				params2.setMargins(offsetMinute, 0, 0, 0);
				tv_minute_lable.setLayoutParams(params2);
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for both buttons and for any other dismissal; with no listener nothing is computed.
		super.onDismiss(dialog);
		if (listener != null) {
			// Fallback to the first day item (the "today" label), which the next check maps back
			// to the real date string kept in todayDate.
			selectedDate = TextUtils.isEmpty(selectedDate) ? dateAdapter.getItemText(0).toString() : selectedDate;// 如果滑动也没有滑动，则默认选择第一个
			if (today.equals(selectedDate)) {
				selectedDate = todayDate;
			} else if (tomorrow.equals(selectedDate)) {
				selectedDate = tomorrowDate;
			}
			// With no minute or hour wheel change, the fallback is the item the wheel currently shows.
			selectedMinute = TextUtils.isEmpty(selectedMinute) ? minuteAdapter.getItemText(minuteWheel.getCurrentItem()).toString() : selectedMinute;// 如果没有滑动，则默认选择当前显示的值
			selectedHour = TextUtils.isEmpty(selectedHour) ? hourAdapter.getItemText(hourWheel.getCurrentItem()).toString() : selectedHour;// 如果没有滑动，则默认选择当前显示的值
			if (isCancelClick) {
				isCancelClick = false;
			} else {
				// Result is the year of the selected day, then the day string, then hour and minute, with
				// seconds fixed at ":00"; 4 is the event code passed to the listener.
				Calendar calendar = Calendar.getInstance();
				// The year is taken from today plus the date wheel's offset, so on 31 December
				// position 1 yields the following year.
				calendar.add(Calendar.DAY_OF_YEAR, dateWheel.getCurrentItem());
				listener.onWheelItemSelected(4, index, calendar.get(Calendar.YEAR) + "-" + selectedDate + " " + selectedHour + ":" + selectedMinute + ":00");
			}
		}
	}

	/**
	 * Because the minute list runs 00 to 59, the current minute is also its position; the
	 * listeners are added after setCurrentItem, so this first placement goes through no callback
	 * of this class.
	 */
	private void initMinuteWheel() {
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setVisibleItems(5);
		minuteWheel.setWheelForeground(R.drawable.icon_tips_line);
		minuteWheel.setWheelBackground(R.drawable.white);
		minuteWheel.setDrawShadows(true);
		minuteWheel.setShadowColor(0xFFFFFFFF, 0x7FFFFFFF, 0x00FFFFFF);

		Date date = new Date();
		currentMunite = DateUtil.getMinute(date);
		minuteWheel.setCurrentItem(currentMunite);
		tv_selected.setText(minuteAdapter.getItemText(currentMunite));// 初始化滚轮的值为当前分钟
		minuteWheel.addChangingListener(this);
		minuteWheel.addScrollingListener(this);
	}

	/**
	 * No current item is set, so the highlight box shows whatever item the wheel starts on.
	 */
	private void initDateWheel() {
		dateWheel.setViewAdapter(dateAdapter);
		dateWheel.addChangingListener(this);
		dateWheel.addScrollingListener(this);
		dateWheel.setVisibleItems(5);
		dateWheel.setWheelForeground(R.drawable.icon_tips_line);
		dateWheel.setWheelBackground(R.drawable.white);
		dateWheel.setDrawShadows(true);
		dateWheel.setShadowColor(0xFFFFFFFF, 0x7FFFFFFF, 0x00FFFFFF);
		tv_selected_2.setText(dateAdapter.getItemText(dateWheel.getCurrentItem()));
	}

	/**
	 * Unlike initMinuteWheel, the listeners are registered before setCurrentItem, so any change
	 * event the wheel sends for this move reaches onChanged.
	 */
	private void initHourWheel() {
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.addChangingListener(this);
		hourWheel.addScrollingListener(this);
		hourWheel.setVisibleItems(5);
		hourWheel.setWheelForeground(R.drawable.icon_tips_line);
		hourWheel.setWheelBackground(R.drawable.white);
		hourWheel.setDrawShadows(true);
		hourWheel.setShadowColor(0xFFFFFFFF, 0x7FFFFFFF, 0x00FFFFFF);
		
		Date date = new Date();
		currentHour = DateUtil.getHour(date);
		hourWheel.setCurrentItem(currentHour);
		tv_selected_3.setText(hourAdapter.getItemText(currentHour));// 初始化滚轮的值为当前小时
	}

	/**
	 * Cancel sets the flag before calling dismiss so that onDismiss, which runs during dismissal,
	 * sees it; finish only dismisses and lets onDismiss report the result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			isCancelClick = true;
			dismiss();
			break;

		case R.id.tv_finish:
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Without a listener, onDismiss only closes the dialog.
	 */
	public void setOnLoadingTimeSelectedListener(OnWheelItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Picks the wheel by its view id and updates that wheel's field and highlight label.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.wheel:
			// The minute wheel's position also replaces index, the value passed back to the
			// listener.
			index = newValue;
			selectedMinute = minuteAdapter.getItemText(newValue).toString();
			tv_selected.setText(selectedMinute);
			break;
		case R.id.wheel_3:
			selectedHour = hourAdapter.getItemText(newValue).toString();
			tv_selected_3.setText(selectedHour);
			break;
		case R.id.wheel_2:
			selectedDate = dateAdapter.getItemText(newValue).toString();
			tv_selected_2.setText(selectedDate);
			// Compares against the literal label, not the today field; any other day resets the
			// hour to 07 and the minute to 00, while this label restores the current hour and
			// minute.
			if (!selectedDate.equals("今天")) {
				hourWheel.setCurrentItem(7);
				tv_selected_3.setText(hourAdapter.getItemText(7));//默认时间设置为07点
				minuteWheel.setCurrentItem(0);// 如果不是今天，则把分钟设置为00分
				tv_selected.setText(minuteAdapter.getItemText(0));
			} else {
				Date date = new Date();
				currentMunite = DateUtil.getMinute(date);
				minuteWheel.setCurrentItem(currentMunite);
				tv_selected.setText(minuteAdapter.getItemText(currentMunite));// 如果是今天则重新恢复到当前时分
				currentHour = DateUtil.getHour(date);
				hourWheel.setCurrentItem(currentHour);
				tv_selected_3.setText(hourAdapter.getItemText(currentHour));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Blanks a highlight label when its wheel starts scrolling from its first or last item, for
	 * example minute 00 or 59; onScrollingFinished writes the text back.
	 */
	@Override
	public void onScrollingStarted(WheelView wheel) {
		switch (wheel.getId()) {
		case R.id.wheel:
			if (wheel.getCurrentItem() == 0 || wheel.getCurrentItem() == minuteAdapter.getItemsCount() - 1) {
				tv_selected.setText("");
			}
			break;
		case R.id.wheel_3:
			if (wheel.getCurrentItem() == 0 || wheel.getCurrentItem() == hourAdapter.getItemsCount() - 1) {
				tv_selected_3.setText("");
			}
			break;
		case R.id.wheel_2:
			if (wheel.getCurrentItem() == 0 || wheel.getCurrentItem() == dateAdapter.getItemsCount() - 1) {
				tv_selected_2.setText("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Restores each highlight label from the wheel's resting item, which also refills labels that
	 * were blanked when scrolling started.
	 */
	@Override
	public void onScrollingFinished(WheelView wheel) {
		switch (wheel.getId()) {
		case R.id.wheel:
			tv_selected.setText(minuteAdapter.getItemText(wheel.getCurrentItem()));
			break;
		case R.id.wheel_3:
			tv_selected_3.setText(hourAdapter.getItemText(wheel.getCurrentItem()));
			break;
		case R.id.wheel_2:
			tv_selected_2.setText(dateAdapter.getItemText(wheel.getCurrentItem()));
			break;
		default:
			break;
		}
	}

}
