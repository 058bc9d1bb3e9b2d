/*
 * Stand-in: the ad server of the ad SDK (com.melsario.JAGatherAd), part of the local replacement
 * server. It answers the strategy of each placement from a data file and records the reports.
 *
 * POST /SdkApiAdvModule/getAdvStrategy (form field placementId): answers
 *   {"ack":200,"msg":"","desc":"","ackX":"","data":<the placement's data file>}, or for a placement
 *   without a data file {"ack":404,...}.
 * POST /SdkApiAdvModule/putAdvData (form fields of one report, "type" 1-9 as in
 *   BuriedPointManager): records the fields and answers {"ack":200}.
 *
 * Data files: stubserver/strategy/<placementId>.json on the class path (the app's placements in
 * stubs/resources, the tests' in src/test/resources), one per placement, holding
 * the "data" object of the reply (AdSetting.DataDTO). Every field that the SDK unboxes must be
 * present:
 *   {"advType": code of BaseLog.transformAdsType (5 splash, 1 native, 2 reward, 4 interstitial,
 *               3 banner) or null for any type,
 *    "abTestId", "abTestName", "abTestStatus", "testDeviceList": [] (a list, may be empty),
 *    "abTestItems": [{"abTestItemId", "abTestItemName", "trafficVariation" (weight, needed when
 *      there are several items), "segmentList": [{"segmentId", "segmentName", "priority",
 *      "isDefault" (0|1), "baseBidding", "advRequestTimeout" (s), "headerBiddingTimeout" (ms),
 *      "parallelRequestType" (1 by number, 2 by equal ecpm), "parallelRequestNum",
 *      "showTimesDay", "showTimesHour", "showIntervalSecond", "rules": [] (a list, may be empty),
 *      "sourceList": [{"sourceId", "sourceName", "platformId" ("1" csj, "2" ylh, "3" admob,
 *        "4" ks, "5" bd), "ecpm", "ecpmRank", "autoEcpmSwitch", "autoEcpm", "bottomType",
 *        "headerBiddingSwitch" (0|1), "showTimesDay", "showTimesHour", "showIntervalSecond",
 *        "sourceInfo": {"appId", "unitId", ...}}]}]}]}
 */
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServerRoutes {
    private static final List<String> STRATEGY_REQUESTS = new CopyOnWriteArrayList<>();
    private static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();

    private AdServerRoutes() {
    }

    static void register(ReplacementServer server) {
        server.route("/SdkApiAdvModule/getAdvStrategy", request -> {
            String placementId = request.form().get("placementId");
            STRATEGY_REQUESTS.add(String.valueOf(placementId));
            String data;
            try {
                data = ReplacementServer.dataFile("strategy/" + placementId + ".json");
            } catch (IllegalStateException e) {
                return ReplacementServer.Reply.json("{\"ack\":404,\"msg\":\"unknown placement\",\"desc\":\"" + placementId + "\"}");
            }
            return ReplacementServer.Reply.json("{\"ack\":200,\"msg\":\"\",\"desc\":\"\",\"ackX\":\"\",\"data\":" + data + "}");
        });
        server.route("/SdkApiAdvModule/putAdvData", request -> {
            REPORTS.add(request.form());
            return ReplacementServer.Reply.json("{\"ack\":200,\"msg\":\"\",\"desc\":\"\"}");
        });
    }

    /** The placement ids asked for by getAdvStrategy so far, oldest first. */
    public static List<String> strategyRequests() {
        return STRATEGY_REQUESTS;
    }

    /** The reports received by putAdvData so far (their decoded form fields), oldest first. */
    public static List<Map<String, String>> reports() {
        return REPORTS;
    }
}
