/*
 * Stand-in for the unserved library kankan.wheel (wheel picker): the listener a WheelView tells
 * when a touch scroll starts and when the wheel has come to rest on an item again.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    /** The user started to drag the wheel. */
    void onScrollingStarted(WheelView wheel);

    /** The wheel stopped (after the drag, the fling and the snap onto an item). */
    void onScrollingFinished(WheelView wheel);
}
