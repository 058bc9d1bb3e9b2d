/*
 * Lets subclasses receive HTTP results by implementing onResponse; the handler returned by
 * getResponseHandler passes each callback straight to it.
 */
package com.melsario.JAGatherAd.base.http.base;

public abstract class HttpRequest extends HttpBasicRequest {

    /**
     * The field is public, so callers may replace it.
     */
    public HttpResponseHandler mHttpResponseHandler = new HttpResponseHandler() {
        @Override
        public void onResponse(int code, String response) {
            HttpRequest.this.onResponse(code, response);
        }
    };

    protected abstract void onResponse(int code, String response);

    @Override
    public HttpResponseHandler getResponseHandler() {
        return mHttpResponseHandler;
    }

}
