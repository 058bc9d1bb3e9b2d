package com.melsario.JAGatherAd.base.core.reward;

import java.util.Map;

/**
 * Reward verification data that a channel hands to RewardEvent.onRewardServerInf. Only the field
 * of the channel that sent it is filled.
 */
public class RewardServerCallbackInf {
    public CsjRewardInf csjInf;
    public AdmobRewardInf admobRewardInf;
    public Map<String, Object> ylhRewardMap;
    public boolean bdRewardVerify;

    public static class CsjRewardInf {
        public boolean rewardVerify;
        public int rewardAmount;
        public String rewardName;
        public int errorCode;
        public String errMsg;
    }

    public static class AdmobRewardInf {
        public String type;
        public int amount;
    }
}
