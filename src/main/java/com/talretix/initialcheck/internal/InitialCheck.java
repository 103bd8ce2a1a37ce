/*
 * Static facade that host apps call to configure and load ads and to set the backend used by the
 * more-apps views. init stores the context and the base URL in static fields. MoreAppsAdapter and
 * ObjMoreApps read BASE_URL when they build Retrofit, so init must run before either is created.
 * The setters write ad unit ids into AdUnitIds. The AdMob interstitial and rewarded loads read
 * those fields when they run, so the matching setter has to come first. The Facebook loads build
 * the ad object, wrap the caller's listener, and start the load. Banner, native and version checks
 * pass straight to AdStore.
 */
package com.talretix.initialcheck.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.def.obj.BtnClk;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import unnamed.AdStore;
import unnamed.AdUnitIds;
import unnamed.AdmobInterstitialListener;
import unnamed.FacebookIds;
import unnamed.FacebookRewardedListener;
import unnamed.ForwardingAdListener;
import unnamed.LoggingInterstitialListener;
import unnamed.RewardAdLoader;

public class InitialCheck {
    public static Context ctx;
    /**
     * Used as the Retrofit base URL by MoreAppsAdapter and ObjMoreApps. Retrofit requires a base
     * URL whose path ends in "/".
     */
    public static String BASE_URL = "";
    public static String REMOTE_AD = "";

    public static void setAdmobBannerId(String id) {
        AdUnitIds.admobBannerId = id;
    }

    public static void setFbBannerId(String id) {
        AdUnitIds.fbBannerId = id;
    }

    public static void setAdmobInterstitialId(String id) {
        AdUnitIds.admobInterstitialId = id;
    }

    public static void setAdmobRewardedId(String id) {
        AdUnitIds.admobRewardedId = id;
    }

    public static void setAdmobNativeId(String id) {
        AdUnitIds.admobNativeId = id;
    }

    public static void setFbNativeId(String id) {
        AdUnitIds.fbNativeId = id;
    }

    public static void setFbInterstitialId(String id) {
        AdUnitIds.fbInterstitialId = id;
    }

    public static void setFbRewardedId(String id) {
        AdUnitIds.fbRewardedId = id;
    }

    /**
     * Keeps the given context in a static field, so it lives as long as the class does. Passing an
     * application context avoids holding on to an activity.
     */
    public static void init(Context context, String base_url) {
        ctx = context;
        BASE_URL = base_url;
    }

    public static void loadAdmobBanner(Context context, LinearLayout container, com.google.android.gms.ads.AdListener adListener) {
        AdStore.loadAdmobBanner(context, container, adListener);
    }

    public static void loadAdmobInterstitial(Context context, InterstitialAdLoadCallback adLoadCallback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The unit id is read here at call time, so a later setAdmobInterstitialId affects only
        // later loads. The caller's callback is reached through the AdmobInterstitialListener
        // wrapper, not passed directly.
        InterstitialAd.load(context, AdUnitIds.admobInterstitialId, adRequest, new AdmobInterstitialListener(context, adLoadCallback));
    }

    public static void loadAdmobNative(Context context, LinearLayout container, LayoutInflater inflater, com.google.android.gms.ads.AdListener adListener) {
        AdStore.loadAdmobNative(context, container, inflater, adListener);
    }

    public static void loadAdmobRewarded(Context context, RewardListener rewardListener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The same pattern applies here: the rewarded unit id is read at call time, and the
        // caller's listener is wrapped in RewardAdLoader together with the context.
        RewardedAd.load(context, AdUnitIds.admobRewardedId, adRequest, new RewardAdLoader(rewardListener, context));
    }

    public static void versionCheck(long versionCode, BtnClk btnClk) {
        AdStore.versionCheck(versionCode, btnClk);
    }

    public static void loadFacebookBanner(Context context, LinearLayout container, AdListener loadCallback) {
        // Uses the fixed 50dp-tall banner size. The view is attached to the container before the
        // load starts.
        AdView adView = new AdView(context, FacebookIds.bannerPlacementId(), AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        // The caller's listener is wrapped in ForwardingAdListener, not given to the SDK directly.
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(new ForwardingAdListener(loadCallback)).build();
        adView.loadAd(loadAdConfig);
    }

    public static void loadFacebookInterstitial(Context context, InterstitialAdListener interstitialAdLoadCallback) {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, FacebookIds.interstitialPlacementId());
        // The wrapper gets both the caller's listener and the ad object. The ad is not kept
        // anywhere else, so that wrapper is the caller's only path back to it.
        com.facebook.ads.InterstitialAd.InterstitialAdLoadConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(new LoggingInterstitialListener(interstitialAdLoadCallback, interstitialAd)).build();
        interstitialAd.loadAd(loadAdConfig);
    }

    public static void loadFacebookNative(Context context, LinearLayout adRoot, String layoutId, int height, NativeAdListener adListener) {
        AdStore.loadFacebookNative(context, adRoot, layoutId, height, adListener);
    }

    public static void loadFacebookRewarded(Context context, RewardedVideoAdListener mRewardedVideoFullscreenAdListener) {
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, FacebookIds.rewardedPlacementId());
        // As with the interstitial, only the listener wrapper holds the rewarded ad after this
        // method returns.
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig().withAdListener(new FacebookRewardedListener(mRewardedVideoFullscreenAdListener, rewardedVideoAd)).build();
        rewardedVideoAd.loadAd(loadAdConfig);
    }
}
