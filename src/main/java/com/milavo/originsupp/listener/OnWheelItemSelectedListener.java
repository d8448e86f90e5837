/*
 * Callback for a wheel selection, giving a data-type code such as the constants below, the chosen
 * position and its text.
 */
package com.milavo.originsupp.listener;

public interface OnWheelItemSelectedListener {
    public static final int TYPE_CARS = 0x0001;
    public static final int TYPE_GOODS = 0x0002;
    public static final int TYPE_PRICE = 0x0003;
    public static final int TYPE_LOADING_TIME = 0x0004;
	
	void onWheelItemSelected(int dataType, int position, String value);

}
