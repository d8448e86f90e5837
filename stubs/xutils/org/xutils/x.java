/*
 * Stand-in for the unserved library org.xutils (http kit): x, the entry point. x.http() gives
 * the HttpManager that sends requests through okhttp; x.Ext.init keeps the application.
 */
package org.xutils;

import android.app.Application;

public final class x {

    private static HttpManager sHttpManager = null;

    private static Application sApp = null;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (sHttpManager == null) {
            sHttpManager = new HttpManager();
        }
        return sHttpManager;
    }

    /** The application given to x.Ext.init, or null before it. */
    public static Application app() {
        return sApp;
    }

    public static class Ext {

        private Ext() {
        }

        public static void init(Application app) {
            sApp = app;
        }
    }
}
