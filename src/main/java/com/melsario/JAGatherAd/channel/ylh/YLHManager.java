package com.melsario.JAGatherAd.channel.ylh;

//优量汇
public class YLHManager {
}
