/*
 * Stand-in for the unserved library org.xutils (http kit): @HttpResponse on a result class names
 * the ResponseParser that turns the response text into that class.
 */
package org.xutils.http.annotation;

import org.xutils.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpResponse {

    Class<? extends ResponseParser> parser();
}
