/*
 * Sends one ecpm calculation POST through the shared HTTPServer and retries it by calling itself
 * again with one fewer attempt left, so the caller's handler hears only a final success or a final
 * failure.
 */
package com.melsario.JAGatherAd.base.http.dispatch.controller;

import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.base.HTTPServer;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.builder.BuilderManager;
import com.melsario.JAGatherAd.base.http.dispatch.AdvancedPostRequest;
import com.melsario.JAGatherAd.base.http.dispatch.bean.CalEcpmBd;
import com.melsario.JAGatherAd.base.http.dispatch.bean.CalEcpmYlh;

/**
 * 计算ecpm接口
 */
public class CalEcpmController {

    /**
     * ecpm计算接口，失败时按剩余次数重试
     */
    public static void calEcpmBD(final HttpAdvancedRequest.AdvancedResponseHandler callback, final int num) {
        final String url = Constants.HTTP_DOMAIN + Constants.PATH_POST_CONFIG_AD;
        HttpAdvancedRequest.AdvancedResponseHandler handler = new HttpAdvancedRequest.AdvancedResponseHandler() {
            @Override
            public void onRequestSuccess(Object response) {
                // A reply counts as success only if it is a CalEcpmBd whose status is 0; anything
                // else is retried while num is above zero, so num = 2 allows three requests in all
                // before "ack not 0" is reported.
                if (response instanceof CalEcpmBd && ((CalEcpmBd) response).status == 0){
                    callback.onRequestSuccess(response);
                }else{
                    if (num <= 0){
                        callback.onRequestFailure(0,"ack not 0");
                    }else{
                        calEcpmBD(callback,num - 1);
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // On the last attempt a transport failure passes its own code and message to the
                // caller unchanged.
                if (num <= 0){
                    callback.onRequestFailure(code,msg);
                }else{
                    calEcpmBD(callback,num - 1);
                }
            }
        };


        AdvancedPostRequest request = new AdvancedPostRequest(BuilderManager.createBuilderCalEcpmBD("W8IBAnfzZIQ5WgazD-9_Uw-Oh26EunGytNUBIV6Th8g9E8aKtYsWFolA_97qneoGGdYmsQBMIavV6RScRhntfoOB18SVfNHBfPus9qZI_4WI_j_olgmDOF-ubX8AFn1kRmIkhJxedv2Pvf4rDnt2xgS-djPdf9rXTSvIXK8B9TsQzzFv"),CalEcpmYlh.class,handler);
        HTTPServer.getInstance().doRequest(request);
    }
}
