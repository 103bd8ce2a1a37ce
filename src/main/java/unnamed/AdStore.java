/*
 * Static helpers for ads and the version check. Each load method builds its ad with an id from
 * AdUnitIds, puts the ad view into the given LinearLayout and relays events to the caller's
 * listener, so the ids must be set before loading. versionCheck sends the package name and version
 * code through Retrofit to InitialCheck.BASE_URL, stores the reply's adNetwork in
 * InitialCheck.REMOTE_AD, and shows the message dialog when the status asks for it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.def.obj.BtnClk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talretix.initialcheck.R;
import com.talretix.initialcheck.internal.InitialCheck;
import com.talretix.initialcheck.internal.VersionRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ads being shown, the loads that InitialCheck hands over, and the version check.
 */
public final class AdStore {
    /** The Facebook native ad being shown. */
    public static NativeAd facebookNativeAd;
    /** The AdMob rewarded ad being shown, set and cleared by RewardAdLoader. */
    public static RewardedAd rewardedAd;

    /**
     * The AdView is added before loadAd, so it is in the layout whether or not the load succeeds;
     * the caller's AdListener gets the result.
     */
    public static void loadAdmobBanner(Context ctx, LinearLayout container, AdListener listener) {
        AdView adView = new AdView(ctx);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdUnitIds.admobBannerId);
        adView.setAdListener(listener);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAdmobNative(Context ctx, LinearLayout container, LayoutInflater inflater, AdListener listener) {
        // The lambda runs only when a native ad arrives; on failure only the listener hears of it
        // and the container keeps its old views.
        AdLoader adLoader = new AdLoader.Builder(ctx, AdUnitIds.admobNativeId).forNativeAd(nativeAd -> {
            // Inflated without attaching; it is added below once the old views are removed.
            View view = inflater.inflate(R.layout.ad_unified, container, false);
            ((TextView) view.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
            ((TextView) view.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
            ((Button) view.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
            MediaView mediaView = view.findViewById(R.id.ad_media);
            mediaView.setMediaContent(nativeAd.getMediaContent());
            mediaView.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoEndListener());
            // The new ad replaces whatever the container held.
            container.removeAllViews();
            container.addView(view);
        }).withAdListener(listener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void loadFacebookNative(Context ctx, LinearLayout adRoot, String layoutId, int height, NativeAdListener listener) {
        NativeAd nativeAd = new NativeAd(ctx, AdUnitIds.fbNativeId);
        // The static field points to the newest load as soon as it starts, before it succeeds, and
        // no longer refers to any earlier ad.
        facebookNativeAd = nativeAd;
        // The wrapper adds the rendered view before forwarding onAdLoaded, so the caller's
        // callback already finds it in adRoot; every other event is forwarded unchanged.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                listener.onMediaDownloaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // height is in pixels; the template fills the width of adRoot.
                adRoot.addView(NativeAdView.render(ctx, nativeAd), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onLoggingImpression(ad);
            }
        }).build());
    }

    public static void versionCheck(long versionCode, BtnClk btnClk) {
        // Lenient parsing accepts slightly malformed JSON in the reply.
        Gson gson = new GsonBuilder().setLenient().create();
        // A new Retrofit instance per call; BASE_URL must be set, and Retrofit requires it to end
        // with a slash.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(InitialCheck.BASE_URL).addConverterFactory(GsonConverterFactory.create(gson)).build();
        PromoApi apiService = retrofit.create(PromoApi.class);
        // Uses InitialCheck.ctx for the package name, so that context must be set before this
        // runs.
        Call<VersionRes> call = apiService.checkVersion(InitialCheck.ctx.getPackageName(), String.valueOf(versionCode));
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the dialog can be shown from here.
        call.enqueue(new Callback<VersionRes>() {
            @Override
            public void onResponse(Call<VersionRes> call2, Response<VersionRes> response) {
                VersionRes versionRes = response.body();
                // A null body, as with a non-2xx reply, ends the check and leaves REMOTE_AD
                // unchanged.
                if (versionRes == null) {
                    return;
                }
                // Set on every reply with a body, before the status test, so it changes even when
                // status is not "1".
                InitialCheck.REMOTE_AD = versionRes.adNetwork;
                // Status "1" means a newer version exists; its HTML message is shown.
                if ("1".equals(versionRes.status)) {
                    // btnClk is passed through to AlertDialogHelper unchanged.
                    AlertDialogHelper.showHtmlAlert(versionRes.message, btnClk);
                }
            }

            @Override
            public void onFailure(Call<VersionRes> call2, Throwable t) {
            }
        });
    }
}
