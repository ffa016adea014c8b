/* Stand-in for the Facebook Audience Network SDK (not served here): only what the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Renders a native ad as a plain line of text: its headline. */
public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        TextView textView = new TextView(context);
        textView.setText(nativeAd.getAdHeadline());
        return textView;
    }
}
