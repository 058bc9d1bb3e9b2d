/*
 * Stand-in: the demo-centre part of the app API's replacement. device/demo/list answers the demo
 * list of stubs/resources/stubserver/demos.json with the play counts kept here;
 * device/demo/playcount raises the stored count of the share id it is given (404 for an unknown one).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class AppApiRoutes {
    private static JsonObject demos;

    private AppApiRoutes() {
    }

    static void register(ReplacementServer server) {
        demos = JsonParser.parseString(ReplacementServer.dataFile("demos.json")).getAsJsonObject();
        server.route("/device/demo/list", request -> {
            synchronized (AppApiRoutes.class) {
                return ReplacementServer.Reply.json(demos.toString());
            }
        });
        server.route("/device/demo/playcount", request -> {
            String shareid = request.form().get("shareid");
            synchronized (AppApiRoutes.class) {
                for (JsonElement element : demos.getAsJsonArray("list")) {
                    JsonObject demo = element.getAsJsonObject();
                    if (demo.get("shareid").getAsString().equals(shareid)) {
                        demo.addProperty("playcount", demo.get("playcount").getAsInt() + 1);
                        return ReplacementServer.Reply.json("{}");
                    }
                }
            }
            return new ReplacementServer.Reply(404, "application/json; charset=utf-8", "{}");
        });
    }
}
