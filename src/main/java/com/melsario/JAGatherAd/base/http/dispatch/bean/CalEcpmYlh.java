package com.melsario.JAGatherAd.base.http.dispatch.bean;

/**
 * Bid response of the YLH price enquiry. It has the shape of CalEcpmBd (status 0 and the bids with
 * their ad id and price), so both enquiries are read alike.
 */
public class CalEcpmYlh extends CalEcpmBd {
}
