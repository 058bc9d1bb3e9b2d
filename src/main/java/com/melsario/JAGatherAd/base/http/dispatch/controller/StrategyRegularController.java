/*
 * Looks up a city code for a longitude/latitude pair with a request to
 * Constants.PATH_GET_CITY_CODE_BD, retrying through recursion in the same way as the
 * StrategyController methods.
 */
package com.melsario.JAGatherAd.base.http.dispatch.controller;

import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.base.HTTPServer;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.builder.BuilderManager;
import com.melsario.JAGatherAd.base.http.dispatch.AdvancedPostRequest;
import com.melsario.JAGatherAd.base.http.dispatch.bean.StrategyRegular;

public class StrategyRegularController extends StrategyController {

    /**
     * 根据经纬度获取城市码
     */
    public static void getCityCodeByLngLat(final double lng, final double lat, final HttpAdvancedRequest.AdvancedResponseHandler callback, final int num) {
        HttpAdvancedRequest.AdvancedResponseHandler handler = new HttpAdvancedRequest.AdvancedResponseHandler() {
            @Override
            public void onRequestSuccess(Object response) {
                // Success needs a StrategyRegular whose status is exactly "OK" (a case-sensitive
                // String.equals). Any other reply, and any transport failure, is retried while num
                // is above zero, giving num + 1 requests in all; for example, num = 1 means two.
                if (response instanceof StrategyRegular && ((StrategyRegular)response).status.equals("OK")){
                    callback.onRequestSuccess(response);
                }else{
                    if (num <= 0){
                        callback.onRequestFailure(0,"status not ok");
                    }else{
                        getCityCodeByLngLat(lng, lat,callback,num - 1);
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (num <= 0){
                    callback.onRequestFailure(code,msg);
                }else{
                    getCityCodeByLngLat(lng, lat,callback,num - 1);
                }
            }
        };

        // The path constant is used as the whole URL here, without the Constants.HTTP_DOMAIN
        // prefix the other controllers add.
        final String url = Constants.PATH_GET_CITY_CODE_BD;
        AdvancedPostRequest request = new AdvancedPostRequest(BuilderManager.createBuilderCityCodeByLngLat(url, lng, lat),StrategyRegular.class,handler);
        HTTPServer.getInstance().doRequest(request);
    }
}
