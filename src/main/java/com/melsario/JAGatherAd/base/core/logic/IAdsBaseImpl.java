/*
 * Six public no-argument methods with empty bodies; checkStatus returns false every time, so none
 * of the calls changes any state.
 */
package com.melsario.JAGatherAd.base.core.logic;

public class IAdsBaseImpl {
    public void interactClient() {

    }

    public void doTestMode() {

    }

    public void obtainStrategyData() {

    }

    public boolean checkStatus() {
        return false;
    }

    public void parseStrategy() {

    }

    public void loadAdSource(){

    }
}
