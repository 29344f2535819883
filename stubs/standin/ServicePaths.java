/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): donations, education fees,
 * contact, agent registration and news.
 */
package standin;

import standin.KinerjaPayServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServicePaths {
    private final KinerjaPayServer server;

    private ServicePaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        ServicePaths paths = new ServicePaths(server);
        server.on(KinerjaPayServer.API + "get-donation.php", paths::charities);
        server.on(KinerjaPayServer.API + "get-education.php", paths::schools);
    }

    // E19: 1|count|charity#code^label#code^label|...
    private String charities(Request request) throws JSONException {
        JSONArray charities = server.catalog.getJSONArray("charities");
        StringBuilder reply = new StringBuilder("1|").append(charities.length());
        for (int i = 0; i < charities.length(); i++) {
            JSONObject charity = charities.getJSONObject(i);
            reply.append('|').append(charity.getString("name"));
            JSONArray types = charity.getJSONArray("types");
            for (int j = 0; j < types.length(); j++) {
                reply.append('#').append(types.getJSONObject(j).getString("code")).append('^')
                        .append(types.getJSONObject(j).getString("label"));
            }
        }
        return reply.toString();
    }

    // E20: each school with its products as JSON text.
    private String schools(Request request) throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray schools = server.catalog.getJSONArray("schools");
        for (int i = 0; i < schools.length(); i++) {
            JSONObject school = schools.getJSONObject(i);
            data.put(new JSONObject().put("merchant_name", school.getString("merchant_name"))
                    .put("merchant_product", school.getJSONArray("products").toString()));
        }
        return new JSONObject().put("result", "1").put("data", data).toString();
    }
}
