// Stands in for Facebook's ad server, which these machines can't reach: a Robolectric shadow of the
// SDK's NativeAd calls that go to it. Nothing else of the SDK is replaced.
package io.cyvodor.stubs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(NativeAd.class)
public class ShadowNativeAd {

    @RealObject
    private NativeAd ad;
    private AdListener listener;

    @Implementation
    protected void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The server answers later on the main looper: no fill for an empty placement id, else an ad
    @Implementation
    protected void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.getPlacementId().isEmpty()) listener.onError(ad, AdError.NO_FILL);
            else listener.onAdLoaded(ad);
        });
    }

    @Implementation
    protected void registerViewForInteraction(View view) {
        // Only the click is reported; unlike the SDK, this stub never sends the listener an
        // impression through onLoggingImpression.
        view.setOnClickListener(v -> listener.onAdClicked(ad));
    }
}
