/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): phone credit, data packages and
 * bill payments.
 */
package standin;

import standin.KinerjaPayServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PurchasePaths {
    private final KinerjaPayServer server;

    private PurchasePaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        PurchasePaths paths = new PurchasePaths(server);
        server.on(KinerjaPayServer.API + "payment/listKotaPdam.php", paths::pdamCities);
    }

    // E6: status|code#name#price|...
    private String pdamCities(Request request) throws JSONException {
        StringBuilder reply = new StringBuilder("1");
        JSONArray cities = server.catalog.getJSONArray("pdam_cities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            reply.append('|').append(city.getString("code")).append('#').append(city.getString("name"))
                    .append('#').append(city.getString("price"));
        }
        return reply.toString();
    }
}
