// Stand-in for AdMob's MediaContent (not the real SDK): one VideoController per ad.
package com.google.android.gms.ads;

/**
 * Only getVideoController here, while the SDK also gives the aspect ratio.
 */
public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
