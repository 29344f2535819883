/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): phone credit, data packages and
 * bill payments, and every kind of checkout at merchant-customer-chkout.php (bills, pulsa and data,
 * donation, education, merchant-product QR, direct QR). Operators and products come from catalog
 * "pulsa_operators" and "data_operators", the bills the stand-in keeps from catalog "bills".
 */
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.KinerjaPayServer.Account;
import standin.KinerjaPayServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PurchasePaths {
    /** Products whose inquiry is answered with the bill's billing ids (Telkom with and without a dash). */
    private static final String TELKOM_DASH = "1449216010002", TELKOM = "1449216010005";
    private static final String PLN_TOKEN = "1449216100001", BPJS = "1449216100002", CREDIT_CARD = "1449216010003";

    private final KinerjaPayServer server;
    /** The last inquiry of each account for each product and customer number, until it is paid. */
    private final Map<String, JSONObject> inquiries = new HashMap<>();
    /** Postpaid bills already paid ("product|customer number"). */
    private final Set<String> paid = new HashSet<>();

    private PurchasePaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        PurchasePaths paths = new PurchasePaths(server);
        server.on(KinerjaPayServer.API + "payment/listKotaPdam.php", paths::pdamCities);
        server.on(KinerjaPayServer.API + "get-pulsa.php", paths::pulsaList);
        server.on(KinerjaPayServer.API + "get-dataplan.php", paths::dataPlans);
        server.on("services/fastpay/request.php", paths::billInquiry);
        server.on("merchant-customer-chkout.php", paths::checkout);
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

    // E17: 1|total|operator#id^name^price^discount^code#...|...
    private String pulsaList(Request request) throws JSONException {
        return productList("pulsa_operators", true);
    }

    // E16: 1|count|operator#id^name^price#...|...
    private String dataPlans(Request request) throws JSONException {
        return productList("data_operators", false);
    }

    private String productList(String key, boolean pulsa) throws JSONException {
        JSONArray operators = server.catalog.getJSONArray(key);
        StringBuilder groups = new StringBuilder();
        int count = 0;
        for (int i = 0; i < operators.length(); i++) {
            JSONObject operator = operators.getJSONObject(i);
            groups.append('|').append(operator.getString("name"));
            JSONArray products = operator.getJSONArray("products");
            for (int j = 0; j < products.length(); j++, count++) {
                JSONObject product = products.getJSONObject(j);
                groups.append('#').append(product.getString("id")).append('^').append(product.getString("name"))
                        .append('^').append(product.getString("price"));
                if (pulsa) {
                    groups.append('^').append(product.getString("discount")).append('^').append(product.getString("code"));
                }
            }
        }
        return "1|" + count + groups;
    }

    /*
     * E7: m=1&bi=1&id=<product>&nopel=<customer no>[&nohp&nominal | &nohp&jumlahBulan | &typeno] →
     * 1|name|customerNo|bill|admin|total|months|refNo|extra…, or 0|message.
     */
    private String billInquiry(Request request) throws JSONException {
        String product = request.param("id");
        String number = request.param("nopel").replace("-", "");
        JSONObject bill = bill(product, number);
        if (bill == null) {
            return "0|Nomor pelanggan " + request.param("nopel") + " tidak ditemukan.";
        }
        if (paid.contains(product + "|" + number)) {
            return "0|Tagihan nomor pelanggan " + request.param("nopel") + " sudah lunas.";
        }
        long months = 1;
        long amount;
        String phone = request.param("nohp");
        if (product.equals(PLN_TOKEN)) {
            amount = digits(request.param("nominal"));
            if (amount <= 0) {
                return "0|Nominal token belum dipilih.";
            }
        } else if (product.equals(BPJS)) {
            months = digits(request.param("jumlahBulan"));
            if (months < 1) {
                return "0|Jumlah bulan tidak valid.";
            }
            amount = bill.getLong("amount") * months;
        } else {
            amount = bill.getLong("amount");
        }
        long admin = bill.has("admin") ? bill.getLong("admin") : pdamAdmin(product);
        String ref = "REF" + server.randomDigits(10);
        JSONObject inquiry = new JSONObject().put("name", bill.getString("name")).put("amount", amount)
                .put("admin", admin).put("ref", ref).put("info", bill.getString("info"))
                .put("billing", bill.optJSONArray("billing"));
        if (request.account != null) {
            inquiries.put(request.account.userId + "|" + product + "|" + number, inquiry);
        }
        StringBuilder reply = new StringBuilder("1|").append(bill.getString("name")).append('|').append(request.param("nopel"))
                .append('|').append(amount).append('|').append(admin).append('|').append(amount + admin).append('|')
                .append(months).append('|').append(ref);
        JSONArray billing = bill.optJSONArray("billing");
        if (product.equals(TELKOM_DASH) || product.equals(TELKOM)) {
            for (int i = 0; i < billing.length(); i++) {
                reply.append('|').append(billing.getString(i));
            }
        }
        reply.append('|').append(bill.getString("info"));
        if (product.equals(PLN_TOKEN) || product.equals(BPJS)) {
            reply.append('|').append(phone);
        }
        return reply.toString();
    }

    /** The bill kept for a product (Telkom: either of its two codes) and customer number, or null. */
    private JSONObject bill(String product, String number) throws JSONException {
        JSONArray bills = server.catalog.getJSONArray("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (bill.getString("product").equals(product) && bill.getString("nopel").replace("-", "").equals(number)) {
                return bill;
            }
        }
        return null;
    }

    private long pdamAdmin(String cityCode) throws JSONException {
        JSONObject city = find(server.catalog.getJSONArray("pdam_cities"), "code", cityCode);
        return city == null ? 0 : city.getLong("price");
    }

    /** merchant-customer-chkout.php: every checkout of the app, told apart by its marker. */
    private String checkout(Request request) throws JSONException {
        if (request.param("dp").equals("1")) {
            return directQr(request);
        } else if (request.param("payqr").equals("1")) {
            return productQr(request);
        } else if (request.param("donasi").equals("1")) {
            return donation(request);
        } else if (request.param("edukasi").equals("1")) {
            return education(request);
        } else if (request.param("om").equals("1")) {
            return pulsa(request);
        }
        return billPayment(request);
    }

    // E18: product-id=<pulsa or data product>&nohp=<phone> → 1|msg or 0|msg.
    private String pulsa(Request request) throws JSONException {
        String productId = request.param("product-id");
        String phone = request.param("nohp");
        for (String key : new String[]{"pulsa_operators", "data_operators"}) {
            JSONArray operators = server.catalog.getJSONArray(key);
            for (int i = 0; i < operators.length(); i++) {
                JSONObject operator = operators.getJSONObject(i);
                JSONObject product = find(operator.getJSONArray("products"), "id", productId);
                if (product == null) {
                    continue;
                }
                if (!phone.matches("\\+?[0-9]{8,15}")) {
                    return "0|Nomor HP " + phone + " tidak valid.";
                }
                String name = (key.startsWith("pulsa") ? "Pulsa " : "Paket Data ") + operator.getString("name") + " "
                        + product.getString("name");
                return reply(server.charge(request, operator.getString("name"), name + " " + phone, productId,
                        product.getLong("price")), "Pembelian " + name + " untuk " + phone + " berhasil.");
            }
        }
        return "0|Produk tidak ditemukan.";
    }

    /*
     * E8: a bill. fastpay=1 pays the bill of the last inquiry for product-id and nopel (noref must
     * be its reference, billingid1/2 its Telkom billing ids): the bill plus its admin fee. The credit card has no inquiry: pay-value plus
     * the card admin fee.
     */
    private String billPayment(Request request) throws JSONException {
        String product = request.param("product-id");
        if (request.param("fastpay").equals("1")) {
            String number = request.param("nopel");
            String key = (request.account == null ? "" : request.account.userId) + "|" + product + "|" + number;
            JSONObject inquiry = inquiries.get(key);
            if (inquiry == null || !inquiry.getString("ref").equals(request.param("noref"))) {
                return "0|Tagihan belum dicek. Silakan cek tagihan kembali.";
            }
            JSONArray billing = inquiry.optJSONArray("billing");
            for (int i = 0; billing != null && i < billing.length(); i++) {
                if (!billing.getString(i).equals(request.param("billingid" + (i + 1)))) {
                    return "0|Billing ID tagihan tidak sesuai.";
                }
            }
            long total = inquiry.getLong("amount") + inquiry.getLong("admin");
            String refused = server.charge(request, inquiry.getString("name"), inquiry.getString("info") + " " + number,
                    product, total);
            if (refused == null) {
                inquiries.remove(key);
                if (!product.equals(PLN_TOKEN)) {
                    paid.add(product + "|" + number);
                }
            }
            return reply(refused, "Pembayaran " + inquiry.getString("info") + " atas nama " + inquiry.getString("name")
                    + " sebesar IDR " + total + " berhasil.");
        }
        if (product.equals(CREDIT_CARD)) {
            long amount = digits(request.param("pay-value"));
            long total = amount + server.catalog.getLong("card_admin_fee");
            String[] lines = request.param("additional-msg").split("\n");
            return reply(amount <= 0 ? "Nominal pembayaran tidak valid." : server.charge(request, lines[0],
                    "Kartu Kredit " + request.param("additional-msg").replace("\n", " "), product, total),
                    "Pembayaran kartu kredit " + lines[0] + " sebesar IDR " + total + " berhasil.");
        }
        return "0|Produk tidak ditemukan.";
    }

    // E9: product-id = a charity's donation type, pay-value = the amount.
    private String donation(Request request) throws JSONException {
        JSONArray charities = server.catalog.getJSONArray("charities");
        for (int i = 0; i < charities.length(); i++) {
            JSONObject charity = charities.getJSONObject(i);
            JSONObject type = find(charity.getJSONArray("types"), "code", request.param("product-id"));
            if (type != null) {
                long amount = digits(request.param("pay-value"));
                String name = charity.getString("name");
                return reply(server.charge(request, name, type.getString("label") + " " + name, type.getString("code"), amount),
                        "Donasi " + type.getString("label") + " ke " + name + " sebesar IDR " + amount + " berhasil.");
            }
        }
        return "0|Lembaga donasi tidak ditemukan.";
    }

    // E10: product-id = a school's fee; the nominal plus the fee's admin fee is taken.
    private String education(Request request) throws JSONException {
        JSONArray schools = server.catalog.getJSONArray("schools");
        for (int i = 0; i < schools.length(); i++) {
            JSONObject school = schools.getJSONObject(i);
            JSONObject fee = find(school.getJSONArray("products"), "id", request.param("product-id"));
            if (fee != null) {
                long nominal = digits(request.param("nominal"));
                long total = nominal + fee.getLong("fee");
                String name = school.getString("merchant_name");
                return reply(nominal <= 0 ? "Nominal pembayaran tidak valid." : server.charge(request, name,
                        fee.getString("name") + " " + request.param("student_name"), fee.getString("id"), total),
                        "Pembayaran " + fee.getString("name") + " " + name + " untuk " + request.param("student_name")
                                + " sebesar IDR " + total + " berhasil.");
            }
        }
        return "0|Produk pendidikan tidak ditemukan.";
    }

    // E11: a product of a QR merchant: its unit price times the quantity (a "Nominal Bebas" product: pay-value).
    private String productQr(Request request) throws JSONException {
        JSONObject merchant = find(server.catalog.getJSONArray("qr_merchants"), "code", request.param("merchant-id"));
        JSONObject product = merchant == null ? null
                : find(merchant.getJSONArray("products"), "product_id", request.param("product-id"));
        if (product == null) {
            return "0|Produk Merchant tidak ditemukan.";
        }
        long quantity = digits(request.param("product-qty"));
        long unit = product.getLong("unit_price");
        long amount = unit > 0 ? unit * quantity : digits(request.param("pay-value"));
        return reply(quantity < 1 ? "Jumlah tidak valid." : server.charge(request, merchant.getString("name"),
                product.getString("product_name") + " x" + quantity, product.getString("product_id"), amount),
                "Pembayaran ke " + merchant.getString("name") + " sebesar IDR " + amount + " berhasil.");
    }

    /*
     * E12: trn=<amount>, no PIN: pays the direct-payment QR the account last looked up
     * (Account.directPayment) when trn is its nominal, then forgets it.
     */
    private String directQr(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return "0|Sesi Anda telah berakhir. Silakan masuk kembali.";
        }
        JSONObject payment = account.directPayment;
        long amount = digits(request.param("trn"));
        if (payment == null || amount != payment.getLong("nominal")) {
            return "0|Pembayaran QR tidak dikenali. Silakan pindai kembali.";
        }
        if (amount > account.balance) {
            return "0|Saldo Anda tidak mencukupi.";
        }
        account.balance -= amount;
        account.directPayment = null;
        server.record(account, payment.getString("merchant"), payment.getString("description"), payment.getString("code"),
                amount, "3");
        return "1|Pembayaran ke " + payment.getString("merchant") + " sebesar IDR " + amount + " berhasil.";
    }

    private static String reply(String refused, String success) {
        return refused == null ? "1|" + success : "0|" + refused;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static long digits(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
