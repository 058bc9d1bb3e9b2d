/*
 * Posts ad-strategy and general data requests through the shared HTTPServer. Each method wraps the
 * caller's handler in one that checks the reply's ack against DEFAULT_SUCCESS_ACK, and it sends
 * the same request again after a bad ack or a transport failure until the attempt count runs out.
 * Both methods call themselves with num - 1, so each retry starts from inside the previous
 * request's callback.
 */
package com.melsario.JAGatherAd.base.http.dispatch.controller;

import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.base.HTTPServer;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.builder.BuilderManager;
import com.melsario.JAGatherAd.base.http.builder.JARequestBuilder;
import com.melsario.JAGatherAd.base.http.dispatch.AdvancedPostRequest;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.http.dispatch.bean.BaseResponse;

public class StrategyController {
    /**
     * Ack value a reply must carry to count as success; protected so StrategyRegularController,
     * which extends this class, can see it.
     */
    protected static int DEFAULT_SUCCESS_ACK = 200;

    /**
     * 策略拉取失败时重新请求拉取
     */
    public static void doRefreshAdResource(final String placementId, final HttpAdvancedRequest.AdvancedResponseHandler<AdSetting> callback, final int num) {
        final String url = Constants.HTTP_DOMAIN + Constants.PATH_POST_CONFIG_AD;
        HttpAdvancedRequest.AdvancedResponseHandler handler = new HttpAdvancedRequest.AdvancedResponseHandler<AdSetting>() {
            @Override
            public void onRequestSuccess(AdSetting response) {
                // A null reply fails at once with "response null" and is never retried, unlike a
                // bad ack.
                if (response == null){
                    callback.onRequestFailure(0,"response null");
                    return;
                }
                // The placement id is set before the ack check, so the success callback receives
                // an AdSetting tied to the placement it was requested for.
                response.setPlacementId(placementId);
                if (response.ack == DEFAULT_SUCCESS_ACK){
                    callback.onRequestSuccess(response);
                }else{
                    //验证不通过，失败回调
                    if (num <= 0){
                        // Once num reaches 0, the server's msg and desc are joined into the
                        // failure text, e.g. msg "bad sign" and desc "expired" give "bad
                        // sign,desc:expired".
                        callback.onRequestFailure(0, response.msg + "," + "desc:"+response.desc);
                    }else{
                        doRefreshAdResource(placementId,callback,num - 1);
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (num <= 0){
                    callback.onRequestFailure(code,msg);
                }else{
                    doRefreshAdResource(placementId,callback,num - 1);
                }
            }
        };


        AdvancedPostRequest request = new AdvancedPostRequest(BuilderManager.createStrategyBuilder(url, placementId),AdSetting.class,handler);
        HTTPServer.getInstance().doRequest(request);
    }

    /**
     * 数据转换联网
     */
    public static void dataTransformServer(final HttpAdvancedRequest.AdvancedResponseHandler callback, final int num, JARequestBuilder builder, Class cls) {
        HttpAdvancedRequest.AdvancedResponseHandler handler = new HttpAdvancedRequest.AdvancedResponseHandler() {
            @Override
            public void onRequestSuccess(Object response) {
                if (response instanceof BaseResponse && ((BaseResponse) response).ack == DEFAULT_SUCCESS_ACK){
                    callback.onRequestSuccess(response);
                }else{
                    // Unlike doRefreshAdResource, the stop test here is num <= 1, so num counts
                    // total attempts: num = 3 sends three requests, and a num of 1 or less sends
                    // exactly one.
                    if (num <= 1){
                        callback.onRequestFailure(0,"ack not 200");
                    }else{
                        dataTransformServer(callback,num - 1,builder,cls);
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (num <= 1){
                    callback.onRequestFailure(code,msg);
                }else{
                    dataTransformServer(callback,num - 1, builder, cls);
                }
            }
        };


        AdvancedPostRequest request = new AdvancedPostRequest(builder,cls,handler);
        HTTPServer.getInstance().doRequest(request);
    }
}
