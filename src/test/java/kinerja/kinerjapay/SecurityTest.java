package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import desconocida.storage.DatabaseHelper;

import standin.KinerjaPayServer;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private static final String PHONE = "081234567890";
    private static final String PASSWORD = "Rahasia#123";

    private KinerjaPayServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    @Test
    public void changeLoginEmailWithTheCodeSentToIt() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        click(home.getWindow().getDecorView().findViewWithTag("changeEmail"));
        type(home, R.id.et_get_password, PASSWORD);
        click(page(home, 1).findViewWithTag("1"));
        assertEquals(2, walletPage(home));
        assertEquals("Masukkan Email Baru", ((TextView) home.findViewById(R.id.et_get_email_or_nohp)).getHint().toString());

        type(home, R.id.et_get_email_or_nohp, "budi@mail.example");
        click(page(home, 2).findViewWithTag("2"));
        assertEquals(3, walletPage(home));
        // The code is good for 10 minutes; it can be sent again only when they are over.
        assertTrue(text(home, R.id.tv_timer_kode_ubah_info_akun).startsWith("00H:09M:5"));
        assertFalse(home.findViewById(R.id.tv_kirim_ulang).isEnabled());
        type(home, R.id.et_get_code_verify, server.sentCode("budi@mail.example"));
        click(page(home, 3).findViewWithTag("3"));

        assertEquals("Berhasil", title(dialog()));
        ok(dialog());
        assertEquals(0, walletPage(home));
        assertEquals("budi@mail.example", text(home, R.id.home_myacc_email));
        assertTrue(signsInAfresh("budi@mail.example"));
    }

    @Test
    public void loginIdChangeRefusesAnEmptyOrWrongPasswordAndAWrongCode() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        click(home.getWindow().getDecorView().findViewWithTag("changeEmail"));
        click(page(home, 1).findViewWithTag("1"));
        assertEquals("Input password masih kosong", message(dialog()));
        type(home, R.id.et_get_password, "Salah#999");
        click(page(home, 1).findViewWithTag("1"));
        assertEquals("Password yang Anda masukkan salah.", message(dialog()));
        assertEquals(1, walletPage(home));

        type(home, R.id.et_get_password, PASSWORD);
        click(page(home, 1).findViewWithTag("1"));
        type(home, R.id.et_get_email_or_nohp, "budi@mail.example");
        click(page(home, 2).findViewWithTag("2"));
        String code = server.sentCode("budi@mail.example");
        type(home, R.id.et_get_code_verify, code.equals("0000") ? "1111" : "0000");
        click(page(home, 3).findViewWithTag("3"));
        assertEquals("Kode verifikasi salah.", message(dialog()));
        assertTrue(signsInAfresh(PHONE));
    }

    @Test
    public void changePasswordThenTheOldOneIsRefused() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        click(withText(page(home, 0), home.getString(R.string.text_ubah_pass)));
        assertEquals(6, walletPage(home));
        submitPassword(home, PASSWORD, "Baru#45678", "Baru#45678");
        assertEquals("Berhasil", title(dialog()));
        ok(dialog());
        assertEquals(0, walletPage(home));

        click(withText(page(home, 0), home.getString(R.string.text_ubah_pass)));
        submitPassword(home, PASSWORD, "Lagi#45678", "Lagi#4567");
        assertEquals("Konfirmasi Password Baru Tidak Sesuai", message(dialog()));
        submitPassword(home, PASSWORD, "Lagi#45678", "Lagi#45678");
        assertEquals("Password lama yang Anda masukkan salah.", message(dialog()));
    }

    @Test
    public void forgotPasswordMailsTheAccountEmailOnly() {
        server.addAccount("sari@mail.example", "Sari Dewi", PASSWORD, "123456", 50000);
        Home home = accountPage("sari@mail.example");
        click(withText(page(home, 0), home.getString(R.string.text_ubah_pass)));
        click(withText(page(home, 6), "Lupa Password?"));
        assertEquals("Informasi", title(dialog()));
        assertTrue(message(dialog()).contains("sari@mail.example"));
        assertNotNull(server.sentCode("sari@mail.example"));
        home.finish();

        // An account signed in with a phone number has no e-mail to send the reset to.
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home phoneHome = accountPage(PHONE);
        click(withText(page(phoneHome, 0), phoneHome.getString(R.string.text_ubah_pass)));
        click(withText(page(phoneHome, 6), "Lupa Password?"));
        assertEquals("Kesalahan", title(dialog()));
    }

    @Test
    public void createTheFirstPin() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "", 50000);
        Home home = home(PHONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutCreateNewPin).getVisibility());
        type(home, R.id.et_dftr_pin_baru, "246810");
        type(home, R.id.et_dftr_conf_pin, "246811");
        click(withText(home.findViewById(R.id.layoutCreateNewPin), "Buat PIN"));
        assertEquals("Konfirmasi Pin baru tidak sesuai", message(dialog()));

        type(home, R.id.et_dftr_conf_pin, "246810");
        click(withText(home.findViewById(R.id.layoutCreateNewPin), "Buat PIN"));
        assertEquals("PIN transaksi Anda telah dibuat.", message(dialog()));
        ok(dialog());
        assertEquals(View.GONE, home.findViewById(R.id.layoutCreateNewPin).getVisibility());
        // The balance refresh now says the account has a PIN, so the change form asks for it.
        openAccountPage(home);
        click(withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_input1).getVisibility());
    }

    @Test
    public void changePinNeedsTheOldPin() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        click(withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        assertEquals(4, walletPage(home));
        type(home, R.id.et_get_pin, "123");
        assertEquals("Panjang PIN harus 6 karakter", ((TextInputLayout) home.findViewById(R.id.text_input1)).getError().toString());

        submitPin(home, "111111", "654321");
        assertEquals("Gagal", title(dialog()));
        assertEquals("PIN lama yang Anda masukkan salah.", message(dialog()));
        submitPin(home, "123456", "654321");
        assertEquals("PIN transaksi Anda telah diubah.", message(dialog()));
        ok(dialog());
        assertEquals(0, walletPage(home));

        // The new PIN is the one the next change checks.
        click(withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        submitPin(home, "123456", "135790");
        assertEquals("Gagal", title(dialog()));
        submitPin(home, "654321", "135790");
        assertEquals("Berhasil", title(dialog()));
    }

    @Test
    public void forgotPinResetsItWithTheLoginIdAndPassword() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        click(withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        click(withText(page(home, 4), "Lupa PIN?"));
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.new_lupa_pin)).getDisplayedChild());
        resetPin(home, "Salah#999");
        assertEquals("Email/No HP atau password salah.", message(dialog()));
        resetPin(home, PASSWORD);
        assertEquals("Berhasil", title(dialog()));
        ok(dialog());
        assertEquals(0, walletPage(home));
        assertEquals("", text(home, R.id.et_lupaPin_passNew));

        click(withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        submitPin(home, "975310", "111222");
        assertEquals("Berhasil", title(dialog()));
    }

    @Test
    public void closeAccountRefundsToTheBankAndTheAccountCanNoLongerSignIn() throws Exception {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 250000);
        Home home = accountPage(PHONE);
        click(withText(page(home, 0), home.getString(R.string.text_tutup_akun)));
        assertEquals(5, walletPage(home));
        assertEquals("Rp.250.000", text(home, R.id.tv_refund_saldo_dDompet));
        assertEquals(View.VISIBLE, home.findViewById(R.id.et_refund_no_rek).getVisibility());
        type(home, R.id.et_refund_nama, "Budi Santoso");
        type(home, R.id.et_refund_no_rek, "1234567890");
        type(home, R.id.et_refund_nama_bank, "BCA");
        type(home, R.id.et_refund_kota_bank, "Bandung");
        type(home, R.id.et_refund_cabang_bank, "Dago");
        type(home, R.id.et_passcloseakun, PASSWORD);
        pickPhoto(home, R.id.et_foto_ktp_tutup_akun, "ktp.jpg");
        pickPhoto(home, R.id.et_foto_selfie_tutup_akun, "selfie.jpg");
        assertEquals("ktp.jpg", text(home, R.id.et_foto_ktp_tutup_akun));

        click(withText(page(home, 5), home.getString(R.string.text_tutup_akun)));
        assertEquals("Apakah Anda yakin ingin menutup akun ?", message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertTrue(message(dialog()).contains("Rp 250000 akan dikembalikan ke rekening BCA 1234567890"));
        ok(dialog());
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(signsInAfresh(PHONE));
    }

    @Test
    public void closeAccountBelowTheRefundMinimumAsksNoBankButBothPhotos() throws Exception {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 5000);
        Home home = accountPage(PHONE);
        click(withText(page(home, 0), home.getString(R.string.text_tutup_akun)));
        assertEquals(View.GONE, home.findViewById(R.id.et_refund_no_rek).getVisibility());
        type(home, R.id.et_passcloseakun, PASSWORD);
        pickPhoto(home, R.id.et_foto_ktp_tutup_akun, "ktp.jpg");
        click(withText(page(home, 5), home.getString(R.string.text_tutup_akun)));
        assertEquals("Kolom " + home.getString(R.string.text_form_refund) + " masih kosong", message(dialog()));

        pickPhoto(home, R.id.et_foto_selfie_tutup_akun, "selfie.jpg");
        type(home, R.id.et_passcloseakun, "Salah#999");
        click(withText(page(home, 5), home.getString(R.string.text_tutup_akun)));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertEquals("Password yang Anda masukkan salah.", message(dialog()));
        assertTrue(signsInAfresh(PHONE));
    }

    private Home home(String loginId) {
        Home home = Robolectric.buildActivity(Home.class, StandIn.signIn(server, loginId)).setup().get();
        StandIn.idle();
        return home;
    }

    /**
     * Signs in on a phone with no saved sign-in (the local login row is emptied, as logging out
     * does) and says whether Login went on to Home.
     */
    private boolean signsInAfresh(String loginId) {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).clearTable("dt_login");
        Intent next = StandIn.signIn(server, loginId);
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(Home.class.getName());
    }

    /** Opens "Akun Saya" from the menu, as the user does. */
    private Home accountPage(String loginId) {
        Home home = home(loginId);
        openAccountPage(home);
        return home;
    }

    private static void openAccountPage(Home home) {
        click(withText(home.getWindow().getDecorView(), "Menu"));
        click(home.getWindow().getDecorView().findViewWithTag(home.getString(R.string.title_back_myacc)));
        assertEquals(0, walletPage(home));
    }

    private static void submitPassword(Home home, String old, String password, String confirm) {
        type(home, R.id.etUbhPassLama, old);
        type(home, R.id.etUbhPassBaru, password);
        type(home, R.id.etUbhPassConfirm, confirm);
        click(home.findViewById(R.id.clickSubmitUbahPass));
    }

    private static void submitPin(Home home, String old, String pin) {
        type(home, R.id.et_get_pin, old);
        type(home, R.id.et_get_pin_baru, pin);
        type(home, R.id.et_get_conf_pin, pin);
        click(withText(page(home, 4), "Simpan"));
    }

    private static void resetPin(Home home, String password) {
        type(home, R.id.et_lupaPin_emailNew, PHONE);
        type(home, R.id.et_lupaPin_passNew, password);
        type(home, R.id.et_lupaPin_pinBaruNew, "975310");
        type(home, R.id.et_lupaPin_confirmPinNew, "975310");
        click(withText(((ViewGroup) home.findViewById(R.id.new_lupa_pin)).getChildAt(1), "Simpan"));
    }

    /** Taps a photo field and hands back what the gallery returns: a small image file. */
    private static void pickPhoto(Home home, int field, String name) throws Exception {
        click(home.findViewById(field));
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StandIn.idle();
    }

    private static View page(Home home, int child) {
        return ((ViewGroup) home.findViewById(R.id.view_flipper_dDompet)).getChildAt(child);
    }

    private static int walletPage(Home home) {
        return ((ViewFlipper) home.findViewById(R.id.view_flipper_dDompet)).getDisplayedChild();
    }

    /** The first view under root that shows this text. */
    private static View withText(View root, String text) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, text, found);
        return found.get(0);
    }

    private static void collect(View view, String text, java.util.List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static void click(View view) {
        view.performClick();
        StandIn.idle();
    }

    private static void type(Home home, int id, String text) {
        StandIn.type(home.getWindow().getDecorView(), id, text);
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
    }
}
