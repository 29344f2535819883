/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): QR payments and the transaction
 * token. Merchants and their products come from catalog "qr_merchants", direct-payment QR codes
 * from catalog "qr_direct". The product QR payment and the direct QR payment themselves
 * (merchant-customer-chkout.php payqr=1 / dp=1) are answered in PurchasePaths.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.KinerjaPayServer.Account;
import standin.KinerjaPayServer.Request;

final class QrPaths {
    /** How long a generated transaction token stays valid, in seconds. */
    static final int TOKEN_LIFETIME = 120;
    /** Wrong activation tokens allowed before the account is blocked (and logged out). */
    static final int ACTIVATION_TRIES = 3;

    /** The transaction-token state of one account: "off", "activation" or "on". */
    private static final class Token {
        String state = "off";
        int wrongTries;
        String value;
        long expires;
    }

    private final KinerjaPayServer server;
    private final Map<Account, Token> tokens = new HashMap<>();

    private QrPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        QrPaths paths = new QrPaths(server);
        server.on(KinerjaPayServer.API + "transaction/transaction-token.php", paths::transactionToken);
        server.on(KinerjaPayServer.API + "payment/showDirectPayment.php", paths::showDirectPayment);
        server.on(KinerjaPayServer.API + "transaction/transaction-qr-product.php", paths::qrProducts);
        server.on("payqr-checkout.php", paths::payQrCart);
    }

    /** The merchant of catalog "qr_merchants" with this code, or null. */
    JSONObject merchant(String code) throws JSONException {
        JSONArray merchants = server.catalog.getJSONArray("qr_merchants");
        for (int i = 0; i < merchants.length(); i++) {
            if (merchants.getJSONObject(i).getString("code").equals(code)) {
                return merchants.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject product(JSONObject merchant, String productId) throws JSONException {
        JSONArray products = merchant.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("product_id").equals(productId)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /*
     * E5: act=check → check|off|activation|on; act=activation ("Aktifkan Token") sends an
     * activation token (as a text message would, readable with sentCode) and answers
     * check|activation; act=get&token=… activates (get|success|…, get|failed|…, after
     * ACTIVATION_TRIES wrong tries get|failed|blocked); act=get gives the transaction token with its
     * remaining lifetime (get|token|1|token|seconds), a new one once it has expired.
     */
    private String transactionToken(Request request) {
        String act = request.param("act");
        Account account = request.account;
        if (account == null) {
            return act.equals("get") ? "get|failed|Sesi Anda telah berakhir." : "check|error|Sesi Anda telah berakhir.";
        }
        Token token = tokens.computeIfAbsent(account, a -> new Token());
        switch (act) {
            case "check":
                return "check|" + token.state;
            case "activation":
                if (token.state.equals("on")) {
                    return "check|on";
                }
                token.state = "activation";
                server.codes.put(account.loginId, server.randomDigits(6));
                return "check|activation";
            case "get":
                break;
            default:
                return "check|others|Permintaan tidak dikenali.";
        }
        String entered = request.params.get("token");
        if (entered != null) {
            if (!token.state.equals("activation")) {
                return "get|failed|Tidak ada aktivasi Token yang menunggu.";
            }
            if (!entered.equals(server.codes.get(account.loginId))) {
                if (++token.wrongTries >= ACTIVATION_TRIES) {
                    token.state = "off";
                    token.wrongTries = 0;
                    return "get|failed|blocked";
                }
                return "get|failed|Token Aktivasi salah. Sisa percobaan " + (ACTIVATION_TRIES - token.wrongTries) + " kali.";
            }
            server.codes.remove(account.loginId);
            token.state = "on";
            token.wrongTries = 0;
            return "get|success|Fitur Security berhasil diaktifkan.";
        }
        if (!token.state.equals("on")) {
            return "get|failed|Fitur Security belum aktif.";
        }
        if (account.pin.isEmpty()) {
            return "get|token|0|Silakan buat PIN transaksi terlebih dahulu.";
        }
        long now = System.currentTimeMillis();
        if (token.value == null || now >= token.expires) {
            token.value = server.randomDigits(6);
            token.expires = now + TOKEN_LIFETIME * 1000L;
        }
        return "get|token|1|" + token.value + "|" + (token.expires - now + 999) / 1000;
    }

    // E14: codeQR=<scanned text> → 1|description|nominal|merchant, remembered for the dp=1 payment.
    private String showDirectPayment(Request request) throws JSONException {
        if (request.account == null) {
            return "0|Sesi Anda telah berakhir. Silakan masuk kembali.";
        }
        JSONArray codes = server.catalog.getJSONArray("qr_direct");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject payment = codes.getJSONObject(i);
            if (payment.getString("code").equals(request.param("codeQR"))) {
                request.account.directPayment = payment;
                return "1|" + payment.getString("description") + "|" + payment.getString("nominal") + "|"
                        + payment.getString("merchant");
            }
        }
        return "0|QR Code tidak dikenali.";
    }

    /*
     * E15: qrread=<merchant code>|<product id or empty> → the merchant's products as JSON; a
     * product id named in the QR code narrows the list to that product.
     */
    private String qrProducts(Request request) throws JSONException {
        String[] fields = request.param("qrread").split("\\|");
        JSONObject merchant = merchant(fields[0]);
        if (merchant == null) {
            return new JSONObject().put("result", 0).put("message", "Merchant tidak ditemukan.").toString();
        }
        JSONArray products = merchant.getJSONArray("products");
        JSONObject named = fields.length > 1 ? product(merchant, fields[1]) : null;
        if (named != null) {
            products = new JSONArray().put(named);
        }
        return new JSONObject().put("result", 1).put("message", "")
                .put("data", new JSONObject().put("merchant_name", merchant.getString("name")).put("products", products))
                .toString();
    }

    /*
     * E13: the QR cart. Each line must be a product of the merchant at its unit price times the
     * quantity; kpoin_use comes from the KPOIN balance and pay_value must be the total less it.
     */
    private String payQrCart(Request request) throws JSONException {
        JSONObject body = request.json;
        JSONObject merchant = merchant(body.optString("merchant_id"));
        JSONArray ids = body.optJSONArray("product_id");
        if (merchant == null || ids == null || ids.length() == 0) {
            return cartReply("0", "Merchant atau produk tidak dikenali.");
        }
        long total = 0;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject product = product(merchant, ids.getString(i));
            long quantity = Long.parseLong(body.getJSONArray("product_qty").getString(i));
            long amount = Long.parseLong(body.getJSONArray("product_amt").getString(i));
            if (product == null || quantity < 1 || amount != quantity * product.getLong("unit_price")) {
                return cartReply("0", "Produk " + ids.getString(i) + " tidak sesuai dengan data Merchant.");
            }
            total += amount;
            names.append(i == 0 ? "" : ", ").append(product.getString("product_name")).append(" x").append(quantity);
        }
        String kpoinText = body.optString("kpoin_use");
        long kpoin = kpoinText.isEmpty() ? 0 : Long.parseLong(kpoinText);
        Account account = request.account;
        if (account != null && (kpoin < 0 || kpoin > account.kpoint)) {
            return cartReply("0", "KPOIN Anda tidak mencukupi.");
        }
        if (body.optLong("pay_value", -1) != total - kpoin) {
            return cartReply("0", "Nilai pembayaran tidak sesuai.");
        }
        String refused = server.charge(request, merchant.getString("name"), names.toString(), ids.getString(0), total - kpoin);
        if (refused != null) {
            return cartReply("0", refused);
        }
        account.kpoint -= kpoin;
        return new JSONObject().put("result", "1").put("message", new JSONArray().put("Pembayaran ke ")
                .put(merchant.getString("name")).put(" sebesar IDR " + (total - kpoin) + " berhasil.")).toString();
    }

    private static String cartReply(String result, String message) throws JSONException {
        return new JSONObject().put("result", result).put("message", new JSONArray().put(message)).toString();
    }
}
