// Stand-in for AdMob's AdLoader (not the real SDK): loads one native ad, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /**
     * Ignores the request and builds a fixed native ad, unlike the SDK, which fetches one; without
     * an AdListener, loadAd throws here.
     */
    public void loadAd(AdRequest request) {
        AdLoads.post(adUnitId, adListener::onAdFailedToLoad, () -> {
            nativeListener.onNativeAdLoaded(new NativeAd("Stand-in ad", "Native ad for " + adUnitId, "Open", new MediaContent()));
            adListener.onAdLoaded();
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
