/*
 * Wraps a Facebook interstitial listener, logging each callback under tag "d" before forwarding
 * it. The held InterstitialAd is shown as soon as a load is reported. Load failures, dismissals
 * and displays are logged at error level, and the other callbacks at debug level.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class LoggingInterstitialListener implements InterstitialAdListener {
    public final InterstitialAdListener listener;
    /**
     * The ad shown on load; the callback's own ad argument is forwarded but not used for showing.
     */
    public final InterstitialAd ad;

    public LoggingInterstitialListener(InterstitialAdListener listener, InterstitialAd interstitialAd) {
        this.listener=listener;
        ad=interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("d", "Interstitial ad is loaded and ready to be displayed!");
        // Show is called before the wrapped listener is told of the load.
        this.ad.show();
        listener.onAdLoaded(ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("d", "Interstitial ad impression logged!");
        listener.onLoggingImpression(ad);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("d", "Interstitial ad clicked!");
        listener.onAdClicked(ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("d", "Interstitial ad failed to load: " + adError.getErrorMessage());
        listener.onError(ad,adError);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("d","Interstitial ad dismissed.");
        listener.onInterstitialDismissed(ad);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("d","Interstitial ad displayed.");
        listener.onInterstitialDisplayed(ad);
    }
}
