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
        /** The e-mail or phone it signs in with; the login-id change replaces it. */
        String loginId;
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
        /** Money paid in by bank transfer, and the notifications kept for the account (HistoryPaths). */
        final List<JSONObject> topups = new ArrayList<>();
        final List<JSONObject> notifications = new ArrayList<>();
        /**
         * The direct-payment QR last looked up (payment/showDirectPayment.php), an entry of catalog
         * "qr_direct" {code, merchant, description, nominal}; merchant-customer-chkout.php dp=1
         * pays it when trn equals its nominal (the amount the app showed), then clears it.
         */
        JSONObject directPayment;
        /** Profile flags, "1" = yes: an agent, a parent or child account, fund raising. */
        public String agent = "0", parent = "0", child = "0", fundraising = "0";
        /** The account type: "1" KPAY Max, "0" KPAY Classic. */
        public String accountType = "0";
        /** An agent's own balance, beside the wallet's. */
        public long agentBalance;
        /** The Firebase instance id of the app the account last signed in with, for push messages. */
        public String firebaseToken = "";
        /** The messages the account sent to support, each "subject: text". */
        public final List<String> messages = new ArrayList<>();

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

        public long kpoint() {
            return kpoint;
        }

        /** Gives the account KPOIN to spend (as earned rewards would). */
        public void setKpoint(long kpoint) {
            this.kpoint = kpoint;
        }

        /** Sets the balance, as money arriving from outside the app (a bank top-up) would. */
        public void setBalance(long balance) {
            this.balance = balance;
        }

        /** An inactive account is told so with its verification code; signing in activates it. */
        public boolean inactive;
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

    static final String API = "mobile/androidv3/";

    private final HttpServer server;
    final JSONObject catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final PlayPaths play;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> codesSent = new HashMap<>();
    int minVersion = 1;

    private KinerjaPayServer() throws IOException, JSONException {
        try (InputStream in = KinerjaPayServer.class.getResourceAsStream("catalog.json")) {
            catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Each group of paths answers the requests of one part of the app.
        SessionPaths.register(this);
        PurchasePaths.register(this);
        ServicePaths.register(this);
        TransferPaths.register(this);
        QrPaths.register(this);
        HistoryPaths.register(this);
        SecurityPaths.register(this);
        play = PlayPaths.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Answers a path under the web base; a path under the api base starts with API. */
    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /**
     * Pays for something from the caller's balance: checks the session, the transaction PIN (the
     * SHA-1 the app sends as trans_pin) and the balance, then takes the amount and records the
     * transaction in the history. Returns null when paid, else the reason it was refused.
     */
    String charge(Request request, String merchant, String product, String productId, long amount)
            throws JSONException {
        Account account = request.account;
        if (account == null) {
            return "Sesi Anda telah berakhir. Silakan masuk kembali.";
        }
        if (account.pin.isEmpty() || !account.pin.equals(request.param("trans_pin"))) {
            return "PIN transaksi salah.";
        }
        if (amount <= 0 || amount > account.balance) {
            return "Saldo Anda tidak mencukupi.";
        }
        account.balance -= amount;
        record(account, merchant, product, productId, amount, "3");
        return null;
    }

    /**
     * The account's VIP class from its KPOIN and the catalogue's targets: 0 not a member (no KPOIN),
     * 1 Bronze, 2 Silver, 3 Gold, 4 Basic (below the first target).
     */
    int vipClass(Account account) throws JSONException {
        JSONArray targets = catalog.getJSONObject("play").getJSONArray("vip_targets");
        return account.kpoint <= 0 ? 0 : account.kpoint >= targets.getLong(2) ? 3 : account.kpoint >= targets.getLong(1) ? 2
                : account.kpoint >= targets.getLong(0) ? 1 : 4;
    }

    /** Adds a transaction to the account's history, in the form the history page reads. */
    JSONObject record(Account account, String merchant, String product, String productId, long amount, String status)
            throws JSONException {
        Date now = new Date();
        String number = "TRX" + (account.transactions.size() + 1) + randomDigits(6);
        JSONObject transaction = new JSONObject().put("transaction_id", String.valueOf(account.transactions.size() + 1))
                .put("transaction_no", number).put("transaction_ref", number).put("merchant_name", merchant)
                .put("merchant_ref_name", merchant)
                .put("transaction_date", new SimpleDateFormat("yyyy-MM-dd").format(now))
                .put("transaction_time", new SimpleDateFormat("HH:mm:ss").format(now))
                .put("transaction_status", new JSONObject().put("status", status).put("description", ""))
                .put("product_id", productId).put("product_name", product).put("product_desc", product)
                .put("product_image", "").put("discount", JSONObject.NULL).put("payment_amount", String.valueOf(amount))
                .put("kpaypt_reward", "0").put("digital_voucher", "").put("delivery_ref_no", number);
        account.transactions.add(transaction);
        return transaction;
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

    /** Puts an item of the catalogue in the account's briefcase, as a game event would. */
    public synchronized void giveItem(Account account, String code) throws JSONException {
        play.give(account, code, 1);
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

    Account newAccount(String loginId, String name, String passwordHash) {
        Account account = new Account(loginId, "U" + randomDigits(8), randomHex(16),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        account.name = name;
        account.passwordHash = passwordHash;
        account.balance = catalog.optLong("signup_balance");
        accounts.put(loginId, account);
        return account;
    }

    void startSession(Request request, Account account) {
        String sid = randomHex(16);
        sessions.put(sid, account);
        request.setCookie = "sid=" + sid + "; Path=/";
    }

    static String error(String message) throws JSONException {
        return new JSONObject().put("error", "1").put("message", message).toString();
    }

    String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    String randomHex(int bytes) {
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
