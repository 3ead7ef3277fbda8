// An app's use of the library, run under Robolectric: mvn -B -q test -Dtest=Example
package io.cyvodor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.cyvodor.ads.AdListener;
import io.cyvodor.ads.BaseAd;
import io.cyvodor.ads.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * Robolectric supplies working Android framework classes on the JVM, so the activity can be
 * created, laid out and clicked without a device or emulator.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Creates one small, styled ad when it starts and acts as that ad's listener, printing the
     * name of each callback it receives.
     */
    public static class MainActivity extends Activity implements AdListener {
        LinearLayout adContainer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            adContainer = new LinearLayout(this);
            setContentView(adContainer);

            // Colours are #RRGGBB strings and margins are whole numbers given as strings;
            // FacebookTest reads such margins back unchanged as layout margins in pixels.
            HashMap<String, String> adConfig = new HashMap<>();
            adConfig.put("ad_title_color", "#FFFFFF");
            adConfig.put("ad_description_color", "#DDDDDD");
            adConfig.put("ad_button_color", "#4267B2");
            adConfig.put("ad_button_text_color", "#FFFFFF");
            adConfig.put("ad_background_color", "#222222");
            adConfig.put("ad_margin_left", "16");
            adConfig.put("ad_margin_top", "8");
            adConfig.put("ad_margin_right", "16");
            adConfig.put("ad_margin_bottom", "8");

            // The second string is the tag that appears in the tracking log as tag=home, and
            // adContainer is where the shown ad is added as a child.
            Facebook ad = new Facebook(this, "YOUR_PLACEMENT_ID", "home", adConfig, adContainer);
            ad.setAdListener(this);
            // AD_SMALL gives a template 100 dp high instead of the default 300 dp that
            // FacebookTest expects.
            ad.setAdSize(BaseAd.AD_SMALL);
            ad.showAd();
        }

        public void onShow() { System.out.println("onShow"); }

        public void onClick() { System.out.println("onClick"); }

        public void onFalse() { System.out.println("onFalse"); }
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // setupActivity runs onCreate, but the ad's load result is posted to the main looper, so
        // the idle call is needed before any ad view exists.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup adView = (ViewGroup) activity.adContainer.getChildAt(0);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
        // The & 0xFFFFFF mask drops the alpha byte, so the opaque colour 0xFF222222 prints as
        // 222222.
        System.out.printf("shown: %d px high, background #%06X, title #%06X, margins %d %d %d %d%n",
                adView.getHeight(), ((ColorDrawable) adView.getBackground()).getColor() & 0xFFFFFF,
                ((TextView) adView.getChildAt(0)).getCurrentTextColor() & 0xFFFFFF,
                margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        // The click goes to the ad view itself, which prints onClick through the listener.
        adView.performClick();

        // An empty placement id makes the load fail, which prints onFalse and adds nothing, so the
        // container still holds the first ad and the line prints 1.
        Facebook failing = new Facebook(activity, "", "home", null, activity.adContainer);
        failing.setAdListener(activity);
        failing.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("container holds " + activity.adContainer.getChildCount() + " ads");
    }
}
