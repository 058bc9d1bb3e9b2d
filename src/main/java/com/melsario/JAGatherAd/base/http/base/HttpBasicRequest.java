package com.melsario.JAGatherAd.base.http.base;

/**
 * A request that HTTPServer sends: its url, body and content type, and the handler that gets the
 * status code and the body of the reply.
 */
public abstract class HttpBasicRequest {
    /**
     * The body. A request with data is sent as POST, one without as GET.
     */
    protected byte[] data;

    private String contentType = Constants.CONTENT_TYPE_FORM;

    public abstract String getUrl();

    public abstract HttpResponseHandler getResponseHandler();

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
