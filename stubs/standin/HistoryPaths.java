/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): transaction, top-up and refund
 * history, voucher deals and notifications. The public static methods are what the server does
 * outside the app's requests (a bank transfer comes in, a notification is sent), for tests to call.
 */
package standin;

import standin.KinerjaPayServer.Account;
import standin.KinerjaPayServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryPaths {
    /** The web path the notification action buttons post to (the notification's "validation"). */
    static final String RESPONSE_PATH = "components/account/notification-response.php";
    private static final String NO_SESSION = "Sesi Anda telah berakhir. Silakan masuk kembali.";
    /** The history's status buttons: 1 all, then one button for each group of status codes. */
    private static final Map<String, List<String>> STATUS_GROUPS = Map.of("2", List.of("0"),
            "3", List.of("1", "5", "9", "10"), "4", List.of("2"), "5", List.of("3", "7"), "6", List.of("4", "6", "8", "11"));
    private static final List<String> CANCELLED = STATUS_GROUPS.get("6");

    private final KinerjaPayServer server;
    /** Accounts that were given the catalogue's voucher deals and notifications. */
    private final Set<Account> seeded = new HashSet<>();

    private HistoryPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        HistoryPaths paths = new HistoryPaths(server);
        server.on(KinerjaPayServer.API + "account/transaction_history_dompet3.php", paths::transactionHistory);
        server.on(KinerjaPayServer.API + "account/transaction_history_dompet4.php", paths::voucherHistory);
        server.on(KinerjaPayServer.API + "transaction/transaction-status-set.php", paths::useVoucher);
        server.on("components/topup/topup-history2.php", paths::topupHistory);
        server.on("components/transaction/refund-history.php", paths::refundHistory);
        server.on("components/account/notification-check.php", paths::notificationCheck);
        server.on(RESPONSE_PATH, paths::notificationResponse);
    }

    /** A purchase the account made earlier, recorded as charge() records one; 4, 6, 8, 11 = cancelled and refunded. */
    public static void pastTransaction(KinerjaPayServer server, Account account, String merchant, String product,
            long amount, String status) throws JSONException {
        server.record(account, merchant, product, "P" + (account.transactions.size() + 1), amount, status);
    }

    /** Money paid in by bank transfer: the balance rises and the top-up history shows it. */
    public static void topUp(Account account, String bank, long amount) throws JSONException {
        account.balance += amount;
        account.topups.add(new JSONObject().put("topup_status", "1").put("bank_name", bank)
                .put("topup_date", now("yyyy-MM-dd HH:mm")).put("topup_amount", rupiah(amount)));
    }

    /** A notification kept for the account, as the server keeps one before it sends the push message. */
    public static void notify(Account account, String title, String description) throws JSONException {
        addNotification(account, title, description, new JSONArray());
    }

    /** The value the account answered a notification with, "" when it has not answered. */
    public static String answer(Account account, String title) {
        for (JSONObject notification : account.notifications) {
            if (notification.optString("title").equals(title)) {
                return notification.optString("answer");
            }
        }
        return "";
    }

    /** The status of the account's voucher for a product: 0 paid, 1 used, 2 cancelled. */
    public static String voucherStatus(Account account, String product) {
        for (JSONObject voucher : account.vouchers) {
            if (voucher.optString("product_name").equals(product)) {
                return voucher.optJSONObject("voucher_status").optString("status");
            }
        }
        return "";
    }

    // E25: ten transactions a page from idx, newest first; status 2-6 picks one group of status
    // codes (anything else is all of them); the keyword is looked for in names and numbers.
    private String transactionHistory(Request request) throws JSONException {
        if (request.account == null) {
            return empty(request, NO_SESSION);
        }
        List<String> group = STATUS_GROUPS.get(request.param("status"));
        String keyword = request.param("keyword").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject transaction : newestFirst(request.account.transactions)) {
            String text = (transaction.getString("product_name") + " " + transaction.getString("product_desc") + " "
                    + transaction.getString("merchant_name") + " " + transaction.getString("transaction_no")).toLowerCase(Locale.ROOT);
            if ((group == null || group.contains(transaction.getJSONObject("transaction_status").getString("status")))
                    && text.contains(keyword)) {
                found.add(transaction);
            }
        }
        return page(request, found, "Belum ada transaksi.");
    }

    // E26: the account's voucher deals, filtered by status 0, 1 or 2 (anything else is all) and keyword.
    private String voucherHistory(Request request) throws JSONException {
        if (request.account == null) {
            return empty(request, NO_SESSION);
        }
        seed(request.account);
        String status = request.param("status");
        String keyword = request.param("keyword").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject voucher : newestFirst(request.account.vouchers)) {
            String text = (voucher.getString("product_name") + " " + voucher.getString("merchant_name") + " "
                    + voucher.getString("transaction_no")).toLowerCase(Locale.ROOT);
            boolean statusMatches = !List.of("0", "1", "2").contains(status)
                    || status.equals(voucher.getJSONObject("voucher_status").getString("status"));
            if (statusMatches && text.contains(keyword)) {
                found.add(voucher);
            }
        }
        return page(request, found, "Belum ada voucher.");
    }

    // E27: uses a paid voucher (id = transaction_id, no = product_no): 1|message, else 0|reason.
    private String useVoucher(Request request) throws JSONException {
        if (request.account == null) {
            return "0|" + NO_SESSION;
        }
        seed(request.account);
        for (JSONObject voucher : request.account.vouchers) {
            if (voucher.getString("transaction_id").equals(request.param("id"))
                    && voucher.getString("product_no").equals(request.param("no"))) {
                JSONObject status = voucher.getJSONObject("voucher_status");
                if (status.getString("status").equals("0")) {
                    status.put("status", "1");
                    return "1|<b>" + voucher.getString("product_name") + "</b> telah digunakan di "
                            + voucher.getString("merchant_name") + ".";
                }
                return "0|" + (status.getString("status").equals("1") ? "Voucher ini sudah digunakan." : "Voucher ini telah dibatalkan.");
            }
        }
        return "0|Voucher tidak ditemukan.";
    }

    // E28: ten top-ups a page from idx, newest first.
    private String topupHistory(Request request) throws JSONException {
        if (request.account == null) {
            return empty(request, NO_SESSION);
        }
        return page(request, newestFirst(request.account.topups), "Belum ada isi saldo.");
    }

    // E30: the cancelled transactions, whose amount went back to the balance, ten a page.
    private String refundHistory(Request request) throws JSONException {
        if (request.account == null) {
            return empty(request, NO_SESSION);
        }
        List<JSONObject> refunds = new ArrayList<>();
        for (JSONObject transaction : newestFirst(request.account.transactions)) {
            if (CANCELLED.contains(transaction.getJSONObject("transaction_status").getString("status"))) {
                refunds.add(new JSONObject().put("id", transaction.getString("transaction_id"))
                        .put("date", transaction.getString("transaction_date") + " " + transaction.getString("transaction_time"))
                        .put("description", "Refund " + transaction.getString("product_name") + " ("
                                + transaction.getString("transaction_no") + ")")
                        .put("amount", rupiah(Long.parseLong(transaction.getString("payment_amount")))));
            }
        }
        return page(request, refunds, "Belum ada refund.");
    }

    // E31: the notifications not sent to the app yet; with new=0 only those since last_update.
    private String notificationCheck(Request request) throws JSONException {
        if (request.account == null) {
            return new JSONObject().put("result", "0").put("message", NO_SESSION).toString();
        }
        seed(request.account);
        String since = request.param("new").equals("0") ? request.param("last_update") : "";
        JSONArray data = new JSONArray();
        for (JSONObject notification : request.account.notifications) {
            if (!notification.optBoolean("sent") && notification.getString("created_on").compareTo(since) >= 0) {
                notification.put("sent", true);
                data.put(new JSONObject(notification, new String[]{"notification_id", "type", "record_id", "title",
                        "description", "content", "validation", "response", "created_on"}));
            }
        }
        if (data.length() == 0) {
            return new JSONObject().put("result", "0").put("message", "Tidak ada notifikasi baru.").toString();
        }
        return new JSONObject().put("result", "1").put("data", data).toString();
    }

    // E32: the answer to a notification's action button, kept once: {result, message}.
    private String notificationResponse(Request request) throws JSONException {
        JSONObject reply = new JSONObject().put("result", "0");
        if (request.account == null) {
            return reply.put("message", NO_SESSION).toString();
        }
        for (JSONObject notification : request.account.notifications) {
            if (!notification.getString("record_id").equals(request.param("record_id"))) {
                continue;
            }
            if (notification.has("answer")) {
                return reply.put("message", "Anda sudah menanggapi pemberitahuan ini.").toString();
            }
            JSONArray actions = new JSONArray(notification.getString("response"));
            for (int i = 0; i < actions.length(); i++) {
                if (actions.getJSONObject(i).getString("value").equals(request.param("response"))) {
                    notification.put("answer", request.param("response"));
                    return reply.put("result", "1").put("message", "Terima kasih, jawaban <b>"
                            + actions.getJSONObject(i).getString("desc") + "</b> telah kami catat.").toString();
                }
            }
            return reply.put("message", "Jawaban tidak dikenal.").toString();
        }
        return reply.put("message", "Pemberitahuan tidak ditemukan.").toString();
    }

    /** Gives an account the catalogue's voucher deals (bought on the redeem pages) and notifications, once. */
    private void seed(Account account) throws JSONException {
        if (!seeded.add(account)) {
            return;
        }
        JSONArray deals = server.catalog.getJSONArray("voucher_deals");
        for (int i = 0; i < deals.length(); i++) {
            JSONObject deal = deals.getJSONObject(i);
            String id = String.valueOf(account.vouchers.size() + 1);
            account.vouchers.add(new JSONObject().put("transaction_id", id).put("transaction_no", "VCR" + id + server.randomDigits(6))
                    .put("merchant_name", deal.getString("merchant")).put("merchant_ref_name", "")
                    .put("product_amount", deal.getString("amount")).put("product_desc", deal.getString("desc"))
                    .put("product_name", deal.getString("product")).put("transaction_date", now("yyyy-MM-dd"))
                    .put("transaction_time", now("HH:mm:ss")).put("product_no", deal.getString("no"))
                    .put("voucher_status", new JSONObject().put("status", deal.getString("status"))));
        }
        JSONArray notifications = server.catalog.getJSONArray("notifications");
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject notification = notifications.getJSONObject(i);
            addNotification(account, notification.getString("title"), notification.getString("description"),
                    notification.getJSONArray("actions"));
        }
    }

    private static void addNotification(Account account, String title, String description, JSONArray actions)
            throws JSONException {
        int id = account.notifications.size() + 1;
        account.notifications.add(new JSONObject().put("notification_id", String.valueOf(id)).put("type", "1")
                .put("record_id", String.valueOf(100 + id)).put("title", title).put("description", description)
                .put("content", description).put("validation", actions.length() == 0 ? "" : RESPONSE_PATH + "?m=1")
                .put("response", actions.toString()).put("created_on", now("yyyy-MM-dd HH:mm:ss")));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> records) {
        List<JSONObject> reversed = new ArrayList<>(records);
        Collections.reverse(reversed);
        return reversed;
    }

    /** Ten records from idx: {result: "1", idx, message, data}, or result "0" with the message when none. */
    private static String page(Request request, List<JSONObject> records, String none) throws JSONException {
        int idx = request.param("idx").isEmpty() ? 0 : Integer.parseInt(request.param("idx"));
        JSONArray data = new JSONArray();
        for (int i = idx; i < records.size() && i < idx + 10; i++) {
            data.put(records.get(i));
        }
        if (data.length() == 0) {
            return empty(request, none);
        }
        return new JSONObject().put("result", "1").put("idx", String.valueOf(idx)).put("message", "")
                .put("data", data).toString();
    }

    private static String empty(Request request, String message) throws JSONException {
        return new JSONObject().put("result", "0").put("idx", request.param("idx")).put("message", message).toString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static String rupiah(long amount) {
        return "Rp. " + String.format(Locale.ROOT, "%,d", amount).replace(',', '.');
    }
}
