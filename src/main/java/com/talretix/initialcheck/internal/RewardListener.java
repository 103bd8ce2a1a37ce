/*
 * Callbacks for a rewarded ad's loading, showing, clicks and impressions; completed receives the
 * reward's type and amount.
 */
package com.talretix.initialcheck.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The events of a rewarded ad, passed on by RewardAdLoader.
 */
public interface RewardListener {
    void onAdClicked(RewardedAd rewardedAd);

    void onAdDismissedFullScreenContent();

    void onAdImpression();

    void onAdShowedFullScreenContent();

    void completed(String type, int amount);

    void onAdLoaded(RewardedAd rewardedAd);

    void onAdFailedToLoad(LoadAdError loadAdError);
}
