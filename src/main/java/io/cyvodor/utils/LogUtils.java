/*
 * Writes debug messages to the Android log under one tag.
 */
package io.cyvodor.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
