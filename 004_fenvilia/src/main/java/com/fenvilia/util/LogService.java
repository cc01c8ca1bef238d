/*
 * Forwards verbose, debug, info, warning and error messages to android.util.Log with the caller's
 * tag, but only while BXLConst.DEBUG is true; otherwise each call does nothing.
 */
package com.fenvilia.util;

import android.util.Log;

import com.fenvilia.BXLConst;

/**
 * The SDK's logging front: each level goes to android.util.Log while BXLConst.DEBUG is on.
 */
public final class LogService {

    private LogService() {
    }

    public static void v(String tag, String msg) {
        if (BXLConst.DEBUG) {
            // String.valueOf passes a null message on as the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (BXLConst.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (BXLConst.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (BXLConst.DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BXLConst.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
