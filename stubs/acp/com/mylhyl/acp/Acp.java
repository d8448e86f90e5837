/*
 * Stand-in for the unserved library com.mylhyl.acp (runtime permissions): Acp.request checks each
 * asked permission with ContextCompat.checkSelfPermission and calls the listener's onGranted when
 * all are granted, else onDenied with the ones that are not. It shows no request dialog of its own.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private static Acp sInstance = null;

    private Context mContext = null;

    private Acp(Context context) {
        mContext = context;
    }

    public static synchronized Acp getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new Acp(appContext);
        }
        return sInstance;
    }

    /**
     * Checks the options' permissions and tells the listener at once.
     */
    public void request(AcpOptions options, AcpListener acpListener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED
                    && !denied.contains(permission)) {
                denied.add(permission);
            }
        }
        if (acpListener == null) {
            return;
        }
        if (denied.isEmpty()) {
            acpListener.onGranted();
        } else {
            acpListener.onDenied(denied);
        }
    }
}
