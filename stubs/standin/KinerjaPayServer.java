/*
 * Stand-in for the KinerjaPay server, which can't be had here. A small HTTP server on a loopback
 * port (the JDK's com.sun.net.httpserver) that answers the paths the app calls, in the reply format
 * each of the app's handlers parses. Every answer is computed from the request and from the small
 * state the stand-in keeps: accounts (phone or e-mail, verification code, name, password, PIN,
 * balances) and the transactions and vouchers the app makes. Catalogues (PDAM cities, charities,
 * schools, limits) come from catalog.json beside this file. Point the app at it with the system
 * property kinerjapay.server set to url().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KinerjaPayServer {
    /** One wallet account. */
    public static class Account {
        final String loginId;
        final String userId;
        final String alt;
        final String registered;
        String name;
        String passwordHash;
        /** SHA-1 of the 6-digit transaction PIN, "" until one is made. */
        String pin = "";
        long balance;
        long kcoin;
        long kpoint;
        final List<JSONObject> transactions = new ArrayList<>();
        final List<JSONObject> vouchers = new ArrayList<>();

        Account(String loginId, String userId, String alt, String registered) {
            this.loginId = loginId;
            this.userId = userId;
            this.alt = alt;
            this.registered = registered;
        }

        public long balance() {
            return balance;
        }

        public String name() {
            return name;
        }
    }

    /** One request: its path under the web or api base, its parameters and the caller's account. */
    static final class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        Account account;
        String setCookie;

        Request(String path) {
            this.path = path;
        }

        String param(String name) {
            String value = json.optString(name, null);
            return value != null ? value : params.getOrDefault(name, "");
        }
    }

    interface Handler {
        String answer(Request request) throws JSONException;
    }

    private static final String API = "mobile/androidv3/";

    private final HttpServer server;
    private final JSONObject catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> codesSent = new HashMap<>();
    private int minVersion = 1;

    private KinerjaPayServer() throws IOException, JSONException {
        try (InputStream in = KinerjaPayServer.class.getResourceAsStream("catalog.json")) {
            catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        handlers.put("components/login-register-validate-v2.php", this::loginRegisterValidate);
        handlers.put(API + "transaction/transaction-token.php", this::transactionToken);
        handlers.put(API + "payment/listKotaPdam.php", this::pdamCities);
        handlers.put(API + "mlm/mlm-vip-program.php", this::vipProgram);
        handlers.put(API + "get-donation.php", this::charities);
        handlers.put(API + "get-education.php", this::schools);
        handlers.put(API + "account/transaction_history_dompet3.php", this::transactionHistory);
        handlers.put(API + "account/transaction_history_dompet4.php", this::voucherHistory);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in on a free loopback port. */
    public static KinerjaPayServer start() throws IOException, JSONException {
        KinerjaPayServer standIn = new KinerjaPayServer();
        standIn.server.start();
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Opens an account as the sign-up pages do, with a balance and a transaction PIN. */
    public synchronized Account addAccount(String loginId, String name, String password, String pin, long balance) {
        Account account = newAccount(loginId, name, md5(password));
        account.pin = pin.isEmpty() ? "" : sha1(pin);
        account.balance = balance;
        return account;
    }

    /** The verification code last sent to a phone or e-mail, as the text message would carry it. */
    public synchronized String sentCode(String loginId) {
        return codes.get(loginId);
    }

    /** The lowest app version code the stand-in accepts; an older app is told to update. */
    public synchronized void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Request request = new Request(path);
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                request.json = new JSONObject(body);
            } else {
                parseForm(body, request.params);
            }
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            request.account = findAccount(exchange.getRequestHeaders().getFirst("Cookie"), request.param("user-id"));
            Handler handler = handlers.get(path);
            // An empty path is the app's reachability ping.
            String reply = path.isEmpty() ? "ok" : handler == null ? null : handler.answer(request);
            if (request.setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", request.setCookie);
            }
            send(exchange, reply == null ? 404 : 200, reply == null ? "0|Unknown path " + path : reply);
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "0|" + e);
        }
    }

    private static void send(HttpExchange exchange, int status, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The session cookie names the account; some requests carry it, or the user id, as user-id. */
    private Account findAccount(String cookie, String userId) {
        for (String header : new String[]{cookie, userId}) {
            if (header != null && header.contains("sid=")) {
                Account account = sessions.get(header.substring(header.indexOf("sid=") + 4).split(";")[0].trim());
                if (account != null) {
                    return account;
                }
            }
        }
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount(String loginId, String name, String passwordHash) {
        Account account = new Account(loginId, "U" + randomDigits(8), randomHex(16),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        account.name = name;
        account.passwordHash = passwordHash;
        account.balance = catalog.optLong("signup_balance");
        accounts.put(loginId, account);
        return account;
    }

    private void startSession(Request request, Account account) {
        String sid = randomHex(16);
        sessions.put(sid, account);
        request.setCookie = "sid=" + sid + "; Path=/";
    }

    // E1 and E2: sign-in steps 0 to 3, and with chk_balance "1" the profile and balances.
    private String loginRegisterValidate(Request request) throws JSONException {
        JSONObject reply = new JSONObject().put("error", "0").put("update", "0").put("auto_login", "0")
                .put("login", "0").put("register", "0");
        if (request.param("chk_balance").equals("1")) {
            return request.account == null ? error("Sesi Anda telah berakhir. Silakan masuk kembali.")
                    : profile(reply, request.account).toString();
        }
        if (Integer.parseInt(request.param("version").isEmpty() ? "0" : request.param("version")) < minVersion) {
            return reply.put("update", "1").toString();
        }
        String step = request.param("step").isEmpty() ? "0" : request.param("step");
        String loginId = request.param("login_id");
        if (step.equals("0") || loginId.isEmpty()) {
            Account saved = null;
            for (Account account : accounts.values()) {
                if (account.alt.equals(request.param("alt"))) {
                    saved = account;
                }
            }
            if (saved == null || !step.equals("0")) {
                return saved == null ? reply.toString() : error("Silakan masukkan email atau no HP Anda.");
            }
            startSession(request, saved);
            return profile(reply.put("auto_login", "1"), saved).toString();
        }
        Account account = accounts.get(loginId);
        reply.put(account != null ? "login" : "register", "1");
        if (step.equals("1")) {
            int sent = codesSent.getOrDefault(loginId, 0) + 1;
            int total = catalog.getInt("verify_total");
            if (sent > total) {
                return error("Batas permintaan kode verifikasi telah habis.");
            }
            codesSent.put(loginId, sent);
            codes.put(loginId, randomDigits(4));
            return reply.put("send_code", "1").put("verify_left", String.valueOf(total - sent))
                    .put("verify_total", String.valueOf(total)).put("inactive", "0").toString();
        }
        if (!request.param("code").equals(codes.get(loginId))) {
            return error("Kode verifikasi salah.");
        }
        if (account == null && step.equals("3")) {
            String name = request.param("full_name").isEmpty()
                    ? (request.param("first_name") + " " + request.param("last_name")).trim() : request.param("full_name");
            account = newAccount(loginId, name, request.param("password1"));
        }
        if (account == null) {
            // A new phone or e-mail goes on to the create-account page.
            return reply.toString();
        }
        codes.remove(loginId);
        codesSent.remove(loginId);
        startSession(request, account);
        return profile(reply, account).toString();
    }

    private JSONObject profile(JSONObject reply, Account account) throws JSONException {
        JSONObject limits = catalog.getJSONObject("limits");
        boolean email = account.loginId.contains("@");
        return reply.put("alt", account.alt).put("user_name", account.name).put("user_registered", account.registered)
                .put("user_id", account.userId).put("user_agent", "0").put("topup_max", limits.getString("topup_max"))
                .put("transaction_max", limits.getString("transaction_max"))
                .put("transaction_monthly", limits.getString("transaction_monthly"))
                .put("user_refcode", account.userId).put("user_bcava_no", "")
                .put("email_address", email ? account.loginId : "").put("login_mobile_no", email ? "" : account.loginId)
                .put("user_parent", "0").put("user_child", "0").put("pin_active", account.pin.isEmpty() ? "0" : "1")
                .put("text_pulsa", "").put("user_fundraising", "0").put("open_xchange", "0")
                .put("deposit_balance", String.valueOf(account.balance)).put("kcoin_balance", String.valueOf(account.kcoin))
                .put("kpoint_balance", String.valueOf(account.kpoint)).put("agent_balance", "0")
                .put("withdrawable_balance", String.valueOf(account.balance));
    }

    // E5: the transaction token; the stand-in has no security token activated for any account.
    private String transactionToken(Request request) {
        if (request.account == null) {
            return request.param("act") + "|error|Sesi Anda telah berakhir.";
        }
        return request.param("act").equals("check") ? "check|off" : "get|failed|Fitur Security belum aktif.";
    }

    // E6: status|code#name#price|...
    private String pdamCities(Request request) throws JSONException {
        StringBuilder reply = new StringBuilder("1");
        JSONArray cities = catalog.getJSONArray("pdam_cities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            reply.append('|').append(city.getString("code")).append('#').append(city.getString("name"))
                    .append('#').append(city.getString("price"));
        }
        return reply.toString();
    }

    // E43: no account of the stand-in is a VIP member: 0|status|member id|member count|since.
    private String vipProgram(Request request) {
        if (request.account == null) {
            return "0|Sesi Anda telah berakhir.|-|0|-";
        }
        return "0|Belum menjadi member VIP|" + request.account.userId + "|0|" + request.account.registered;
    }

    // E19: 1|count|charity#code^label#code^label|...
    private String charities(Request request) throws JSONException {
        JSONArray charities = catalog.getJSONArray("charities");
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
        JSONArray schools = catalog.getJSONArray("schools");
        for (int i = 0; i < schools.length(); i++) {
            JSONObject school = schools.getJSONObject(i);
            data.put(new JSONObject().put("merchant_name", school.getString("merchant_name"))
                    .put("merchant_product", school.getJSONArray("products").toString()));
        }
        return new JSONObject().put("result", "1").put("data", data).toString();
    }

    // E25: ten transactions a page from idx, newest first, filtered by status and keyword.
    private String transactionHistory(Request request) throws JSONException {
        return page(request, request.account == null ? new ArrayList<>() : request.account.transactions,
                "transaction_status", "Belum ada transaksi.");
    }

    // E26: ten vouchers a page, filtered like the transactions.
    private String voucherHistory(Request request) throws JSONException {
        return page(request, request.account == null ? new ArrayList<>() : request.account.vouchers,
                "voucher_status", "Belum ada voucher.");
    }

    private static String page(Request request, List<JSONObject> records, String statusKey, String empty)
            throws JSONException {
        int idx = request.param("idx").isEmpty() ? 0 : Integer.parseInt(request.param("idx"));
        String status = request.param("status");
        String keyword = request.param("keyword").toLowerCase();
        JSONArray data = new JSONArray();
        int matched = 0;
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject record = records.get(i);
            boolean statusMatches = status.isEmpty() || status.equals(record.getJSONObject(statusKey).getString("status"));
            if (statusMatches && record.toString().toLowerCase().contains(keyword) && matched++ >= idx && data.length() < 10) {
                data.put(record);
            }
        }
        if (data.length() == 0) {
            return new JSONObject().put("result", "0").put("idx", String.valueOf(idx)).put("message", empty).toString();
        }
        return new JSONObject().put("result", "1").put("idx", String.valueOf(idx)).put("message", "")
                .put("data", data).toString();
    }

    private static String error(String message) throws JSONException {
        return new JSONObject().put("error", "1").put("message", message).toString();
    }

    private String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", random.nextInt(256)));
        }
        return hex.toString();
    }

    static String md5(String text) {
        return digest("MD5", text);
    }

    static String sha1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
