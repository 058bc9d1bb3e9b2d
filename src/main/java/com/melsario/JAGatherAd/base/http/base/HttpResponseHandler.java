/*
 * Callback that receives an HTTP response's status code and body text.
 */
package com.melsario.JAGatherAd.base.http.base;

public interface HttpResponseHandler {

    void onResponse(final int responseCode, String content);
}
