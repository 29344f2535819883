/*
 * Tests Home's account page: changing the login e-mail, the password and the PIN, resetting a
 * forgotten password or PIN, and closing the account with a refund. Each test adds its own account
 * to a fresh KinerjaPayServer and opens the page through the menu. The page is the ViewFlipper
 * view_flipper_dDompet, whose children page() reaches by index. Codes the server sends are read
 * back with sentCode, and wrong values are chosen so they can never match. signsInAfresh clears
 * the saved login row and signs in again, which shows whether a change took effect on the server.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import desconocida.storage.DatabaseHelper;

import standin.KinerjaPayServer;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private static final String PHONE = "081234567890";
    private static final String PASSWORD = "Rahasia#123";

    /**
     * Starts with no accounts; each test adds the one it needs.
     */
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
        // Page 1 asks for the password. Tags 1, 2 and 3 mark the submit views of pages 1 to 3.
        StandIn.click(home.getWindow().getDecorView().findViewWithTag("changeEmail"));
        StandIn.type(home, R.id.et_get_password, PASSWORD);
        StandIn.click(page(home, 1).findViewWithTag("1"));
        // A correct password moves on to page 2, where the new e-mail is typed.
        assertEquals(2, StandIn.shown(home, R.id.view_flipper_dDompet));
        assertEquals("Masukkan Email Baru", ((TextView) home.findViewById(R.id.et_get_email_or_nohp)).getHint().toString());

        StandIn.type(home, R.id.et_get_email_or_nohp, "budi@mail.example");
        StandIn.click(page(home, 2).findViewWithTag("2"));
        assertEquals(3, StandIn.shown(home, R.id.view_flipper_dDompet));
        // The code is good for 10 minutes; it can be sent again only when they are over.
        assertTrue(StandIn.text(home, R.id.tv_timer_kode_ubah_info_akun).startsWith("00H:09M:5"));
        assertFalse(home.findViewById(R.id.tv_kirim_ulang).isEnabled());
        // The code sent to the new address is what completes the change.
        StandIn.type(home, R.id.et_get_code_verify, server.sentCode("budi@mail.example"));
        StandIn.click(page(home, 3).findViewWithTag("3"));

        assertEquals("Berhasil", StandIn.title());
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        // Closing the dialog goes back to page 0, which now shows the new e-mail.
        assertEquals(0, StandIn.shown(home, R.id.view_flipper_dDompet));
        assertEquals("budi@mail.example", StandIn.text(home, R.id.home_myacc_email));
        // The new e-mail signs in, so the change reached the server.
        assertTrue(signsInAfresh("budi@mail.example"));
    }

    @Test
    public void loginIdChangeRefusesAnEmptyOrWrongPasswordAndAWrongCode() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        StandIn.click(home.getWindow().getDecorView().findViewWithTag("changeEmail"));
        StandIn.click(page(home, 1).findViewWithTag("1"));
        // With no password typed, page 1's button answers with this message.
        assertEquals("Input password masih kosong", StandIn.message());
        StandIn.type(home, R.id.et_get_password, "Salah#999");
        StandIn.click(page(home, 1).findViewWithTag("1"));
        assertEquals("Password yang Anda masukkan salah.", StandIn.message());
        // A wrong password keeps the flow on page 1.
        assertEquals(1, StandIn.shown(home, R.id.view_flipper_dDompet));

        StandIn.type(home, R.id.et_get_password, PASSWORD);
        StandIn.click(page(home, 1).findViewWithTag("1"));
        StandIn.type(home, R.id.et_get_email_or_nohp, "budi@mail.example");
        StandIn.click(page(home, 2).findViewWithTag("2"));
        String code = server.sentCode("budi@mail.example");
        // Types a code that always differs from the one sent.
        StandIn.type(home, R.id.et_get_code_verify, code.equals("0000") ? "1111" : "0000");
        StandIn.click(page(home, 3).findViewWithTag("3"));
        assertEquals("Kode verifikasi salah.", StandIn.message());
        // The phone number still signs in, so the failed change altered nothing.
        assertTrue(signsInAfresh(PHONE));
    }

    @Test
    public void changePasswordThenTheOldOneIsRefused() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_ubah_pass)));
        // Page 6 is the change-password form.
        assertEquals(6, StandIn.shown(home, R.id.view_flipper_dDompet));
        submitPassword(home, PASSWORD, "Baru#45678", "Baru#45678");
        assertEquals("Berhasil", StandIn.title());
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, StandIn.shown(home, R.id.view_flipper_dDompet));

        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_ubah_pass)));
        // A new password and a confirmation that differ by their last character are refused.
        submitPassword(home, PASSWORD, "Lagi#45678", "Lagi#4567");
        assertEquals("Konfirmasi Password Baru Tidak Sesuai", StandIn.message());
        submitPassword(home, PASSWORD, "Lagi#45678", "Lagi#45678");
        // The old password no longer works, because the first change replaced it.
        assertEquals("Password lama yang Anda masukkan salah.", StandIn.message());
    }

    @Test
    public void forgotPasswordMailsTheAccountEmailOnly() {
        // This account's login ID is an e-mail address.
        server.addAccount("sari@mail.example", "Sari Dewi", PASSWORD, "123456", 50000);
        Home home = accountPage("sari@mail.example");
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_ubah_pass)));
        StandIn.click(StandIn.withText(page(home, 6), "Lupa Password?"));
        assertEquals("Informasi", StandIn.title());
        assertTrue(StandIn.message().contains("sari@mail.example"));
        assertNotNull(server.sentCode("sari@mail.example"));
        // Finishes this Home before a second account signs in.
        home.finish();

        // An account signed in with a phone number has no e-mail to send the reset to.
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home phoneHome = accountPage(PHONE);
        StandIn.click(StandIn.withText(page(phoneHome, 0), phoneHome.getString(R.string.text_ubah_pass)));
        StandIn.click(StandIn.withText(page(phoneHome, 6), "Lupa Password?"));
        // For a phone-number login, Lupa Password? ends in an error dialog.
        assertEquals("Kesalahan", StandIn.title());
    }

    @Test
    public void createTheFirstPin() {
        // An empty PIN makes an account with no PIN, for which Home shows the create-PIN layout.
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "", 50000);
        Home home = StandIn.signInToHome(server, PHONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutCreateNewPin).getVisibility());
        StandIn.type(home, R.id.et_dftr_pin_baru, "246810");
        StandIn.type(home, R.id.et_dftr_conf_pin, "246811");
        StandIn.click(StandIn.withText(home.findViewById(R.id.layoutCreateNewPin), "Buat PIN"));
        // The two PINs differ only in their last digit.
        assertEquals("Konfirmasi Pin baru tidak sesuai", StandIn.message());

        StandIn.type(home, R.id.et_dftr_conf_pin, "246810");
        StandIn.click(StandIn.withText(home.findViewById(R.id.layoutCreateNewPin), "Buat PIN"));
        assertEquals("PIN transaksi Anda telah dibuat.", StandIn.message());
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, home.findViewById(R.id.layoutCreateNewPin).getVisibility());
        // The balance refresh now says the account has a PIN, so the change form asks for it.
        openAccountPage(home);
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        // The change-PIN form now shows its old-PIN field, text_input1.
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_input1).getVisibility());
    }

    @Test
    public void changePinNeedsTheOldPin() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        // Page 4 is the change-PIN form.
        assertEquals(4, StandIn.shown(home, R.id.view_flipper_dDompet));
        StandIn.type(home, R.id.et_get_pin, "123");
        // Typing a three-digit PIN sets this error on its TextInputLayout.
        assertEquals("Panjang PIN harus 6 karakter", ((TextInputLayout) home.findViewById(R.id.text_input1)).getError().toString());

        submitPin(home, "111111", "654321");
        assertEquals("Gagal", StandIn.title());
        assertEquals("PIN lama yang Anda masukkan salah.", StandIn.message());
        submitPin(home, "123456", "654321");
        assertEquals("PIN transaksi Anda telah diubah.", StandIn.message());
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, StandIn.shown(home, R.id.view_flipper_dDompet));

        // The new PIN is the one the next change checks.
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        // The PIN is now 654321, so the old 123456 fails.
        submitPin(home, "123456", "135790");
        assertEquals("Gagal", StandIn.title());
        submitPin(home, "654321", "135790");
        assertEquals("Berhasil", StandIn.title());
    }

    @Test
    public void forgotPinResetsItWithTheLoginIdAndPassword() {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 50000);
        Home home = accountPage(PHONE);
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        StandIn.click(StandIn.withText(page(home, 4), "Lupa PIN?"));
        // Lupa PIN? shows child 1 of new_lupa_pin, the reset form.
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.new_lupa_pin)).getDisplayedChild());
        resetPin(home, "Salah#999");
        // A wrong password refuses the reset.
        assertEquals("Email/No HP atau password salah.", StandIn.message());
        resetPin(home, PASSWORD);
        assertEquals("Berhasil", StandIn.title());
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, StandIn.shown(home, R.id.view_flipper_dDompet));
        // After a reset the password field is emptied.
        assertEquals("", StandIn.text(home, R.id.et_lupaPin_passNew));

        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_title_ubah_pin)));
        // 975310, set by the reset, is accepted as the old PIN.
        submitPin(home, "975310", "111222");
        assertEquals("Berhasil", StandIn.title());
    }

    @Test
    public void closeAccountRefundsToTheBankAndTheAccountCanNoLongerSignIn() throws Exception {
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 250000);
        Home home = accountPage(PHONE);
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_tutup_akun)));
        assertEquals(5, StandIn.shown(home, R.id.view_flipper_dDompet));
        // The 250,000 balance reads Rp.250.000, and the bank-account field is visible.
        assertEquals("Rp.250.000", StandIn.text(home, R.id.tv_refund_saldo_dDompet));
        assertEquals(View.VISIBLE, home.findViewById(R.id.et_refund_no_rek).getVisibility());
        StandIn.type(home, R.id.et_refund_nama, "Budi Santoso");
        StandIn.type(home, R.id.et_refund_no_rek, "1234567890");
        StandIn.type(home, R.id.et_refund_nama_bank, "BCA");
        StandIn.type(home, R.id.et_refund_kota_bank, "Bandung");
        StandIn.type(home, R.id.et_refund_cabang_bank, "Dago");
        StandIn.type(home, R.id.et_passcloseakun, PASSWORD);
        // Both identity photos are picked, and the field shows the picked file's name.
        pickPhoto(home, R.id.et_foto_ktp_tutup_akun, "ktp.jpg");
        pickPhoto(home, R.id.et_foto_selfie_tutup_akun, "selfie.jpg");
        assertEquals("ktp.jpg", StandIn.text(home, R.id.et_foto_ktp_tutup_akun));

        StandIn.click(StandIn.withText(page(home, 5), home.getString(R.string.text_tutup_akun)));
        assertEquals("Apakah Anda yakin ingin menutup akun ?", StandIn.message());
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        // After confirming, the reply names the amount and the bank account of the refund.
        assertTrue(StandIn.message().contains("Rp 250000 akan dikembalikan ke rekening BCA 1234567890"));
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After closing, the phone number can no longer sign in.
        assertFalse(signsInAfresh(PHONE));
    }

    @Test
    public void closeAccountBelowTheRefundMinimumAsksNoBankButBothPhotos() throws Exception {
        // With a balance of 5,000, the bank-account field is hidden below.
        server.addAccount(PHONE, "Budi Santoso", PASSWORD, "123456", 5000);
        Home home = accountPage(PHONE);
        StandIn.click(StandIn.withText(page(home, 0), home.getString(R.string.text_tutup_akun)));
        assertEquals(View.GONE, home.findViewById(R.id.et_refund_no_rek).getVisibility());
        StandIn.type(home, R.id.et_passcloseakun, PASSWORD);
        // With no folder for a camera's photo (it can't be made), the gallery is still offered.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File blocked = new File(pictures, "blocked");
        assertTrue(blocked.createNewFile());
        Path folder = Files.createSymbolicLink(new File(pictures, "ServiceApp").toPath(), new File(blocked, "ServiceApp").toPath());
        pickPhoto(home, R.id.et_foto_ktp_tutup_akun, "ktp.jpg");
        Files.delete(folder);
        StandIn.click(StandIn.withText(page(home, 5), home.getString(R.string.text_tutup_akun)));
        // With the selfie field still empty, the close request is refused with a message naming
        // the empty field.
        assertEquals("Kolom " + home.getString(R.string.text_form_refund) + " masih kosong", StandIn.message());

        // A picked row with a name but no file path to read (no DATA column) is refused, and the
        // field stays empty.
        Robolectric.setupContentProvider(PurchaseTest.Contacts.class, "kinerja.test.photos");
        StandIn.click(home.findViewById(R.id.et_foto_selfie_tutup_akun));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://kinerja.test.photos/1")));
        assertEquals("Gagal mengambil gambar.", ShadowToast.getTextOfLatestToast());
        // The field stays empty after the failed pick.
        assertEquals("", StandIn.text(home, R.id.et_foto_selfie_tutup_akun));
        pickPhoto(home, R.id.et_foto_selfie_tutup_akun, "selfie.jpg");
        StandIn.type(home, R.id.et_passcloseakun, "Salah#999");
        StandIn.click(StandIn.withText(page(home, 5), home.getString(R.string.text_tutup_akun)));
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        // With a wrong password, the confirmed close fails with this message.
        assertEquals("Password yang Anda masukkan salah.", StandIn.message());
        // The account still signs in.
        assertTrue(signsInAfresh(PHONE));
    }

    /**
     * Signs in on a phone with no saved sign-in (the local login row is emptied, as logging out
     * does) and says whether Login went on to Home.
     */
    private boolean signsInAfresh(String loginId) {
        // Emptying dt_login removes any saved sign-in before StandIn.signIn runs.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).clearTable("dt_login");
        Intent next = StandIn.signIn(server, loginId);
        // False when Login started nothing, started an intent with no component, or went anywhere
        // other than Home.
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(Home.class.getName());
    }

    /** Opens "Akun Saya" from the menu, as the user does. */
    private Home accountPage(String loginId) {
        Home home = StandIn.signInToHome(server, loginId);
        openAccountPage(home);
        return home;
    }

    private static void openAccountPage(Home home) {
        StandIn.openMenuEntry(home, R.string.title_back_myacc);
        // The menu entry must land on page 0.
        assertEquals(0, StandIn.shown(home, R.id.view_flipper_dDompet));
    }

    private static void submitPassword(Home home, String old, String password, String confirm) {
        StandIn.type(home, R.id.etUbhPassLama, old);
        StandIn.type(home, R.id.etUbhPassBaru, password);
        StandIn.type(home, R.id.etUbhPassConfirm, confirm);
        // The three fields are typed first, then the submit view is clicked.
        StandIn.click(home.findViewById(R.id.clickSubmitUbahPass));
    }

    private static void submitPin(Home home, String old, String pin) {
        StandIn.type(home, R.id.et_get_pin, old);
        StandIn.type(home, R.id.et_get_pin_baru, pin);
        StandIn.type(home, R.id.et_get_conf_pin, pin);
        // Simpan is searched for on page 4 only.
        StandIn.click(StandIn.withText(page(home, 4), "Simpan"));
    }

    private static void resetPin(Home home, String password) {
        StandIn.type(home, R.id.et_lupaPin_emailNew, PHONE);
        StandIn.type(home, R.id.et_lupaPin_passNew, password);
        StandIn.type(home, R.id.et_lupaPin_pinBaruNew, "975310");
        StandIn.type(home, R.id.et_lupaPin_confirmPinNew, "975310");
        // The reset form's Simpan is inside child 1 of new_lupa_pin.
        StandIn.click(StandIn.withText(((ViewGroup) home.findViewById(R.id.new_lupa_pin)).getChildAt(1), "Simpan"));
    }

    /** Taps a photo field and hands back what the gallery returns: a small image file. */
    private static void pickPhoto(Home home, int field, String name) throws Exception {
        StandIn.click(home.findViewById(field));
        // A photo field starts an activity for result. Its intent is answered with the URI of a
        // file made by StandIn.photo.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        File file = StandIn.photo(name);
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idles so Home has handled the picked file before the next step.
        StandIn.idle();
    }

    private static View page(Home home, int child) {
        return ((ViewGroup) home.findViewById(R.id.view_flipper_dDompet)).getChildAt(child);
    }
}
