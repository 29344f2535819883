/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): donations, education fees,
 * contact, agent registration and news.
 */
package standin;

import standin.KinerjaPayServer.Account;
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
        server.on(KinerjaPayServer.API + "contact.php", paths::contact);
        server.on("components/registration/registration-agent.php", paths::registerAgent);
        server.on(KinerjaPayServer.API + "update_news.php", paths::news);
        server.on(KinerjaPayServer.API + "webview/redeem-center.php", request -> page("Redeem Center", request));
        server.on("currency-exch/index.php", request -> page("Currency Exchange", request));
        server.on("parentchild-page.php", request -> page("Akun Induk", request));
        server.on("childparent-page.php", request -> page("Akun Anak", request));
        server.on("about.php", request -> page("Tentang Kami", request));
        server.on("privacypolicy.htm", request -> page("Kebijakan Privasi", request));
        server.on("TOS", request -> page("Syarat dan Ketentuan", request));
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

    // E34: raw 1 when the message is kept for support; 0 without a session, a field or a valid address.
    private String contact(Request request) {
        for (String field : new String[]{"full_name", "email_address", "email_subject", "email_content"}) {
            if (request.param(field).trim().isEmpty()) {
                return "0";
            }
        }
        if (request.account == null || !request.param("email_address").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "0";
        }
        request.account.messages.add(request.param("email_subject") + ": " + request.param("email_content"));
        return "1";
    }

    // E35: {result, message}. A complete form, agreed to, makes the account an agent.
    private String registerAgent(Request request) throws JSONException {
        JSONObject reply = new JSONObject().put("result", "0");
        Account account = request.account;
        if (account == null) {
            return reply.put("message", "Sesi Anda telah berakhir. Silakan masuk kembali.").toString();
        }
        if (account.agent.equals("1")) {
            return reply.put("message", "Anda sudah terdaftar sebagai agen.").toString();
        }
        for (String field : new String[]{"name", "address", "id_card", "birth_date", "phone", "agent_type", "id_image"}) {
            if (request.param(field).trim().isEmpty()) {
                return reply.put("message", "Data pendaftaran belum lengkap.").toString();
            }
        }
        if (!request.param("agree").equals("1") || !request.param("id_true").equals("1")) {
            return reply.put("message", "Anda harus menyetujui syarat dan ketentuan.").toString();
        }
        account.agent = "1";
        return reply.put("result", "1").put("message", "Selamat " + request.param("name")
                + ", Anda terdaftar sebagai agen " + request.param("agent_type") + ".").toString();
    }

    // E33: {"result":"1","data":[{title, description, date}]}, the news the stand-in keeps.
    private String news(Request request) throws JSONException {
        return new JSONObject().put("result", "1").put("data", server.catalog.getJSONArray("news")).toString();
    }

    // W2, W4, W5: a plain page naming the account whose session cookie came with the request,
    // then the content given.
    static String page(String title, Request request, String... content) {
        String who = request.account == null ? "Silakan masuk terlebih dahulu." : "Masuk sebagai " + request.account.name();
        return "<html><body><h1>" + title + "</h1><p>" + who + "</p>" + String.join("", content) + "</body></html>";
    }
}
