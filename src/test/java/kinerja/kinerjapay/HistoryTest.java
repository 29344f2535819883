/*
 * Drives Home's history and voucher screens against a local KinerjaPayServer. Each test starts the
 * server with a fresh account and seeds past transactions or top-ups through HistoryPaths. It then
 * signs in and clicks, searches and taps rows, reading list texts back through StandIn. A
 * ViewFlipper's displayed child shows which page is open. StandIn.idle() follows each action that
 * loads data, before any assertion on the result. The voucher tests also read the voucher's
 * server-side status to show that redeeming changed it.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.HistoryPaths;
import standin.KinerjaPayServer;

/** Transaction, top-up and refund history and the voucher deals (jobs 30, 31, 33, 33b). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * The phone number ties the account made in openAccount to the sign-in in each test.
     */
    private static final String PHONE = "081377788899";

    private KinerjaPayServer server;
    private KinerjaPayServer.Account account;
    private Home home;

    @Before
    public void openAccount() throws Exception {
        server = StandIn.start();
        // Runs before every test, so each test gets its own server and account and no seeded data
        // carries over.
        account = server.addAccount(PHONE, "Dewi Lestari", "Rahasia#123", "123456", 500_000);
    }

    @After
    public void stopServer() {
        // Runs after every test, failed ones included, so the server is always stopped.
        StandIn.stop(server);
    }

    // Job 30: the list, a status button, "Semua" again, a search and a row's detail.
    @Test
    public void transactionHistoryFiltersSearchesAndShowsDetail() throws Exception {
        // The last argument is a status code; "3" and "4" are told apart by the cancelled filter
        // below.
        HistoryPaths.pastTransaction(server, account, "Open Market", "Pulsa Telkomsel 50.000", 50_000, "3");
        HistoryPaths.pastTransaction(server, account, "Bayar Instan", "PLN Prabayar 100.000", 100_000, "3");
        HistoryPaths.pastTransaction(server, account, "dDompet", "Transfer ke Ani", 75_000, "4");
        home = StandIn.signInToHome(server, PHONE);

        home.findViewById(R.id.view_history_home).performClick();
        StandIn.idle();
        // Child 3 of vfActGlobal is the history screen.
        assertEquals(3, ((ViewFlipper) home.findViewById(R.id.vfActGlobal)).getDisplayedChild());
        RecyclerView list = home.findViewById(R.id.rv_history);
        // Newest first: the transaction added last heads the list.
        assertEquals(List.of("Transfer ke Ani", "PLN Prabayar 100.000", "Pulsa Telkomsel 50.000"),
                StandIn.texts(list, R.id.tv_history_prod_name));

        home.findViewById(R.id.radio_btn_cancelled).performClick();
        StandIn.idle();
        // After the cancelled filter only the status "4" transaction is left.
        assertEquals(List.of("Transfer ke Ani"), StandIn.texts(list, R.id.tv_history_prod_name));
        home.findViewById(R.id.radio_btn_semua).performClick();
        StandIn.idle();
        assertEquals(3, StandIn.texts(list, R.id.tv_history_prod_name).size());

        EditText search = home.findViewById(R.id.et_search_history);
        search.setText("pln");
        // After setText, the search is sent with an Enter key-down event.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.idle();
        // "pln" matches "PLN Prabayar 100.000", so the search ignores case.
        assertEquals(List.of("PLN Prabayar 100.000"), StandIn.texts(list, R.id.tv_history_prod_name));
        // In the list the amount carries a minus sign; the detail below shows it without one.
        assertEquals(List.of("-IDR 100000"), StandIn.texts(list, R.id.tv_history_harga));

        StandIn.tapRow(list, 0);
        // Tapping a row flips vf_history to child 2, the detail page.
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.vf_history)).getDisplayedChild());
        assertEquals("Bayar Instan", StandIn.text(home, R.id.tvHistoryMerchantName));
        assertEquals("PLN Prabayar 100.000", StandIn.text(home, R.id.tvHistoryProdName));
        assertEquals("IDR 100000", StandIn.text(home, R.id.tvHistoryPayAmount));
    }

    // Job 30: ten rows a page, the next page when the list is scrolled to its end, and the
    // server's message when there is nothing to show.
    @Test
    public void transactionHistoryPagesByTenAndSaysWhenEmpty() throws Exception {
        home = StandIn.signInToHome(server, PHONE);
        home.findViewById(R.id.view_history_home).performClick();
        StandIn.idle();
        // With no transactions, the flipper shows child 1 and the server's empty-list text.
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.vf_history)).getDisplayedChild());
        assertEquals("Belum ada transaksi.", StandIn.text(home, R.id.tv_historynull));

        // Twelve rows are added after the empty list is shown; clicking Semua then loads them.
        for (int i = 1; i <= 12; i++) {
            HistoryPaths.pastTransaction(server, account, "Open Market", "Pulsa " + i, 10_000, "3");
        }
        home.findViewById(R.id.radio_btn_semua).performClick();
        StandIn.idle();
        RecyclerView list = home.findViewById(R.id.rv_history);
        // At first only the first page of ten arrives.
        assertEquals(10, StandIn.texts(list, R.id.tv_history_prod_name).size());
        // Called before the next page loads, so the rows that page adds come after it.
        StandIn.checkInserts(list);
        // The layout shows the end of the list: a loading row, and a second later the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.idle();
        List<String> names = StandIn.texts(list, R.id.tv_history_prod_name);
        assertEquals(12, names.size());
        // "Pulsa 1" was added first, so it is the oldest and the last of the twelve, at index 11.
        assertEquals("Pulsa 1", names.get(11));
    }

    // Job 31: the TOP UP category lists the bank transfers that raised the balance.
    @Test
    public void topupHistoryListsTheTransfersIn() throws Exception {
        // Top-ups go straight onto the account, without the server argument the transaction helper
        // takes.
        HistoryPaths.topUp(account, "BCA", 250_000);
        HistoryPaths.topUp(account, "Mandiri", 1_000_000);
        home = StandIn.signInToHome(server, PHONE);

        home.findViewById(R.id.view_history_home).performClick();
        StandIn.idle();
        // Item 1 of the category dialog is TOP UP; its list is vf_history child 3, i.e. index + 2.
        pickCategory(1);
        assertEquals("TOP UP", StandIn.text(home, R.id.tv_pilih_kategory));
        ViewFlipper flipper = home.findViewById(R.id.vf_history);
        assertEquals(3, flipper.getDisplayedChild());
        RecyclerView list = (RecyclerView) flipper.getChildAt(3);
        assertEquals(List.of("Mandiri", "BCA"), StandIn.texts(list, R.id.tv_histopup_bank_name));
        // Amounts use dots to group thousands, e.g. 1000000 as "Rp. 1.000.000", newest first.
        assertEquals(List.of("Rp. 1.000.000", "Rp. 250.000"), StandIn.texts(list, R.id.tv_histopup_amount));
    }

    // Job 33: the REFUND category lists the cancelled transactions whose money came back.
    @Test
    public void refundHistoryListsCancelledTransactions() throws Exception {
        HistoryPaths.pastTransaction(server, account, "Open Market", "Paket Data 10GB", 85_000, "3");
        // Only the status "6" transaction shows as a refund; the status "3" one does not appear.
        HistoryPaths.pastTransaction(server, account, "Open Market", "Pulsa XL 25.000", 25_000, "6");
        home = StandIn.signInToHome(server, PHONE);

        home.findViewById(R.id.view_history_home).performClick();
        StandIn.idle();
        pickCategory(3);
        // Item 3 opens child 5, again index + 2.
        assertEquals(5, ((ViewFlipper) home.findViewById(R.id.vf_history)).getDisplayedChild());
        RecyclerView list = home.findViewById(R.id.rv_history_refund);
        assertEquals(List.of("Rp. 25.000"), StandIn.texts(list, R.id.tv_refund_title));
        // startsWith leaves the rest of the transaction id after "(TRX2" unchecked.
        assertTrue(StandIn.texts(list, R.id.tv_refund_desc).get(0).startsWith("Refund Pulsa XL 25.000 (TRX2"));
    }

    // Job 33b: the voucher deals, the status filter, a paid voucher's detail and using it.
    @Test
    public void voucherDealIsFilteredShownAndUsed() {
        home = StandIn.signInToHome(server, PHONE);
        openVoucherDeals();
        RecyclerView list = home.findViewById(R.id.rv_redeem_voucher);
        // The fresh account already has three voucher deals; the test adds none.
        assertEquals(3, StandIn.texts(list, R.id.tv_voucherDeal_prod_name).size());
        StandIn.checkInserts(list);
        EditText search = home.findViewById(R.id.et_search_voucher);
        search.setText("pizza");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.idle();
        assertEquals(List.of("Voucher Pizza Rp 100.000"), StandIn.texts(list, R.id.tv_voucherDeal_prod_name));

        // A status clears the search.
        home.findViewById(R.id.tv_voucher_kategori).performClick();
        // Item 1 of the status dialog is "Sudah Bayar", which leaves only the paid voucher.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StandIn.idle();
        assertEquals("Sudah Bayar", StandIn.text(home, R.id.tv_voucher_kategori));
        assertEquals(List.of("Voucher Kopi 50%"), StandIn.texts(list, R.id.tv_voucherDeal_prod_name));

        StandIn.tapRow(list, 0);
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.vf_voucherDeal)).getDisplayedChild());
        assertEquals("Kopi Kenangan", StandIn.text(home, R.id.tvVoucherDealMerchantName));
        // A paid voucher's detail shows the use button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_redeem_voucher).getVisibility());

        AlertDialog result = redeem();
        // Redeeming sets the voucher's server-side status to "1".
        assertEquals("1", HistoryPaths.voucherStatus(account, "Voucher Kopi 50%"));
        assertEquals("Voucher Kopi 50% telah digunakan di Kopi Kenangan.", shadowOf(result).getMessage().toString());
        // OK reloads the list: no paid voucher is left.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        // Child 1 of vf_voucherDeal is the empty page, showing the server's text.
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.vf_voucherDeal)).getDisplayedChild());
        assertEquals("Belum ada voucher.", StandIn.text(home, R.id.tv_vouchernull));
    }

    // Job 33b: a used voucher offers no button, and using one twice is refused.
    @Test
    public void usedVoucherCannotBeUsedAgain() {
        home = StandIn.signInToHome(server, PHONE);
        openVoucherDeals();
        RecyclerView list = home.findViewById(R.id.rv_redeem_voucher);
        List<String> names = StandIn.texts(list, R.id.tv_voucherDeal_prod_name);
        // Rows are found by name with indexOf, so the test does not depend on the list order.
        StandIn.tapRow(list, names.indexOf("Tiket Nonton 2D"));
        // A used voucher's detail hides the use button.
        assertEquals(View.GONE, home.findViewById(R.id.btn_redeem_voucher).getVisibility());

        StandIn.tapRow(list, names.indexOf("Voucher Kopi 50%"));
        redeem();
        // The detail is still open behind the dialog; a second tap on its button is refused.
        AlertDialog again = redeem();
        // The second attempt gets a refusal dialog, checked by its title and message.
        assertEquals("Penggunaan Gagal!", shadowOf(again).getTitle().toString());
        assertEquals("Voucher ini sudah digunakan.", shadowOf(again).getMessage().toString());
    }

    private void openVoucherDeals() {
        StandIn.tapFeature(home, home.getString(R.string.title_redeem));
        // Child 4 of flip_submenu_pay is the voucher deals page.
        assertEquals(4, ((ViewFlipper) home.findViewById(R.id.flip_submenu_pay)).getDisplayedChild());
    }

    /** Taps "Gunakan Voucher", answers the question with OK and returns the result dialog. */
    private AlertDialog redeem() {
        home.findViewById(R.id.btn_redeem_voucher).performClick();
        // The question dialog must be showing before OK is pressed; StandIn.dialog() then returns
        // the result dialog that follows.
        assertEquals("Apakah Anda yakin akan menggunakan Voucher ini ?", StandIn.message());
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        return StandIn.dialog();
    }

    /** Picks a history category; the list it opens must be told of each row at the row's place. */
    private void pickCategory(int index) {
        home.findViewById(R.id.tv_pilih_kategory).performClick();
        shadowOf(StandIn.dialog()).clickOnItem(index);
        // Category index i maps to vf_history child i + 2; checkInserts runs before idle(), so the
        // rows that idle() loads come after it.
        StandIn.checkInserts((RecyclerView) ((ViewFlipper) home.findViewById(R.id.vf_history)).getChildAt(index + 2));
        StandIn.idle();
    }
}
