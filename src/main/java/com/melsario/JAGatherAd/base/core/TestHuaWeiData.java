/*
 * Rewrites a fetched AdSetting in place so that one test ad source points at the platform tagged
 * SDK_TAG_HUA_WEI_INT. doTypeData dispatches on AdsType to a handler that edits the setting and
 * returns nothing. The banner, reward, interstitial and native handlers overwrite the first source
 * of the first segment of the first test item. The splash handler takes the first top-level item,
 * edits it, trims it to one segment and makes it the sole test item.
 */
package com.melsario.JAGatherAd.base.core;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsType;

public class TestHuaWeiData {

    /**
     * Switching on a null adsType throws NullPointerException; a constant with no case goes to
     * default and leaves the setting as it was.
     */
    public void doTypeData(AdsType adsType, AdSetting adSetting) {

        switch (adsType) {

            case SPLASH:
                splashAd(adSetting);
                break;

            case NATIVE:
                nativeAd(adSetting);
                break;

            case INTR:
                interstitialAd(adSetting);
                break;

            case REWARD:
                rewardAd(adSetting);
                break;

            case BANNER:
                bannerAd(adSetting);
                break;

            case DRAW:
                drawAd(adSetting);
                break;

            case FULL:
                fullVideoAd(adSetting);
                break;

            default:
                break;
        }
    }

    private void fullVideoAd(AdSetting adSetting) {


    }

    private void drawAd(AdSetting adSetting) {

    }

    private void bannerAd(AdSetting adSetting) {

        // Each get(0) throws IndexOutOfBoundsException on an empty list. Only the first item,
        // segment and source are touched, and both the header-bidding switch and advValue are
        // forced to 0.
        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);

        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);
        bean.setPlatformId(AdsConstant.SDK_TAG_HUA_WEI_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_HUAWEI_APP_ID");
        bean.getSourceInfo().setUnitId("testw6vs28auh3");
        bean.setAdvValue(0);
    }

    /**
     * Follows the same index-0 path as bannerAd with the same app id and zeroed fields; only the
     * unit id differs.
     */
    private void rewardAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);

        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);
        bean.setPlatformId(AdsConstant.SDK_TAG_HUA_WEI_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_HUAWEI_APP_ID");
        bean.getSourceInfo().setUnitId("testx9dtjwj8hp");
        bean.setAdvValue(0);
    }

    /**
     * Follows the same index-0 path as bannerAd with the same app id and zeroed fields; only the
     * unit id differs.
     */
    private void interstitialAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);

        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);
        bean.setPlatformId(AdsConstant.SDK_TAG_HUA_WEI_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_HUAWEI_APP_ID");
        bean.getSourceInfo().setUnitId("teste9ih9j0rc3");
        bean.setAdvValue(0);

    }

    /**
     * Follows the same index-0 path as bannerAd with the same app id and zeroed fields; only the
     * unit id differs.
     */
    private void nativeAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);

        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);
        bean.setPlatformId(AdsConstant.SDK_TAG_HUA_WEI_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_HUAWEI_APP_ID");
        bean.getSourceInfo().setUnitId("testb65czjivt9");
        bean.setAdvValue(0);
    }

    /**
     * Edits the first top-level item in place and then shares that same object with the test item
     * list. Every get(0) here throws IndexOutOfBoundsException on an empty list.
     */
    private void splashAd(AdSetting adSetting) {

        // Reads from the top-level item list rather than the test data.
        AdSetting.DataDTO.AbTestItemsDTO dataBean = adSetting.getData().getAbTestItems().get(0);

        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataBean.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);
        bean.setPlatformId(AdsConstant.SDK_TAG_HUA_WEI_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setUnitId("testq6zq98hecj");
        bean.getSourceInfo().setAppId("YOUR_HUAWEI_APP_ID");
        bean.setAdvValue(0);

        // Zeroes advValue on every source of the first segment, including the one already set just
        // above.
        for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source : dataBean.getSegmentList().get(0)
                .getSourceList()) {
            source.setAdvValue(0);
        }

        // keep only the first segment and use this item as the sole test item
        dataBean.getSegmentList().subList(1, dataBean.getSegmentList().size()).clear();

        // Runs after the trim above leaves only segment 0: with 2 segments, subList(1, 2) removes
        // index 1, and with 1 segment nothing is removed. Clearing before the add leaves exactly
        // one test item, the same object as index 0 of the top-level list.
        adSetting.getData().getTestData().getAbTestItems().clear();

        adSetting.getData().getTestData().getAbTestItems().add(dataBean);

    }

}
