/*
 * Tests Home's QR features under Robolectric: direct payments, merchant product pages, a cart
 * built from scanned product codes with a KPOIN discount, and the transaction token panel. Each
 * test starts a KinerjaPayServer with one account of 100,000 and PIN 123456. Home is created
 * lazily by openHome, which the scanner and token paths call first. scan() hands Home a decoded
 * zxing Result and then idles, so the assertions after it see the outcome. Buttons without ids are
 * found by their text, either inside a known view or by climbing from a nearby view with
 * buttonNear.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.KinerjaPayServer;

@RunWith(RobolectricTestRunner.class)
public class QrTest {
    /**
     * One phone number serves as the login, as the account key and as the address that sentCode is
     * asked about.
     */
    private static final String PHONE = "081226272829";
    private KinerjaPayServer server;
    private KinerjaPayServer.Account account;
    /**
     * Stays null until openHome signs in. Token tests assign openHome's result back to this field
     * so the helpers use the same Home.
     */
    private Home home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        account = server.addAccount(PHONE, "Sari Wulandari", "Rahasia#123", "123456", 100000);
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    @Test
    public void directPaymentQrPaysTheShownNominalWithoutPin() {
        // 100,000 less the 75,000 shown leaves 25,000, charged with no PIN prompt.
        openScanner();
        scan("DP7731KS");
        // Child 1 of flipperQR is the direct-payment page, and child 0 is the scanner.
        ViewFlipper flipper = home.findViewById(R.id.flipperQR);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("Nominal: 75000", StandIn.text(home, R.id.etScanQrNominal));
        assertEquals("Merchant: Toko Sembako Makmur", StandIn.text(home, R.id.etScanQrMerchant));

        Button pay = buttonIn(flipper.getChildAt(1), "Bayar");
        pay.performClick();
        // A second quick tap sends nothing while the payment is on its way.
        pay.performClick();
        StandIn.idle();
        assertEquals("Pembayaran ke Toko Sembako Makmur sebesar IDR 75000 berhasil.", StandIn.message());
        // A single 75,000 charge was made: the second tap added nothing.
        assertEquals(25000, account.balance());
        assertEquals("25.000", StandIn.text(home, R.id.tv_saldoUser));
        StandIn.press(DialogInterface.BUTTON_NEUTRAL);
        // Dismissing the result with the neutral button returns the flipper to the scanner.
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void scannerControlsWorkAndUnknownDirectPaymentQrIsRefused() {
        openScanner();
        home.findViewById(R.id.btn_flash).performClick();
        // After one tap the flash button reads Mati.
        assertEquals("Mati", StandIn.text(home, R.id.btn_flash));
        ViewFlipper info = home.findViewById(R.id.vf_ticketMachine);
        // The info panel's open and close views are found by tag, as they have no id.
        info.findViewWithTag("infoShow").performClick();
        assertEquals(1, info.getDisplayedChild());
        info.findViewWithTag("infoClose").performClick();
        assertEquals(0, info.getDisplayedChild());

        scan("NOT-A-CODE");
        assertEquals("QR Code tidak dikenali.", StandIn.message());
        // The unknown code leaves the scanner page showing.
        assertEquals(0, ((ViewFlipper) home.findViewById(R.id.flipperQR)).getDisplayedChild());
    }

    // Job 27; a one-product merchant after it starts again at a quantity of one.
    @Test
    public void productChosenFromMerchantQrIsPaidWithPin() {
        openScanner();
        // A merchant code followed by a bar and nothing more opens that merchant's page, child 2,
        // where the product is chosen from a list.
        scan("MKOPI01|");
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.flipperQR)).getDisplayedChild());
        assertEquals("Kedai Kopi Senja", StandIn.text(home, R.id.tv_merchantName));

        home.findViewById(R.id.tv_productName).performClick();
        // Picks the first product in the list dialog that the name field opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StandIn.type(home, R.id.et_quantity, "2");
        // A quantity of 2 shows 36.000, which is 18.000 each.
        assertEquals("36.000", StandIn.text(home, R.id.tv_price));
        buttonNear("Lanjut", R.id.et_quantity).performClick();
        // Child 3 is the order confirmation page.
        assertEquals(3, ((ViewFlipper) home.findViewById(R.id.flipperQR)).getDisplayedChild());
        assertEquals("Kopi Susu", StandIn.text(home, R.id.et_productNameConfirm));

        home.findViewById(R.id.btn_submitPayProduct).performClick();
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        AlertDialog done = StandIn.dialog();
        assertEquals("Transaksi Berhasil", shadowOf(done).getTitle().toString());
        // 100,000 less 36,000 leaves 64,000.
        assertEquals(64000, account.balance());

        // The success dialog is closed before scanning again. The next merchant's page starts at
        // quantity 1 and price 5.000, although the last order had 2.
        StandIn.press(done, DialogInterface.BUTTON_POSITIVE);
        openScanner();
        scan("MPARKIR02|");
        assertEquals("1", StandIn.text(home, R.id.et_quantity));
        assertEquals("5.000", StandIn.text(home, R.id.tv_price));
        buttonNear("Lanjut", R.id.et_quantity).performClick();
        home.findViewById(R.id.btn_submitPayProduct).performClick();
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        assertEquals("Transaksi Berhasil", StandIn.title());
        // 64,000 less 5,000 leaves 59,000.
        assertEquals(59000, account.balance());
    }

    @Test
    public void singleProductQrFixesProductAndQuantityAndUnknownMerchantIsRefused() {
        openScanner();
        scan("MPARKIR02|");
        EditText product = home.findViewById(R.id.tv_productName);
        assertEquals("Parkir Mobil", product.getText().toString());
        // With one product, the name field comes filled and disabled.
        assertFalse(product.isEnabled());
        buttonNear("Lanjut", R.id.et_quantity).performClick();
        assertEquals(3, ((ViewFlipper) home.findViewById(R.id.flipperQR)).getDisplayedChild());
        assertEquals("1", StandIn.text(home, R.id.et_quantityConfirm));

        // Clears the recorded dialogs and goes back to the scanner page by hand, so the message
        // read next comes from this scan.
        ShadowAlertDialog.reset();
        ((ViewFlipper) home.findViewById(R.id.flipperQR)).setDisplayedChild(0);
        scan("MTUTUP99|");
        assertEquals("Merchant tidak ditemukan.", StandIn.message());
    }

    @Test
    public void cartOfScannedProductsIsPaidWithKpoinDiscount() {
        // Gives the account 5,000 KPOIN, all of which the discount below uses.
        account.setKpoint(5000);
        openScanner();
        // Bar-separated fields give the merchant, the product code, the name, the detail and the
        // price, plus one more number. Each accepted product shows a dialog that the negative
        // button closes before the next scan.
        scan("MKOPI01|KP01|Kopi Susu|Gelas besar|18000|10");
        StandIn.press(DialogInterface.BUTTON_NEGATIVE);
        scan("MKOPI01|KP02|Roti Bakar|Keju|15000|2000");
        StandIn.press(DialogInterface.BUTTON_NEGATIVE);

        home.findViewById(R.id.btn_cart).performClick();
        assertEquals(4, ((ViewFlipper) home.findViewById(R.id.flipperQR)).getDisplayedChild());
        // 18.000 plus 15.000 gives 33.000.
        assertEquals("Rp. 33.000", StandIn.text(home, R.id.tv_subTotal));
        LinearLayout firstRow = (LinearLayout) ((ViewGroup) home.findViewById(R.id.view_list_item_qrcode)).getChildAt(0);
        ViewGroup controls = (ViewGroup) ((ViewGroup) firstRow.getChildAt(1)).getChildAt(1);
        // These child positions follow the row layout: child 1 of the row holds the controls group
        // at its child 1, and that group's child 2 adds one.
        controls.getChildAt(2).performClick(); // plus: two Kopi Susu
        // 2 × 18.000 + 15.000 = 51.000.
        assertEquals("Rp. 51.000", StandIn.text(home, R.id.tv_grand_total));

        ((CheckBox) home.findViewById(R.id.cb_scanQr)).setChecked(true);
        assertEquals("5.000", StandIn.text(home, R.id.tv_potonganKpoin));
        // Ticking the box applies the full 5.000 points, so 51.000 − 5.000 = 46.000. That leaves
        // the balance at 100,000 − 46,000 = 54,000, with no points left.
        assertEquals("Rp. 46.000", StandIn.text(home, R.id.tv_grand_total));
        buttonNear("Bayar", R.id.tv_grand_total).performClick();
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        assertEquals("Transaksi Berhasil", StandIn.title());
        assertEquals(54000, account.balance());
        assertEquals(0, account.kpoint());
    }

    // Jobs 26-28: KPOIN typed above the points held, with the discount cap above them too, is
    // brought down to the points held.
    @Test
    public void kpoinTypedAboveThePointsHeldIsBroughtDownToThem() {
        // Only 1,000 points are held, below the 1,200 typed next.
        account.setKpoint(1000);
        openScanner();
        scan("MKOPI01|KP01|Kopi Susu|Gelas besar|18000|1500");
        home.findViewById(R.id.btn_cart).performClick();
        ((CheckBox) home.findViewById(R.id.cb_scanQr)).setChecked(true);
        StandIn.type(home, R.id.tv_inputKpoin, "1200");
        assertEquals("Melampaui Batas Maksimum Diskon atau Ketersedian KPOIN", ShadowToast.getTextOfLatestToast());
        // The typed 1.200 is lowered to the 1.000 held and a toast explains why. 18.000 − 1.000
        // leaves 17.000, so the balance ends at 83,000 and the points at 0.
        assertEquals("1.000", StandIn.text(home, R.id.tv_inputKpoin));
        assertEquals("Rp. 17.000", StandIn.text(home, R.id.tv_grand_total));
        buttonNear("Bayar", R.id.tv_grand_total).performClick();
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        assertEquals(83000, account.balance());
        assertEquals(0, account.kpoint());
    }

    // Jobs 26-28: a cart paid, or emptied, no longer ties the next cart to its merchant.
    @Test
    public void nextCartMayBeAtAnotherMerchant() {
        openScanner();
        scan("MKOPI01|KP01|Kopi Susu|Gelas besar|18000|10");
        home.findViewById(R.id.btn_cart).performClick();
        buttonNear("Bayar", R.id.tv_grand_total).performClick();
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        // The 18,000 cart is paid from 100,000, leaving 82,000.
        assertEquals(82000, account.balance());

        // Closes the success dialog before scanning again.
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        openScanner();
        scan("MPARKIR02|PK01|Parkir Mobil|-|5000");
        // The parking product is accepted although the paid cart was at another merchant.
        assertEquals("Produk dengan detail Parkir Mobil seharga IDR 5.000 berhasil ditambahkan.", StandIn.message());
        home.findViewById(R.id.btn_cart).performClick();
        LinearLayout row = (LinearLayout) ((ViewGroup) home.findViewById(R.id.view_list_item_qrcode)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        scan("MKOPI01|KP02|Roti Bakar|Keju|15000|2000");
        assertEquals("Produk dengan detail Roti Bakar seharga IDR 15.000 berhasil ditambahkan.", StandIn.message());
        // A product whose code is part of one in the cart is not the same product.
        scan("MKOPI01|KP0|Kopi Hitam|Gelas kecil|12000|10");
        assertEquals("Produk dengan detail Kopi Hitam seharga 12.000 berhasil ditambahkan.", StandIn.message());
    }

    @Test
    public void cartRefusesOtherMerchantAndSameProductAndWrongPin() {
        openScanner();
        scan("MKOPI01|KP01|Kopi Susu|Gelas besar|18000|10");
        scan("MPARKIR02|PK01|Parkir Mobil|-|5000");
        assertEquals("Anda hanya dapat melakukan pembelian untuk Merchant yang sama.", StandIn.message());
        scan("MKOPI01|KP01|Kopi Susu|Gelas besar|18000|10");
        // Scanning a product code already in the cart is refused with a message starting with this
        // sentence.
        assertTrue(StandIn.message().startsWith("Anda tidak dapat melakukan Scanner pada produk yang sama."));

        home.findViewById(R.id.btn_cart).performClick();
        // Each cart product takes two child views in the list, so one product gives 2 / 2 = 1.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.view_list_item_qrcode)).getChildCount() / 2);
        buttonNear("Bayar", R.id.tv_grand_total).performClick();
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "654321");
        assertEquals("Transaksi Gagal", StandIn.title());
        // The wrong PIN fails the whole cart, and the balance keeps its 100,000.
        assertEquals("PIN transaksi salah.", StandIn.message());
        assertEquals(100000, account.balance());
    }

    @Test
    public void tokenIsActivatedGeneratedCopiedAndRefreshed() {
        home = openHome();
        // The token entry is found by tag on the decor view and opens page 1 of vfActGlobal.
        home.getWindow().getDecorView().findViewWithTag("token").performClick();
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.vfActGlobal)).getDisplayedChild());
        LinearLayout panel = home.findViewById(R.id.linLayQRCodeToken);
        assertEquals("Silakan lakukan aktivasi fitur Security terlebih dahulu.", ((TextView) panel.getChildAt(0)).getText().toString());

        buttonIn(panel, "Aktifkan Token").performClick();
        StandIn.idle();
        ((EditText) panel.getChildAt(1)).setText(server.sentCode(PHONE));
        buttonIn(panel, "ACTIVATE").performClick();
        StandIn.idle();
        assertEquals("Fitur Security berhasil diaktifkan.", StandIn.message());

        buttonIn(panel, "GENERATE").performClick();
        StandIn.idle();
        assertEquals("TOKEN TRANSAKSI", ((TextView) panel.getChildAt(0)).getText().toString());
        String token = ((TextView) panel.getChildAt(1)).getText().toString();
        // The generated token is six digits.
        assertTrue(token.matches("\\d{6}"));
        buttonIn(panel, "Copy Token").performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy Token puts the same text on the clipboard and confirms with a toast.
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Token telah dicopy", ShadowToast.getTextOfLatestToast());

        buttonIn(panel, "REFRESH").performClick();
        StandIn.idle();
        // Within this test, REFRESH brings back the same token.
        assertEquals(token, ((TextView) panel.getChildAt(1)).getText().toString());
    }

    @Test
    public void wrongActivationTokensBlockAndLogOut() {
        home = openHome();
        LinearLayout panel = home.findViewById(R.id.linLayQRCodeToken);
        buttonIn(panel, "Aktifkan Token").performClick();
        StandIn.idle();
        EditText field = (EditText) panel.getChildAt(1);
        // Chooses a value that differs from the code sent, so the attempt is wrong whatever code
        // was generated.
        field.setText("000000".equals(server.sentCode(PHONE)) ? "111111" : "000000");
        buttonIn(panel, "ACTIVATE").performClick();
        StandIn.idle();
        assertTrue(StandIn.message().startsWith("Token Aktivasi salah."));
        field = (EditText) panel.getChildAt(1);
        // The field is read again from the panel and comes back empty, showing its hint.
        assertEquals("", field.getText().toString());
        assertEquals("Masukkan Token", field.getHint().toString());

        // Two more wrong tokens make three in all. After them Home starts Login and finishes
        // itself.
        for (int i = 0; i < 2; i++) {
            ((EditText) panel.getChildAt(1)).setText("999999".equals(server.sentCode(PHONE)) ? "888888" : "999999");
            buttonIn(panel, "ACTIVATE").performClick();
            StandIn.idle();
        }
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private Home openHome() {
        // Signs in only on the first call in a test. Later calls return the same Home.
        if (home == null) {
            home = StandIn.signInToHome(server, PHONE);
        }
        return home;
    }

    private void openScanner() {
        // The scanner is opened from the view tagged scan, signing in first if needed.
        StandIn.click(openHome().getWindow().getDecorView().findViewWithTag("scan"));
    }

    /** Hands Home the result the scanner gives for a QR code with this text. */
    private void scan(String text) {
        // The Result carries only the text and the QR_CODE format, with null raw bytes and points.
        home.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Idling lets the posted work finish before the next assertion.
        StandIn.idle();
    }

    /** The button with this text inside the page that holds the view with this id. */
    private Button buttonNear(String label, int near) {
        View view = home.findViewById(near);
        // Climbs toward the root until a Button with this label lies below the current view, or no
        // ViewGroup parent is left. buttonIn then fails the test if none was found.
        while (view.getParent() instanceof ViewGroup && StandIn.withText(view, Button.class, label) == null) {
            view = (View) view.getParent();
        }
        return buttonIn(view, label);
    }

    private static Button buttonIn(View root, String label) {
        // withText searches root and the views below it.
        Button button = StandIn.withText(root, Button.class, label);
        assertNotNull("no button " + label, button);
        return button;
    }
}
