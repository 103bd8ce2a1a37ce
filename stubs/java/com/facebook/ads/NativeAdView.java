// Stand-in for Audience Network's NativeAdView template (not the real SDK): renders a loaded ad as a TextView.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class NativeAdView {
    private NativeAdView() {
    }

    /**
     * Returns only a TextView of the headline, unlike the SDK, which renders a full template view.
     */
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText(nativeAd.getAdHeadline());
        return view;
    }
}
