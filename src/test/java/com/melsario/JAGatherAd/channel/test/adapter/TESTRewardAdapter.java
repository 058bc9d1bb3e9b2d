package com.melsario.JAGatherAd.channel.test.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.reward.RewardAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.RewardAdapter;

import java.lang.ref.SoftReference;

/**
 * A reward adapter of the channel "test", for the loader to find by its name.
 */
public class TESTRewardAdapter extends RewardAdapter {

    public TESTRewardAdapter(SoftReference<Activity> activity, RewardAdapterEvent listener) {
        super(activity, listener);
    }

    @Override
    protected void doLoadAD() {
    }

    @Override
    protected void doShowAD() {
    }
}
