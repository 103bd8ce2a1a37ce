/*
 * Load callback for an AdMob rewarded ad. On success it stores the ad in AdStore.rewardedAd,
 * attaches full-screen callbacks, shows the ad at once on the given context and forwards every
 * event to the RewardListener. On failure it clears AdStore.rewardedAd. The stored ad is also
 * cleared on dismissal, so AdStore holds it only between load and dismissal.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talretix.initialcheck.internal.RewardListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardAdLoader extends RewardedAdLoadCallback {
    public final RewardListener listener;
    /**
     * Must be an Activity, since the ad is shown by casting to one.
     */
    public final Context ctx;

    public RewardAdLoader(RewardListener listener, Context context) {
        this.listener = listener;
        ctx=context;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        AdStore.rewardedAd=rewardedAd;
        // Callbacks are attached before show so no full-screen event is missed.
        AdStore.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d("d", "Ad was clicked.");
                listener.onAdClicked(rewardedAd);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("d", "Ad dismissed fullscreen content.");
                AdStore.rewardedAd= null;
                listener.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d("d", "Ad recorded an impression.");
                listener.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when the ad is shown.
                Log.d("d", "Ad showed fullscreen content.");
                listener.onAdShowedFullScreenContent();
            }
        });

        // Reports the earned reward as type then amount, so 10 coins arrives as completed("coins",
        // 10).
        AdStore.rewardedAd.show(((Activity) ctx), rewardItem -> {
            Log.d("d", "The user earned the reward.");
            int rewardAmount = rewardItem.getAmount();
            String rewardType = rewardItem.getType();
            listener.completed(rewardType,rewardAmount);
        });

        Log.d("d","Ad was loaded.");
        // The listener hears of the load only after show has been requested.
        listener.onAdLoaded(rewardedAd);

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("d", loadAdError.toString());
        AdStore.rewardedAd = null;
        listener.onAdFailedToLoad(loadAdError);
    }
}
