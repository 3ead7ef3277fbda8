package io.cyvodor.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import io.cyvodor.utils.LogUtils;
import io.cyvodor.utils.TrackingUtils;
import io.cyvodor.utils.UtilsX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Facebook extends BaseAd {

    private static final String[] strings;
    static {
        String val = "KD\nU\u0017\u0015\u000FF\u0018kD\nU\u0017\u0015\u000FF\u0005\u0007Q\u0001\u0013\u0016H\u0005\u0008TOZ\u000CBD\r";
        int y = val.length(); // length of the encoded data
        char delta = 8; // length of the first encoded segment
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
                        c ^= 45;
                        break;
                    case 1:
                        c ^= 37;
                        break;
                    case 2:
                        c ^= 105;
                        break;
                    case 3:
                        c ^= 48;
                        break;
                    case 4:
                        c ^= 117;
                        break;
                    case 5:
                        c ^= 122;
                        break;
                    default:
                        c ^= 96;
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

    // Strings used by the native ad listener, stored in two encoded parts
    private static final String[] listenerStrings;
    static {
        String[] vals = {"Y\u0015O2\u00152\u000BQ\u001FO3\u0011&\u0018\u001A~\u0010s:\u0016/\u0003SQ~>\u0000)\u001A]Qq;T%\u001EJ\u001EbeT\u0014Y\u0015O=\u00014\u0018W\u001FO+\u00118\u0018g\u0012\u007F3\u001B2\rY\u0015O2\u00152\u000BQ\u001FO+\u001B0\u000FY\u0015O=\u00014\u0018W\u001FO<\u001B,\u0003J\u0013Y\u0015O=\u0015#\u0007_\u0003\u007F*\u001A$3[\u001E|0\u0006\u000EY\u0015O+\u001D4\u0000].s0\u0018/\u001E\u0006T\u001Eq;\u0011$\u000FY\u0015O2\u00152\u000BQ\u001FO-\u001D'\u0004L\u0005]\u0003b0\u0006", "K\u001Cq3\u0018\u0014Y\u0015O;\u00113\u000FJ\u0018`+\u001D/\u0002g\u0012\u007F3\u001B2\u0005[\u001Dy<\u001F\u0010Y\u0015O2\u00152\u000BQ\u001FO=\u001B4\u0018W\u001C"};
        char[] firstLengths = {14, 5};
        String[] output = new String[14];
        int count = 0;
        for (int part = 0; part < vals.length; part++) {
            String val = vals[part];
            int y = val.length();
            char delta = firstLengths[part];
            int i = -1;
            while (true) {
                char[] chars = val.substring(i + 1, i + 1 + delta).toCharArray();
                int k = 0;
                do {
                    char c = chars[k];
                    switch (k % 7) {
                        case 0:
                            c ^= 56;
                            break;
                        case 1:
                            c ^= 113;
                            break;
                        case 2:
                            c ^= 16;
                            break;
                        case 3:
                            c ^= 95;
                            break;
                        case 4:
                            c ^= 116;
                            break;
                        case 5:
                            c ^= 64;
                            break;
                        default:
                            c ^= 108;
                    }
                    chars[k] = c;
                    k++;
                } while (k < chars.length);
                output[count++] = new String(chars).intern();
                i += delta + 1;
                if (i >= y) {
                    break;
                }
                delta = val.charAt(i);
            }
        }
        listenerStrings = output;
    }

    private String adType = strings[0];

    private HashMap<String, String> adConfig;
    private NativeAd nativeAd;

    public Facebook(Context context, String placementId, String adTag, HashMap<String, String> adConfig, LinearLayout adContainer) {
        super(context, placementId, adTag, adConfig, adContainer);

        this.adConfig = adConfig;

        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(UtilsX.getFacebookTestDeviceV2(context));
        AdSettings.addTestDevices(deviceIds);
    }

    public void getNative() {

        if (AdActivity.s == 0) {
            if (adContainer == null) return;
        }

        adContainer.removeAllViews();

        LogUtils.log(strings[1]);

        // SETUP NATIVE AD FROM FACEBOOK
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

                adListener.onClick();

                TrackingUtils.getInstance(context).logAd(listenerStrings[12], adTag, adType, null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                TrackingUtils.getInstance(context).logAd(listenerStrings[7], adTag, adType, null);

                if (ad != nativeAd) {
                    return;
                }

                NativeAdViewAttributes renderOptions = new NativeAdViewAttributes().setAutoplay(true);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                // Apply colors and margins from the ad configuration, if there is one
                Object value = adConfig;
                settings:
                {
                    if (AdActivity.s == 0) {
                        if (adConfig == null) break settings;
                        value = adConfig.get(listenerStrings[6]);
                    }

                    if (AdActivity.s == 0) {
                        if (value != null) {
                            renderOptions.setTitleTextColor(Color.parseColor(adConfig.get(listenerStrings[6])));
                        }
                        value = adConfig.get(listenerStrings[11]);
                    }

                    if (AdActivity.s == 0) {
                        if (value != null) {
                            renderOptions.setDescriptionTextColor(Color.parseColor(adConfig.get(listenerStrings[11])));
                        }

                        value = adConfig.get(listenerStrings[4]);
                    }

                    if (AdActivity.s == 0) {
                        if (value != null) {
                            renderOptions.setButtonColor(Color.parseColor(adConfig.get(listenerStrings[4])));
                        }

                        value = adConfig.get(listenerStrings[2]);
                    }

                    if (AdActivity.s == 0) {
                        if (value != null) {
                            renderOptions.setButtonTextColor(Color.parseColor(adConfig.get(listenerStrings[2])));
                        }

                        value = adConfig.get(listenerStrings[5]);
                    }

                    if (value != null) {
                        renderOptions.setBackgroundColor(Color.parseColor(adConfig.get(listenerStrings[5])));
                    }

                    int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
                    value = adConfig.get(listenerStrings[0]);
                    if (AdActivity.s == 0) {
                        if (value != null) marginLeft = Integer.parseInt(adConfig.get(listenerStrings[0]));
                        value = adConfig.get(listenerStrings[8]);
                    }

                    if (AdActivity.s == 0) {
                        if (value != null) marginRight = Integer.parseInt(adConfig.get(listenerStrings[8]));
                        value = adConfig.get(listenerStrings[13]);
                    }

                    if (AdActivity.s == 0) {
                        if (value != null) marginBottom = Integer.parseInt(adConfig.get(listenerStrings[13]));
                        value = adConfig.get(listenerStrings[3]);
                    }

                    if (AdActivity.s == 0) {
                        if (value != null) {
                            marginTop = Integer.parseInt(adConfig.get(listenerStrings[3]));
                        }
                    } else {
                        marginTop = Integer.parseInt((String) value);
                    }

                    layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                }

                View adView = null;
                if (AdActivity.s == 0) {
                    if (adSize.equals(listenerStrings[10])) {
                        adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_100, renderOptions);
                        nativeAd.registerViewForInteraction(adView);
                        adContainer.addView(adView, layoutParams);
                        adListener.onShow();
                        return;
                    }
                }

                adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300, renderOptions);
                nativeAd.registerViewForInteraction(adView);
                adContainer.addView(adView, layoutParams);
                adListener.onShow();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adListener.onFalse();

                TrackingUtils.getInstance(context).logAd(listenerStrings[9], adTag, adType, null);
                LogUtils.log(listenerStrings[1] + adError);
            }
        });

        nativeAd.loadAd();
    }

    public void setAdContainer(LinearLayout adContainer) {
        this.adContainer = adContainer;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setListener(AdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void showAd() {
        getNative();
    }
}
