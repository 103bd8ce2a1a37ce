/*
 * Decorator for another InterstitialAdLoadCallback that also holds the context the ad is shown
 * over. On load the order is show, then forward, so the wrapped callback receives an ad whose show
 * call has already been made.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows the interstitial as soon as it loads, then passes each load event on to callback.
 */
public final class AdmobInterstitialListener extends InterstitialAdLoadCallback {
    public final Context ctx;
    public final InterstitialAdLoadCallback callback;

    public AdmobInterstitialListener(Context context, InterstitialAdLoadCallback callback) {
        ctx = context;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // ctx must be an Activity, as in RewardAdLoader.
        interstitialAd.show((Activity) ctx);
        // The same ad object is forwarded after show.
        callback.onAdLoaded(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Failures pass through unchanged and nothing is shown.
        callback.onAdFailedToLoad(loadAdError);
    }
}
