// Stand-in for AdMob's InterstitialAd (not the real SDK): loads by id, posted to the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoads;
import com.google.android.gms.ads.AdRequest;

public final class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        AdLoads.post(adUnitId, loadCallback::onAdFailedToLoad, () -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    /**
     * Does nothing here, unlike the SDK, which shows the ad full screen.
     */
    public void show(Activity activity) {
    }
}
