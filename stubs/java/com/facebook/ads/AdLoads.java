// Stand-in for Audience Network's loading (not the real SDK): a null or empty placement id fails,
// any other runs loaded then tells the listener; both posted to the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoads {
    private AdLoads() {
    }

    static void post(Ad ad, String placementId, AdListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(ad, new AdError("No placement id"));
            } else {
                loaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
