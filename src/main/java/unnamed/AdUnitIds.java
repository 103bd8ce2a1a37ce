/*
 * Read directly at each load, so a change applies to the next load, not to ads already built.
 */
package unnamed;

/**
 * The ad ids written by InitialCheck's setters; null until set.
 */
public final class AdUnitIds {
    public static String admobBannerId;
    public static String admobInterstitialId;
    public static String admobRewardedId;
    public static String admobNativeId;
    public static String fbBannerId;
    public static String fbInterstitialId;
    public static String fbRewardedId;
    public static String fbNativeId;
}
