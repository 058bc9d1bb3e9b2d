/*
 * Stand-in: the cloud-storage part of the app's own API (part of ReplacementServer). It answers
 * the cloud-service list of an access token from the data file cloud_services.json; a token that
 * the file doesn't know is refused.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class CloudApiRoutes {
    private CloudApiRoutes() {
    }

    static void register(ReplacementServer server) {
        final JsonObject accounts = JsonParser.parseString(ReplacementServer.dataFile("cloud_services.json")).getAsJsonObject();
        // form: access_token, eseeid (empty: all devices); answer: {count, list}
        server.route("/cloud/service/list", request -> {
            Map<String, String> form = request.form();
            JsonArray services = accounts.getAsJsonArray(form.getOrDefault("access_token", ""));
            if (services == null) {
                return new ReplacementServer.Reply(401, "application/json; charset=utf-8", "{\"error\":\"unknown access token\"}");
            }
            String eseeid = form.getOrDefault("eseeid", "");
            JsonArray list = new JsonArray();
            for (JsonElement service : services) {
                JsonObject bind = service.getAsJsonObject().getAsJsonObject("bind_status");
                if (eseeid.isEmpty() || (bind != null && eseeid.equals(bind.get("eseeid").getAsString()))) {
                    list.add(service);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", list.size());
            answer.add("list", list);
            return ReplacementServer.Reply.json(answer.toString());
        });
    }
}
