/*
 * Robolectric tests of Home's money features, driven through its views against a KinerjaPayServer
 * whose accounts hold the balances checked after each step. Each test starts with a fresh server,
 * a sender holding 500000 and a receiver holding 20000, and Home opened by signing the sender in.
 * Wallet and bank transfers run through the pages of the actHomeVFRemittance flipper, found by tag
 * with clickShown and checked with shown, and end on the PIN pad. The history test sends transfers
 * straight over HTTP with the session Login returned, then pages through the list.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.KinerjaPayServer;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private static final String SENDER = "081234567890";
    private static final String RECEIVER = "089876543210";

    private KinerjaPayServer server;
    private KinerjaPayServer.Account sender;
    private KinerjaPayServer.Account receiver;
    /**
     * Kept after setup because walletTransferByHttp reads the session cookie from its extras.
     */
    private Intent toHome;
    private Home home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        sender = server.addAccount(SENDER, "Budi Santoso", "Rahasia#123", "123456", 500000);
        receiver = server.addAccount(RECEIVER, "Ani Lestari", "Rahasia#456", "654321", 20000);
        toHome = StandIn.signIn(server, SENDER);
        home = StandIn.startHome(toHome).get();
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    @Test
    public void walletTransferMovesTheAmountToTheReceiver() {
        // Page 2 of vf_main holds the transfer flipper; there the view tagged 1 submits receiver
        // and amount, and the one tagged 2 on the next page opens the PIN pad.
        openTransfer("Remittance");
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.vf_main)).getDisplayedChild());
        assertTrue(shown(R.id.et_receiver));
        StandIn.type(home, R.id.et_receiver, RECEIVER);
        StandIn.type(home, R.id.et_nominalTf, "75000");
        clickShown("1");
        assertTrue(shown(R.id.et_validTfNama));
        assertEquals("Ani Lestari", StandIn.text(home, R.id.et_validTfNama));
        assertEquals("75.000", StandIn.text(home, R.id.validTfNominal));

        clickShown("2");
        StandIn.enterPin(home, "123456");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Berhasil", shadowOf(done).getTitle().toString());
        // 500000 - 75000 = 425000 for the sender and 20000 + 75000 = 95000 for the receiver, read
        // from the server's accounts, not the screen.
        assertEquals(425000, sender.balance());
        assertEquals(95000, receiver.balance());

        // Closing the result dialog takes the flipper back to its first page with the fields
        // cleared and the new balance in Home's header.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertTrue(shown(R.id.et_receiver));
        assertEquals("", StandIn.text(home, R.id.et_receiver));
        assertEquals("425.000", StandIn.text(home, R.id.tv_saldoUser));
    }

    @Test
    public void walletTransferRefusesEmptyFieldsUnknownReceiversSmallAmountsAndAWrongPin() {
        openTransfer("Remittance");
        // Both fields are still empty at this first submit.
        clickShown("1");
        assertEquals("Kolom Nominal masih kosong", StandIn.message());

        StandIn.type(home, R.id.et_receiver, "080000000000");
        StandIn.type(home, R.id.et_nominalTf, "5000");
        // 5000 is under 10000, and the TextInputLayout shows its error as soon as the text is set,
        // before any submit.
        assertEquals("Minimal Transfer Rp.10.000", ((TextInputLayout) home.findViewById(R.id.tl_nominalTf)).getError().toString());
        clickShown("1");
        // The unknown receiver is reported even though 5000 is also too small.
        assertEquals("Penerima tidak terdaftar.", StandIn.message());
        StandIn.type(home, R.id.et_receiver, RECEIVER);
        clickShown("1");
        assertEquals("Minimal transfer Rp. 10.000.", StandIn.message());
        // A refused step leaves the flipper on its first page.
        assertTrue(shown(R.id.et_receiver));

        StandIn.type(home, R.id.et_nominalTf, "10000");
        clickShown("1");
        clickShown("2");
        StandIn.enterPin(home, "111111");
        assertEquals("PIN transaksi salah.", StandIn.message());
        // A wrong PIN leaves both balances as setup made them.
        assertEquals(500000, sender.balance());
        assertEquals(20000, receiver.balance());
    }

    // Job 24b: the transfer also keeps the account, which the field's icon then lists.
    @Test
    public void bankTransferPaysTheAmountAndTheFeeToTheHolderTheInquiryNamed() {
        openTransfer("Remittance");
        // Tag 2 in the radio group switches to bank transfer, which shows grid_bank with three
        // banks.
        home.findViewById(R.id.radio_btn_transfer).findViewWithTag("2").performClick();
        GridView banks = home.findViewById(R.id.grid_bank);
        assertTrue(shown(R.id.grid_bank));
        assertEquals(3, banks.getAdapter().getCount());
        // Position 0 opens the account form for BCA, whose form hides the city field, unlike Bank
        // Mandiri in the next test.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertTrue(shown(R.id.actHomeRemittanceFormNoRek));
        assertEquals("BCA", StandIn.text(home, R.id.actHomeRemittanceFormNamaBank));
        assertEquals(View.GONE, home.findViewById(R.id.actHomeRemittanceFormKotaBank).getVisibility());

        StandIn.type(home, R.id.actHomeRemittanceFormNoRek, "1234567890");
        StandIn.type(home, R.id.actHomeRemittanceFormJumlahTransfer, "150000");
        StandIn.type(home, R.id.actHomeRemittanceFormNoHp, SENDER);
        // The first submit asks the server for the holder's name and fee, which the next page
        // shows.
        home.findViewById(R.id.actIntrajasaSubmit).performClick();
        StandIn.idle();
        assertTrue(shown(R.id.actHomeRemittanceFormNamaRekInq));
        assertEquals("Siti Aminah", StandIn.text(home, R.id.actHomeRemittanceFormNamaRekInq));
        assertEquals("6500", StandIn.text(home, R.id.actHomeRemittanceFormBiayaAdminInq));

        home.findViewById(R.id.actIntrajasaSubmitInq).performClick();
        // The inquiry page's submit shows a confirmation dialog whose positive button brings up
        // the PIN pad.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        StandIn.enterPin(home, "123456");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Order Berhasil", shadowOf(done).getTitle().toString());
        // 500000 - (150000 + 6500 fee) = 343500.
        assertEquals(343500, sender.balance());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertTrue(shown(R.id.grid_bank));
        assertEquals("343.500", StandIn.text(home, R.id.tv_saldoUser));

        // Reopening the same bank and tapping the field's icon lists the account the transfer
        // kept; item 0 puts it back in the field.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        tapAccountField(true);
        assertEquals("Pilih Rekening Tujuan", StandIn.title());
        StandIn.pick(0);
        assertEquals("1234567890", StandIn.text(home, R.id.actHomeRemittanceFormNoRek));
    }

    @Test
    public void bankTransferAsksForMissingFieldsAndRefusesAnUnknownAccount() {
        // The Withdraw menu entry leads to the same transfer pages as Remittance.
        openTransfer("Withdraw");
        home.findViewById(R.id.radio_btn_transfer).findViewWithTag("2").performClick();
        GridView banks = home.findViewById(R.id.grid_bank);
        banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
        assertEquals("Bank Mandiri", StandIn.text(home, R.id.actHomeRemittanceFormNamaBank));
        // A tap at the left end opens no dialog; only the icon end lists saved accounts, and none
        // are saved yet.
        tapAccountField(false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tapAccountField(true);
        assertEquals("Belum ada rekening yang terdaftar", StandIn.message());
        home.findViewById(R.id.actIntrajasaSubmit).performClick();
        // Each missing field's message is joined, each followed by a space, into one dialog; for
        // this bank city and branch are asked for too.
        assertEquals("No. Rek tujuan tidak boleh Kosong Jumlah transfer tidak boleh kosong No. hp tidak boleh kosong "
                + "Kota Bank tidak boleh kosong Cabang Bank tidak boleh kosong ", StandIn.message());

        StandIn.type(home, R.id.actHomeRemittanceFormNoRek, "1234567890");
        StandIn.type(home, R.id.actHomeRemittanceFormJumlahTransfer, "150000");
        StandIn.type(home, R.id.actHomeRemittanceFormNoHp, SENDER);
        StandIn.type(home, R.id.actHomeRemittanceFormKotaBank, "Bandung");
        StandIn.type(home, R.id.actHomeRemittanceFormCabangBank, "Dago");
        home.findViewById(R.id.actIntrajasaSubmit).performClick();
        StandIn.idle();
        // With every field filled, the server's inquiry finds no such account and the form page
        // stays up.
        assertEquals("Nomor rekening tidak ditemukan.", StandIn.message());
        assertTrue(shown(R.id.actHomeRemittanceFormNoRek));

        // Tag 2 on the form page shows the manual-transfer note; its Aturan Transfer text moves
        // the flipper to page 3.
        clickShown("2");
        assertEquals(home.getString(R.string.strRemittanceFormInfoManual), StandIn.text(home, R.id.actHomeRemittanceInfoNote));
        StandIn.withText(((ViewFlipper) home.findViewById(R.id.actHomeVFRemittance)).getCurrentView(), "Aturan Transfer").performClick();
        assertEquals(3, ((ViewFlipper) home.findViewById(R.id.actHomeVFRemittance)).getDisplayedChild());
    }

    @Test
    public void topUpOpensTheStandInsTopUpPageWithTheSessionCookie() {
        // The topup tag sits under Home's container; page 2 of vfActGlobal holds the WebView,
        // loaded with the server's top-up URL and an sid cookie header.
        home.findViewById(R.id.container).findViewWithTag("topup").performClick();
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.vfActGlobal)).getDisplayedChild());
        WebView page = home.findViewById(R.id.actHomeWvTopup);
        assertEquals(server.url() + "topup-mobile.php?m=1", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("Cookie").startsWith("sid="));
    }

    @Test
    public void transferHistoryListsTheTransfersTenAtATime() throws Exception {
        openTransferHistory();
        assertEquals("Belum ada transfer dana.", StandIn.text(home, R.id.tv_historynull));

        // Eleven transfers of 11000 up to 21000 in steps of 1000 sum to 176000, one more than a
        // page of ten.
        for (int i = 1; i <= 11; i++) {
            walletTransferByHttp((10 + i) * 1000);
        }
        assertEquals(500000 - 176000, sender.balance());

        RecyclerView list = openTransferHistory();
        // The newest transfer, 21000, is in row 0.
        assertEquals("Rp. 21.000", amountShown(list, 0));
        // Set before the next page loads, so the insert that brings the eleventh row is checked.
        StandIn.checkInserts(list);
        // The list's layout shows its end, which asks for the next page a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.idle();
        // Ten rows from the first page plus one from the second; the oldest, 11000, lands at
        // position 10.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Rp. 11.000", amountShown(list, 10));
    }

    /**
     * Lays the list out 480 by 4000 so the row at this position gets a view holder;
     * findViewHolderForAdapterPosition gives null for rows not laid out.
     */
    private static String amountShown(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_tfAmount))
                .getText().toString();
    }

    /** Opens the transfer page from the navigation menu item with the given tag. */
    private void openTransfer(String tag) {
        StandIn.withText(home, "Menu").performClick();
        StandIn.click(home.findViewById(R.id.drawer_layout).findViewWithTag(tag));
    }

    /** History page, category TRANSFER DANA; returns its list. */
    private RecyclerView openTransferHistory() {
        // Item 2 of the category dialog picks transfers; page 4 of vf_history holds their
        // RecyclerView.
        StandIn.click(home, R.id.view_history_home);
        home.findViewById(R.id.tv_pilih_kategory).performClick();
        StandIn.pick(2);
        return (RecyclerView) ((ViewFlipper) home.findViewById(R.id.vf_history)).getChildAt(4);
    }

    /** Lifts a finger off the account-number field: on its icon at the right end, or at its left end. */
    private void tapAccountField(boolean onIcon) {
        // Laid out first so the field's right edge and height are real sizes rather than zero.
        StandIn.layout(home);
        View field = home.findViewById(R.id.actHomeRemittanceFormNoRek);
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, onIcon ? field.getRight() - 1 : 1,
                field.getHeight() / 2f, 0));
        StandIn.idle();
    }

    /** Whether the transfer flipper's page now shown holds the view. */
    private boolean shown(int id) {
        // Searches only the page shown, so a view on any other page counts as not shown.
        return ((ViewFlipper) home.findViewById(R.id.actHomeVFRemittance)).getCurrentView().findViewById(id) != null;
    }

    /** Clicks the view with the tag on the transfer page now shown. */
    private void clickShown(String tag) {
        StandIn.click(((ViewFlipper) home.findViewById(R.id.actHomeVFRemittance)).getCurrentView().findViewWithTag(tag));
    }

    /** A paid wallet transfer to RECEIVER as the app's step 2 sends it, with the session Login got. */
    private void walletTransferByHttp(long amount) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()
                + "components/withdrawal/ddompet-transfer-validate.php?m=1").openConnection();
        connection.setDoOutput(true);
        // The USERID extra Login put in the Home Intent goes as the Cookie header, so the request
        // runs in the signed-in session.
        connection.setRequestProperty("Cookie", toHome.getStringExtra("kinerja.kinerjapay.USERID"));
        StringBuilder pin = new StringBuilder();
        // b & 255 turns each byte into 0 to 255, printed as two lowercase hex digits, giving the
        // hex of the PIN's SHA-1 digest.
        for (byte b : MessageDigest.getInstance("SHA-1").digest("123456".getBytes(StandardCharsets.UTF_8))) {
            pin.append(String.format("%02x", b & 255));
        }
        connection.getOutputStream().write(new JSONObject().put("destination_id", RECEIVER).put("transfer_amount", amount)
                .put("step", "2").put("trans_pin", pin).toString().getBytes(StandardCharsets.UTF_8));
        // The reply to step 2 must carry result 1 for the transfer to count as paid.
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":\"1\""));
    }
}
