/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): transfers to wallets and banks,
 * and the bank list.
 */
package standin;

import standin.KinerjaPayServer.Account;
import standin.KinerjaPayServer.Request;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TransferPaths {
    private final KinerjaPayServer server;

    private TransferPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        TransferPaths paths = new TransferPaths(server);
        server.on(KinerjaPayServer.API + "transfer/changeBankInterajasa.php", paths::banks);
        server.on("services/intrajasa/account-validate.php", paths::bankAccountInquiry);
        server.on("services/intrajasa/remittance-validate.php", paths::bankTransfer);
        server.on("components/withdrawal/ddompet-transfer-validate.php", paths::walletTransfer);
        server.on("components/withdrawal/withdrawal-history.php", paths::transferHistory);
        server.on("topup-mobile.php", paths::topupPage);
    }

    private JSONObject settings() throws JSONException {
        return server.catalog.getJSONObject("transfer");
    }

    // E21: 1|changed_on|bank_id#bank_code#bank_name#bank_image|... when the app's copy is older;
    // another status when it is current, so the app keeps its own list.
    private String banks(Request request) throws JSONException {
        String changedOn = settings().getString("banks_changed_on");
        if (changedOn.equals(request.param("last_date_bank_db"))) {
            return "2|" + changedOn;
        }
        StringBuilder reply = new StringBuilder("1|").append(changedOn);
        JSONArray banks = settings().getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            reply.append('|').append(bank.getString("id")).append('#').append(bank.getString("code"))
                    .append('#').append(bank.getString("name")).append('#').append(bank.getString("image"));
        }
        return reply.toString();
    }

    // E22: 1|bank code|account|holder name|amount|sender phone|admin fee, or 0|reason.
    private String bankAccountInquiry(Request request) throws JSONException {
        JSONObject holder = bankAccount(request);
        long amount = digits(request.param("amount"));
        if (request.account == null) {
            return "0|Sesi Anda telah berakhir. Silakan masuk kembali.";
        }
        if (holder == null) {
            return "0|Nomor rekening tidak ditemukan.";
        }
        if (amount <= 0) {
            return "0|Jumlah transfer tidak valid.";
        }
        return "1|" + request.param("recipient_bank_code") + "|" + request.param("recipient_account") + "|"
                + holder.getString("name") + "|" + amount + "|" + request.param("sender_mobile_number") + "|"
                + fee(request);
    }

    // E23: the inquiry again, then the amount and the admin fee are paid; 1|message or 0|reason.
    private String bankTransfer(Request request) throws JSONException {
        String inquiry = bankAccountInquiry(request);
        if (inquiry.startsWith("0")) {
            return inquiry;
        }
        JSONObject holder = bankAccount(request);
        String bankName = bankName(request.param("recipient_bank_code"));
        String target = bankName + " " + request.param("recipient_account") + " a.n. " + holder.getString("name");
        long amount = digits(request.param("amount"));
        String refused = server.charge(request, bankName, "Transfer ke " + target, "TRF-BANK", amount + fee(request));
        if (refused != null) {
            return "0|" + refused;
        }
        markTransfer(request.account, target, amount, "1");
        return "1|Transfer ke " + target + " sebesar " + rupiah(amount) + " sedang diproses.";
    }

    // E24: JSON; step 1 names the receiver, step 2 moves the amount from the caller to the receiver.
    private String walletTransfer(Request request) throws JSONException {
        Account sender = request.account;
        Account receiver = server.accounts.get(request.param("destination_id"));
        long amount = digits(request.param("transfer_amount"));
        String refused = sender == null ? "Sesi Anda telah berakhir. Silakan masuk kembali."
                : receiver == null ? "Penerima tidak terdaftar."
                : receiver == sender ? "Tidak dapat mentransfer ke akun Anda sendiri."
                : amount < settings().getLong("wallet_min") ? "Minimal transfer " + rupiah(settings().getLong("wallet_min")) + "."
                : null;
        if (refused == null && request.param("step").equals("2")) {
            refused = server.charge(request, "dDompet", "Transfer ke " + receiver.name, "TRF-DDOMPET", amount);
        }
        if (refused != null) {
            return new JSONObject().put("result", "0").put("message", refused).toString();
        }
        if (!request.param("step").equals("2")) {
            return new JSONObject().put("result", "1").put("data", new JSONObject().put("destination_name", receiver.name))
                    .toString();
        }
        markTransfer(sender, receiver.name + " (" + receiver.loginId + ")", amount, "2");
        receiver.balance += amount;
        server.record(receiver, "dDompet", "Terima dari " + sender.name, "TRF-IN", amount, "3");
        return new JSONObject().put("result", "1")
                .put("message", "Transfer ke " + receiver.name + " sebesar " + rupiah(amount) + " berhasil.").toString();
    }

    // E29: JSON; the caller's outgoing transfers, newest first, ten from idx.
    private String transferHistory(Request request) throws JSONException {
        int idx = request.param("idx").isEmpty() ? 0 : Integer.parseInt(request.param("idx"));
        JSONArray data = new JSONArray();
        if (request.account != null) {
            List<JSONObject> records = request.account.transactions;
            int matched = 0;
            for (int i = records.size() - 1; i >= 0 && data.length() < 10; i--) {
                JSONObject record = records.get(i);
                if (record.has("transfer_account") && matched++ >= idx) {
                    data.put(new JSONObject().put("transfer_account", record.getString("transfer_account"))
                            .put("transfer_amount", record.getString("transfer_amount"))
                            .put("transfer_date", record.getString("transaction_date") + " " + record.getString("transaction_time"))
                            .put("transfer_status", record.getString("transfer_status")));
                }
            }
        }
        if (data.length() == 0) {
            return new JSONObject().put("result", "0").put("idx", String.valueOf(idx))
                    .put("message", request.account == null ? "Sesi Anda telah berakhir." : "Belum ada transfer dana.").toString();
        }
        return new JSONObject().put("result", "1").put("idx", String.valueOf(idx)).put("message", "").put("data", data)
                .toString();
    }

    // W1: the top-up page for the session's account.
    private String topupPage(Request request) throws JSONException {
        Account account = request.account;
        String body = account == null ? "<p>Sesi Anda telah berakhir. Silakan masuk kembali.</p>"
                : "<p>" + account.name + "</p><p>Saldo: " + rupiah(account.balance) + "</p><p>Saldo maksimal: "
                + rupiah(server.catalog.getJSONObject("limits").getLong("topup_max")) + "</p>";
        return "<html><body><h3>Isi Saldo</h3>" + body + "</body></html>";
    }

    private JSONObject bankAccount(Request request) throws JSONException {
        JSONArray accounts = settings().getJSONArray("bank_accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("bank_code").equals(request.param("recipient_bank_code"))
                    && account.getString("account").equals(request.param("recipient_account"))) {
                return account;
            }
        }
        return null;
    }

    private String bankName(String code) throws JSONException {
        JSONArray banks = settings().getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("code").equals(code)) {
                return banks.getJSONObject(i).getString("name");
            }
        }
        return code;
    }

    // wdmethod 1 is an express transfer, anything else a manual one.
    private long fee(Request request) throws JSONException {
        return settings().getLong(request.param("wdmethod").equals("1") ? "fee_express" : "fee_manual");
    }

    // The transaction charge() just recorded becomes a row of the transfer history too.
    private static void markTransfer(Account account, String target, long amount, String status) throws JSONException {
        account.transactions.get(account.transactions.size() - 1).put("transfer_account", target)
                .put("transfer_amount", rupiah(amount)).put("transfer_status", status);
    }

    private static long digits(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    static String rupiah(long amount) {
        return "Rp. " + String.format(Locale.ROOT, "%,d", amount).replace(',', '.');
    }
}
