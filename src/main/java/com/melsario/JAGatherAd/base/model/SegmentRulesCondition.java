package com.melsario.JAGatherAd.base.model;

/**
 * Each val equals the constant's position in declaration order. Reordering the constants breaks
 * that match.
 */
public enum SegmentRulesCondition {
    /**
     * 包含
     */
    CONTAIN(0),
    /**
     * 不包含
     */
    NO_CONTAIN(1),
    /***大于等于*/
    GE(2),
    /***小于等于*/
    LE(3),
    /**在区间*/
    BETWEEN(4),
    /**不在区间*/
    NO_BETWEEN(5),
    /**自定义*/
    CUSTOM(6),
    /**大于*/
    GT(7),
    /**小于*/
    LT(8),
    /**等于*/
    EQUAL(9);

    public int val;
    SegmentRulesCondition(int val) {
        this.val = val;
    }


}
