/*
 * Video lifecycle callback whose end-of-video handler only runs the base implementation.
 */
package unnamed;

import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
