package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.KinerjaPayServer;

/** Jobs 22, 23, 37–44: donation, education fees, contact, news, help, agent registration, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private static final String PHONE = "081234567890";
    private KinerjaPayServer server;
    private KinerjaPayServer.Account account;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        account = server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1000000);
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    private Home home() {
        Home home = Robolectric.buildActivity(Home.class, StandIn.signIn(server, PHONE)).setup().get();
        StandIn.idle();
        return home;
    }

    private static View root(Home home) {
        return home.getWindow().getDecorView();
    }

    /** Opens the drawer menu, then taps its entry with the given tag. */
    private static void nav(Home home, int tagText) {
        click(home, withText(root(home), "Menu"));
        click(home, root(home).findViewWithTag(home.getString(tagText)));
    }

    private static void click(Home home, View view) {
        view.performClick();
        StandIn.idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the home grid's feature with the given title. */
    private static void feature(Home home, int title) {
        GridView grid = home.findViewById(R.id.grid_fitur);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.tv_item_fitur_grid)).getText().toString().equals(home.getString(title))) {
                grid.performItemClick(item, i, i);
                StandIn.idle();
                return;
            }
        }
        throw new AssertionError("no feature " + home.getString(title));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
        StandIn.idle();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        StandIn.idle();
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void type(Home home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private static int shown(Home home, int flipper) {
        return ((ViewFlipper) home.findViewById(flipper)).getDisplayedChild();
    }

    // Job 37
    @Test
    public void contactSendsTheMessageToSupport() {
        Home home = home();
        nav(home, R.string.nav_list_help);
        click(home, withText(home.findViewById(R.id.vf_page_global_nav), home.getString(R.string.nav_list_contact)));
        LinearLayout form = (LinearLayout) ((ScrollView) shadowOf(dialog()).getView()).getChildAt(0);
        assertEquals("Budi Santoso", ((EditText) form.getChildAt(0)).getText().toString());
        ((EditText) form.getChildAt(1)).setText("budi@mail.example");
        ((EditText) form.getChildAt(2)).setText("Saldo");
        ((EditText) form.getChildAt(3)).setText("Saldo belum masuk");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Email Anda akan segera diproses.", message());
        assertEquals("[Saldo: Saldo belum masuk]", account.messages.toString());
    }

    // Job 37: an empty field reopens the form with what was typed; a refused message says so.
    @Test
    public void contactNeedsEveryFieldAndReportsARefusal() {
        Home home = home();
        click(home, withText(root(home), "Menu"));
        click(home, withText(root(home), home.getString(R.string.nav_list_contact)));
        LinearLayout form = (LinearLayout) ((ScrollView) shadowOf(dialog()).getView()).getChildAt(0);
        ((EditText) form.getChildAt(2)).setText("Saldo");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Semua kolom wajib diisi", message());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        AlertDialog reopened = (AlertDialog) shown.get(shown.size() - 2);
        press(DialogInterface.BUTTON_POSITIVE);
        form = (LinearLayout) ((ScrollView) shadowOf(reopened).getView()).getChildAt(0);
        assertEquals("Saldo", ((EditText) form.getChildAt(2)).getText().toString());
        ((EditText) form.getChildAt(1)).setText("bukan-alamat");
        ((EditText) form.getChildAt(3)).setText("Halo");
        reopened.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertTrue(message().startsWith("Pengiriman email gagal!"));
        assertTrue(account.messages.isEmpty());
    }

    // Job 38
    @Test
    public void newsListsTheStandInsItems() {
        Home home = home();
        nav(home, R.string.nav_list_news);
        assertEquals(2, shown(home, R.id.vf_page_global_nav));
        RecyclerView list = home.findViewById(R.id.rv_newsmain);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.news_loading).getVisibility());
        assertTrue(withText(list, "Promo Isi Saldo") != null);
        assertTrue(withText(list, "2026-01-05") != null);
    }

    // Job 39
    @Test
    public void helpLinksOpenTheirPagesInTheBrowser() {
        Home home = home();
        nav(home, R.string.nav_list_help);
        assertEquals(3, shown(home, R.id.vf_page_global_nav));
        String[][] links = {{"about", server.url() + "about.php"}, {"privacy", server.url() + "privacypolicy.htm"},
                {"tos", server.url() + "TOS"}, {"FAQ", "https://www.walletapp.example/mobile-faq.php"},
                {"info", "https://www.walletapp.example/news/2017/0621/"}, {"merchantTos", "https://www.walletapp.example/TOS/"}};
        for (String[] link : links) {
            click(home, home.findViewById(R.id.vf_page_global_nav).findViewWithTag(link[0]));
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link[1], browser.getDataString());
        }
    }

    private static String loaded(Home home, int webView) {
        return shadowOf((WebView) home.findViewById(webView)).getLastLoadedUrl();
    }

    // Job 41: a parent account gets the parent page, with its session cookie.
    @Test
    public void parentChildPageFollowsTheAccountType() {
        account.parent = "1";
        Home home = home();
        nav(home, R.string.nav_list_parent_child);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_parent_child).getVisibility());
        assertEquals(4, shown(home, R.id.vf_page_global_nav));
        WebView page = home.findViewById(R.id.actHomeParentChild);
        assertEquals(server.url() + "parentchild-page.php?m=1", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("Cookie").contains("sid="));
    }

    // Job 41: a child account gets the child page.
    @Test
    public void childAccountGetsTheChildPage() {
        account.child = "1";
        Home home = home();
        nav(home, R.string.nav_list_parent_child);
        assertEquals(server.url() + "childparent-page.php?m=1", loaded(home, R.id.actHomeParentChild));
    }

    // Job 42
    @Test
    public void redeemCentreOpensItsPage() {
        Home home = home();
        nav(home, R.string.nav_list_redeem_center);
        assertEquals(1, shown(home, R.id.vf_main));
        assertEquals(5, shown(home, R.id.vfActGlobal));
        assertEquals(server.url() + "mobile/androidv3/webview/redeem-center.php?m=1", loaded(home, R.id.actHomeWvRedeemCenter));
    }

    // Job 43: offered only to an account with fund raising; the page gets the session id.
    @Test
    public void fundRaisingIsOfferedOnlyWhenTheAccountHasIt() {
        Home home = home();
        click(home, withText(root(home), "Menu"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_fund_raising).getVisibility());
        account.fundraising = "1";
        click(home, home.findViewById(R.id.img_refresh));
        nav(home, R.string.nav_list_fund_raising);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_fund_raising).getVisibility());
        assertEquals(6, shown(home, R.id.vfActGlobal));
        String url = loaded(home, R.id.actHomeWvFundRaising);
        assertTrue(url, url.matches("https://www\\.donation\\.example/fundraising/index\\.php\\?s=[0-9a-f]{32}"));
    }

    // Job 44
    @Test
    public void currencyExchangeOpensItsPage() {
        Home home = home();
        feature(home, R.string.title_forex);
        assertEquals(7, shown(home, R.id.vfActGlobal));
        assertEquals("Exchange", text(home, R.id.title_bar_text));
        assertEquals(server.url() + "currency-exch/index.php?m=1", loaded(home, R.id.actHomeWvForex));
    }

    private static void enterPin(Home home, String pin) {
        View pad = home.findViewById(R.id.layoutValidasiPin);
        assertEquals(View.VISIBLE, pad.getVisibility());
        for (char digit : pin.toCharArray()) {
            click(home, withText(pad, String.valueOf(digit)));
        }
    }

    private static void pickFor(Home home, int field, int item) {
        click(home, home.findViewById(field));
        pick(item);
    }

    // Job 22
    @Test
    public void donationPaysTheChosenCharity() {
        Home home = home();
        feature(home, R.string.fitur_pay_donation);
        assertEquals(2, shown(home, R.id.flip_submenu_pay));
        pickFor(home, R.id.actPayNameCharity, 1);
        pickFor(home, R.id.actPayTipeDonasi, 1);
        type(home, R.id.actPayJumlahDonasi, "50000");
        assertEquals("50.000", text(home, R.id.actPayJumlahDonasi));
        type(home, R.id.actPayDonasiAddMsg, "Semoga berkah");
        click(home, withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        assertEquals(1, shown(home, R.id.flipperDonasi));
        assertEquals(" Dompet Dhuafa", text(home, R.id.actPayDonasiNameConfirm));
        assertEquals(" Sedekah", text(home, R.id.actPayTipeDonasiConfirm));
        assertEquals(" Rp 50.000", text(home, R.id.actPayJlhDonasiConfirm));
        click(home, withText(home.findViewById(R.id.flipperDonasi), "Donasi"));
        assertTrue(message().contains("Dompet Dhuafa Sedekah sebesar : 50.000"));
        press(DialogInterface.BUTTON_POSITIVE);
        enterPin(home, "123456");
        assertEquals("Transaksi Berhasil", shadowOf(dialog()).getTitle().toString());
        assertEquals(950000, account.balance());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("950.000", text(home, R.id.tv_saldoUser));
    }

    // Job 22: the form's checks, and a wrong PIN pays nothing.
    @Test
    public void donationChecksItsFieldsAndThePin() {
        Home home = home();
        feature(home, R.string.fitur_pay_donation);
        click(home, home.findViewById(R.id.actPayTipeDonasi));
        assertEquals("Nama Charity belum dipilih.", message());
        click(home, withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        assertEquals("Kolom Nama Charity harus diisi", message());
        pickFor(home, R.id.actPayNameCharity, 0);
        pickFor(home, R.id.actPayTipeDonasi, 0);
        type(home, R.id.actPayJumlahDonasi, "500");
        click(home, withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        assertEquals("Jumlah yang dimasukkan tidak sesuai", message());
        type(home, R.id.actPayJumlahDonasi, "25000");
        click(home, withText(home.findViewById(R.id.flipperDonasi), "Lanjut"));
        click(home, withText(home.findViewById(R.id.flipperDonasi), "Donasi"));
        press(DialogInterface.BUTTON_POSITIVE);
        enterPin(home, "654321");
        assertEquals("Transaksi Gagal", shadowOf(dialog()).getTitle().toString());
        assertEquals(1000000, account.balance());
    }

    // Job 22: the zakat rules.
    @Test
    public void zakatInfoShowsTheRules() {
        Home home = home();
        feature(home, R.string.fitur_pay_donation);
        click(home, withText(home.findViewById(R.id.flip_submenu_pay), home.getString(R.string.title_donation_rule)));
        assertEquals(1, shown(home, R.id.actVfInfoDonasi));
        assertTrue(text(home, R.id.tv_infoZakatDonasi).contains("Rumus Zakat Maal = 2,5%"));
    }

    // Job 23
    @Test
    public void educationPaysTheFeeWithVariationAndSchoolYear() {
        Home home = home();
        feature(home, R.string.fitur_pay_edukasi);
        assertEquals(3, shown(home, R.id.flip_submenu_pay));
        pickFor(home, R.id.et_lembaga_edukasi, 0);
        assertEquals("SMA Negeri 1", text(home, R.id.et_lembaga_edukasi));
        pickFor(home, R.id.et_biaya_edukasi, 0);
        assertEquals("350.000", text(home, R.id.et_nominal_edukasi));
        pickFor(home, R.id.et_variasi, 1);
        assertEquals("375.000", text(home, R.id.et_nominal_edukasi));
        pickFor(home, R.id.et_tahun_ajaran, 0);
        assertEquals("2025/2026", text(home, R.id.et_tahun_ajaran));
        type(home, R.id.et_nama_peserta_didik, "Andi");
        type(home, R.id.et_nik_peserta_didik, "3201010101010001");
        click(home, withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        assertEquals(1, shown(home, R.id.flip_layout_edukasi));
        assertEquals("Kelas XI", text(home, R.id.et_dtl_et_variasi));
        click(home, withText(home.findViewById(R.id.flip_layout_edukasi), "Bayar"));
        assertTrue(message().contains("Total Pembayaran Rp.377.500"));
        press(DialogInterface.BUTTON_POSITIVE);
        enterPin(home, "123456");
        assertEquals("Transaksi Berhasil", shadowOf(dialog()).getTitle().toString());
        assertEquals(622500, account.balance());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, shown(home, R.id.flip_layout_edukasi));
        assertEquals("622.500", text(home, R.id.tv_saldoUser));
        // The pupil is offered again next time.
        assertEquals("Andi", ((AutoCompleteTextView) home.findViewById(R.id.et_nama_peserta_didik)).getAdapter().getItem(0));
    }

    // Job 23: choices in order; the semester is asked for when the fee has school years.
    @Test
    public void educationChecksItsChoices() {
        Home home = home();
        feature(home, R.string.fitur_pay_edukasi);
        click(home, home.findViewById(R.id.et_biaya_edukasi));
        assertEquals("Nama Lembaga belum dipilih.", message());
        pickFor(home, R.id.et_lembaga_edukasi, 0);
        click(home, home.findViewById(R.id.et_variasi));
        assertEquals("Kategori Biaya belum dipilih.", message());
        pickFor(home, R.id.et_biaya_edukasi, 0);
        type(home, R.id.et_nama_peserta_didik, "Andi");
        type(home, R.id.et_nik_peserta_didik, "3201010101010001");
        click(home, withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        assertEquals("Kolom Jenis Biaya harus diisi", message());
        pickFor(home, R.id.et_biaya_edukasi, 2);
        assertEquals(View.GONE, home.findViewById(R.id.et_variasi).getVisibility());
        click(home, withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        assertEquals("Kolom Semester harus diisi", message());
        assertEquals(0, shown(home, R.id.flip_layout_edukasi));
        pickFor(home, R.id.et_biaya_edukasi, 1);
        assertEquals(View.GONE, home.findViewById(R.id.et_tahun_ajaran).getVisibility());
        click(home, withText(home.findViewById(R.id.flip_layout_edukasi), "Lanjut"));
        assertEquals(1, shown(home, R.id.flip_layout_edukasi));
    }

    private void fillAgentForm(Home home) throws Exception {
        nav(home, R.string.title_agent_reg);
        assertEquals(1, shown(home, R.id.vf_page_global_nav));
        type(home, R.id.et_nama_agen, "Budi Santoso");
        type(home, R.id.et_alamat_agen, "Jl. Merdeka 1, Bandung");
        type(home, R.id.et_no_ktp_agen, "3273010101900001");
        type(home, R.id.et_no_hp_agen, PHONE);
        click(home, home.findViewById(R.id.et_ttl_agen));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertEquals("5-3-1990 ", text(home, R.id.et_ttl_agen));
        pickFor(home, R.id.et_jenis_agen, 1);
        click(home, home.findViewById(R.id.et_uploadKtp));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ktp.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals("ktp.jpg", text(home, R.id.et_uploadKtp));
    }

    // Job 40
    @Test
    public void agentRegistrationMakesTheAccountAnAgent() throws Exception {
        Home home = home();
        fillAgentForm(home);
        ((CheckBox) home.findViewById(R.id.cb_agen_reg)).setChecked(true);
        ((CheckBox) home.findViewById(R.id.cb_agen_agree)).setChecked(true);
        click(home, withText(home.findViewById(R.id.vf_page_global_nav), "Daftar"));
        assertEquals("Berhasil", shadowOf(dialog()).getTitle().toString());
        assertEquals("Selamat Budi Santoso, Anda terdaftar sebagai agen Usaha.", message());
        assertEquals("1", account.agent);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, shown(home, R.id.vf_main));
        click(home, home.findViewById(R.id.img_refresh));
        assertEquals("Saldo Agen", text(home, R.id.tv_balance_type));
        click(home, withText(root(home), "Menu"));
        assertEquals(View.GONE, home.findViewById(R.id.rl_daftar_agen).getVisibility());
    }

    // Job 40: both boxes must be ticked; nothing is sent without them.
    @Test
    public void agentRegistrationNeedsBothAgreements() throws Exception {
        Home home = home();
        fillAgentForm(home);
        ((CheckBox) home.findViewById(R.id.cb_agen_reg)).setChecked(true);
        click(home, withText(home.findViewById(R.id.vf_page_global_nav), "Daftar"));
        assertEquals("Mohon mengisi data dengan lengkap.", message());
        assertEquals("0", account.agent);
    }
}
