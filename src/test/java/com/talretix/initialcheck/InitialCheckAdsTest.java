/*
 * Exercises InitialCheck's AdMob and Facebook loaders: each test sets the unit ids, starts the
 * loads, idles the main looper so their callbacks run, then reads one ordered log of callback
 * names and the views placed in the containers. AdMob banner, native and interstitial callbacks
 * are written by hand; every other listener is a dynamic proxy that logs the name of each method
 * called on it. The ids and AdStore.rewardedAd are static, so setUp resets them before every test.
 */
package com.talretix.initialcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.talretix.initialcheck.internal.InitialCheck;
import com.talretix.initialcheck.internal.RewardListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdStore;
import unnamed.VideoEndListener;

@RunWith(RobolectricTestRunner.class)
public class InitialCheckAdsTest {
    /**
     * Shared by all listeners in call order. The tests compare its size, its counts or its whole
     * toString against expected sequences.
     */
    private final List<String> log = new ArrayList<>();
    private Activity activity;
    private LinearLayout admobBanner, admobNative, fbBanner, fbNative;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        admobBanner = new LinearLayout(activity);
        admobNative = new LinearLayout(activity);
        fbBanner = new LinearLayout(activity);
        fbNative = new LinearLayout(activity);
        // Static state is cleared so a stored ad or ids from an earlier test cannot change this
        // test's results.
        AdStore.rewardedAd = null;
        setIds("");
    }

    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        // Any interface method invoked on the proxy appends its name. The handler returns
        // log.add's true, which void listener methods ignore.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> log.add(m.getName()));
    }

    /**
     * Sets all eight AdMob and Facebook ids to one value, so a single call makes every load valid
     * or every load fail.
     */
    private void setIds(String id) {
        InitialCheck.setAdmobBannerId(id);
        InitialCheck.setAdmobInterstitialId(id);
        InitialCheck.setAdmobRewardedId(id);
        InitialCheck.setAdmobNativeId(id);
        InitialCheck.setFbBannerId(id);
        InitialCheck.setFbInterstitialId(id);
        InitialCheck.setFbRewardedId(id);
        InitialCheck.setFbNativeId(id);
    }

    private void loadAdmob() {
        // Banner and native share this listener, so both log onAdLoaded. An AdMob failure logs
        // onError, the same name the Facebook proxies log.
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                log.add("onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                log.add("onError");
            }
        };
        InitialCheck.loadAdmobBanner(activity, admobBanner, listener);
        InitialCheck.loadAdmobInterstitial(activity, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                log.add("interstitial");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                log.add("onError");
            }
        });
        // The rewarded listener is a proxy, so its show, impression, reward and dismissal events
        // are logged under their own method names.
        InitialCheck.loadAdmobRewarded(activity, rec(RewardListener.class));
        InitialCheck.loadAdmobNative(activity, admobNative, activity.getLayoutInflater(), listener);
    }

    private void loadFacebook() {
        InitialCheck.loadFacebookBanner(activity, fbBanner, rec(com.facebook.ads.AdListener.class));
        InitialCheck.loadFacebookInterstitial(activity, rec(InterstitialAdListener.class));
        InitialCheck.loadFacebookRewarded(activity, rec(RewardedVideoAdListener.class));
        // The 120 passed here is the height that facebookAds expects on the rendered native view.
        InitialCheck.loadFacebookNative(activity, fbNative, "native", 120, rec(NativeAdListener.class));
    }

    private void idle() {
        // Runs every task posted to the main looper; load results are not delivered to any
        // listener until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Each setter's id is read when its load runs; an empty id fails
    // through the listener, and a failed rewarded load clears the stored ad.
    @Test
    public void idsAreReadWhenTheLoadsRun() throws Exception {
        // Ids are set before the loads and cleared before idle. The loads still succeed, which
        // shows each id was captured when its load call ran.
        setIds("id");
        loadAdmob();
        loadFacebook();
        setIds("");
        idle();
        // Eight loads report once each: seven as onAdLoaded, and the AdMob interstitial as
        // "interstitial". For Facebook, the four onAdLoaded calls come from banner, interstitial,
        // rewarded and native.
        assertEquals(7, Collections.frequency(log, "onAdLoaded"));
        assertTrue(log.contains("interstitial"));
        log.clear();
        // A RewardedAd is built through reflection and planted as the stored ad, so the failing
        // rewarded load below has something to clear.
        Constructor<RewardedAd> stale = RewardedAd.class.getDeclaredConstructor();
        stale.setAccessible(true);
        AdStore.rewardedAd = stale.newInstance();
        loadAdmob();
        loadFacebook();
        idle();
        // With every id empty, all eight loads fail. Hand-written listeners and Facebook proxies
        // log onError, and a proxy whose failure method is onAdFailedToLoad logs that name, so the
        // two are summed.
        assertEquals(8, Collections.frequency(log, "onError") + Collections.frequency(log, "onAdFailedToLoad"));
        // A total of exactly 8 shows that no load also fired a loaded, shown or reward event after
        // failing.
        assertEquals(8, log.size());
        assertNull(AdStore.rewardedAd);
    }

    // AdMob banner, interstitial, rewarded shown on load (dismissal clears it), native.
    @Test
    public void admobAds() {
        setIds("unit");
        loadAdmob();
        idle();
        // Trace: the banner loads, then the interstitial, then the rewarded ad is shown straight
        // away and logs showed, impression, completed and dismissed. The last two onAdLoaded
        // entries follow it.
        assertEquals("[onAdLoaded, interstitial, onAdShowedFullScreenContent, onAdImpression, completed,"
                + " onAdDismissedFullScreenContent, onAdLoaded, onAdLoaded]", log.toString());
        // Dismissing the rewarded ad leaves no stored ad behind.
        assertNull(AdStore.rewardedAd);
        assertTrue(admobBanner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        View ad = admobNative.getChildAt(0);
        assertEquals("Native ad for unit", ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());
        MediaView media = ad.findViewById(R.id.ad_media);
        // The native view's media content carries a VideoEndListener as its video lifecycle
        // callbacks.
        assertTrue(media.getMediaContent().getVideoController().getVideoLifecycleCallbacks() instanceof VideoEndListener);
    }

    // Facebook banner, interstitial and rewarded shown on load with events forwarded, native
    // rendered in adRoot at the given height.
    @Test
    public void facebookAds() {
        setIds("placement");
        loadFacebook();
        idle();
        // The interstitial logs onInterstitialDisplayed, onLoggingImpression and
        // onInterstitialDismissed right after its onAdLoaded, the order the Facebook
        // InterstitialAd.show() fires them. The native ad logs onMediaDownloaded before
        // onAdLoaded, because its load runs the media callback first.
        assertEquals("[onAdLoaded, onInterstitialDisplayed, onLoggingImpression, onInterstitialDismissed, onAdLoaded,"
                + " onLoggingImpression, onRewardedVideoCompleted, onRewardedVideoClosed, onAdLoaded,"
                + " onMediaDownloaded, onAdLoaded]", log.toString());
        assertTrue(fbBanner.getChildAt(0) instanceof com.facebook.ads.AdView);
        TextView nativeAd = (TextView) fbNative.getChildAt(0);
        assertEquals("Native ad for placement", nativeAd.getText().toString());
        // The height argument 120 given to loadFacebookNative ends up as the native view's layout
        // height.
        assertEquals(120, nativeAd.getLayoutParams().height);
    }
}
