/*
 * Passes each of the four Facebook AdListener callbacks unchanged to the wrapped delegate, so it
 * can stand in wherever an AdListener is expected.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class ForwardingAdListener implements AdListener {
    /**
     * Set once in the constructor and receives every callback.
     */
    public final AdListener delegate;

    public ForwardingAdListener(AdListener adListener) {
        delegate=adListener;
    }

    @Override
    public void onAdClicked(Ad ad) {
        delegate.onAdClicked(ad);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        delegate.onAdLoaded(ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        delegate.onError(ad,adError);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        delegate.onLoggingImpression(ad);
    }
}
