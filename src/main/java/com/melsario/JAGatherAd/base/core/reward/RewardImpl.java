/*
 * Relays rewarded-video callbacks from a channel adapter to the app's RewardEvent listener and
 * supplies the reward settings that an adapter reads through the getters. Each relay skips the
 * call when the listener is null. The cached-video event is also dropped unless it comes from
 * currentRunningChannel. A close runs the shared handleClosed step before the listener hears of
 * it. doHitCache re-points a reused cached adapter at this instance. The reward name, user id,
 * amount and extra should be set before loading, because the getters return whatever is stored at
 * that time.
 */
package com.melsario.JAGatherAd.base.core.reward;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.customAdapter.RewardAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsInfoImpl;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.model.BaseLog;

public class RewardImpl extends AdsBaseImpl implements RewardAdapterEvent {

    private String csjRewardName = "";
    private String csjUserId = "";
    private int csjRewardAmount = 1;
    private String csjMediaExtra = "";

    /**
     * These are the allowed values for csjOrientation, which starts as vertical.
     */
    public final static int ORIENTATION_VERTICAL = 1;
    public final static int ORIENTATION_HORIZONTAL = 2;

    private int csjOrientation = ORIENTATION_VERTICAL;
    private boolean isYlhVolumeOn = false;
    //广点通激励视频是否不静音
    @Override
    public boolean isYlhVolumeOn() {
        return isYlhVolumeOn;
    }

    public void setYlhVolumeOn(boolean ylhVolumeOn) {
        isYlhVolumeOn = ylhVolumeOn;
    }

    public RewardImpl(Activity activity, RewardEvent listener) {

        super(activity,listener);
        adType = AdsType.REWARD;
        this.listener = listener;
    }

    /**
     * This holds the listener typed as RewardEvent, which the reward-specific relays need. It is
     * assigned after the super call.
     */
    RewardEvent listener;

    @Override
    public void adapterVideoCached(AdsChannelInfo adapterInfo) {
        // Only the channel that is currently running may report a cached video, so results from
        // earlier channels, and those cached before any channel runs, are ignored.
        if(!adapterInfo.equals(currentRunningChannel)){
            return;
        }
        if(listener != null){
            listener.onVideoCached();
        }
    }



    @Override
    public void adapterAdReward(AdsChannelInfo adapterInfo) {
        if(listener != null){
            listener.onAdReward();
        }
    }

    @Override
    public void adapterVideoSkipped(AdsChannelInfo adapterInfo) {
        BaseLog.v("[adLoadPathMain]", BaseLog.getAdLoadPathMainTitle("广告视频跳过"));
        if(listener != null){
            listener.onVideoSkip();
        }
    }

    @Override
    public void postRewardServerInf(RewardServerCallbackInf inf, AdsChannelInfo adapterInfo) {
        if(listener != null){
            listener.onRewardServerInf(inf);
        }
    }

    @Override
    public void adapterVideoComplete(AdsChannelInfo adapterInfo) {
        if(listener != null){
            listener.onVideoComplete();
        }
    }

    @Override
    public void adapterDidClosed(AdsChannelInfo adapterInfo) {
        handleClosed(adapterInfo);
        if(listener != null){
            listener.onAdClose(AdsInfoImpl.parseInfo(adapterInfo));
        }
    }

    @Override
    public String getCsjRewardName(){
        return csjRewardName;
    }

    @Override
    public int getCsjRewardAmount(){
        return csjRewardAmount;
    }

    @Override
    public String getCsjUserId(){
        return csjUserId;
    }

    @Override
    public String getCsjMediaExtra(){
        return csjMediaExtra;
    }

    @Override
    public int getCsjOrientation() {

        return csjOrientation;
    }

    public void setCsjRewardName(String csjRewardName) {
        this.csjRewardName = csjRewardName;
    }

    public void setCsjUserId(String csjUserId) {
        this.csjUserId = csjUserId;
    }

    /**
     * The amount has no range check and is returned unchanged; the default is 1.
     */
    public void setCsjRewardAmount(int csjRewardAmount) {
        this.csjRewardAmount = csjRewardAmount;
    }

    public void setCsjMediaExtra(String csjMediaExtra) {
        this.csjMediaExtra = csjMediaExtra;
    }

    /**
     * A cached adapter may still point at the instance that loaded it. Setting its listener here
     * sends its later callbacks to this instance.
     */
    @Override
    protected void doHitCache(AdsBaseAdapter adapter) {
        if(adapter instanceof RewardAdapter){
            ((RewardAdapter)adapter).listener = this;
        }
    }

    @Override
    public AdsType getAdsType() {
        return adType;
    }
}
