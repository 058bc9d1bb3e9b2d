/*
 * Loads and shows a full-screen interstitial from the Google Mobile Ads SDK. doLoadAD waits for
 * AdmobUtils.initAD, then startLoadAd requests an ad for channelInfo.adspotId. The load callback
 * keeps the result in mAd, attaches a full-screen content callback and reports success. doShowAD
 * presents mAd over the activity, and the content callback turns clicks, dismissal, show failure
 * and the show itself into click, close, failure and exposure events. doDestroy clears mAd so a
 * later show does nothing.
 */
package com.melsario.JAGatherAd.channel.admob.adapter;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.InterstitialAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.channel.admob.utils.AdmobUtils;

import java.lang.ref.SoftReference;

public class ADMOBInterstitialAdapter extends InterstitialAdapter {
    /**
     * Set by the load callback, read by doShowAD and cleared by doDestroy; null means nothing is
     * ready to present.
     */
    private InterstitialAd mAd;
    /*#############################################LOAD##############################################*/

    public ADMOBInterstitialAdapter(SoftReference<Activity> activity, InterstitialAdapterEvent listener) {
        super(activity, listener);
        this.listener = listener;
    }

    @Override
    protected void doLoadAD() {
        // Loading starts only after SDK initialization succeeds; an init failure is forwarded with
        // its code and message.
        AdmobUtils.initAD(this, new AdmobUtils.InitListener() {
            @Override
            public void success() {
                startLoadAd();
            }

            @Override
            public void fail(String code, String message) {
                handleFailed(code, message);
            }
        });
    }

    private void startLoadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad arrives asynchronously in the callback below; no reference to the request itself
        // is kept.
        InterstitialAd.load(getActivity(), channelInfo.adspotId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        try {
                            BaseLog.d(TAG, "onAdLoaded");
                            mAd = ad;
                            // A null ad from the callback is reported as ERROR_DATA_NULL instead
                            // of a success.
                            if (mAd == null) {
                                handleFailed(AdsError.ERROR_DATA_NULL, "null == mAd");
                                return;
                            }
                            // Attached before handleSucceed, so events from a show that follows
                            // right after the success report are still caught.
                            mAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    BaseLog.d(TAG, "onAdClicked");
                                    handleClick();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    BaseLog.d(TAG, "onAdDismissedFullScreenContent");
                                    // Dismissing the full-screen ad is reported to the listener as
                                    // this channel closing.
                                    if (listener != null) {
                                        listener.adapterDidClosed(channelInfo);
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    BaseLog.d(TAG, "onAdFailedToShowFullScreenContent");
                                    // The SDK message is prefixed with TAG so the error shows
                                    // which adapter failed.
                                    handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED, TAG + adError.getMessage()));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    BaseLog.d(TAG, "onAdShowedFullScreenContent");
                                    handleExposure();
                                }
                            });

                            handleSucceed();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // SDK load failures map to ERROR_EXCEPTION_LOAD and carry the SDK message.
                        handleFailed(AdsError.ERROR_EXCEPTION_LOAD, adError.getMessage());
                    }
                });
    }



    /*#############################################SHOW##############################################*/

    @Override
    protected void doShowAD() {
        // Admob interstitial；
        if (mAd != null) {
            // Without a loaded ad this does nothing; exposure is reported later from
            // onAdShowedFullScreenContent, not here.
            mAd.show(getActivity());
        }
    }

    /*#############################################DESTROY################################################*/

    @Override
    protected void doDestroy() {
        super.doDestroy();

        // Dropping the reference after the base destroy makes any later doShowAD a no-op.
        mAd = null;
    }
}
