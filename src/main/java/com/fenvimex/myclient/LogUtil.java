/*
 * Sends error-level log lines, prefixed with plus signs, under one fixed tag while DEBUG is true.
 */
package com.fenvimex.myclient;

import android.util.Log;

public class LogUtil {
	public static final boolean DEBUG = true;
	private static final String TAG = "memory game";


	public static void e(String msg){
		if(DEBUG){
			Log.e(TAG, "+++++++"+msg);
		}
	}
}
