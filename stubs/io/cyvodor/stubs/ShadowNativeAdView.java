// Stands in for Facebook's ad server, which these machines can't reach: a Robolectric shadow that
// renders a plain native ad template of the type's height in the attributes' colours.
package io.cyvodor.stubs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeAdView.class)
public class ShadowNativeAdView {

    @Implementation
    protected static View render(Context context, NativeAd ad, NativeAdView.Type type, NativeAdViewAttributes attributes) {
        int height = Math.round(type.getHeight() * context.getResources().getDisplayMetrics().density);
        LinearLayout view = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(attributes.getBackgroundColor());
        TextView title = new TextView(context);
        // These are fixed placeholder texts, whereas the SDK's template shows the loaded ad's own
        // title, body and call-to-action text.
        title.setText("Ad title");
        title.setTextColor(attributes.getTitleTextColor());
        TextView description = new TextView(context);
        description.setText("Ad description");
        description.setTextColor(attributes.getDescriptionTextColor());
        Button button = new Button(context);
        button.setText("Learn more");
        button.setTextColor(attributes.getButtonTextColor());
        button.setBackgroundColor(attributes.getButtonColor());
        button.setClickable(false);
        view.addView(title);
        view.addView(description);
        view.addView(button);
        return view;
    }
}
