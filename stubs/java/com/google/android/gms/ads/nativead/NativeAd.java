// Stand-in for AdMob's NativeAd (not the real SDK): the texts and media of one loaded ad.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * Has a public constructor here, while the SDK's NativeAd is abstract and also gives icon, images,
 * advertiser and rating.
 */
public final class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final MediaContent mediaContent;

    public NativeAd(String headline, String body, String callToAction, MediaContent mediaContent) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContent = mediaContent;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
