/*
 * Stand-in for the unserved library kankan.wheel (wheel picker): the listener a WheelView tells
 * each time its current item changes, by a drag passing an item or by setCurrentItem.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the old current item
     * @param newValue the new current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
