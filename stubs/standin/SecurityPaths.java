/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): login id, password and PIN
 * changes, the app lock and closing the account.
 */
package standin;

import standin.KinerjaPayServer.Account;
import standin.KinerjaPayServer.Request;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SecurityPaths {
    private final KinerjaPayServer server;

    private SecurityPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        SecurityPaths paths = new SecurityPaths(server);
        server.on("components/profile/loginid-update.php", paths::loginIdUpdate);
        server.on("components/profile/password-reset-validate.php", paths::passwordChange);
        server.on("components/forget-password.php", paths::forgetPassword);
        server.on("components/profile/pin-update.php", paths::pinUpdate);
        server.on("components/profile/pin-reset.php", paths::pinReset);
        server.on("components/account/account-close.php", paths::accountClose);
    }

    private JSONObject settings() throws JSONException {
        return server.catalog.getJSONObject("security");
    }

    /** {result, message: [text]}, the form the login-id and PIN-update handlers read. */
    private static String result(boolean ok, String message) throws JSONException {
        return new JSONObject().put("result", ok ? "1" : "0").put("message", new JSONArray().put(message)).toString();
    }

    /** {result, message: text}, the form the password, PIN-reset and close handlers read. */
    private static String plainResult(boolean ok, String message) throws JSONException {
        return new JSONObject().put("result", ok ? "1" : "0").put("message", message).toString();
    }

    private static final String SESSION_ENDED = "Sesi Anda telah berakhir. Silakan masuk kembali.";

    // E36: step 1 checks the password; step 2 also checks the new e-mail or phone and sends it a
    // code that expires; step 3 checks that code and makes the new e-mail or phone the login id.
    private String loginIdUpdate(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return result(false, SESSION_ENDED);
        }
        if (!account.passwordHash.equals(KinerjaPayServer.md5(request.param("password")))) {
            return result(false, "Password yang Anda masukkan salah.");
        }
        String step = request.param("step");
        if (step.equals("1")) {
            return result(true, "Password sesuai.");
        }
        String type = request.param("loginid_type");
        String loginId = request.param("loginid_new").trim();
        if (type.equals("1") ? !loginId.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !loginId.matches("\\+?[0-9]{9,15}")) {
            return result(false, type.equals("1") ? "Format email tidak valid." : "Format nomor HP tidak valid.");
        }
        if (server.accounts.containsKey(loginId)) {
            return result(false, loginId + " sudah terdaftar pada akun lain.");
        }
        if (step.equals("2")) {
            server.codes.put(loginId, server.randomDigits(4));
            long expiry = System.currentTimeMillis() + settings().getLong("code_minutes") * 60_000L;
            return new JSONObject(result(true, "Kode verifikasi telah dikirim ke " + loginId + "."))
                    .put("expiry", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expiry))).toString();
        }
        if (!step.equals("3") || !request.param("code").equals(server.codes.get(loginId))) {
            return result(false, "Kode verifikasi salah.");
        }
        server.codes.remove(loginId);
        server.accounts.remove(account.loginId);
        account.loginId = loginId;
        server.accounts.put(loginId, account);
        return result(true, (type.equals("1") ? "Email" : "Nomor HP") + " Anda telah diubah menjadi " + loginId + ".");
    }

    // E37: the old password must match; the new one is what the next check uses.
    private String passwordChange(Request request) throws JSONException {
        Account account = request.account != null ? request.account : server.accounts.get(request.param("email_address"));
        if (account == null) {
            return plainResult(false, SESSION_ENDED);
        }
        String password = request.param("password_new");
        if (!account.passwordHash.equals(KinerjaPayServer.md5(request.param("password_old")))) {
            return plainResult(false, "Password lama yang Anda masukkan salah.");
        }
        if (password.length() < settings().getInt("password_min")) {
            return plainResult(false, "Password baru minimal " + settings().getInt("password_min") + " karakter.");
        }
        if (!password.equals(request.param("password_new_confirm"))) {
            return plainResult(false, "Konfirmasi password baru tidak sesuai.");
        }
        account.passwordHash = KinerjaPayServer.md5(password);
        return plainResult(true, "Password Anda telah diubah.");
    }

    // E38: 1|msg when the e-mail belongs to an account (the reset mail's code is kept as the code
    // sent to it), else 0|msg.
    private String forgetPassword(Request request) {
        String email = request.param("email").trim();
        if (!email.contains("@") || !server.accounts.containsKey(email)) {
            return "0|Email " + email + " tidak terdaftar.";
        }
        server.codes.put(email, server.randomHex(8));
        return "1|Tautan untuk mengatur ulang password telah dikirim ke " + email + ".";
    }

    // E39: creates the PIN, or changes it when the old one matches; PINs come as SHA-1.
    private String pinUpdate(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return result(false, SESSION_ENDED);
        }
        if (!account.pin.isEmpty() && !account.pin.equals(request.param("old_pin"))) {
            return result(false, "PIN lama yang Anda masukkan salah.");
        }
        if (!request.param("new_pin").equals(request.param("new_pin_conf"))) {
            return result(false, "Konfirmasi PIN baru tidak sesuai.");
        }
        boolean created = account.pin.isEmpty();
        account.pin = request.param("new_pin");
        return result(true, created ? "PIN transaksi Anda telah dibuat." : "PIN transaksi Anda telah diubah.");
    }

    // E40: a new PIN for the account whose e-mail or phone and password (md5) match.
    private String pinReset(Request request) throws JSONException {
        Account account = server.accounts.get(request.param("login_id").trim());
        if (account == null || !account.passwordHash.equals(request.param("password1"))) {
            return plainResult(false, "Email/No HP atau password salah.");
        }
        if (!request.param("new_pin").equals(request.param("new_pin_conf"))) {
            return plainResult(false, "Konfirmasi PIN baru tidak sesuai.");
        }
        account.pin = request.param("new_pin");
        return plainResult(true, "PIN transaksi Anda telah diatur ulang.");
    }

    // E42: with the password and both photos (and a bank account when the balance is to be
    // refunded) the account is closed: its balance goes to the bank and it can't sign in again.
    private String accountClose(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return plainResult(false, SESSION_ENDED);
        }
        if (!account.passwordHash.equals(request.param("password1"))) {
            return plainResult(false, "Password yang Anda masukkan salah.");
        }
        if (request.param("ktp_image").isEmpty() || request.param("ktp_selfie_image").isEmpty()) {
            return plainResult(false, "Foto KTP dan foto diri belum lengkap.");
        }
        long refund = account.balance;
        boolean toBank = refund >= settings().getLong("refund_bank_min");
        if (toBank && (request.param("account_no").isEmpty() || request.param("bank_name").isEmpty())) {
            return plainResult(false, "Data rekening bank untuk pengembalian saldo belum lengkap.");
        }
        account.balance = 0;
        server.accounts.remove(account.loginId);
        return plainResult(true, "Akun Anda telah ditutup."
                + (toBank ? " Saldo Rp " + refund + " akan dikembalikan ke rekening " + request.param("bank_name")
                + " " + request.param("account_no") + " a.n. " + request.param("account_name") + "." : ""));
    }
}
