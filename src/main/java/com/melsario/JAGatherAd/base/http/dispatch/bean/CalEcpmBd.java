/*
 * Holds a bid response: a bid id, a request id, an integer status and a list of bids, each pairing
 * an ad id with an integer price, as in the sample on price.
 */
package com.melsario.JAGatherAd.base.http.dispatch.bean;

import java.util.List;

public class CalEcpmBd extends BaseResponse {

    public String bidid;
    public List<BidsDTO> bids;
    public String reqid;
    public Integer status;

    @Override
    public String toString() {
        return "CalEcpmBd{" +
                "bidid='" + bidid + '\'' +
                ", bids=" + bids +
                ", reqid='" + reqid + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Fields are public and boxed, so a missing price stays null; toString prints both fields.
     */
    public static class BidsDTO {
        public String adid;
        public Integer price;   // baidu {"bidid":"12345","bids":[{"adid":"12345","price":9999999}],"reqid":"12345","status":0}


        @Override
        public String toString() {
            return "BidsDTO{" +
                    "adid='" + adid + '\'' +
                    ", price=" + price +
                    '}';
        }
    }
}
