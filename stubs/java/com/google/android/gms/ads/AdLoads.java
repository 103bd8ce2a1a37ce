// Stand-in for AdMob's loading (not the real SDK): a null or empty ad unit id fails, any other loads;
// both posted to the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdLoads {
    public interface Failure {
        void onAdFailedToLoad(LoadAdError error);
    }

    private AdLoads() {
    }

    /**
     * Any non-empty id loads here with no network request, unlike the SDK.
     */
    public static void post(String adUnitId, Failure failure, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failure.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
            } else {
                loaded.run();
            }
        });
    }
}
