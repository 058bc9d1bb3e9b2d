/*
 * Fires a set of keyed requests at once through HTTPServer and reports to one ParallelResponse
 * when every request has either finished or been marked failed by the timeout. Callers add
 * ParallelBuilders with addRequest, set the listener with register and then call start. Each
 * builder carries its request builder, response class, optional per-request callback and a result
 * field that starts at REQUEST_DEFAULT. Each reply or failure records a result in
 * shouldCallRequestResult, which then checks whether any builder is still at REQUEST_DEFAULT. If
 * none is, it calls finishAll with the success and failure maps and drops the listener.
 */
package com.melsario.JAGatherAd.base.http.parallel;

import com.melsario.JAGatherAd.base.http.base.HTTPServer;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.builder.JARequestBuilder;
import com.melsario.JAGatherAd.base.http.builder.ParallelBuilder;
import com.melsario.JAGatherAd.base.http.dispatch.AdvancedGetRequest;
import com.melsario.JAGatherAd.base.http.dispatch.AdvancedPostRequest;
import com.melsario.JAGatherAd.base.http.dispatch.bean.BaseResponse;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.utils.TimeoutUtils;

import java.util.concurrent.ConcurrentHashMap;

public class ParallelRequest {
    /**
     * Time limit handed to TimeoutUtils when start runs; change it with setTimeout before calling
     * start.
     */
    private int mTimeout = 5000;
    /**
     * Requests by caller-chosen key; adding an existing key replaces its builder, so only the last
     * one added is sent.
     */
    private ConcurrentHashMap<String, ParallelBuilder> reqMap = new ConcurrentHashMap<>();
    /**
     * Cleared after finishAll runs, so later completion checks do not report again.
     */
    private ParallelResponse mResponse;
    private TimeoutUtils timeoutUtils;

    public void register(ParallelResponse response) {
        mResponse = response;
    }

    public void addRequest(String key, ParallelBuilder builder) {
        if (reqMap != null) {
            reqMap.put(key, builder);
        }
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public void start() {
        if (reqMap.size() > 0) {
            for (String key : reqMap.keySet()) {
                final ParallelBuilder builder = reqMap.get(key);
                if (builder == null) {
                    continue;
                }
                HttpAdvancedRequest request = null;
                JARequestBuilder jaRequestBuilder = builder.builder;
                int method = jaRequestBuilder.method;
                HttpAdvancedRequest.AdvancedResponseHandler handler = new HttpAdvancedRequest.AdvancedResponseHandler() {
                    @Override
                    public void onRequestSuccess(Object response) {
                        // Replies that arrive after the timeout has fired are dropped, because the
                        // timeout block has already marked every pending builder as failed.
                        if (timeoutUtils.isTimeout) {
                            return;
                        }

                        // With isDefaultACK set, a reply counts as success only if it is a
                        // BaseResponse with ack 200; without it, any reply delivered here is a
                        // success.
                        if (builder.isDefaultACK) {
                            if (response instanceof BaseResponse && ((BaseResponse) response).ack == 200) {
                                shouldCallRequestResult(true, builder, response, 0, "");
                            } else {
                                shouldCallRequestResult(false, builder, response, 0, "ack not 200");
                            }
                        } else {
                            shouldCallRequestResult(true, builder, response, 0, "");
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (timeoutUtils.isTimeout) {
                            return;
                        }

                        shouldCallRequestResult(false, builder, null, code, msg);
                    }
                };
                // POST is used only when the builder's method equals METHOD_POST; every other
                // method value goes out as GET.
                if (method == jaRequestBuilder.METHOD_POST) {
                    request = new AdvancedPostRequest(builder.builder, builder.cls, handler);
                } else {
                    request = new AdvancedGetRequest(builder.builder, builder.cls, handler);
                }
                HTTPServer.getInstance().doRequest(request);

            }
            // The timeout is started only after all requests have been dispatched.
            timeoutController();
        } else {
            // With no requests there is nothing to wait for: checkAllAndFinish finds no pending
            // builder and reports finishAll(true, empty, empty).
            checkAllAndFinish();
        }
    }

    /**
     * 超时结束时回调
     */
    private void timeoutController(){
        if (timeoutUtils == null){
            timeoutUtils = new TimeoutUtils(0);
        }
        timeoutUtils.doTimeout(()->{
            for (ParallelBuilder builder : reqMap.values()){
                // Only builders still at REQUEST_DEFAULT are failed here, and ones that already
                // got a reply keep their result; the failure callback receives
                // AdsError.ERROR_TIMEOUT parsed as an int.
                if (builder.result == builder.REQUEST_DEFAULT){
                    builder.result = builder.REQUEST_FAIL;
                    if (builder.doFail && builder.mCallback != null){
                        builder.mCallback.onRequestFailure(Integer.parseInt(AdsError.ERROR_TIMEOUT),"request timeout");
                    }
                }
            }

            //检测
            checkAllAndFinish();
        },mTimeout);
    }

    private void checkAllAndFinish(){
        //检测
        if (checkDoAllRequest()) {
            if (mResponse != null) {
                mResponse.finishAll(checkAllSuccess(), getResSuccessOrFail(true), getResSuccessOrFail(false));
                mResponse = null;
            }
        }
    }

    /**
     * 什么时候应该调用回调的时候调用，否则不调用
     */
    private synchronized boolean shouldCallRequestResult(boolean success, ParallelBuilder builder, Object response, int code, String msg) {
        boolean shouldCall = false;
        if (builder == null) {
            return false;
        }

        // The result is recorded before any callback runs, so code reached from the callback
        // already sees this request as done.
        builder.setResult(success ? builder.REQUEST_SUCCESS : builder.REQUEST_FAIL);

        if (builder.mCallback != null) {
            // The per-request callback runs only when its doSuccess or doFail flag matches the
            // outcome; the return value tells whether it ran.
            boolean reportSuccess = success && builder.doSuccess;
            boolean reportFailure = !success && builder.doFail;
            if (reportSuccess || reportFailure) {
                shouldCall = true;
            }
        }
        if (shouldCall){
            if (success) {
                builder.mCallback.onRequestSuccess(response);
            } else {
                builder.mCallback.onRequestFailure(code, msg);
            }
        }

        // Each completion rechecks the whole set, so the last request to finish is the one that
        // triggers finishAll.
        checkAllAndFinish();
        return shouldCall;
    }

    /**
     * 放置失败标志
     */
    private void failToRequest(ParallelBuilder builder, int errorCode, String msg) {
        if (builder != null) {
            // The error code is stored as text, e.g. 404 becomes "404".
            builder.setCode(errorCode + "");
            builder.setMsg(msg);
        }
    }

    /**
     * 放置失败标志
     */
    private void failToRequest(String key, int errorCode, String msg) {
        if (reqMap.containsKey(key)) {
            ParallelBuilder builder = reqMap.get(key);
            failToRequest(builder, errorCode, msg);
        }
    }

    /**
     * 检测是否所有请求均完成
     */
    private boolean checkDoAllRequest() {
        for (ParallelBuilder builder : reqMap.values()) {
            // Any builder still at REQUEST_DEFAULT means a request is in flight; an empty map
            // yields true.
            if (builder.result == builder.REQUEST_DEFAULT) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检测是否所有的请求全部成功
     */
    private boolean checkAllSuccess() {
        for (ParallelBuilder builder : reqMap.values()) {
            if (builder.result == builder.REQUEST_FAIL || builder.result == builder.REQUEST_DEFAULT) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取成功或者失败的请求
     * true：成功
     * false：失败
     */
    private ConcurrentHashMap<String, ParallelBuilder> getResSuccessOrFail(boolean success) {
        ConcurrentHashMap<String, ParallelBuilder> successes = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, ParallelBuilder> failures = new ConcurrentHashMap<>();

        for (String key : reqMap.keySet()) {
            ParallelBuilder builder = reqMap.get(key);
            if (builder == null) {
                continue;
            }

            // Both maps are filled but only one is returned; builders still at REQUEST_DEFAULT
            // land in neither.
            if (success && builder.result == builder.REQUEST_SUCCESS) {
                successes.put(key, builder);
            } else if (!success && builder.result == builder.REQUEST_FAIL) {
                failures.put(key, builder);
            }
        }

        if (success) {
            return successes;
        } else {
            return failures;
        }
    }

    public interface ParallelResponse {
        /**
         * 请求完成调用
         *
         * @param allToSuccess 是否全部成功
         * @param successMap   成功数组
         * @param failMap      失败数组
         */
        void finishAll(boolean allToSuccess, ConcurrentHashMap<String, ParallelBuilder> successMap, ConcurrentHashMap<String, ParallelBuilder> failMap);
    }
}
