/*
 * Wraps a price enquiry from BuilderManager into a ParallelBuilder whose callback picks the
 * highest priced bid and reports it to a ParallelEnquiry. BD and YLH replies both parse into
 * CalEcpmBd or its subclass, so one handler serves both. On either path the enquiry gets two calls
 * in order: first success or failure with the result, then buriedPoint with the reply or the error
 * as JSON.
 */
package com.melsario.JAGatherAd.base.http.builder;

import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.base.JsonHelper;
import com.melsario.JAGatherAd.base.http.dispatch.bean.CalEcpmBd;
import com.melsario.JAGatherAd.base.http.dispatch.bean.CalEcpmYlh;

import java.util.Collections;

/**
 * The price enquiries of header bidding as ParallelRequest entries. A reply with status 0 and a
 * priced bid reports the highest bid; any other reply, a failure or the timeout reports a failure.
 */
public class EnquiryParallelBuilder {

    public static ParallelBuilder createParallelBD(JARequestBuilder builder, ParallelEnquiry enquiry) {
        return createParallel(builder, CalEcpmBd.class, enquiry);
    }

    public static ParallelBuilder createParallelYLH(JARequestBuilder builder, ParallelEnquiry enquiry) {
        return createParallel(builder, CalEcpmYlh.class, enquiry);
    }

    private static ParallelBuilder createParallel(JARequestBuilder builder, Class cls, final ParallelEnquiry enquiry) {
        ParallelBuilder parallelBuilder = new ParallelBuilder(builder, cls, new HttpAdvancedRequest.AdvancedResponseHandler() {
            @Override
            public void onRequestSuccess(Object response) {
                CalEcpmBd.BidsDTO best = null;
                // Comparing through Integer.valueOf(0).equals gives false rather than an exception
                // when status is null.
                if (response instanceof CalEcpmBd && Integer.valueOf(0).equals(((CalEcpmBd) response).status)
                        && ((CalEcpmBd) response).bids != null) {
                    for (CalEcpmBd.BidsDTO bid : ((CalEcpmBd) response).bids) {
                        // Bids without a price are skipped. A tie does not replace the current
                        // best, so the first of the highest prices wins: prices 30, null, 45, 45
                        // pick the first 45.
                        if (bid.price != null && (best == null || bid.price > best.price)) {
                            best = bid;
                        }
                    }
                }
                if (best == null) {
                    // A reply with no usable bid takes the failure path with code 0, which is the
                    // same code HTTPServer gives a failed connection.
                    onRequestFailure(0, "no bid: " + response);
                    return;
                }
                enquiry.success(best.adid, best.price);
                enquiry.buriedPoint(true, JsonHelper.toJSon(response), best.price);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                enquiry.failure(code, msg);
                // The failure is reported with price 0 and a one-field JSON object. For example,
                // after a reply with no bid the message reads {"msg":"0,no bid: ..."}.
                enquiry.buriedPoint(false, JsonHelper.toJSon(Collections.singletonMap("msg", code + "," + msg)), 0);
            }
        });
        // the bidding servers' replies carry no ack
        parallelBuilder.isDefaultACK = false;
        return parallelBuilder;
    }

    public interface ParallelEnquiry {
        void success(String advertisingId, int priceResult);

        void failure(int code, String msg);

        void buriedPoint(boolean successOrFail, String msg, int priceResult);
    }
}
