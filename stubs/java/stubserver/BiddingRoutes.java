/*
 * Stand-in: the header-bidding servers of Baidu (platform "5") and Tencent (YLH, platform "2"),
 * part of the local replacement server. They answer the ad SDK's price enquiries
 * (BuilderManager.createBuilderCalEcpmBD / createBuilderCalEcpmYLH) with the bid that a data file
 * gives.
 *
 * POST /sbid/std (JSON body {"reqid", "token"}): the bid of the Baidu bidding token.
 * POST /server_bidding (JSON body {"reqid", "token", "adspotId", "appId"}): the bid of the ad spot.
 * Both answer {"reqid", "bidid", "status": 0, "bids": [{"adid", "price"}]}, or, when the data
 * holds no bid for the token or ad spot, {"reqid", "status": 1, "bids": []}.
 *
 * Data files: stubserver/bidding/<token or ad spot>.json on the class path, one per bid:
 *   {"adid": the ad id that the network's SDK later loads, "price": the bid (int),
 *    "delayMs": how long the server takes to answer (optional)}
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

final class BiddingRoutes {
    private BiddingRoutes() {
    }

    static void register(ReplacementServer server) {
        server.route("/sbid/std", request -> answer(request, "token"));
        server.route("/server_bidding", request -> answer(request, "adspotId"));
    }

    private static ReplacementServer.Reply answer(ReplacementServer.Request request, String keyField) {
        JsonObject enquiry = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.add("reqid", enquiry.get("reqid"));
        JsonArray bids = new JsonArray();
        reply.add("bids", bids);
        JsonObject bid;
        try {
            bid = JsonParser.parseString(ReplacementServer.dataFile("bidding/" + enquiry.get(keyField).getAsString() + ".json"))
                    .getAsJsonObject();
        } catch (IllegalStateException e) {
            reply.addProperty("status", 1);
            return ReplacementServer.Reply.json(reply.toString());
        }
        if (bid.has("delayMs")) {
            try {
                Thread.sleep(bid.get("delayMs").getAsLong());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        JsonObject price = new JsonObject();
        price.add("adid", bid.get("adid"));
        price.add("price", bid.get("price"));
        bids.add(price);
        reply.addProperty("bidid", UUID.randomUUID().toString());
        reply.addProperty("status", 0);
        return ReplacementServer.Reply.json(reply.toString());
    }
}
