/*
 * Stand-in: the ad-log part of the app API's replacement. POST /ad/log (form fields of one record
 * of the app's ad log, ADLogger) records the fields and answers {}.
 */
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdLogRoutes {
    private static final List<Map<String, String>> RECORDS = new CopyOnWriteArrayList<>();

    private AdLogRoutes() {
    }

    static void register(ReplacementServer server) {
        server.route("/ad/log", request -> {
            RECORDS.add(request.form());
            return ReplacementServer.Reply.json("{}");
        });
    }

    /** The records received so far (their decoded form fields), oldest first. */
    public static List<Map<String, String>> records() {
        return RECORDS;
    }
}
