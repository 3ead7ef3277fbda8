package io.cyvodor.ads;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.HashMap;

public abstract class BaseAd {

    private static final String[] strings;
    static {
        String val = "|Im#,\u0011\u0005bAh&5";
        int y = val.length(); // length of the encoded data
        char delta = 6; // length of the first encoded segment
        String[] output = new String[2];
        int count = 0;
        int i = -1;
        while (true) {
            char[] chars = val.substring(i + 1, i + 1 + delta).toCharArray();
            int k = 0;
            do {
                char c = chars[k];
                switch (k % 7) {
                    case 0:
                        c ^= 17;
                        break;
                    case 1:
                        c ^= 44;
                        break;
                    case 2:
                        c ^= 9;
                        break;
                    case 3:
                        c ^= 74;
                        break;
                    case 4:
                        c ^= 89;
                        break;
                    case 5:
                        c ^= 124;
                        break;
                    default:
                        c ^= 28;
                }
                chars[k] = c;
                k++;
            } while (k < chars.length);
            output[count++] = new String(chars).intern();
            i += delta + 1;
            if (i >= y) {
                break;
            }
            // every following segment is prefixed with its length
            delta = val.charAt(i);
        }
        strings = output;
    }

    public static final String AD_MEDIUM = strings[0];
    public static final String AD_SMALL = strings[1];

    public static int adCounter = 0;

    protected Context context;
    protected String placementId;
    protected String adTag;
    protected String adSize = AD_MEDIUM;
    protected HashMap<String, String> adParams;

    protected LinearLayout adContainer;

    protected AdListener adListener;

    public BaseAd(Context context, String placementId, String adTag, HashMap<String, String> adParams, LinearLayout adContainer) {
        this.context = context;
        this.placementId = placementId;
        this.adTag = adTag;
        this.adParams = adParams;
        this.adContainer = adContainer;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void showAd();
}
