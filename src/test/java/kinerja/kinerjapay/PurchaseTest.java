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
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import desconocida.model.MenuItem;
import standin.KinerjaPayServer;

/** Jobs 14–21: phone credit, data packages and bill payments, through Home's own views. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private KinerjaPayServer server;
    private KinerjaPayServer.Account account;
    private Home home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        account = server.addAccount("081234567890", "Budi Santoso", "Rahasia#123", "123456", 2000000);
        home = Robolectric.buildActivity(Home.class, StandIn.signIn(server, "081234567890")).setup().get();
        StandIn.idle();
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    @Test
    public void buysPhoneCreditForAContactsNumber() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        openFeature("Pulsa");
        click(R.id.actBuyBeliPulsaOperator);
        pick(0);
        click(R.id.actBuyBeliPulsaNominal);
        pick(0);
        assertEquals("Telkomsel 10.000 (Harga Normal IDR 10500)", text(R.id.actBuyBeliPulsaNominal));
        button("Kontak").performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("081299887766", text(R.id.actBuyBeliPulsaNoHP));

        button("Beli").performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString()
                .contains("Pulsa Telkomsel Telkomsel 10.000 (Harga Normal IDR 10500) dan melakukan pembayaran sebesar IDR 10.500"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        enterPin("123456");

        assertEquals("Transaksi Berhasil", title());
        assertEquals(2000000 - 10500, account.balance());
        assertEquals("1.989.500", text(R.id.tv_saldoUser));
    }

    @Test
    public void pulsaFormRefusesEmptyFieldsAndAWrongPin() {
        openFeature("Pulsa");
        button("Beli").performClick();
        assertEquals("Mohon mengisi data Beli Pulsa dengan lengkap.", message());

        click(R.id.actBuyBeliPulsaOperator);
        pick(1);
        click(R.id.actBuyBeliPulsaNominal);
        pick(1);
        StandIn.type(home.getWindow().getDecorView(), R.id.actBuyBeliPulsaNoHP, "081355554444");
        button("Beli").performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        enterPin("654321");
        assertEquals("Transaksi Gagal", title());
        assertEquals(2000000, account.balance());
    }

    @Test
    public void buysADataPackage() {
        openFeature("Paket Data");
        click(R.id.actBuyBeliPulsaOperator);
        pick(1);
        assertEquals("XL", text(R.id.actBuyBeliPulsaOperator));
        click(R.id.actBuyBeliPulsaNominal);
        pick(0);
        StandIn.type(home.getWindow().getDecorView(), R.id.actBuyBeliPulsaNoHP, "081799990000");
        button("Beli").performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString()
                .contains("Paket Data XL XL 3GB 30 Hari (Harga IDR 35000) untuk Nomor HP: 081799990000"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        enterPin("123456");

        assertEquals("Transaksi Berhasil", title());
        assertEquals(2000000 - 35000, account.balance());
    }

    @Test
    public void buysAPrepaidElectricityToken() {
        openFeature(home.getString(R.string.fitur_pay_electric));
        button("Token").performClick();
        type(R.id.actPayEcashTxtNo, "14234567890");
        type(R.id.actPayEcashTxtnohp, "081234567890");
        button("Lanjut").performClick();
        assertEquals("Harus Pilih Nominal Token", message());

        click(R.id.actPayEcashType);
        pick(1);
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.flipperInstant)).getDisplayedChild());
        assertEquals("Nama: SITI AMINAH", text(R.id.actPayEcashTxtNamaConfirm));
        assertEquals("Rp. 50,000", text(R.id.actPayEcashTxtJumlahConfirm));

        pay("Total Pembayaran Rp. 52,500");
        assertEquals(2000000 - 52500, account.balance());
    }

    @Test
    public void paysAWaterBillOfTheChosenCity() {
        openFeature(home.getString(R.string.fitur_pay_water));
        button("Lanjut").performClick();
        assertEquals("Pilih Kota PDAM", message());

        click(R.id.actPayEcashTxtKota);
        pick(0);
        assertEquals("PDAM Kota Bandung", text(R.id.actPayEcashTxtKota));
        button("Golongan 2").performClick();
        type(R.id.actPayEcashTxtNo, "0012345");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("PDAM Kota Bandung", text(R.id.actPayEcashTxtAddMsgConfirm));
        assertEquals("Rp. 87,500", text(R.id.actPayEcashTxtJumlahConfirm));

        pay("Total Pembayaran Rp. 90,000");
        assertEquals(2000000 - 90000, account.balance());
    }

    @Test
    public void paysBpjsForSeveralMonths() {
        openFeature(home.getString(R.string.fitur_pay_bpjs));
        type(R.id.actPayEcashTxtNo, "8888801234567890");
        button("Lanjut").performClick();
        assertEquals("Harus isi No hp", message());

        type(R.id.actPayEcashTxtJumlahBulan, "3");
        type(R.id.actPayEcashTxtnohp, "081211112222");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("No HP: 081211112222", text(R.id.actPayEcashTxtnohpConfirm));
        assertEquals("Rp. 126,000", text(R.id.actPayEcashTxtJumlahConfirm));

        pay("Total Pembayaran Rp. 128,500");
        assertEquals(2000000 - 128500, account.balance());
    }

    @Test
    public void paysATelephoneBillWithItsBillingIds() {
        openFeature(home.getString(R.string.fitur_pay_telkom));
        type(R.id.actPayEcashTxtNo, "021-5551234");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("Nama: RINA WATI", text(R.id.actPayEcashTxtNamaConfirm));

        pay("Total Pembayaran Rp. 187,500");
        assertEquals(2000000 - 187500, account.balance());
    }

    @Test
    public void paysAMultifinanceInstalment() {
        openFeature(home.getString(R.string.fitur_pay_finance_wom));
        type(R.id.actPayEcashTxtNo, "WOM2201009");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("Informasi Tagihan", title());

        type(R.id.actPayEcashTxtNo, "WOM2201001");
        button("Lanjut").performClick();
        StandIn.idle();
        assertEquals("Rp. 1,350,000", text(R.id.actPayEcashTxtJumlahConfirm));
        pay("Total Pembayaran Rp. 1,355,000");
        assertEquals(2000000 - 1355000, account.balance());
    }

    @Test
    public void paysACreditCardBillWithTheAdminFee() {
        openFeature(home.getString(R.string.fitur_pay_cc));
        assertEquals("Budi Santoso", text(R.id.actPayEcashTxtNama));
        type(R.id.actPayEcashTxtNo, "4111111111111111");
        assertEquals("4111-1111-1111-1111", text(R.id.actPayEcashTxtNo));
        type(R.id.actPayEcashTxtJumlah, "500000");
        button("Lanjut").performClick();
        assertEquals("Jenis kartu kredit harus dipilih", message());

        click(R.id.actPayEcashType);
        pick(1);
        button("Lanjut").performClick();
        assertEquals("VISA", text(R.id.actPayEcashTypeConfirm));
        pay("Total Pembayaran Rp. 507,500");
        assertTrue(message().contains("VISA"));
        assertEquals(2000000 - 507500, account.balance());
    }

    /** Confirms the bill on the confirmation page, checks the total asked, enters the PIN. */
    private void pay(String total) {
        click(R.id.actPayEcashBtnSubmitConfirm);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains(total));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        enterPin("123456");
        assertEquals("Order Berhasil", title());
    }

    private void openFeature(String title) {
        GridView grid = home.findViewById(R.id.grid_fitur);
        for (int i = 0; i < home.cart.size(); i++) {
            if (((MenuItem) home.cart.get(i)).getTitle().equals(title)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                StandIn.idle();
                return;
            }
        }
        throw new AssertionError("no feature " + title);
    }

    private void enterPin(String pin) {
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutValidasiPin).getVisibility());
        for (char digit : pin.toCharArray()) {
            click(home.getResources().getIdentifier("t9_key_" + digit + "1", "id", home.getPackageName()));
        }
        StandIn.idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        StandIn.idle();
    }

    private void type(int id, String text) {
        StandIn.type(home.getWindow().getDecorView(), id, text);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        StandIn.idle();
    }

    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The shown view whose text is this (the layouts give these buttons no id). */
    private View button(String text) {
        View found = find(home.findViewById(R.id.vf_main), text);
        if (found == null) {
            throw new AssertionError("no button " + text);
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's contacts: one contact with one mobile number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor cursor = new MatrixCursor(phones
                    ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE}
                    : new String[]{ContactsContract.Contacts.DISPLAY_NAME});
            cursor.addRow(phones ? new Object[]{"081299887766", 2} : new Object[]{"Ani"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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
