package com.melsario.JAGatherAd.base.http.base;

/**
 * A request whose reply body is parsed with JsonHelper into the class responseClass and handed to
 * an AdvancedResponseHandler: a 2xx reply as the parsed object, anything else as a failure.
 */
public abstract class HttpAdvancedRequest extends HttpBasicRequest {

    /**
     * The class the reply body is parsed into.
     */
    protected Class responseClass;

    public abstract AdvancedResponseHandler getAdvancedResponseHandler();

    @Override
    public HttpResponseHandler getResponseHandler() {
        return (code, content) -> {
            AdvancedResponseHandler handler = getAdvancedResponseHandler();
            if (code < 200 || code >= 300) {
                handler.onRequestFailure(code, content);
                return;
            }
            Object response;
            try {
                response = JsonHelper.fromJson(content, responseClass);
            } catch (Exception e) {
                handler.onRequestFailure(code, "bad response: " + e.getMessage());
                return;
            }
            handler.onRequestSuccess(response);
        };
    }

    public interface AdvancedResponseHandler<T> {
        void onRequestSuccess(T response);

        void onRequestFailure(int code, String msg);
    }
}
