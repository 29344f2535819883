/*
 * Drives Home's purchase and bill-payment screens under Robolectric against a KinerjaPayServer
 * that is started before each test and stopped after it. The one account holds 2,000,000 and has
 * PIN 123456. Each test picks a feature by its label and fills the form through StandIn's typing
 * and picking helpers. It then confirms, enters the PIN and checks the balance the server keeps,
 * and in places the balance Home shows. Bill tests share pay(), which expects, in order, the
 * confirmation page, a total that includes the fee, the positive dialog button and the PIN. A
 * nested provider answers the contact lookups of the phone-credit test.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.KinerjaPayServer;

/** Jobs 14–21: phone credit, data packages and bill payments, through Home's own views. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Started before and stopped after each test, so every test begins with one new account.
     */
    private KinerjaPayServer server;
    /**
     * The server's own record of the account: balance() reads what the server deducted, apart from
     * anything Home displays.
     */
    private KinerjaPayServer.Account account;
    private Home home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        account = server.addAccount("081234567890", "Budi Santoso", "Rahasia#123", "123456", 2000000);
        // Home comes back already signed in as this account, so the tests begin on Home's main
        // views without going through Login.
        home = StandIn.signInToHome(server, "081234567890");
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    @Test
    public void buysPhoneCreditForAContactsNumber() {
        // Registers Contacts under the contacts authority, so Home's queries for the picked
        // contact reach the nested provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        StandIn.tapFeature(home, "Pulsa");
        StandIn.click(home, R.id.actBuyBeliPulsaOperator);
        // pick(0) chooses the first entry of the list that the click opened. The two picks set the
        // operator and then the nominal, whose field then shows the item's label with its price of
        // 10,500.
        StandIn.pick(0);
        StandIn.click(home, R.id.actBuyBeliPulsaNominal);
        StandIn.pick(0);
        assertEquals("Telkomsel 10.000 (Harga Normal IDR 10500)", StandIn.text(home, R.id.actBuyBeliPulsaNominal));
        button("Kontak").performClick();
        // Answers the picker activity that Home started with the URI of contact 7. Home then gets
        // the number through Contacts.query, which returns the same single number whatever is
        // asked.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("081299887766", StandIn.text(home, R.id.actBuyBeliPulsaNoHP));

        button("Beli").performClick();
        // Home uses the androidx AlertDialog, so the latest dialog is cast to that class and not
        // to android.app.AlertDialog.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString()
                .contains("Pulsa Telkomsel Telkomsel 10.000 (Harga Normal IDR 10500) dan melakukan pembayaran sebesar IDR 10.500"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work, so what the confirm click posted has finished before
        // enterPin types the PIN.
        StandIn.idle();
        StandIn.enterPin(home, "123456");

        assertEquals("Transaksi Berhasil", StandIn.title());
        // 2,000,000 less 10,500 leaves 1,989,500. The server balance is checked as a number, and
        // Home's label as text with dots grouping the thousands.
        assertEquals(2000000 - 10500, account.balance());
        assertEquals("1.989.500", StandIn.text(home, R.id.tv_saldoUser));
    }

    @Test
    public void pulsaFormRefusesEmptyFieldsAndAWrongPin() {
        StandIn.tapFeature(home, "Pulsa");
        button("Beli").performClick();
        // With nothing chosen or typed, Beli answers with this message.
        assertEquals("Mohon mengisi data Beli Pulsa dengan lengkap.", StandIn.message());

        StandIn.click(home, R.id.actBuyBeliPulsaOperator);
        StandIn.pick(1);
        StandIn.click(home, R.id.actBuyBeliPulsaNominal);
        StandIn.pick(1);
        StandIn.type(home, R.id.actBuyBeliPulsaNoHP, "081355554444");
        button("Beli").performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        // 654321 is not the account's PIN, so the purchase fails and the balance stays at the full
        // 2,000,000.
        StandIn.enterPin(home, "654321");
        assertEquals("Transaksi Gagal", StandIn.title());
        assertEquals(2000000, account.balance());
    }

    @Test
    public void buysADataPackage() {
        StandIn.tapFeature(home, "Paket Data");
        StandIn.click(home, R.id.actBuyBeliPulsaOperator);
        StandIn.pick(1);
        // pick(1) chose the second operator, and the field shows its name.
        assertEquals("XL", StandIn.text(home, R.id.actBuyBeliPulsaOperator));
        StandIn.click(home, R.id.actBuyBeliPulsaNominal);
        StandIn.pick(0);
        StandIn.type(home, R.id.actBuyBeliPulsaNoHP, "081799990000");
        button("Beli").performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString()
                .contains("Paket Data XL XL 3GB 30 Hari (Harga IDR 35000) untuk Nomor HP: 081799990000"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        StandIn.enterPin(home, "123456");

        assertEquals("Transaksi Berhasil", StandIn.title());
        // The package's 35,000 is charged with nothing added, leaving 1,965,000.
        assertEquals(2000000 - 35000, account.balance());
    }

    @Test
    public void buysAPrepaidElectricityToken() {
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_electric));
        button("Token").performClick();
        StandIn.type(home, R.id.actPayEcashTxtNo, "14234567890");
        StandIn.type(home, R.id.actPayEcashTxtnohp, "081234567890");
        button("Lanjut").performClick();
        // No idle runs before this check, so the missing-nominal message is produced at once by
        // the click.
        assertEquals("Harus Pilih Nominal Token", StandIn.message());

        StandIn.click(home, R.id.actPayEcashType);
        StandIn.pick(1);
        button("Lanjut").performClick();
        StandIn.idle();
        // Child 1 of flipperInstant is the confirmation page. It carries the name that the lookup
        // for this customer number returned.
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.flipperInstant)).getDisplayedChild());
        assertEquals("Nama: SITI AMINAH", StandIn.text(home, R.id.actPayEcashTxtNamaConfirm));
        assertEquals("Rp. 50,000", StandIn.text(home, R.id.actPayEcashTxtJumlahConfirm));

        // The 50,000 token costs 52,500 in all, 2,500 on top, and the balance drops by the whole
        // total.
        pay("Total Pembayaran Rp. 52,500");
        assertEquals(2000000 - 52500, account.balance());
    }

    @Test
    public void paysAWaterBillOfTheChosenCity() {
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_water));
        button("Lanjut").performClick();
        // Lanjut with no city chosen is stopped with this message.
        assertEquals("Pilih Kota PDAM", StandIn.message());

        StandIn.click(home, R.id.actPayEcashTxtKota);
        StandIn.pick(0);
        assertEquals("PDAM Kota Bandung", StandIn.text(home, R.id.actPayEcashTxtKota));
        button("Golongan 2").performClick();
        StandIn.type(home, R.id.actPayEcashTxtNo, "0012345");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("PDAM Kota Bandung", StandIn.text(home, R.id.actPayEcashTxtAddMsgConfirm));
        // The 87,500 bill becomes a 90,000 total, again 2,500 more.
        assertEquals("Rp. 87,500", StandIn.text(home, R.id.actPayEcashTxtJumlahConfirm));

        pay("Total Pembayaran Rp. 90,000");
        assertEquals(2000000 - 90000, account.balance());
    }

    // Job 18, after the credit-card form was opened and left without a card.
    @Test
    public void paysBpjsForSeveralMonths() {
        leaveTheCreditCardForm();
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_bpjs));
        StandIn.type(home, R.id.actPayEcashTxtNo, "8888801234567890");
        button("Lanjut").performClick();
        // With both the months field and the phone number empty, the message asks for the phone
        // number.
        assertEquals("Harus isi No hp", StandIn.message());

        StandIn.type(home, R.id.actPayEcashTxtJumlahBulan, "3");
        StandIn.type(home, R.id.actPayEcashTxtnohp, "081211112222");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("No HP: 081211112222", StandIn.text(home, R.id.actPayEcashTxtnohpConfirm));
        // Three months come to 126,000, and the total of 128,500 adds 2,500.
        assertEquals("Rp. 126,000", StandIn.text(home, R.id.actPayEcashTxtJumlahConfirm));

        pay("Total Pembayaran Rp. 128,500");
        assertEquals(2000000 - 128500, account.balance());
    }

    // Job 16: the customer number goes as typed, without the card-number form's dashes.
    @Test
    public void plnBillAfterTheCreditCardFormIsFoundByItsNumber() {
        leaveTheCreditCardForm();
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_electric));
        StandIn.type(home, R.id.actPayEcashTxtNo, "531100223344");
        // The number reads back exactly as typed, unlike the card form, which regroups a card
        // number into blocks of four.
        assertEquals("531100223344", StandIn.text(home, R.id.actPayEcashTxtNo));
        button("Lanjut").performClick();
        StandIn.idle();
        // The customer number alone finds the holder's name on the confirmation page.
        assertEquals("Nama: BUDI SANTOSO", StandIn.text(home, R.id.actPayEcashTxtNamaConfirm));
    }

    @Test
    public void paysATelephoneBillWithItsBillingIds() {
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_telkom));
        StandIn.type(home, R.id.actPayEcashTxtNo, "021-5551234");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("Nama: RINA WATI", StandIn.text(home, R.id.actPayEcashTxtNamaConfirm));

        pay("Total Pembayaran Rp. 187,500");
        // Only the 187,500 total is checked here. No separate bill amount is asserted.
        assertEquals(2000000 - 187500, account.balance());
    }

    @Test
    public void paysAMultifinanceInstalment() {
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_finance_wom));
        StandIn.type(home, R.id.actPayEcashTxtNo, "WOM2201009");
        button("Lanjut").performClick();
        StandIn.idle();
        // This first contract number gets a dialog titled Informasi Tagihan instead of the
        // confirmation page. The form stays open, so the next lines type another number into the
        // same field.
        assertEquals("Informasi Tagihan", StandIn.title());

        StandIn.type(home, R.id.actPayEcashTxtNo, "WOM2201001");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("Rp. 1,350,000", StandIn.text(home, R.id.actPayEcashTxtJumlahConfirm));
        pay("Total Pembayaran Rp. 1,355,000");
        // 1,350,000 plus a 5,000 fee makes 1,355,000, leaving 645,000 of the 2,000,000.
        assertEquals(2000000 - 1355000, account.balance());
    }

    @Test
    public void paysACreditCardBillWithTheAdminFee() {
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_cc));
        // The form opens with the account holder's name already filled in.
        assertEquals("Budi Santoso", StandIn.text(home, R.id.actPayEcashTxtNama));
        StandIn.type(home, R.id.actPayEcashTxtNo, "4111111111111111");
        // Sixteen typed digits are shown in four groups of four joined by dashes.
        assertEquals("4111-1111-1111-1111", StandIn.text(home, R.id.actPayEcashTxtNo));
        StandIn.type(home, R.id.actPayEcashTxtJumlah, "500000");
        button("Lanjut").performClick();
        // With the number and the amount filled but no card type chosen, Lanjut stops with this
        // message.
        assertEquals("Jenis kartu kredit harus dipilih", StandIn.message());

        StandIn.click(home, R.id.actPayEcashType);
        StandIn.pick(1);
        button("Lanjut").performClick();
        assertEquals("VISA", StandIn.text(home, R.id.actPayEcashTypeConfirm));
        // 500,000 plus a 7,500 fee gives 507,500.
        pay("Total Pembayaran Rp. 507,500");
        assertTrue(StandIn.message().contains("VISA"));
        assertEquals(2000000 - 507500, account.balance());
    }

    /** Opens the credit-card form and leaves it with Kembali, choosing no card. */
    private void leaveTheCreditCardForm() {
        StandIn.tapFeature(home, home.getString(R.string.fitur_pay_cc));
        StandIn.click(StandIn.withText(home, "Kembali"));
    }

    /** Confirms the bill on the confirmation page, checks the total asked, enters the PIN. */
    private void pay(String total) {
        // The confirmation page's submit opens a dialog whose message carries the total. The
        // positive button goes on to the PIN prompt, so these calls must stay in this order.
        StandIn.click(home, R.id.actPayEcashBtnSubmitConfirm);
        assertTrue(StandIn.message().contains(total));
        StandIn.press(DialogInterface.BUTTON_POSITIVE);
        StandIn.enterPin(home, "123456");
        // Bill payments end with Order Berhasil, while the phone-credit and package flows end with
        // Transaksi Berhasil.
        assertEquals("Order Berhasil", StandIn.title());
    }

    /** The shown view whose text is this (the layouts give these buttons no id). */
    private View button(String text) {
        // The search starts at vf_main. When it finds nothing, the test fails naming the label
        // instead of with a NullPointerException on performClick.
        View found = StandIn.shownWithText(home.findViewById(R.id.vf_main), text);
        if (found == null) {
            throw new AssertionError("no button " + text);
        }
        return found;
    }

    /** The phone's contacts: one contact with one mobile number. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Paths under /data/phones get number and type columns. Any other path, such as the
            // picked contact's URI, gets a display-name column. Either way the cursor has exactly
            // one row.
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor cursor = new MatrixCursor(phones
                    ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE}
                    : new String[]{ContactsContract.Contacts.DISPLAY_NAME});
            // Type 2 is Phone.TYPE_MOBILE, so the number is given as a mobile one.
            cursor.addRow(phones ? new Object[]{"081299887766", 2} : new Object[]{"Ani"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used by these tests. The other operations return null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
