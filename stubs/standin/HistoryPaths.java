/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): transaction, top-up, transfer and
 * refund history, vouchers and notifications.
 */
package standin;

import standin.KinerjaPayServer.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HistoryPaths {
    private final KinerjaPayServer server;

    private HistoryPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        HistoryPaths paths = new HistoryPaths(server);
        server.on(KinerjaPayServer.API + "account/transaction_history_dompet3.php", paths::transactionHistory);
        server.on(KinerjaPayServer.API + "account/transaction_history_dompet4.php", paths::voucherHistory);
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
}
