// Stand-in for AdMob's AdSize (not the real SDK).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only BANNER here, unlike the SDK's many sizes.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
