/*
 * Loads and shows AdMob rewarded and rewarded-interstitial ads for an adapter, keeping the latest
 * loaded ad of each kind in a field. A load call sends a default AdRequest for the channel's
 * adspotId. On success it stores the ad and attaches a full-screen callback that sends clicks,
 * impressions and show failures to the adapter and dismissals to the listener, then calls
 * adapter.handleSucceed. A show call plays the stored ad only when the channel status is
 * load-success, with a reward callback that forwards the earned reward to the listener. The
 * destroy methods only drop the stored references.
 */
package com.melsario.JAGatherAd.channel.admob.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.reward.RewardServerCallbackInf;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;

/**
 * Each field holds a single ad, so a new load of one kind replaces the earlier ad of that kind.
 */
public class AdsController {
    /**
     * Set only when a load succeeds; null before that and after destroyReward or destroyAll, which
     * makes showRewardAd do nothing.
     */
    private RewardedAd rewardedAd;
    /**
     * Same lifecycle as rewardedAd for the rewarded-interstitial kind, cleared by
     * destroyRewardInterAd or destroyAll.
     */
    private RewardedInterstitialAd rewardedInterAd;

    public void showRewardAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, AdmobCustomRewardListener listener) {
        // Shows only when an ad is stored and the channel is marked load-success; if either check
        // fails, nothing is shown and no callback fires, and channelInfo is read only when an ad
        // is stored.
        if (rewardedAd != null && channelInfo.adStatus == AdsConstant.AD_STATUS_LOAD_SUCCESS) {
            rewardedAd.show(adapter.getActivity(), doAdRewardServerInf(adapter, channelInfo, listener));
        }
    }

    /***
     * * 短视频激励
     * **/
    public void loadRewardAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, AdmobCustomRewardListener listener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The adapter's activity is the context and channelInfo.adspotId the ad unit; the result
        // arrives later through the callback below.
        RewardedAd.load(adapter.getActivity(), channelInfo.adspotId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Load errors reach the adapter as ERROR_EXCEPTION_LOAD with the SDK's
                        // message, and the stored ad is left unchanged.
                        adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD, loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(rewardedAd);
                        try {
                            BaseLog.d(adapter.TAG, "onAdLoaded");
                            // Replaces any ad from an earlier load.
                            rewardedAd = ad;
                            // The full-screen callback is attached before handleSucceed, so it is
                            // in place if the adapter shows the ad as soon as it hears of success.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    super.onAdClicked();
                                    BaseLog.d(adapter.TAG, "onAdClicked");
                                    adapter.handleClick();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    BaseLog.d(adapter.TAG, "onAdDismissedFullScreenContent");
                                    // Dismissal goes only to the listener, not to the adapter, and
                                    // is dropped when the listener is null.
                                    if (listener != null) {
                                        listener.onAdDismissed();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    BaseLog.d(adapter.TAG, "onAdFailedToShowFullScreenContent");
                                    // A show failure goes to the adapter as ERROR_RENDER_FAILED,
                                    // with the SDK message prefixed by the adapter's TAG.
                                    adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED, adapter.TAG + adError.getMessage()));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when an impression is recorded for an ad.
                                    super.onAdShowedFullScreenContent();
                                    BaseLog.d(adapter.TAG, "onAdShowedFullScreenContent");
                                    // The SDK's impression callback is what counts as exposure for
                                    // the adapter.
                                    adapter.handleExposure();
                                }
                            });
                            adapter.handleSucceed();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any throwable while wiring the ad turns the success into a load
                            // failure, though the ad may already be stored by then.
                            adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                        }
                    }
                });
    }

    public void destroyReward() {
        rewardedAd = null;
    }


    /**
     * ###################插全屏激励视频######
     */

    public void destroyAll() {
        // Clears both stored ads, so either show method does nothing until a new load succeeds.
        destroyReward();
        destroyRewardInterAd();
    }

    public void destroyRewardInterAd() {
        rewardedInterAd = null;
    }

    /**
     * Same flow as loadRewardAd for the rewarded-interstitial format: store the ad, attach the
     * same event mapping, then report success.
     */
    public void loadRewardedInterstitialAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, AdmobCustomRewardListener listener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(adapter.getActivity(), channelInfo.adspotId,
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD, loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        super.onAdLoaded(ad);
                        try {
                            BaseLog.d(adapter.TAG, "onAdLoaded");
                            rewardedInterAd = ad;
                            rewardedInterAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    super.onAdClicked();
                                    BaseLog.d(adapter.TAG, "onAdClicked");
                                    adapter.handleClick();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    BaseLog.d(adapter.TAG, "onAdDismissedFullScreenContent");
                                    if (listener != null) {
                                        listener.onAdDismissed();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    BaseLog.d(adapter.TAG, "onAdFailedToShowFullScreenContent");
                                    adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED, adapter.TAG + adError.getMessage()));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when an impression is recorded for an ad.
                                    super.onAdShowedFullScreenContent();
                                    BaseLog.d(adapter.TAG, "onAdShowedFullScreenContent");
                                    adapter.handleExposure();
                                }
                            });
                            adapter.handleSucceed();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));

                        }
                    }
                });
    }

    public void showRewardedInterstitialAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, AdmobCustomRewardListener listener) {
        // Same gate as showRewardAd, applied to the rewarded-interstitial ad.
        if (rewardedInterAd != null && channelInfo.adStatus == AdsConstant.AD_STATUS_LOAD_SUCCESS) {
            rewardedInterAd.show(adapter.getActivity(), doAdRewardServerInf(adapter, channelInfo, listener));
        }
    }

    /**
     * Builds the reward callback shared by both show methods. On a reward it copies type and
     * amount into a RewardServerCallbackInf for postRewardServerInf, then calls adapterAdReward; a
     * reward of type "coins" and amount 10 gives admobRewardInf "coins" and 10.
     */
    private OnUserEarnedRewardListener doAdRewardServerInf(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, AdmobCustomRewardListener listener) {
        return new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                try {
                    BaseLog.d(adapter.TAG, "AdmobRewardItem  type = " + rewardItem.getType() + "  amount= " + rewardItem.getAmount());
                    RewardServerCallbackInf inf = new RewardServerCallbackInf();
                    RewardServerCallbackInf.AdmobRewardInf admobRewardInf = new RewardServerCallbackInf.AdmobRewardInf();
                    admobRewardInf.type = rewardItem.getType();
                    admobRewardInf.amount = rewardItem.getAmount();
                    inf.admobRewardInf = admobRewardInf;
                    if (listener != null) {
                        listener.postRewardServerInf(inf, channelInfo);
                    }
                } catch (Throwable e) {
                    // Failures while packing the reward are only printed, so adapterAdReward below
                    // still runs.
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.adapterAdReward(channelInfo);
                }
            }
        };
    }

    /**
     * Callbacks from the controller to its owner: reward earned, reward details for the server
     * notice, and dismissal.
     */
    public interface AdmobCustomRewardListener {
        void adapterAdReward(AdsChannelInfo channelInfo);

        //通知接厂商在线服务器
        void postRewardServerInf(RewardServerCallbackInf inf, AdsChannelInfo channelInfo);

        void onAdDismissed();
    }
}
