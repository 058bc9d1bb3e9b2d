/*
 * Holds a test-mode flag together with a platform string and an Integer value, through plain
 * getters and setters that do no checks.
 */
package com.melsario.JAGatherAd.base.model;

public class TestMode {
    private boolean isTestMode;
    private String platform;
    /**
     * Boxed, so it stays null until it is set, and callers that unbox it must handle that.
     */
    private Integer advValue;

    public boolean isTestMode() {
        return isTestMode;
    }

    public void setTestMode(boolean testMode) {
        isTestMode = testMode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getAdvValue() {
        return advValue;
    }

    public void setAdvValue(Integer advValue) {
        this.advValue = advValue;
    }
}
