/*
 * Tests the Facebook ad against a stubbed SDK server. Each test builds an ad that shows into the
 * shared container, with a listener that records its callbacks as a string. It then calls showAd
 * and runs the main looper, and checks the container's child, the recorded callbacks and the debug
 * log lines.
 */
package io.cyvodor.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdViewAttributes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LinearLayout container = new LinearLayout(app);
    /**
     * Callbacks are recorded in order, so a shown and then clicked ad reads "show click ".
     */
    private final StringBuilder calls = new StringBuilder();
    private final AdListener listener = new AdListener() {
        public void onShow() { calls.append("show "); }
        public void onClick() { calls.append("click "); }
        public void onFalse() { calls.append("false "); }
    };

    /**
     * The tag is fixed at "tag", which is why the expected log lines contain tag=tag.
     */
    private Facebook ad(String placementId, HashMap<String, String> config) {
        Facebook ad = new Facebook(app, placementId, "tag", config, container);
        ad.setListener(listener);
        return ad;
    }

    /**
     * showAd only starts the load; the stubbed answer is posted to the main looper, so idling it
     * is what delivers the ad or the error before the asserts run.
     */
    private void show(Facebook ad) {
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures at 480 px wide with unbounded height, then turns pixels back into dp. For example,
     * 300 dp at density 1.5 is 450 px, which rounds back to 300.
     */
    private int shownHeight() {
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return Math.round(container.getChildAt(0).getMeasuredHeight() / app.getResources().getDisplayMetrics().density);
    }

    /**
     * Matches the whole message text under any log tag.
     */
    private boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void showsMediumAdAndTracksLoaded() {
        show(ad("placement", null));
        assertEquals(1, container.getChildCount());
        // With no size set, the ad is the 300 dp medium template.
        assertEquals(300, shownHeight());
        assertEquals("show ", calls.toString());
        assertTrue(logged("ad loaded: tag=tag, type=facebook, params=null"));
    }

    @Test
    public void smallSizeShowsHundredHighTemplate() {
        Facebook ad = ad("placement", null);
        ad.setAdSize(BaseAd.AD_SMALL);
        show(ad);
        assertEquals(100, shownHeight());
    }

    @Test
    public void configStylesAdAndNullConfigLeavesItPlain() {
        HashMap<String, String> config = new HashMap<>();
        config.put("ad_title_color", "#111111");
        config.put("ad_description_color", "#222222");
        config.put("ad_button_color", "#333333");
        config.put("ad_button_text_color", "#444444");
        config.put("ad_background_color", "#555555");
        config.put("ad_margin_left", "1");
        config.put("ad_margin_top", "2");
        config.put("ad_margin_right", "3");
        config.put("ad_margin_bottom", "4");
        show(ad("placement", config));
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        // Relies on the template's child order: title, then description, then button.
        TextView button = (TextView) view.getChildAt(2);
        assertEquals(Color.parseColor("#111111"), ((TextView) view.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.parseColor("#222222"), ((TextView) view.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(Color.parseColor("#444444"), button.getCurrentTextColor());
        assertEquals(Color.parseColor("#555555"), ((ColorDrawable) view.getBackground()).getColor());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertArrayEquals(new int[] {1, 2, 3, 4},
                new int[] {margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin});

        // A second show replaces the first ad rather than adding another one. With a null config,
        // colours fall back to the defaults of NativeAdViewAttributes and margins fall back to
        // zero.
        show(ad("placement", null));
        view = (ViewGroup) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals(new NativeAdViewAttributes().getBackgroundColor(), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(new NativeAdViewAttributes().getTitleTextColor(), ((TextView) view.getChildAt(0)).getCurrentTextColor());
        margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertArrayEquals(new int[] {0, 0, 0, 0},
                new int[] {margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin});
    }

    @Test
    public void clickOnShownAdIsReportedAndTracked() {
        show(ad("placement", null));
        // The click goes to the ad view, not its button.
        container.getChildAt(0).performClick();
        assertEquals("show click ", calls.toString());
        assertTrue(logged("ad click: tag=tag, type=facebook, params=null"));
    }

    @Test
    public void failedLoadIsReportedTrackedAndLogged() {
        // An empty placement id gets no fill, so only onFalse fires, the error is both tracked and
        // logged, and the container stays empty.
        show(ad("", null));
        assertEquals("false ", calls.toString());
        assertTrue(logged("ad error: tag=tag, type=facebook, params=null"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Facebook native ad error: ")));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void showsNothingUntilGivenAContainer() {
        // With a null container, showing gives no callback at all; the second show, after a
        // container has been set, adds the ad.
        Facebook ad = new Facebook(app, "placement", "tag", null, null);
        ad.setAdListener(listener);
        show(ad);
        assertEquals("", calls.toString());
        ad.setAdContainer(container);
        show(ad);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void constructorMakesThisDeviceATestDevice() {
        // Clearing first makes the assertFalse start with no test devices, so constructing the ad
        // alone, without showing it, is what must turn on test mode.
        AdSettings.clearTestDevices();
        assertFalse(AdSettings.isTestMode(app));
        ad("placement", null);
        assertTrue(AdSettings.isTestMode(app));
    }
}
