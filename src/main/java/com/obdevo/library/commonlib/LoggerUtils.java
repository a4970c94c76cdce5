/*
 * Wraps android.util.Log error, warning and debug calls behind one static switch, so nothing is
 * logged until openDebuglog(true) is called.
 */
package com.obdevo.library.commonlib;

import android.util.Log;

public class LoggerUtils {
    /**
     * Shared by every caller in the process; starts false.
     */
    private static boolean DEBUG_LOG = false;

    public static void openDebuglog(boolean DEBUG_LOG) {
        LoggerUtils.DEBUG_LOG = DEBUG_LOG;
    }

    public static void logE(String TAG, String msg) {
        if (DEBUG_LOG) {
            Log.e(TAG, msg);
        }
    }


    public static void logW(String TAG, String msg) {
        if (DEBUG_LOG) {
            Log.w(TAG, msg);
        }
    }

    public static void logD(String TAG, String msg) {
        if (DEBUG_LOG) {
            Log.d(TAG, msg);
        }
    }


}
