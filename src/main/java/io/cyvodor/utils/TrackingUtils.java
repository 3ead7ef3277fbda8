/*
 * Keeps one shared instance, created on first request with the context ignored, whose logAd writes
 * each ad event, tag, type and params as one debug line.
 */
package io.cyvodor.utils;

import android.content.Context;

import java.util.HashMap;

public class TrackingUtils {

    private static TrackingUtils instance;

    public static synchronized TrackingUtils getInstance(Context context) {
        if (instance == null) instance = new TrackingUtils();
        return instance;
    }

    public void logAd(String event, String adTag, String adType, HashMap<String, String> params) {
        LogUtils.log("ad " + event + ": tag=" + adTag + ", type=" + adType + ", params=" + params);
    }
}
