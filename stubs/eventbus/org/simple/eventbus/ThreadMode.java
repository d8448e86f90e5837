/*
 * Stand-in for the unserved library org.simple.eventbus (tagged event bus): the thread a
 * @Subscriber method is called on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** on the main thread (directly when posted there, else through the main looper) */
    MAIN,
    /** on the thread that posts */
    POST,
    /** on a new background thread */
    ASYNC
}
