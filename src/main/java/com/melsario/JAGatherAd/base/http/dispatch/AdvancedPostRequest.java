/*
 * Builds a POST request from a JARequestBuilder. It copies the URL and encodes the body as UTF-8
 * bytes in the inherited data field. The body is either the builder's JSON text, when the content
 * type is the JSON constant, or key=value pairs joined by &. It also keeps the response handler.
 * getUrl returns the builder URL unchanged, so parameters travel only in the body.
 */
package com.melsario.JAGatherAd.base.http.dispatch;

import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.builder.JARequestBuilder;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import java.nio.charset.StandardCharsets;

/**
 * post 请求
 *
 * @param <T> The Generic Type.
 */
public class AdvancedPostRequest<T> extends HttpAdvancedRequest {

    private String mUrl = "";

    private AdvancedResponseHandler<T> mAdvancedResponseHandler;

    /**
     * Instantiates a new Advanced post request.
     *
     * @param builder          the builder
     * @param responseType     the response type
     * @param responseCallback the response callback
     */
    public AdvancedPostRequest(JARequestBuilder builder, Class responseType, AdvancedResponseHandler<T> responseCallback) {
        // response type field inherited from HttpAdvancedRequest
        responseClass = responseType;
        mUrl = builder.mUrl;

        try {
            StringBuilder sb = new StringBuilder();
            // In the JSON case the param map is ignored even when set, and only this branch passes
            // the content type on to the request.
            if (!StringUtils.isEmpty(builder.contentType) && Constants.CONTENT_TYPE_JSON.equals(builder.contentType)) {
                setContentType(builder.contentType);
                sb.append(builder.jsonParam);
            } else if (builder.param != null) {
                // i counts keys so a separator goes before every key but the first: params {a=1,
                // b=2} give a=1&b=2, in the map's key iteration order.
                int i = 0;
                for (String key : builder.param.keySet()) {
                    if ((i++) > 0) {
                        sb.append("&");
                    }
                    sb.append(key).append("=").append("").append(builder.param.get(key));
                }
            }
            data = sb.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // An exception is only printed; construction goes on and the handler below is still
            // stored.
            e.printStackTrace();

        }

        mAdvancedResponseHandler = responseCallback;
    }

    @Override
    public AdvancedResponseHandler getAdvancedResponseHandler() {
        return mAdvancedResponseHandler;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
