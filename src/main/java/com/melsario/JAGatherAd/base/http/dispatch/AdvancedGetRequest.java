package com.melsario.JAGatherAd.base.http.dispatch;

import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.builder.JARequestBuilder;

/**
 * get请求
 *
 * @param <T> The Generic Type.
 */
public class AdvancedGetRequest<T> extends HttpAdvancedRequest {

    private String mUrl = "";
    private String mPara = "";

    private AdvancedResponseHandler<T> mAdvancedResponseHandler;

    /**
     * Instantiates a new Advanced get request.
     *
     * @param builder          the builder
     * @param responseType     the response type
     * @param responseCallback the response callback
     */
    public AdvancedGetRequest(JARequestBuilder builder, Class responseType, AdvancedResponseHandler<T> responseCallback) {
        // response type field inherited from HttpAdvancedRequest
        responseClass = responseType;
        mUrl = builder.mUrl;

        // Builds the query as key=value pairs in the map's own key order. A null param map leaves
        // the query empty.
        StringBuilder sb = new StringBuilder();
        if (builder.param != null) {
            int i = 0;
            for (String key : builder.param.keySet()) {
                // The post-increment puts "&" only before the second and later pairs, so {a=1,
                // b=2} gives "a=1&b=2".
                if ((i++) > 0) {
                    sb.append("&");
                }
                sb.append(key).append("=").append("").append(builder.param.get(key));
            }
        }
        mPara = sb.toString();

        mAdvancedResponseHandler = responseCallback;
    }

    @Override
    public AdvancedResponseHandler getAdvancedResponseHandler() {
        return mAdvancedResponseHandler;
    }

    @Override
    public String getUrl() {
        // The "?" is always added, so a request with no parameters ends in a bare "?".
        return mUrl + "?" + "" + mPara;
    }
}
