/*
 * Stand-in for the unserved library org.simple.eventbus (tagged event bus): @Subscriber marks a
 * one-parameter method that EventBus.post(event, tag) calls when the tag and the parameter type
 * match. A method without a tag gets the default tag, the one post(event) uses.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /** The tag of the events the method receives. */
    String tag() default EventBus.DEFAULT_TAG;

    /** The thread the method is called on. */
    ThreadMode mode() default ThreadMode.MAIN;
}
