/*
 * Stand-in for the unserved library com.mylhyl.acp (runtime permissions): AcpListener, told by
 * Acp.request whether all asked permissions are granted or which of them are not.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    /** Every asked permission is granted. */
    void onGranted();

    /** The asked permissions that are not granted. */
    void onDenied(List<String> permissions);
}
