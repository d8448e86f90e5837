/*
 * Stand-in for the unserved library org.xutils (http kit): ResponseParser, named by
 * @HttpResponse(parser = …) on a result class; x.http() hands it the response text and the
 * callback's result type and delivers what it returns.
 */
package org.xutils.http.app;

import java.lang.reflect.Type;

public interface ResponseParser {

    /**
     * @param resultType  the callback's result type (may be generic)
     * @param resultClass its raw class
     * @param result      the response body as text
     * @return the result object handed to the callback's onSuccess
     */
    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
