/*
 * Decorator around a RewardedVideoAdListener that also holds the ad it listens to, so onAdLoaded
 * can call show on that stored ad before forwarding. All other events reach the wrapped listener
 * unchanged and in the order they arrive.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Shows the rewarded video once it loads and forwards every event to listener.
 */
public final class FacebookRewardedListener implements RewardedVideoAdListener {
    public final RewardedVideoAdListener listener;
    public final RewardedVideoAd ad;

    public FacebookRewardedListener(RewardedVideoAdListener listener, RewardedVideoAd rewardedVideoAd) {
        this.listener = listener;
        ad = rewardedVideoAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // this.ad is the stored RewardedVideoAd, not the Ad parameter of the same name; show runs
        // before the caller's onAdLoaded.
        this.ad.show();
        listener.onAdLoaded(ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.onError(ad, adError);
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.onAdClicked(ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.onLoggingImpression(ad);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion and close pass straight through; any reward handling belongs to the wrapped
        // listener.
        listener.onRewardedVideoCompleted();
    }

    @Override
    public void onRewardedVideoClosed() {
        listener.onRewardedVideoClosed();
    }
}
