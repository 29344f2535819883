/*
 * Runs each feature of Home's Play tab against a KinerjaPayServer holding one account with
 * 1,000,000 rupiah, which is signed in with Home started before every test. Tests reach a feature
 * through play(code): it backs out to the main menus, taps the Play tab, and taps the menu row at
 * the code's index in MENU. Actions mostly answer through dialogs, which StandIn.message() reads
 * and which the tests confirm with the positive button. Results are checked both on screen and on
 * the server's Account, for example balance(), kpoint() and briefcase tags. Several views lack
 * ids, so helpers find them by tag, by type or by position in the view tree.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import kinerja.kinerjapay.customView.ScrollViewExt;
import standin.KinerjaPayServer;

/** The Play section (jobs 54–62, 64), run from the Play tab of Home against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static final String PHONE = "081298765432";
    /**
     * The order must match the rows of rv_fitur_play, because play() taps the row at a code's
     * index; "kcoin" is row 1, and an unknown code gives index -1.
     */
    private static final String[] MENU = {"user", "kcoin", "item", "mgm", "daily", "loginreward", "brief", "floo", "raisa"};

    private KinerjaPayServer server;
    private KinerjaPayServer.Account account;
    /**
     * Kept so that a test can cycle Home through stop and start, as the VIP test does to refresh
     * the member data.
     */
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        account = server.addAccount(PHONE, "Sari Wulandari", "Rahasia#123", "123456", 1_000_000);
        // StandIn.signIn gives the intent that Home is started with.
        controller = StandIn.startHome(StandIn.signIn(server, PHONE));
        home = controller.get();
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    // Job 54: status, earned titles, a buff's description and choosing a title.
    @Test
    public void userStatusShowsProfileBuffsAndTheChosenTitle() {
        play("user");
        assertEquals("Sari Wulandari", StandIn.text(home, R.id.actPlayUserStatTvNickname));
        assertEquals("Level 1", StandIn.text(home, R.id.actPlayUserStatTvLevel));
        assertEquals("EXP : 0/100", StandIn.text(home, R.id.actPlayUserStatTvExp));
        // The charm in the welcome briefcase adds 5 to Luck (2) and shows as a buff.
        assertEquals("7", StandIn.text(home, R.id.actPlayUserStatTvValLuck));
        // The first child of the first buff is tapped to show that buff's toast.
        ViewGroup buffs = home.findViewById(R.id.actPlayUserStatBuff);
        ((ViewGroup) buffs.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Jimat Keberuntungan"));

        RecyclerView titles = home.findViewById(R.id.rv_tabel_gelar_user);
        // The list is laid out before counting and tapping, so the row to tap has a view holder.
        StandIn.layout(home);
        assertEquals(1, titles.getAdapter().getItemCount());
        tapRow(titles, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apakah anda ingin menggunakan gelar Pendatang Baru ini ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertEquals("Pendatang Baru", StandIn.text(home, R.id.tv_gelarUser));
    }

    // Job 55: the rate, its change and the chart page.
    @Test
    public void kcoinPageShowsTheRateAndLoadsTheChart() {
        play("kcoin");
        // A rate of 1020 with a change of 20 matches 2.00% of an earlier 1000; String.format uses
        // the default locale, so the expected decimal mark matches the app's.
        assertEquals("1020", StandIn.text(home, R.id.actKGKCoinValue));
        assertEquals(String.format("%.2f", 20.0) + " (2.00%)", StandIn.text(home, R.id.actKGKCoinDiff));
        assertEquals("2026-01-12", StandIn.text(home, R.id.actKGKCoinDate));
        assertEquals(server.url() + "components/kcoin/kcoin-rate-chart-mobile.php",
                shadowOf((WebView) home.findViewById(R.id.actKGWebKCoinChart)).getLastLoadedUrl());
    }

    // Job 56: a quote, then its confirmation, pays the KCoin from the rupiah balance.
    @Test
    public void buyingKCoinQuotesThenTakesTheRupiah() {
        play("kcoin");
        StandIn.type(home, R.id.actPlayKcoinInput, "3");
        tag("BuyKCoin").performClick();
        StandIn.idle();
        // 3 KCoin at 1020 each is 3,060 rupiah, written with a dot as the thousands separator.
        assertEquals("Anda akan membeli 3 KCoin seharga Rp 3.060. Konfirmasi dalam 60 detik.", StandIn.message());
        assertEquals(View.VISIBLE, home.findViewById(R.id.actPlayRelLayKCoinXchangeTransView).getVisibility());
        // Quoting alone takes nothing from the balance.
        assertEquals(1_000_000, account.balance());

        tag("BuyKCoinConfirm").performClick();
        StandIn.idle();
        assertEquals("Pembelian 3 KCoin berhasil. KCoin Anda sekarang 3.", StandIn.message());
        // 1,000,000 − 3,060 = 996,940, which the home balance label shows as "996.940".
        assertEquals(996_940, account.balance());
        assertEquals("3", StandIn.text(home, R.id.actPlayKXLblGKCoin));
        assertEquals("3", StandIn.text(home, R.id.tv_kcoin_user));
        assertEquals("996.940", StandIn.text(home, R.id.tv_saldoUser));
        assertEquals(View.VISIBLE, home.findViewById(R.id.actPlayKcoinInputLayout).getVisibility());
    }

    // Job 56: no amount, selling KCoin not held, and a quote left past its minute.
    @Test
    public void kcoinExchangeRefusesBadAmountsAndLapsedQuotes() {
        play("kcoin");
        // There is no idle before the assertion, so the message for an empty amount appears at
        // once.
        tag("SellKCoin").performClick();
        assertEquals("Jumlah yang dimasukkan tidak valid", StandIn.message());

        StandIn.type(home, R.id.actPlayKcoinInput, "5");
        tag("SellKCoin").performClick();
        StandIn.idle();
        // The account holds no KCoin, so selling 5 is refused, and the input stays open for
        // another try.
        assertEquals("KCoin Anda tidak mencukupi.", StandIn.message());
        assertEquals(View.VISIBLE, home.findViewById(R.id.actPlayKcoinInputLayout).getVisibility());

        // The input still holds 5; idling 61 seconds after the quote passes its 60-second window.
        tag("BuyKCoin").performClick();
        StandIn.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Waktu Habis", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.actPlayRelLayKCoinXchangeTrans).getVisibility());
        assertEquals(1_000_000, account.balance());
    }

    // Job 57: the mall lists the catalogue; buying takes KCoin and puts the items in the briefcase.
    @Test
    public void itemMallBuysItemsWithKCoin() {
        // 30 KCoin at 1020 each takes 30,600 rupiah and leaves 30 KCoin for the mall.
        buyKCoin(30);
        play("item");
        TableLayout list = home.findViewById(R.id.actPlayItemList);
        assertEquals(4, list.getChildCount());
        // Mall buttons are tagged with the item code.
        mallButton("3009").performClick();
        StandIn.idle();
        Dialog mall = ShadowDialog.getLatestDialog();
        assertEquals("Jumlah: 1", ((TextView) mall.findViewById(R.id.actPlayDialogItemQty)).getText().toString());
        // The form has no ids for its fields, so the field and the buy button are found by type,
        // and the total label is found as the third child from the end.
        ViewGroup form = (ViewGroup) mall.findViewById(R.id.actPlayDialogItemQty).getParent();
        ((EditText) childOf(form, EditText.class, 0)).setText("2");
        // The total of 20 for 2 units gives a price of 10 each, and that price is why 30 − 20
        // leaves the 10 KCoin in the success message.
        assertEquals("Total: 20", ((TextView) form.getChildAt(form.getChildCount() - 3)).getText().toString());
        ((Button) childOf(form, Button.class, 0)).performClick();
        assertEquals("Anda akan membeli Tiket Roda Perunggu sebanyak 2 unit dengan total harga 20 KCoin", StandIn.message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertEquals("Pembelian Tiket Roda Perunggu sebanyak 2 unit berhasil. Sisa KCoin: 10", StandIn.message());
        // The first visible quantity label in the briefcase reads 3 after the 2 units are bought.
        assertEquals("3", briefcaseLabels().get(0));
    }

    // Job 57: a purchase the KCoin don't cover is refused and nothing is added.
    @Test
    public void itemMallRefusesAPurchaseBeyondTheKCoinHeld() {
        // No KCoin are bought here, so the account holds none when the purchase is tried.
        play("item");
        mallButton("293").performClick();
        StandIn.idle();
        ViewGroup form = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.actPlayDialogItemQty).getParent();
        ((EditText) childOf(form, EditText.class, 0)).setText("1");
        ((Button) childOf(form, Button.class, 0)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertEquals("KCoin Anda tidak mencukupi untuk membeli Jimat Keberuntungan.", StandIn.message());
        // Reopening the item shows the quantity reset to 1.
        mallButton("293").performClick();
        StandIn.idle();
        assertEquals("Jumlah: 1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.actPlayDialogItemQty)).getText().toString());
    }

    // Job 58: without KPOIN the account isn't a VIP member; with KPOIN it is Basic, with the
    // progress toward Bronze, and the other tiers show their benefits.
    @Test
    public void vipStatusFollowsTheKpoinHeld() {
        play("mgm");
        assertEquals("Belum menjadi member VIP", StandIn.text(home, R.id.tv_memberStts));

        play("loginreward");  // the first day's reward: 100 KPOIN
        // Cycling Home through onStop and onStart makes the membership page show the 100 KPOIN
        // just claimed.
        controller.stop().start();
        StandIn.idle();
        play("mgm");
        assertEquals(": Basic", StandIn.text(home, R.id.tv_memberStts));
        assertEquals(": 100", StandIn.text(home, R.id.tv_accuPoint));
        assertEquals("Basic Membership", StandIn.text(home, R.id.tv_titleClassMember));
        // 99,900 is 100 short of 100,000; the trailing space is part of the shown text, as it is
        // in "Locked ".
        assertEquals("99.900 KPOIN untuk Mencapai Bronze Membership ", StandIn.text(home, R.id.tv_poinKpay));
        home.findViewById(R.id.radio_silver).performClick();
        assertEquals("Silver Membership", StandIn.text(home, R.id.tv_titleClassMember));
        assertEquals("Locked ", StandIn.text(home, R.id.tv_sttsClass));
    }

    // Job 59: an invite PIN costs 5 KCoin and shows in the PIN history and the activity; the
    // address reaches the server as typed, '+' and all.
    @Test
    public void mgmIssuesAnInvitePinAndListsIt() {
        // 5 KCoin cover exactly one PIN, so the second request below is refused.
        buyKCoin(5);
        play("mgm");
        generatePin("teman+vip@contoh.id");
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sukses!!!", shadowOf(sent).getTitle().toString());
        // The PIN is taken as the second space-separated word of the success message.
        String pin = shadowOf(sent).getMessage().toString().split(" ")[1];
        assertTrue(shadowOf(sent).getMessage().toString().endsWith("telah dikirim ke teman+vip@contoh.id. PIN berlaku 24 jam."));

        mgmPage(R.string.text_pin_history);
        ViewGroup pins = (ViewGroup) ((ViewGroup) home.findViewById(R.id.actPlayScrollMLMPinList)).getChildAt(0);
        assertEquals(1, pins.getChildCount());
        assertEquals("UNUSED", ((Button) ((ViewGroup) pins.getChildAt(0)).getChildAt(0)).getText().toString());
        // rowText reads the first TextView in the row's second column.
        assertEquals("PIN " + pin + " to teman+vip@contoh.id", rowText(pins.getChildAt(0)));

        mgmPage(R.string.text_account_history);
        ViewGroup activity = (ViewGroup) ((ViewGroup) home.findViewById(R.id.actPlayScrollMLMActivity)).getChildAt(0);
        assertEquals("PIN " + pin + " dikirim", rowText(activity.getChildAt(0)));

        generatePin("teman2@contoh.id");
        assertEquals("Informasi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("KCoin Anda tidak mencukupi. Biaya PIN adalah 5 KCoin.", StandIn.message());
    }

    // Job 59: the PIN history's next page is fetched when the list is scrolled to its end.
    @Test
    public void mgmPinHistoryLoadsTheNextPageAtTheEnd() {
        // 55 KCoin pay for 11 PINs at 5 each, one more than a page holds.
        buyKCoin(55);
        play("mgm");
        for (int i = 1; i <= 11; i++) {
            generatePin("teman" + i + "@contoh.id");
        }
        mgmPage(R.string.text_pin_history);
        ScrollViewExt scroll = home.findViewById(R.id.actPlayScrollMLMPinList);
        ViewGroup pins = (ViewGroup) scroll.getChildAt(0);
        // Only the first 10 PINs are loaded before the list is scrolled.
        assertEquals(10, pins.getChildCount());
        // Home is laid out so the rows have heights, and scrolling to the list's own height
        // reaches its end.
        StandIn.layout(home, 600);
        scroll.scrollTo(0, pins.getHeight());
        StandIn.idle();
        assertEquals(11, pins.getChildCount());
        // The extra row is the oldest PIN, so the list runs from newest to oldest.
        assertTrue(rowText(pins.getChildAt(10)).endsWith(" to teman1@contoh.id"));
    }

    // Job 60: the daily bonus page.
    @Test
    public void dailyBonusOpensTheBonusPage() {
        play("daily");
        WebView page = home.findViewById(R.id.actPlayWVDaily);
        // The page is given the signed-in user's id in its s parameter.
        assertEquals(server.url() + "mobile/androidv3/webview/available-bonus.php?s=" + home.userId,
                shadowOf(page).getLastLoadedUrl());
        // A missing image leaves the page shown.
        StandIn.failImage(page);
        // getLastLoadData stays null because no loadData content replaced the page.
        assertNull(shadowOf(page).getLastLoadData());
    }

    // Job 61: the calendar stamps the day claimed; a tap tells the reward.
    @Test
    public void loginRewardClaimsTheDayAndTellsEachReward() {
        play("loginreward");
        TableLayout calendar = home.findViewById(R.id.actPlayLoginReward);
        ViewGroup firstRow = (ViewGroup) calendar.getChildAt(0);
        ViewGroup day1 = (ViewGroup) firstRow.getChildAt(0);
        // In day 1's cell, child 2 is the CLAIMED stamp and child 3 the day number; day 2 is not
        // yet claimed and has only three children.
        assertEquals("CLAIMED", ((TextView) day1.getChildAt(2)).getText().toString());
        assertEquals("1.", ((TextView) day1.getChildAt(3)).getText().toString());
        assertEquals(3, ((ViewGroup) firstRow.getChildAt(1)).getChildCount());
        day1.getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login Reward Hari ke-1 (Claimed)\n100 KPOIN\n"));
        ((ViewGroup) firstRow.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login Reward Hari ke-2\n1 Pil Biru\nMenambah 50 EXP"));
    }

    // Job 62: the briefcase shows the items; a used item is confirmed, its effect told, and the
    // briefcase holds one fewer.
    @Test
    public void briefcaseUsesAnItem() {
        play("brief");
        // Label index 1 is the pill's count, and cell index 1 is the pill.
        assertEquals("2", briefcaseLabels().get(1));
        ImageView pill = StandIn.briefcaseCell(home, 1);
        pill.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pil Biru"));
        Button use = home.confirmButton;
        // The use button is placed in the tapped cell's own parent.
        assertEquals(pill.getParent(), use.getParent());
        use.performClick();
        StandIn.idle();
        assertEquals("Apakah Anda ingin menggunakan Pil Biru?", StandIn.message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertEquals("Pil Biru telah digunakan. EXP +50", StandIn.message());
        // Using the pill lowers its count from 2 to 1.
        assertEquals("1", briefcaseLabels().get(1));
    }

    // Job 62: a use whose request is lost after the server answered the ping is told as failed.
    @Test
    public void briefcaseUseLostOnItsWayIsToldAsAnError() throws Exception {
        play("brief");
        StandIn.briefcaseCell(home, 1).performClick();
        home.confirmButton.performClick();
        StandIn.idle();
        // Stopped in finally, so the returned server is shut down even when the assertion fails.
        KinerjaPayServer ping = StandIn.loseRequests(server);
        try {
            StandIn.press(DialogInterface.BUTTON_POSITIVE);
            // The shown message is passed as the failure text, so a mismatch reports what actually
            // appeared.
            assertTrue(StandIn.message(), StandIn.message().startsWith("Failed to connect"));
        } finally {
            ping.stop();
        }
    }

    // Job 62: a gift box and an angpao are opened, not used; the charm can't be used.
    @Test
    public void briefcaseOpensGiftBoxAndAngpao() {
        play("brief");
        StandIn.briefcaseCell(home, 3).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hadiah Selamat Datang"));
        home.confirmButton.performClick();
        StandIn.idle();
        assertEquals("Kotak Kado berisi Tiket Roda Pelangi.", StandIn.message());
        // The opened box's cell now carries 3018, the code of the ticket it held.
        assertEquals("3018", StandIn.briefcaseCell(home, 3).getTag());

        StandIn.briefcaseCell(home, 4).performClick();
        home.confirmButton.performClick();
        StandIn.idle();
        assertEquals("Anda mendapatkan 88 KPOIN dari Angpao Selamat Datang.", StandIn.message());
        // The angpao is used up, and its cell's tag becomes "empty".
        assertEquals("empty", StandIn.briefcaseCell(home, 4).getTag());

        StandIn.briefcaseCell(home, 2).performClick();
        // Cell 2 holds the charm, which can only be viewed, so the use button stays INVISIBLE.
        assertEquals(View.INVISIBLE, home.confirmButton.getVisibility());
    }

    // Job 62: an event item: the angpao's chosen amount goes to the account whose nickname is typed.
    @Test
    public void briefcaseSendsAnAngpaoToTheNicknameTyped() throws Exception {
        // The friend starts with no KPOIN, so the 168 checked below came only from the angpao.
        KinerjaPayServer.Account friend = server.addAccount("081377778888", "Joko Prasetyo", "Rahasia#123", "123456", 0);
        // The test expects the given 4002 item in briefcase cell 3.
        server.giveItem(account, "4002");
        play("brief");
        StandIn.briefcaseCell(home, 3).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Angpao Merah"));
        home.confirmButton.performClick();
        StandIn.idle();
        assertEquals("Pilih Isi Angpao", StandIn.title());
        // Choice 1, the second in the list, is the one worth 168 KPOIN.
        StandIn.pick(1);
        AlertDialog send = StandIn.dialog();
        ((EditText) ((ViewGroup) shadowOf(send).getView()).getChildAt(1)).setText("Joko Prasetyo");
        StandIn.press(send, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Angpao Merah telah digunakan. KPOIN +168 untuk Joko Prasetyo", StandIn.message());
        assertEquals(168, friend.kpoint());
        assertNotEquals("4002", StandIn.briefcaseCell(home, 3).getTag());
    }

    // Job 64: the partner games open in the Play Store app, or on its web page without one.
    @Test
    public void partnerGamesOpenInThePlayStore() {
        play("floo");
        // By default Robolectric records any started intent, so the market: link goes through.
        assertEquals("market://details?id=com.kgames.floo", shadowOf(home).getNextStartedActivity().getDataString());
        // Without a Play Store app only a browser takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, https);
        play("raisa");
        assertEquals("https://play.google.com/store/apps/details?id=com.kinerja.ellakitchen",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Goes back to the menus, opens the Play tab and taps the menu entry with that code. */
    private void play(String code) {
        ViewFlipper main = home.findViewById(R.id.vf_main);
        // At most 5 back presses; this stops early once vf_main shows child 0, so a screen that
        // never returns there cannot loop forever.
        for (int back = 0; back < 5 && main.getDisplayedChild() != 0; back++) {
            home.onBackPressed();
            StandIn.idle();
        }
        for (View view : views(home.getWindow().getDecorView(), Button.class)) {
            // The Play tab has no id, so it is found in the whole window as a Button tagged "3"
            // with the text "Main".
            if ("3".equals(view.getTag()) && "Main".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
        RecyclerView menu = home.findViewById(R.id.rv_fitur_play);
        // The menu is laid out before the tap so its rows are bound, and again afterwards so the
        // opened page is measured.
        StandIn.layout(home);
        tapRow(menu, java.util.Arrays.asList(MENU).indexOf(code));
        StandIn.layout(home);
    }

    /**
     * Buys through the same screens that buyingKCoinQuotesThenTakesTheRupiah checks, at 1020
     * rupiah per KCoin.
     */
    private void buyKCoin(int amount) {
        play("kcoin");
        StandIn.type(home, R.id.actPlayKcoinInput, String.valueOf(amount));
        StandIn.click(tag("BuyKCoin"));
        StandIn.click(tag("BuyKCoinConfirm"));
    }

    private void mgmPage(int page) {
        // The MGM page buttons are tagged with the text of their string resource.
        StandIn.click(tag(home.getString(page)));
    }

    private void generatePin(String email) {
        mgmPage(R.string.text_member_list);
        home.actionButton.performClick();
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) request.findViewById(3)).setText(email);
        StandIn.press(request, DialogInterface.BUTTON_POSITIVE);
    }

    /** A tap, a second after the last one (two at once would make a double tap). */
    private static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.tapRow(list, position);
    }

    /** The quantity labels of the briefcase's plain items, in order. */
    private List<String> briefcaseLabels() {
        List<String> labels = new ArrayList<>();
        for (View view : views(home.findViewById(R.id.actPlayBriefcase), TextView.class)) {
            // Button extends TextView, so buttons are skipped, as are hidden labels; indexes count
            // only the visible quantity labels.
            if (!(view instanceof Button) && view.getVisibility() == View.VISIBLE) {
                labels.add(((TextView) view).getText().toString());
            }
        }
        return labels;
    }

    private static String rowText(View row) {
        // Assumes each row's child 1 is a ViewGroup whose first child is a TextView.
        ViewGroup column = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        return ((TextView) column.getChildAt(0)).getText().toString();
    }

    private static View childOf(ViewGroup group, Class<?> type, int index) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(group.getChildAt(i));
            }
        }
        // Throws IndexOutOfBoundsException when the group holds no more than index children of
        // that type.
        return found.get(index);
    }

    /**
     * Collects depth-first in child order, with the root first when it matches, so positions in
     * the result follow the screen's layout order.
     */
    private static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The "Beli" button of an item in the mall list. */
    private View mallButton(String code) {
        for (View view : views(home.findViewById(R.id.actPlayItemList), Button.class)) {
            if (code.equals(view.getTag())) {
                return view;
            }
        }
        // Fails the test with the missing code instead of returning null.
        throw new AssertionError("no item " + code);
    }

    private View tag(String tag) {
        // Searches the whole window and returns the first view with that tag; assertNotNull fails
        // with the tag as the message.
        View view = home.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull(tag, view);
        return view;
    }
}
