package com.melsario.JAGatherAd.base.http.builder;

import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;

/**
 * One request of a ParallelRequest: the request, the class its reply is parsed into, its result,
 * and the callback told of its success (doSuccess) and failure (doFail). With isDefaultACK a reply
 * counts as success only when it is a BaseResponse with ack 200.
 */
public class ParallelBuilder {
    public final int REQUEST_DEFAULT = 0;
    public final int REQUEST_SUCCESS = 1;
    public final int REQUEST_FAIL = 2;

    public JARequestBuilder builder;
    public Class cls;
    public boolean isDefaultACK = true;
    public boolean doSuccess = true;
    public boolean doFail = true;
    public volatile int result = REQUEST_DEFAULT;
    public HttpAdvancedRequest.AdvancedResponseHandler mCallback;

    private String code;
    private String msg;

    public ParallelBuilder(JARequestBuilder builder, Class cls, HttpAdvancedRequest.AdvancedResponseHandler callback) {
        this.builder = builder;
        this.cls = cls;
        mCallback = callback;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
