/*
 * Rewrites a fetched AdSetting in place so that one test ad source points at the platform tagged
 * SDK_TAG_GRO_MORE_INT. doTypeData picks a handler by AdsType. Each non-splash handler walks to
 * the first source of the first segment of the first test item. It then overwrites that source's
 * platform id, header-bidding switch, app and unit ids and advValue. The splash handler instead
 * edits the first top-level item and installs it as the only test item; nothing is returned, so
 * callers see every change through the object they passed.
 */
package com.melsario.JAGatherAd.base.core;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsType;

public class TestGroMoreData {

    /**
     * The caller's setting is changed, not copied. Switching on a null adsType throws
     * NullPointerException, and any constant without a case falls to default and leaves the
     * setting untouched.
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

        // Each get(0) in this chain assumes a non-empty list and throws IndexOutOfBoundsException
        // otherwise. Only index 0 is edited at every level, so later items, segments and sources
        // keep the values they arrived with.
        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);

        bean.setPlatformId(AdsConstant.SDK_TAG_GRO_MORE_INT);
        // The header-bidding switch here and advValue below are both forced to 0, whatever the
        // setting held before.
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_APP_ID_A");
        bean.getSourceInfo().setUnitId("102104330");

        bean.getSourceInfo().setAppId("YOUR_APP_ID_B");
        bean.getSourceInfo().setUnitId("945493676");
        bean.setAdvValue(0);
    }

    /**
     * Uses the same get(0) path as the other non-splash handlers, so it fails the same way on an
     * empty list and edits only that one source.
     */
    private void drawAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);

        bean.setPlatformId(AdsConstant.SDK_TAG_GRO_MORE_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_APP_ID_A");
        bean.getSourceInfo().setUnitId("102103796");
        bean.setAdvValue(0);
    }

    /**
     * The path and the zeroed switch and advValue match the other non-splash handlers; only the
     * app and unit ids differ.
     */
    private void bannerAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);

        bean.setPlatformId(AdsConstant.SDK_TAG_GRO_MORE_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_APP_ID_B");
        bean.getSourceInfo().setUnitId("102070106");
        bean.setAdvValue(0);
    }

    /**
     * Edits the same index-0 source as the other non-splash handlers and zeroes its header-bidding
     * switch and advValue.
     */
    private void rewardAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);

        bean.setPlatformId(AdsConstant.SDK_TAG_GRO_MORE_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_APP_ID_A");
        bean.getSourceInfo().setUnitId("102104271");

        bean.getSourceInfo().setAppId("YOUR_APP_ID_B");
        bean.getSourceInfo().setUnitId("102070107");
        bean.setAdvValue(0);

    }

    /**
     * Edits the same index-0 source as the other non-splash handlers and zeroes its header-bidding
     * switch and advValue.
     */
    private void interstitialAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);

        bean.setPlatformId(AdsConstant.SDK_TAG_GRO_MORE_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_APP_ID_A");
        bean.getSourceInfo().setUnitId("102104239");

        bean.getSourceInfo().setAppId("YOUR_APP_ID_B");
        bean.getSourceInfo().setUnitId("102068464");
        bean.setAdvValue(0);
    }

    /**
     * The path matches the other non-splash handlers; only the app and unit ids differ.
     */
    private void nativeAd(AdSetting adSetting) {

        AdSetting.DataDTO.AbTestItemsDTO dataDTO = adSetting.getData().getTestData().getAbTestItems().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataDTO.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);

        bean.setPlatformId(AdsConstant.SDK_TAG_GRO_MORE_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_APP_ID_B");
        bean.getSourceInfo().setUnitId("945493687");
        bean.setAdvValue(0);

    }

    /**
     * Edits the first item of the top-level list in place and then makes that same item the single
     * entry of the test item list. A maintainer changing either list should expect the other to
     * reflect it.
     */
    private void splashAd(AdSetting adSetting) {

        // Unlike the other ad types, the splash item comes from the top-level item list, not from
        // the test data.
        AdSetting.DataDTO.AbTestItemsDTO dataBean = adSetting.getData().getAbTestItems().get(0);

        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO = dataBean.getSegmentList().get(0);
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO bean = segmentListDTO.getSourceList().get(0);
        bean.setPlatformId(AdsConstant.SDK_TAG_GRO_MORE_INT);
        bean.setHeaderBiddingSwitch(0);
        bean.getSourceInfo().setAppId("YOUR_APP_ID_B");
        bean.getSourceInfo().setUnitId("102075369");

        bean.setAdvValue(0);

        // Zeroes advValue on every source in the first segment, not only the first one. The first
        // source was already set above, so the loop writes the same value to it again.
        for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source : dataBean.getSegmentList().get(0)
                .getSourceList()) {
            source.setAdvValue(0);
        }

        // keep only the first segment and use this item as the sole test item
        dataBean.getSegmentList().subList(1, dataBean.getSegmentList().size()).clear();

        // Runs after the trim above, which keeps only the first segment: with 3 segments,
        // subList(1, 3) drops indexes 1 and 2, and with 1 segment, subList(1, 1) is empty.
        // Clearing before the add leaves exactly one test item, the same object still held at
        // index 0 of the top-level list.
        adSetting.getData().getTestData().getAbTestItems().clear();

        adSetting.getData().getTestData().getAbTestItems().add(dataBean);

    }

}
