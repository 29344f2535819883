package kinerja.kinerjapay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Home activity that handles scanned barcodes and clicks, and rebuilds one shared payment form for
 * each bill feature. The static helpers take the activity as a parameter and reach its private
 * fields directly.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    private String[][] dataPayValues;
    String extraInfo;
    String extraNote;
    private ProgressDialog loadingDialog;
    private String pendingValue;
    String feature;
    String[] menuItems;
    String productCode;
    String productName;
    String billReference;
    String customerType;
    String selectedOption;
    String eText;
    String gText;
    EditText amountInput2;
    private boolean scanning;
    EditText amountField;
    private TextWatcher textWatcher;
    String userName2;
    String agentStatus;
    int remittanceMode;
    public int expressMode;
    Activity activity = this;
    List items = new ArrayList<>();
    /**
     * Feature codes set below: 1 is water, 2 is electricity, 3 is both telephone and multifinance,
     * and 4 is credit card.
     */
    int featureIndex = 0;
    /**
     * A value of -1 means nothing is selected yet. Each bill branch below resets it to -1 when the
     * feature changes.
     */
    int selectedIndex = -1;
    String balanceText = "0";
    /**
     * This starts as "" rather than null, so the equals check in the credit-card branch cannot
     * throw before a value is loaded.
     */
    String customerId = "";
    private String amountText = "";

    /**
     * Reconfigures the shared form for the feature named in home.feature by comparing it with
     * string resources. home.feature must not be null, because contentEquals would throw. If no
     * resource matches, nothing changes. Each branch hides the fields it does not use, because the
     * widgets stay on screen from whichever feature was shown before.
     */
    static void configureFeatureForm(Home home) {
        EditText addMsg;
        TextView txtKota;
        // Pemilihan Fitur
        if (home.feature.contentEquals(home.getString(R.string.fitur_pay_electric))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            // Clear the selection and index before resetEcashForm runs, so the reset sees the new
            // feature's state.
            home.selectedIndex = -1;
            home.featureIndex = 2;
            home.productCode = "1449216010001"; // PLN Product Code
            home.resetEcashForm();

            // Form
            home.gText = "pln";
            home.setupAutoComplete(home.gText);

            final EditText txtNohp = (EditText) home.findViewById(R.id.actPayEcashTxtNo);

            Drawable idMember = home.activity.getResources().getDrawable(R.drawable.icon_form_pln);
            txtNohp.setCompoundDrawablesWithIntrinsicBounds(idMember, null, null, null);
            txtNohp.setHint("Masukkan Nomor/ID Pelanggan");
            txtNohp.setInputType(InputType.TYPE_CLASS_NUMBER);

            TextView txtNominalMeter = (TextView) home.findViewById(R.id.actPayEcashType);
            txtNominalMeter.setText("Pilih Nominal Token");
            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);

            addMsg = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            addMsg.setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.VISIBLE);
            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_electric_info);

            RadioGroup rgTagihan = (RadioGroup) home.findViewById(R.id.actPayEcashRGTagihan);
            // check() only marks the button. plnRadio is then called with that same button so its
            // handling runs for the preselected choice without a tap.
            rgTagihan.check(R.id.actPayEcashRGTagihanPasca); // Default pilihan Pascabayar
            home.plnRadio(home.findViewById(R.id.actPayEcashRGTagihanPasca));

            // Bill Reference
            home.billReference = "";
        }
        // PDAM
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_water))) {

            home.selectedIndex = -1;
            home.featureIndex = 1;
            home.productCode = "1449216010004"; // PDAM Product Code


            home.resetEcashForm();

            // Bill type
            home.gText = "pdam";
            home.setupAutoComplete(home.gText);

            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);

            addMsg = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            addMsg.setVisibility(View.GONE);

            txtKota = (TextView) home.findViewById(R.id.actPayEcashTxtKota);
            txtKota.setVisibility(View.VISIBLE);
            txtKota.setText("");

            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            final EditText txtName = (EditText) home.findViewById(R.id.actPayEcashTxtNama);
            txtName.setFocusable(true);
            txtName.setFocusableInTouchMode(true);
            txtName.setClickable(true);
            txtName.setTextIsSelectable(true);
            txtName.setHint("Masukkan Nama Rekening Air");

            final EditText txtNohp = (EditText) home.findViewById(R.id.actPayEcashTxtNo);

            Drawable idMember = home.activity.getResources().getDrawable(R.drawable.icon_id_pdam);
            txtNohp.setCompoundDrawablesWithIntrinsicBounds(idMember, null, null, null);
            txtNohp.setHint("Masukkan Nomor/ID Pelanggan");
            txtNohp.setInputType(InputType.TYPE_CLASS_NUMBER);

            EditText txtJumlah = (EditText) home.findViewById(R.id.actPayEcashTxtJumlah);
            txtJumlah.setHint("Nominal Pembayaran");
            txtJumlah.setInputType(InputType.TYPE_CLASS_NUMBER);
            EditText txtAddMsg2 = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            txtAddMsg2.setHint("Keterangan Tambahan (Nama Cabang/Daerah)");

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_water_info);

            // "1" matches the first customer-class button, which is checked by default below.
            home.customerType = "1";

            RadioGroup rgTagihan = (RadioGroup) home.findViewById(R.id.actPayEcashRGPelangan);
            rgTagihan.setVisibility(View.VISIBLE);
            rgTagihan.check(R.id.actPayEcashRBPelangan1); // Default pilihan golongan pelanggan pertama
            // This uses the same handler as electricity, and it receives the first customer-class
            // button.
            home.plnRadio(home.findViewById(R.id.actPayEcashRBPelangan1));
        }

        // BPJS
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_bpjs))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan
            // Unlike most other branches, this one leaves selectedIndex and featureIndex
            // unchanged, so they keep the values of the previous feature.
            home.productCode = "1449216100002"; // BPJS Product Code
            final EditText Nva = (EditText) home.findViewById(R.id.actPayEcashTxtNo);
            Drawable number_va = home.activity.getResources().getDrawable(R.drawable.icon_form_bpjs);
            Nva.setCompoundDrawablesWithIntrinsicBounds(number_va, null, null, null);
            Nva.setHint("Nomor VA BPJS");
            Nva.setInputType(InputType.TYPE_CLASS_NUMBER);

            // In this branch the number field's icon, hint and input type are set before
            // resetEcashForm, not after.
            home.resetEcashForm();

            home.gText = "bpjs";
            home.setupAutoComplete(home.gText);

            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.VISIBLE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_bpjs_info);
        } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_telkom))) {
            // This detaches the watcher that the credit-card branch attaches to amountInput2, so
            // it stops reacting once the form switches to telephone. Removing a watcher that is
            // not attached has no effect.
            home.amountInput2.removeTextChangedListener(home.textWatcher);
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            home.selectedIndex = -1;
            // This uses the same code (3) as the multifinance branch.
            home.featureIndex = 3;
            home.productCode = "1449216010002"; // Telkom Product Code
            home.resetEcashForm();

            home.gText = "telkom";
            home.setupAutoComplete(home.gText);


            final EditText TelNo = (EditText) home.findViewById(R.id.actPayEcashTxtNo);
            Drawable number_va = home.activity.getResources().getDrawable(R.drawable.icon_form_telkom);
            TelNo.setCompoundDrawablesWithIntrinsicBounds(number_va, null, null, null);
            TelNo.setHint("Nomor Telepon / Speedy / Indihome");
            // Phone input type is used so the area-code dash can be typed, as in the info text's
            // 021-12345678 example.
            TelNo.setInputType(InputType.TYPE_CLASS_PHONE);

            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(Html.fromHtml("Khusus Nomor Telepon dengan format<br>&lt;Kode Area&gt;-&lt;Nomor Telepon&gt;<br>Misalnya: 021-12345678<br><br>Pembayaran Tagihan Telepon diproses langsung dan akan dikenakan Biaya Administrasi."));
        }

        // Credit Card
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_cc))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            home.selectedIndex = -1;
            home.featureIndex = 4;
            home.productCode = "1449216010003"; // Credit Card Product Code
            home.resetEcashForm();

            home.gText = "creditcard";
            home.setupAutoComplete(home.gText);
            home.findViewById(R.id.actPayEcashType).setVisibility(View.VISIBLE);
            home.findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.VISIBLE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtJenis = (TextView) home.findViewById(R.id.actPayEcashType);
            Drawable Jenis = home.activity.getResources().getDrawable(R.drawable.icon_jenis_cc);
            txtJenis.setCompoundDrawablesWithIntrinsicBounds(Jenis, null, null, null);

            txtJenis.setText("Pilih Jenis Kartu Kredit");

            final EditText txtNomor = (EditText) home.findViewById(R.id.actPayEcashTxtNama);
            // The cardholder name is editable only when customerId or agentStatus equals "1".
            // Otherwise the field is locked and keeps the userName2 prefill. agentStatus must not
            // be null unless customerId is "1", because of short-circuit evaluation.
            if(home.customerId.equals("1") || home.agentStatus.equals("1")) {
                txtNomor.setFocusable(true);
                txtNomor.setFocusableInTouchMode(true);
                txtNomor.setClickable(true);
                txtNomor.setTextIsSelectable(true);
            } else {
                txtNomor.setFocusable(false);
                txtNomor.setFocusableInTouchMode(false);
                txtNomor.setClickable(false);
                txtNomor.setTextIsSelectable(false);
            }
            // The name is prefilled in both cases, so a locked field still shows userName2.
            txtNomor.setText(home.userName2);

            final EditText txtNCard = (EditText) home.findViewById(R.id.actPayEcashTxtNo);

            Drawable numberCard = home.activity.getResources().getDrawable(R.drawable.icon_no_cc);
            txtNCard.setCompoundDrawablesWithIntrinsicBounds(numberCard, null, null, null);
            txtNCard.setHint("Masukkan Nomor Kartu Kredit");
            txtNCard.setInputType(InputType.TYPE_CLASS_NUMBER);

            EditText txtJumlah = (EditText) home.findViewById(R.id.actPayEcashTxtJumlah);
            txtJumlah.setHint("Nominal Pembayaran");
            txtJumlah.setInputType(InputType.TYPE_CLASS_NUMBER);

            EditText txtAddMsg2 = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            txtAddMsg2.setHint("Keterangan Tambahan (Nama Bank)");

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_cc_info);
            // This listener is removed again when the telephone feature is chosen.
            home.amountInput2.addTextChangedListener(home.textWatcher);

            // This is the same view as the amount field configured above. A new
            // CurrencyTextWatcher is attached each time this branch runs.
            home.amountField = (EditText) home.findViewById(R.id.actPayEcashTxtJumlah);
            home.amountField.addTextChangedListener(new CurrencyTextWatcher(home));
        }

        // Multifinance
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_colombia))
                || home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_wom))
                || home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_maf))
                || home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_mcf))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            home.selectedIndex = -1;
            // This shares code 3 with telephone, so featureIndex alone cannot tell the two
            // features apart.
            home.featureIndex = 3;

            // This is cleared before the reset. The outer condition guarantees that exactly one
            // inner branch matches, so a concrete code and name are always set afterwards.
            home.productCode = "";
            home.resetEcashForm();

            String financeName = "";
            if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_colombia))) {
                home.productCode = "1449216110003";
                financeName = "Columbia Finance";
            } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_maf))) {
                home.productCode = "1449216110005";
                financeName = "Mega Auto Finance";
            } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_mcf))) {
                home.productCode = "1449216110006";
                financeName = "Mega Central Finance";
            } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_wom))) {
                home.productCode = "1449216110004";
                financeName = "WOM Finance";
            }

            // Bill type
            home.eText = financeName;
            home.gText = "multifinance";
            home.setupAutoComplete(home.gText);

            final EditText txtNohp = (EditText) home.findViewById(R.id.actPayEcashTxtNo);
            Drawable idMember = home.activity.getResources().getDrawable(R.drawable.icon_data_finance);
            txtNohp.setCompoundDrawablesWithIntrinsicBounds(idMember, null, null, null);
            txtNohp.setHint("Masukkan Nomor/ID Pelanggan");
            // Plain text input here, unlike the numeric number field in the other bill branches.
            txtNohp.setInputType(InputType.TYPE_CLASS_TEXT);

            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText("Pembayaran Tagihan " + financeName + " diproses langsung dan akan dikenakan Biaya Administrasi.");
        }

        // Donasi
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_donation))) {
            final ViewFlipper v_flipper = (ViewFlipper) home.activity.findViewById(R.id.actVfInfoDonasi);
            // The info flipper starts again from its first page each time donation is selected.
            v_flipper.setDisplayedChild(0);

            EditText nameDonasi = (EditText) home.activity.findViewById(R.id.actPayNameCharity);
            nameDonasi.setText("");

            EditText type = (EditText) home.activity.findViewById(R.id.actPayTipeDonasi);
            type.setText("");

            EditText InfoDonasi = (EditText) home.activity.findViewById(R.id.actPayDonasiAddMsg);
            InfoDonasi.setText("");

            EditText jmlDonasi = (EditText) home.findViewById(R.id.actPayJumlahDonasi);
            jmlDonasi.setText("");
            jmlDonasi.clearFocus();

            // A new watcher is added on every selection of donation.
            jmlDonasi.addTextChangedListener(new AmountTextWatcher2(home, jmlDonasi));
        }

        // Education
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_edukasi))) {
            home.initEducationForm();
        }

    }

    /**
     * Clears the transfer fields and restores express transfer as the default. remittanceMode 1
     * hides the transfer-option, bank-city and branch fields. Any other value is normalised to 2
     * and shows them.
     */
    static void resetRemittanceForm(Home home) {
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormNoRek)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormJumlahTransfer)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormNoHp)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormKotaBank)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank)).setText("");

        // Keep expressMode in step with the radio button that is checked on the next line.
        home.expressMode = 1;
        ((RadioGroup) home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer)).check(R.id.actHomeRemittanceFormPilihanTransferExpress);

        // Run the option handler for the default button, since check() alone does not call it.
        home.remittancePilihanTransferRadio(home.findViewById(R.id.actHomeRemittanceFormPilihanTransferExpress));

        if(home.remittanceMode == 1) {
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormKotaBank).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.GONE);
        }
        else {
            // Any mode other than 1, including 0 before it is first set, becomes 2.
            home.remittanceMode = 2;
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormKotaBank).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a modal loading dialog and keeps it in loadingDialog so it can be dismissed later. The
     * back button cannot close it, so every path that calls this must dismiss it. Each call
     * creates a new dialog and replaces the stored reference.
     */
    static void showProgressDialog(Home home, String message) {
        home.loadingDialog = new ProgressDialog(home.activity);
        home.loadingDialog.setMessage(message);
        home.loadingDialog.setCancelable(false);
        home.loadingDialog.show();
    }

}
