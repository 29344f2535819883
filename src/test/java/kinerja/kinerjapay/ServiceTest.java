/*
 * Drives the app's Home screen under Robolectric against a local KinerjaPayServer to check the
 * donation, education-fee, contact, news, help, agent-registration and web-page features end to
 * end. Each test signs in through the StandIn helpers, then clicks, types and picks in dialogs. It
 * then asserts on visible views, on the last dialog, on started intents or loaded URLs, and on the
 * account record the server keeps. The server and account are built fresh before every test and
 * stopped after it, so a test may change account flags or balances without affecting the others.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.KinerjaPayServer;

/** Jobs 22, 23, 37–44: donation, education fees, contact, news, help, agent registration, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Used both to create the server account and to sign in, and typed into the agent form as the
     * agent's phone number.
     */
    private static final String PHONE = "081234567890";
    /**
     * Recreated for each test in startServer, so no state carries over between tests.
     */
    private KinerjaPayServer server;
    /**
     * The server-side record the tests read back (balance, messages, agent flag) and change before
     * sign-in or refresh (parent, child, fundraising, agentBalance).
     */
    private KinerjaPayServer.Account account;

    @Before
    public void startServer() throws Exception {
        // The server must be running before the account is added and before any sign-in.
        server = StandIn.start();
        // The starting balance of 1000000 is the base for the balance checks: 950000 after a 50000
        // donation, 622500 after a 377500 fee, and 1000000 unchanged after a refused PIN. The last
        // argument before it is the PIN that enterPin later supplies.
        account = server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1000000);
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so the next test starts its own server.
        StandIn.stop(server);
    }

    /** The dialog shown last, of any kind, which must be an AlertDialog. */
    private static AlertDialog dialog() {
        // Throws ClassCastException if the latest dialog is another type, such as a
        // DatePickerDialog; fillAgentForm reads that picker through ShadowDialog instead.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // Job 37
    @Test
    public void contactSendsTheMessageToSupport() {
        // The contact form is reached from the help page here, and from the main menu in the next
        // test.
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.openMenuEntry(home, R.string.nav_list_help);
        StandIn.click(StandIn.withText(home.findViewById(R.id.vf_page_global_nav), home.getString(R.string.nav_list_contact)));
        // The dialog view is a ScrollView whose single LinearLayout holds the fields by position:
        // 0 name, 1 email, 2 subject, 3 message.
        LinearLayout form = (LinearLayout) ((ScrollView) shadowOf(dialog()).getView()).getChildAt(0);
        // The name field arrives prefilled from the signed-in account.
        assertEquals("Budi Santoso", ((EditText) form.getChildAt(0)).getText().toString());
        ((EditText) form.getChildAt(1)).setText("budi@mail.example");
        ((EditText) form.getChildAt(2)).setText("Saldo");
        ((EditText) form.getChildAt(3)).setText("Saldo belum masuk");
        // The positive button sends, and the confirmation dialog replaces the form as the latest
        // dialog.
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Email Anda akan segera diproses.", StandIn.message(dialog()));
        // The server stores each message as "subject: body", so one sent message prints as a
        // one-element list.
        assertEquals("[Saldo: Saldo belum masuk]", account.messages.toString());
    }

    // Job 37: an empty field reopens the form with what was typed; a refused message says so.
    @Test
    public void contactNeedsEveryFieldAndReportsARefusal() {
        // The form is opened from the main menu rather than the help page.
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.click(StandIn.withText(home, "Menu"));
        StandIn.click(StandIn.withText(home, home.getString(R.string.nav_list_contact)));
        LinearLayout form = (LinearLayout) ((ScrollView) shadowOf(dialog()).getView()).getChildAt(0);
        ((EditText) form.getChildAt(2)).setText("Saldo");
        // Only the subject is filled, so the send is refused with a missing-fields message.
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Semua kolom wajib diisi", StandIn.message(dialog()));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The error dialog is last in the shown list and the reopened form is just before it, so
        // size minus 2 picks the form.
        AlertDialog reopened = (AlertDialog) shown.get(shown.size() - 2);
        // Dismisses the error dialog before working with the reopened form.
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        form = (LinearLayout) ((ScrollView) shadowOf(reopened).getView()).getChildAt(0);
        // The subject typed before the refusal is carried into the reopened form.
        assertEquals("Saldo", ((EditText) form.getChildAt(2)).getText().toString());
        ((EditText) form.getChildAt(1)).setText("bukan-alamat");
        ((EditText) form.getChildAt(3)).setText("Halo");
        // Clicks the reopened form's own button directly, because dialog() now returns the
        // dismissed error dialog, not the form.
        reopened.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the queued work finish so the refusal dialog exists before it is read.
        StandIn.idle();
        // An email that is not a valid address is refused, so no message reaches the account.
        assertTrue(StandIn.message(dialog()).startsWith("Pengiriman email gagal!"));
        assertTrue(account.messages.isEmpty());
    }

    // Job 38
    @Test
    public void newsListsTheStandInsItems() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.openMenuEntry(home, R.string.nav_list_news);
        // The news page is child 2 of the global navigation flipper.
        assertEquals(2, StandIn.shown(home, R.id.vf_page_global_nav));
        RecyclerView list = home.findViewById(R.id.rv_newsmain);
        // A RecyclerView only creates item views during layout, so measure and layout are needed
        // before withText can find item text.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // The loading indicator is hidden once the list has its items.
        assertEquals(View.GONE, home.findViewById(R.id.news_loading).getVisibility());
        assertTrue(StandIn.withText(list, "Promo Isi Saldo") != null);
        assertTrue(StandIn.withText(list, "2026-01-05") != null);
    }

    // Job 39
    @Test
    public void helpLinksOpenTheirPagesInTheBrowser() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.openMenuEntry(home, R.string.nav_list_help);
        // The help page is child 3 of the global navigation flipper.
        assertEquals(3, StandIn.shown(home, R.id.vf_page_global_nav));
        String[][] links = {{"about", server.url() + "about.php"}, {"privacy", server.url() + "privacypolicy.htm"},
                {"tos", server.url() + "TOS"}, {"FAQ", "https://www.walletapp.example/mobile-faq.php"},
                {"info", "https://www.walletapp.example/news/2017/0621/"}, {"merchantTos", "https://www.walletapp.example/TOS/"}};
        // Each link view is found by its tag, and its click must start an ACTION_VIEW intent
        // carrying the expected address.
        for (String[] link : links) {
            StandIn.click(home.findViewById(R.id.vf_page_global_nav).findViewWithTag(link[0]));
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // intent from its own click.
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link[1], browser.getDataString());
        }
    }

    /**
     * Returns the last URL passed to loadUrl on the given WebView, or null if it never loaded one.
     */
    private static String loaded(Home home, int webView) {
        return shadowOf((WebView) home.findViewById(webView)).getLastLoadedUrl();
    }

    // Job 41: a parent account gets the parent page, with its session cookie.
    @Test
    public void parentChildPageFollowsTheAccountType() {
        // The flag is set before sign-in so the account data loaded at sign-in already marks the
        // account as a parent.
        account.parent = "1";
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.openMenuEntry(home, R.string.nav_list_parent_child);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_parent_child).getVisibility());
        // The parent-child page is child 4 of the global navigation flipper.
        assertEquals(4, StandIn.shown(home, R.id.vf_page_global_nav));
        WebView page = home.findViewById(R.id.actHomeParentChild);
        assertEquals(server.url() + "parentchild-page.php?m=1", shadowOf(page).getLastLoadedUrl());
        // The page is loaded with a Cookie header that carries the session id, not with a bare
        // URL.
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("Cookie").contains("sid="));
        // A missing image leaves the page shown.
        StandIn.failImage(page);
        assertNull(shadowOf(page).getLastLoadData());
    }

    // Job 41: a child account gets the child page.
    @Test
    public void childAccountGetsTheChildPage() {
        // With the child flag instead of the parent flag, the child page path is loaded in the
        // same WebView.
        account.child = "1";
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.openMenuEntry(home, R.string.nav_list_parent_child);
        assertEquals(server.url() + "childparent-page.php?m=1", loaded(home, R.id.actHomeParentChild));
    }

    // Job 42
    @Test
    public void redeemCentreOpensItsPage() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.openMenuEntry(home, R.string.nav_list_redeem_center);
        // The redeem centre sits under vf_main child 1 and vfActGlobal child 5, outside the
        // navigation flipper.
        assertEquals(1, StandIn.shown(home, R.id.vf_main));
        assertEquals(5, StandIn.shown(home, R.id.vfActGlobal));
        assertEquals(server.url() + "mobile/androidv3/webview/redeem-center.php?m=1", loaded(home, R.id.actHomeWvRedeemCenter));
    }

    // Job 43: offered only to an account with fund raising; the page gets the session id.
    @Test
    public void fundRaisingIsOfferedOnlyWhenTheAccountHasIt() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.click(StandIn.withText(home, "Menu"));
        // The entry is hidden for an account without the fund-raising flag.
        assertEquals(View.GONE, home.findViewById(R.id.ll_fund_raising).getVisibility());
        account.fundraising = "1";
        // Setting the flag on the server is not enough; the refresh reloads the account so the
        // entry appears.
        StandIn.click(home.findViewById(R.id.img_refresh));
        StandIn.openMenuEntry(home, R.string.nav_list_fund_raising);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_fund_raising).getVisibility());
        assertEquals(6, StandIn.shown(home, R.id.vfActGlobal));
        String url = loaded(home, R.id.actHomeWvFundRaising);
        // The address carries the session id as 32 lowercase hex characters in the s parameter.
        assertTrue(url, url.matches("https://www\\.donation\\.example/fundraising/index\\.php\\?s=[0-9a-f]{32}"));
    }

    // Job 44
    @Test
    public void currencyExchangeOpensItsPage() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.tapFeature(home, home.getString(R.string.title_forex));
        // Currency exchange is vfActGlobal child 7, and the title bar is set to match it.
        assertEquals(7, StandIn.shown(home, R.id.vfActGlobal));
        assertEquals("Exchange", StandIn.text(home, R.id.title_bar_text));
        assertEquals(server.url() + "currency-exch/index.php?m=1", loaded(home, R.id.actHomeWvForex));
    }

    /**
     * Clicks a choice field to open its list dialog, then picks the item at the given zero-based
     * index from the latest dialog.
     */
    private static void pickFor(Home home, int field, int item) {
        StandIn.click(home.findViewById(field));
        StandIn.pick(dialog(), item);
    }

    // Job 22
    @Test
    public void donationPaysTheChosenCharity() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_donation));
        // Donation is child 2 of the pay submenu flipper.
        assertEquals(2, StandIn.shown(home, R.id.flip_submenu_pay));
        pickFor(home, R.id.actPayNameCharity, 1);
        pickFor(home, R.id.actPayTipeDonasi, 1);
        StandIn.type(home, R.id.actPayJumlahDonasi, "50000");
        // The amount field formats input as you type, using dots to group thousands: 50000 becomes
        // 50.000.
        assertEquals("50.000", StandIn.text(home, R.id.actPayJumlahDonasi));
        StandIn.type(home, R.id.actPayDonasiAddMsg, "Semoga berkah");
        StandIn.click(StandIn.withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        assertEquals(1, StandIn.shown(home, R.id.flipperDonasi));
        // The confirmation labels carry a leading space and prefix the amount with "Rp".
        assertEquals(" Dompet Dhuafa", StandIn.text(home, R.id.actPayDonasiNameConfirm));
        assertEquals(" Sedekah", StandIn.text(home, R.id.actPayTipeDonasiConfirm));
        assertEquals(" Rp 50.000", StandIn.text(home, R.id.actPayJlhDonasiConfirm));
        StandIn.click(StandIn.withText(home.findViewById(R.id.flipperDonasi), "Donasi"));
        // Pressing the donate button asks for confirmation first, and the PIN entry comes only
        // after the positive button.
        assertTrue(StandIn.message(dialog()).contains("Dompet Dhuafa Sedekah sebesar : 50.000"));
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        assertEquals("Transaksi Berhasil", shadowOf(dialog()).getTitle().toString());
        // 1000000 - 50000 = 950000, read from the server record.
        assertEquals(950000, account.balance());
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The balance on the home screen is updated after the success dialog is dismissed.
        assertEquals("950.000", StandIn.text(home, R.id.tv_saldoUser));
    }

    // Job 22: the form's checks, and a wrong PIN pays nothing.
    @Test
    public void donationChecksItsFieldsAndThePin() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_donation));
        // The donation type cannot be chosen before a charity; the field answers with a message
        // instead of a list.
        StandIn.click(home.findViewById(R.id.actPayTipeDonasi));
        assertEquals("Nama Charity belum dipilih.", StandIn.message(dialog()));
        // Continuing with an empty form is refused, starting with the charity-name check.
        StandIn.click(StandIn.withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        assertEquals("Kolom Nama Charity harus diisi", StandIn.message(dialog()));
        pickFor(home, R.id.actPayNameCharity, 0);
        pickFor(home, R.id.actPayTipeDonasi, 0);
        // An amount of 500 is refused as unsuitable, while 25000 below is accepted.
        StandIn.type(home, R.id.actPayJumlahDonasi, "500");
        StandIn.click(StandIn.withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        assertEquals("Jumlah yang dimasukkan tidak sesuai", StandIn.message(dialog()));
        StandIn.type(home, R.id.actPayJumlahDonasi, "25000");
        StandIn.click(StandIn.withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        StandIn.click(StandIn.withText(home.findViewById(R.id.flipperDonasi), "Donasi"));
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // A wrong PIN reports failure and leaves the server balance at 1000000.
        StandIn.enterPin(home, "654321");
        assertEquals("Transaksi Gagal", shadowOf(dialog()).getTitle().toString());
        assertEquals(1000000, account.balance());
    }

    // Job 22: the zakat rules.
    @Test
    public void zakatInfoShowsTheRules() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_donation));
        // The zakat rules are opened from the pay submenu by their title text, not from the
        // donation form.
        StandIn.click(StandIn.withText(home.findViewById(R.id.flip_submenu_pay), home.getString(R.string.title_donation_rule)));
        assertEquals(1, StandIn.shown(home, R.id.actVfInfoDonasi));
        assertTrue(StandIn.text(home, R.id.tv_infoZakatDonasi).contains("Rumus Zakat Maal = 2,5%"));
    }

    // Job 23
    @Test
    public void educationPaysTheFeeWithVariationAndSchoolYear() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_edukasi));
        // Education fees are child 3 of the pay submenu flipper.
        assertEquals(3, StandIn.shown(home, R.id.flip_submenu_pay));
        pickFor(home, R.id.et_lembaga_edukasi, 0);
        assertEquals("SMA Negeri 1", StandIn.text(home, R.id.et_lembaga_edukasi));
        pickFor(home, R.id.et_biaya_edukasi, 0);
        // Choosing the fee category fills the amount with the category's base fee, 350.000.
        assertEquals("350.000", StandIn.text(home, R.id.et_nominal_edukasi));
        pickFor(home, R.id.et_variasi, 1);
        // Picking variation 1 replaces the amount with that variation's fee, 375.000.
        assertEquals("375.000", StandIn.text(home, R.id.et_nominal_edukasi));
        pickFor(home, R.id.et_tahun_ajaran, 0);
        assertEquals("2025/2026", StandIn.text(home, R.id.et_tahun_ajaran));
        StandIn.type(home, R.id.et_nama_peserta_didik, "Andi");
        StandIn.type(home, R.id.et_nik_peserta_didik, "3201010101010001");
        // Continuing moves the education flipper to its confirmation page, child 1, which shows
        // the chosen variation's name.
        StandIn.click(StandIn.withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        assertEquals(1, StandIn.shown(home, R.id.flip_layout_edukasi));
        assertEquals("Kelas XI", StandIn.text(home, R.id.et_dtl_et_variasi));
        StandIn.click(StandIn.withText(home.findViewById(R.id.flip_layout_edukasi), "Bayar"));
        // The total is 377.500, 2.500 more than the 375.000 fee, and 1000000 - 377500 = 622500 is
        // the balance checked below.
        assertTrue(StandIn.message(dialog()).contains("Total Pembayaran Rp.377.500"));
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        assertEquals("Transaksi Berhasil", shadowOf(dialog()).getTitle().toString());
        assertEquals(622500, account.balance());
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // After success the education flipper returns to its first page.
        assertEquals(0, StandIn.shown(home, R.id.flip_layout_edukasi));
        assertEquals("622.500", StandIn.text(home, R.id.tv_saldoUser));
        // The pupil is offered again next time.
        assertEquals("Andi", ((AutoCompleteTextView) home.findViewById(R.id.et_nama_peserta_didik)).getAdapter().getItem(0));
    }

    // Job 23: choices in order; the semester is asked for when the fee has school years.
    @Test
    public void educationChecksItsChoices() {
        Home home = StandIn.signInToHome(server, PHONE);
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_edukasi));
        // The fee category cannot be opened before an institution is picked, and the variation
        // cannot be opened before a fee category.
        StandIn.click(home.findViewById(R.id.et_biaya_edukasi));
        assertEquals("Nama Lembaga belum dipilih.", StandIn.message(dialog()));
        pickFor(home, R.id.et_lembaga_edukasi, 0);
        StandIn.click(home.findViewById(R.id.et_variasi));
        assertEquals("Kategori Biaya belum dipilih.", StandIn.message(dialog()));
        pickFor(home, R.id.et_biaya_edukasi, 0);
        StandIn.type(home, R.id.et_nama_peserta_didik, "Andi");
        StandIn.type(home, R.id.et_nik_peserta_didik, "3201010101010001");
        StandIn.click(StandIn.withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        // With this fee category chosen but no variation, continuing is refused with a message
        // about the fee type.
        assertEquals("Kolom Jenis Biaya harus diisi", StandIn.message(dialog()));
        // Category 2 hides the variation field and instead requires a semester, so continuing
        // stays on page 0.
        pickFor(home, R.id.et_biaya_edukasi, 2);
        assertEquals(View.GONE, home.findViewById(R.id.et_variasi).getVisibility());
        StandIn.click(StandIn.withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        assertEquals("Kolom Semester harus diisi", StandIn.message(dialog()));
        assertEquals(0, StandIn.shown(home, R.id.flip_layout_edukasi));
        // Category 1 hides the school-year field and needs neither, so continuing reaches page 1.
        pickFor(home, R.id.et_biaya_edukasi, 1);
        assertEquals(View.GONE, home.findViewById(R.id.et_tahun_ajaran).getVisibility());
        StandIn.click(StandIn.withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        assertEquals(1, StandIn.shown(home, R.id.flip_layout_edukasi));
    }

    /**
     * Fills every agent-registration field except the two agreement boxes, which each test ticks
     * in its own way.
     */
    private void fillAgentForm(Home home) throws Exception {
        StandIn.openMenuEntry(home, R.string.title_agent_reg);
        // Agent registration is child 1 of the global navigation flipper.
        assertEquals(1, StandIn.shown(home, R.id.vf_page_global_nav));
        StandIn.type(home, R.id.et_nama_agen, "Budi Santoso");
        StandIn.type(home, R.id.et_alamat_agen, "Jl. Merdeka 1, Bandung");
        StandIn.type(home, R.id.et_no_ktp_agen, "3273010101900001");
        StandIn.type(home, R.id.et_no_hp_agen, PHONE);
        StandIn.click(home.findViewById(R.id.et_ttl_agen));
        // Clicking the birth-date field opens a DatePickerDialog; it is read through ShadowDialog
        // because dialog() would fail to cast it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March; the field then reads "5-3-1990 " in
        // day-month-year order with a trailing space.
        picker.updateDate(1990, 2, 5);
        StandIn.press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("5-3-1990 ", StandIn.text(home, R.id.et_ttl_agen));
        // The agent type is picked from its list, using item 1.
        pickFor(home, R.id.et_jenis_agen, 1);
        StandIn.click(home.findViewById(R.id.et_uploadKtp));
        File photo = StandIn.photo("ktp.jpg");
        // Clicking upload starts a picker activity; receiving RESULT_OK with a file URI makes the
        // field show the file name.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals("ktp.jpg", StandIn.text(home, R.id.et_uploadKtp));
    }

    // Job 40
    @Test
    public void agentRegistrationMakesTheAccountAnAgent() throws Exception {
        Home home = StandIn.signInToHome(server, PHONE);
        fillAgentForm(home);
        ((CheckBox) home.findViewById(R.id.cb_agen_reg)).setChecked(true);
        ((CheckBox) home.findViewById(R.id.cb_agen_agree)).setChecked(true);
        StandIn.click(StandIn.withText(home.findViewById(R.id.vf_page_global_nav), "Daftar"));
        // Registration succeeds only with both boxes ticked, and the server marks the account with
        // agent "1".
        assertEquals("Berhasil", shadowOf(dialog()).getTitle().toString());
        assertEquals("Selamat Budi Santoso, Anda terdaftar sebagai agen Usaha.", StandIn.message(dialog()));
        assertEquals("1", account.agent);
        StandIn.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Dismissing the success dialog returns vf_main to its first child.
        assertEquals(0, StandIn.shown(home, R.id.vf_main));
        // The agent balance is set on the server after registration, so only the refresh below
        // shows it.
        account.agentBalance = 350000;
        StandIn.click(home.findViewById(R.id.img_refresh));
        assertEquals("Saldo Agen", StandIn.text(home, R.id.tv_balance_type));
        // For an agent the main balance shows the agent balance of 350.000, while the agent field
        // adds an "IDR" prefix.
        assertEquals("350.000", StandIn.text(home, R.id.tv_saldoUser));
        assertEquals("IDR 350.000", StandIn.text(home, R.id.tv_saldoAgent));
        StandIn.click(StandIn.withText(home, "Menu"));
        // Once the account is an agent, the registration entry in the menu is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rl_daftar_agen).getVisibility());
    }

    // Job 40: both boxes must be ticked; nothing is sent without them.
    @Test
    public void agentRegistrationNeedsBothAgreements() throws Exception {
        Home home = StandIn.signInToHome(server, PHONE);
        fillAgentForm(home);
        ((CheckBox) home.findViewById(R.id.cb_agen_reg)).setChecked(true);
        StandIn.click(StandIn.withText(home.findViewById(R.id.vf_page_global_nav), "Daftar"));
        // With only one box ticked the form is refused, and the server's agent flag stays "0".
        assertEquals("Mohon mengisi data dengan lengkap.", StandIn.message(dialog()));
        assertEquals("0", account.agent);
    }
}
