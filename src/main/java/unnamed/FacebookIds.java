/*
 * Getters over AdUnitIds that return null until the ids are set.
 */
package unnamed;

/**
 * The Facebook placement ids, read from AdUnitIds when a load asks for them.
 */
public final class FacebookIds {
    public static String bannerPlacementId() {
        return AdUnitIds.fbBannerId;
    }

    public static String interstitialPlacementId() {
        return AdUnitIds.fbInterstitialId;
    }

    public static String rewardedPlacementId() {
        return AdUnitIds.fbRewardedId;
    }
}
