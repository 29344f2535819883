/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): sign-in, the balance, log-out and
 * the account pages.
 */
package standin;

import standin.KinerjaPayServer.Account;
import standin.KinerjaPayServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SessionPaths {
    private final KinerjaPayServer server;

    private SessionPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        SessionPaths paths = new SessionPaths(server);
        server.on("components/login-register-validate-v2.php", paths::loginRegisterValidate);
        server.on(KinerjaPayServer.API + "logout.php", paths::logout);
        server.on("components/profile/pin-validate.php", paths::pinValidate);
    }

    // E3: ends the caller's sessions; "1" logged out, "0|message" refused.
    private String logout(Request request) {
        if (request.account == null) {
            return "0|Sesi Anda telah berakhir. Silakan masuk kembali.";
        }
        server.sessions.values().removeIf(account -> account == request.account);
        return "1";
    }

    // E41: the app lock's security code, the account's transaction PIN, checked for the saved alt.
    private String pinValidate(Request request) throws JSONException {
        Account saved = null;
        for (Account account : server.accounts.values()) {
            if (account.alt.equals(request.param("alt"))) {
                saved = account;
            }
        }
        JSONObject reply = new JSONObject();
        if (saved == null) {
            return reply.put("result", "0").put("message", new JSONArray().put("Sesi Anda telah berakhir.")).toString();
        }
        if (saved.pin.isEmpty() || !saved.pin.equals(request.param("pin"))) {
            return reply.put("result", "0").put("message", new JSONArray().put("PIN yang Anda masukkan salah.")).toString();
        }
        return reply.put("result", "1").put("data", new JSONObject().put("alt", saved.alt)).toString();
    }

    // E1 and E2: sign-in steps 0 to 3, and with chk_balance "1" the profile and balances.
    private String loginRegisterValidate(Request request) throws JSONException {
        JSONObject reply = new JSONObject().put("error", "0").put("update", "0").put("auto_login", "0")
                .put("login", "0").put("register", "0");
        if (request.param("chk_balance").equals("1")) {
            return request.account == null ? server.error("Sesi Anda telah berakhir. Silakan masuk kembali.")
                    : profile(reply, request.account).toString();
        }
        if (Integer.parseInt(request.param("version").isEmpty() ? "0" : request.param("version")) < server.minVersion) {
            return reply.put("update", "1").toString();
        }
        String step = request.param("step").isEmpty() ? "0" : request.param("step");
        String loginId = request.param("login_id");
        if (step.equals("0") || loginId.isEmpty()) {
            Account saved = null;
            for (Account account : server.accounts.values()) {
                if (account.alt.equals(request.param("alt"))) {
                    saved = account;
                }
            }
            if (saved == null || !step.equals("0")) {
                return saved == null ? reply.toString() : server.error("Silakan masukkan email atau no HP Anda.");
            }
            server.startSession(request, saved);
            return profile(reply.put("auto_login", "1"), saved).toString();
        }
        Account account = server.accounts.get(loginId);
        reply.put(account != null ? "login" : "register", "1");
        if (step.equals("1")) {
            int sent = server.codesSent.getOrDefault(loginId, 0) + 1;
            int total = server.catalog.getInt("verify_total");
            if (sent > total) {
                return server.error("Batas permintaan kode verifikasi telah habis.");
            }
            server.codesSent.put(loginId, sent);
            server.codes.put(loginId, server.randomDigits(4));
            boolean inactive = account != null && account.inactive;
            return reply.put("send_code", "1").put("verify_left", String.valueOf(total - sent))
                    .put("verify_total", String.valueOf(total)).put("inactive", inactive ? "1" : "0")
                    .put("message", inactive ? "Akun Anda tidak aktif. Masukkan kode verifikasi untuk mengaktifkannya kembali." : "")
                    .toString();
        }
        if (!request.param("code").equals(server.codes.get(loginId))) {
            return server.error("Kode verifikasi salah.");
        }
        if (account == null && step.equals("3")) {
            String name = request.param("full_name").isEmpty()
                    ? (request.param("first_name") + " " + request.param("last_name")).trim() : request.param("full_name");
            account = server.newAccount(loginId, name, request.param("password1"));
        }
        if (account == null) {
            // A new phone or e-mail goes on to the create-account page.
            return reply.toString();
        }
        server.codes.remove(loginId);
        server.codesSent.remove(loginId);
        account.inactive = false;
        account.firebaseToken = request.param("firebase_token");
        server.startSession(request, account);
        return profile(reply, account).toString();
    }

    private JSONObject profile(JSONObject reply, Account account) throws JSONException {
        JSONObject limits = server.catalog.getJSONObject("limits");
        boolean email = account.loginId.contains("@");
        return reply.put("alt", account.alt).put("user_name", account.name).put("user_registered", account.accountType)
                .put("user_id", account.userId).put("user_agent", account.agent).put("topup_max", limits.getString("topup_max"))
                .put("transaction_max", limits.getString("transaction_max"))
                .put("transaction_monthly", limits.getString("transaction_monthly"))
                .put("user_refcode", account.userId).put("user_bcava_no", "")
                .put("email_address", email ? account.loginId : "").put("login_mobile_no", email ? "" : account.loginId)
                .put("user_parent", account.parent).put("user_child", account.child).put("pin_active", account.pin.isEmpty() ? "0" : "1")
                .put("text_pulsa", "").put("user_fundraising", account.fundraising).put("open_xchange", "0")
                .put("deposit_balance", String.valueOf(account.balance)).put("kcoin_balance", String.valueOf(account.kcoin))
                .put("kpoint_balance", String.valueOf(account.kpoint)).put("agent_balance", String.valueOf(account.agentBalance))
                .put("withdrawable_balance", String.valueOf(account.balance))
                .put("user_mgm", new JSONObject().put("class_id", String.valueOf(server.vipClass(account))));
    }
}
