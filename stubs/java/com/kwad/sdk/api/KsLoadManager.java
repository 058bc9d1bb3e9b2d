/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stubads.StandInAd;

/**
 * Answers every load on the main looper: a unit id that is no positive number (the caller turns
 * an unknown id into 0) gets a no-fill error, any other one ad.
 */
public class KsLoadManager {
    private static final String NO_FILL = "no ad for this unit id";

    KsLoadManager() {}

    /** The onError that every load listener has. */
    private interface ErrorListener {
        void onError(int code, String msg);
    }

    /** On the main looper: the ad when the scene's unit id fills, else the no-fill error. */
    private static void answer(KsScene scene, Runnable ad, ErrorListener listener) {
        StandInAd.post(() -> {
            if (scene.posId > 0) {
                ad.run();
            } else {
                listener.onError(StandInAd.NO_FILL, NO_FILL);
            }
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, () -> listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd())), listener::onError);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, () -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())), listener::onError);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, () -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())), listener::onError);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, () -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())), listener::onError);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        }, listener::onError);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adCount);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adCount);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
