/*
 * Writes each message at error level under one fixed tag, after a run of plus signs.
 */
package com.galrovo.extend.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "me";
    public static final boolean DEBUG = true;

    public static void e(String msg) {
        Log.e(TAG, "+++++++" + msg);
    }
}
