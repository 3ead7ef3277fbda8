/*
 * Reads this device's hash from the Facebook SDK's own private shared preferences.
 */
package io.cyvodor.utils;

import android.content.Context;

import com.facebook.ads.AdSettings;

public class UtilsX {

    // The hash under which the Facebook SDK knows this device; its first isTestMode call stores it
    public static String getFacebookTestDeviceV2(Context context) {
        AdSettings.isTestMode(context);
        // The value is null when the key is absent.
        return context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE).getString("deviceIdHash", null);
    }
}
