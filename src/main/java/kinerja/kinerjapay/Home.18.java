package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import desconocida.adapters.RefundAdapter;
import desconocida.storage.KinerjaPayClient;
import desconocida.util.StringUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Single activity that switches screens through ViewFlipper children. It collects payment, PIN and
 * QR input, builds the request strings and confirms them in dialogs.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions", "unchecked", "deprecation"})
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    TitleLoadTask handler;
    String emailAddress;
    String[] cOptions;
    String[] menuItems;
    String productCode;
    String reference;
    private int silverTarget;
    ArrayList resultList;
    private String monthCount;
    private int basicTarget;
    private String phoneNumber;
    private int goldTarget;
    private String billAmountText;
    private String billingId1;
    String currentTab;
    String customerType;
    String[] briefcaseCodes;
    String adminFee2;
    String variationId;
    private EditText numericInput;
    EditText aInput;
    String[] bOptions;
    String bText;
    String cText;
    String dText;
    String eText;
    RefundAdapter refundAdapter;
    PaymentTask fHelper;
    int billAmount;
    int adminFee3;
    String newPin;
    DrawerLayout drawerLayout;
    private String kHelperText;
    String confirmPin;
    String lHelperText;
    String forgotEmail;
    String pendingAmount;
    String forgotPassword;
    PaymentTask2 myAsyncTasks;
    String forgotNewPin;
    int tCount;
    String forgotNewPinConfirm;
    ChangePinTask2 resetPinTask;
    Activity activity = this;
    KinerjaPayClient dialogHelper2 = new KinerjaPayClient();
    String userId = "";
    List items = new ArrayList<>();
    int paymentType = 0;
    // -1 means no card brand has been chosen yet.
    int selectedIndex = -1;
    private String billingId2 = "";
    int bonusValue = 0;
    String customerName = "";
    String[] cardBrands = {"MasterCard", "VISA", "JCB", "Diners Club", "American Express"};
    int handleBack = 0;
    private String educationNominal = "";
    String inputA = "";
    String inputB = "";
    String educationPayUrl = "";
    String inputE = "";

    public void clickVariasiProduk(View view) {
        // A cost category must be chosen before the variation list can be offered.
        if (StringUtils.textEquals((EditText) activity.findViewById(R.id.et_biaya_edukasi), "")) {
            dialogHelper2.showAlertDialog(activity, "Informasi", "Kategori Biaya belum dipilih.");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Pilih Jenis Biaya");
            builder.setItems(menuItems, new VariasiSelectListener(this)).show();
        }
    }

    public void clickUbahPinUser(View view) {
        ((ViewFlipper) findViewById(R.id.new_lupa_pin)).setDisplayedChild(0);
        ((EditText) findViewById(R.id.et_get_pin)).setText("");
        ((EditText) findViewById(R.id.et_get_pin_baru)).setText("");
        ((EditText) findViewById(R.id.et_get_conf_pin)).setText("");
        // The first PIN field is shown only when emailAddress is "1".
        if (emailAddress.equals("1")) {
            ((TextInputLayout) findViewById(R.id.text_input1)).setVisibility(View.VISIBLE);
        } else {
            ((TextInputLayout) findViewById(R.id.text_input1)).setVisibility(View.GONE);
        }
        TextInputLayout text_input1 = (TextInputLayout) findViewById(R.id.text_input1);
        ((TextInputEditText) findViewById(R.id.et_get_pin)).addTextChangedListener(new PinLengthWatcher(this, text_input1));
        TextInputLayout text_input12 = (TextInputLayout) findViewById(R.id.text_input2);
        ((TextInputEditText) findViewById(R.id.et_get_pin_baru)).addTextChangedListener(new PinLengthWatcherC(this, text_input12));
        ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(4);
        setTitleBar(1, getString(R.string.text_title_ubah_pin));
    }

    public void clickVipMembership(View view) {
        ((ViewFlipper) activity.findViewById(R.id.vf_main)).setDisplayedChild(4);
        ((ViewFlipper) activity.findViewById(R.id.flip_submenu_play)).setDisplayedChild(6);
        Home.this.setTitleBar(1, getString(R.string.nav_list_Vip));
        drawerLayout.d(GravityCompat.START);
    }

    public void confirmDonation(View view) {
        String nama_charity = ((EditText) activity.findViewById(R.id.actPayNameCharity)).getText().toString();
        String type_donation = ((EditText) activity.findViewById(R.id.actPayTipeDonasi)).getText().toString();
        String nominal_donatiom = ((EditText) activity.findViewById(R.id.actPayJumlahDonasi)).getText().toString();
        String additional_msg_donation = ((EditText) activity.findViewById(R.id.actPayDonasiAddMsg)).getText().toString();
        if (nama_charity.contentEquals("")) {
            dialogHelper2.showAlertDialog(activity, "Data tidak lengkap", "Kolom Nama Charity harus diisi");
        } else if (type_donation.contentEquals("")) {
            dialogHelper2.showAlertDialog(activity, "Data tidak lengkap", "Kolom Tipe Donasi harus diisi");
        } else if (nominal_donatiom.contentEquals("")) {
            dialogHelper2.showAlertDialog(activity, "Data tidak lengkap", "Kolom Nominal Donasi harus diisi");
        } else if (nominal_donatiom.length() <= 4) {
            dialogHelper2.showAlertDialog(activity, "Data tidak Valid", "Jumlah yang dimasukkan tidak sesuai");
        } else {
            ViewFlipper viewFlipper1 = (ViewFlipper) activity.findViewById(R.id.flipperDonasi);
            viewFlipper1.setInAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.in_from_right));
            viewFlipper1.setOutAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.out_to_left));
            viewFlipper1.setDisplayedChild(1);
            ((EditText) activity.findViewById(R.id.actPayDonasiNameConfirm)).setText(" " + nama_charity);
            ((EditText) activity.findViewById(R.id.actPayTipeDonasiConfirm)).setText(" " + type_donation);
            ((EditText) activity.findViewById(R.id.actPayJlhDonasiConfirm)).setText(" Rp " + nominal_donatiom);
            ((EditText) activity.findViewById(R.id.actPayAddMsgDonasiConfirm)).setText(" " + additional_msg_donation);
        }
    }

    // Builds educationPayUrl and asks for confirmation. Nothing is sent until the positive button
    // is pressed.
    public void confirmPayEducation(View v) {
        String sekolah = ((EditText) activity.findViewById(R.id.et_biaya_edukasi)).getText().toString();
        educationNominal = ((EditText) activity.findViewById(R.id.et_nominal_edukasi)).getText().toString();
        // Strips the thousands dots before parsing, so "1.250.000" becomes "1250000".
        educationNominal = educationNominal.replaceAll("\\.", "");
        String nama_peserta_didik = ((EditText) activity.findViewById(R.id.et_nama_peserta_didik)).getText().toString();
        String nik_peserta_didik = ((EditText) activity.findViewById(R.id.et_nik_peserta_didik)).getText().toString();
        String et_addMessage_edukasi = ((EditText) activity.findViewById(R.id.et_addMessage_edukasi)).getText().toString();
        try {
            // UTF-8 is always supported on Java, so the ignored exception does not occur in
            // practice.
            et_addMessage_edukasi = URLEncoder.encode(et_addMessage_edukasi, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // pay-value is the nominal plus adminFee2. For example, "150.000" becomes 150000, and with
        // adminFee2 "2500" it is sent as 152500. Both must be plain digit strings or
        // Integer.valueOf throws NumberFormatException. Only the message is URL-encoded.
        educationPayUrl = "product-id=" + currentTab + "&pay-value=" + (Integer.valueOf(educationNominal) + Integer.valueOf(adminFee2)) + "&student_id=" + nik_peserta_didik + "&student_name=" + nama_peserta_didik + "&additional-msg=" + et_addMessage_edukasi + "&edukasi=1&nominal=" + educationNominal + "&variation-id=" + variationId + "&school_year=" + bText;

        new AlertDialog.Builder(activity).setTitle("Konfirmasi Pembayaran")
                .setMessage(Html.fromHtml("Anda ingin melakukan pembayaran " + sekolah + " dengan nominal sebesar Rp." + formatCurrency(educationNominal) + "<br>" + "Anda akan dikenakan biaya administrasi sebesar Rp." + formatCurrency(adminFee2) + "<br>" + "Total Pembayaran Rp." + formatCurrency(Integer.toString(Integer.valueOf(educationNominal) + Integer.valueOf(adminFee2))) + "<br>" + "Klik Ya, bila Anda setuju," + "<br>" + "Klik Tidak, bila Anda ingin membatalkan."))
                .setPositiveButton(R.string.iya, new EducationModeListener(this))
                .setNegativeButton(R.string.Tidak, new EmptyDialogListener(this)).show();
    }

    // Builds inputB for the selected product. The product code decides where the amount comes from
    // and which bill parameters are appended. A confirmation dialog is shown before anything is
    // sent.
    public void confirmPayment(View view) {
        dialogHelper2.hideKeyboard(this);
        String inputNAMA = ((EditText) findViewById(R.id.actPayEcashTxtNama)).getText().toString();
        // An empty name field falls back to customerName.
        if (inputNAMA.equals("")) {
            inputNAMA = customerName;
        }
        String inputNOM = ((EditText) findViewById(R.id.actPayEcashTxtNo)).getText().toString();
        // Strips hyphens from the customer number so only the bare digits are sent.
        inputNOM = inputNOM.replaceAll("\\-", "");
        int fastpay = 0;
        String inputNOMInal;
        if (productCode.contentEquals("1449216010001") || productCode.contentEquals("1449216010002") || productCode.contentEquals("1449216010005") || productCode.contentEquals("1449216100001") || productCode.contentEquals("1449216100002") || productCode.contentEquals("1449216110001") ||
                productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003") || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006") || dialogHelper2.containsValue(productCode, briefcaseCodes)) {
            // For these products the amount sent is bonusValue, not the amount field. This is the
            // same value shown below as the total payment.
            inputNOMInal = String.valueOf(bonusValue);
            fastpay = 1;
        } else {
            inputNOMInal = ((EditText) findViewById(R.id.actPayEcashTxtJumlah)).getText().toString();
            // Drops the thousands dots so the amount can be parsed as a number.
            inputNOMInal = inputNOMInal.replaceAll("\\.", "");
        }
        EditText actPayEcashTxtAddMsg = (EditText) findViewById(R.id.actPayEcashTxtAddMsg);
        String inputMsg = actPayEcashTxtAddMsg.getText().toString();
        String typeOfCard = "";
        TextView backwardCompact = (TextView) findViewById(R.id.actPayEcashType);
        String typePayment = backwardCompact.getText().toString();
        if (paymentType == 4) {
            // Reads cardBrands[selectedIndex] only for paymentType 4, so a brand must already be
            // chosen (index 0 to 4); the default of -1 would throw here.
            typeOfCard = cardBrands[selectedIndex] + "\n";    // Display selected card for Credit Card payment type.
        }
        String additionalQrProduct;
        // Line order in the message depends on the product. For this code the third line is the
        // reference rather than the amount.
        if (productCode.equals("1449216100001")) {
            additionalQrProduct = typeOfCard + inputNOM + "\n" + phoneNumber + "\n" + reference + "\n" + inputMsg;
        } else if (productCode.equals("1449216100002")) {
            additionalQrProduct = typeOfCard + inputNOM + "\n" + phoneNumber + "\n" + inputNOMInal + "\n" + inputMsg;
        } else {
            additionalQrProduct = typeOfCard + inputNOM + "\n" + inputNAMA + "\n" + inputNOMInal + "\n" + inputMsg;
        }
        String bypassAdminFee = "";
        // Holds the same set of product codes as the check above, in a different order. Keep the
        // two lists in step, since fastpay=1 and these extra bill parameters are meant to go out
        // together.
        if (productCode.contentEquals("1449216010001") || productCode.contentEquals("1449216100001") || productCode.contentEquals("1449216010002") || productCode.contentEquals("1449216010005") || productCode.contentEquals("1449216100002") ||
                productCode.contentEquals("1449216110001") || productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003") || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006") || dialogHelper2.containsValue(productCode, briefcaseCodes)) {
            bypassAdminFee = "&nopel=" + inputNOM + "&nominal=" + billAmount + "&noref=" + billAmountText + "&fastpay=" + fastpay;
            if (productCode.contentEquals("1449216010002")) {
                bypassAdminFee += "&billingid1=" + billingId1 + "&billingid2=" + billingId2;
            }
            if (productCode.contentEquals("1449216010005")) {
                bypassAdminFee += "&billingid1=" + billingId1;
            }

            if (productCode.contentEquals("1449216100001")) {
                bypassAdminFee += "&nohp=" + phoneNumber;
            }

            if (productCode.contentEquals("1449216100002")) {
                bypassAdminFee += "&nohp=" + phoneNumber + "&jumlahBulan=" + monthCount;
            }
            if (productCode.contentEquals("1449216110001") || productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003") || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006")) {
                bypassAdminFee += "&namaFinance=" + eText;
            }
            if (dialogHelper2.containsValue(productCode, briefcaseCodes)) {
                bypassAdminFee += "&pdamKotaParam=" + cText + "&pdamCodeparam=" + dText + "&typeno=" + customerType;
            }
        }
        // Encoding happens after the lines are joined, so the newlines and the card brand travel
        // as escaped text. The bill parameters in bypassAdminFee are appended unencoded.
        try {
            additionalQrProduct = URLEncoder.encode(additionalQrProduct, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // Every value except additional-msg is concatenated raw. A '&' or '=' in any of them would
        // split or add parameters.
        inputB = "t=1&m=1&bi=1&paynow=1&id=" + dialogHelper2.getDeviceId2(activity) + "&version=" + Integer.toString(dialogHelper2.getVersionCode(activity)) + "&user-id=" + userId + "&product-id=" + productCode + "&pay-value=" + dialogHelper2.parseNumber(inputNOMInal) + "&additional-msg=" + additionalQrProduct + bypassAdminFee;
        String feeValue = "Anda akan dikenakan biaya administrasi sebesar Rp. " + NumberFormat.getInstance().format(adminFee3);
        feeValue += "<br>Total Pembayaran Rp. " + NumberFormat.getInstance().format(bonusValue);
        new AlertDialog.Builder(activity).setTitle("Konfirmasi Pembayaran")
                .setMessage(Html.fromHtml(feeValue))
                .setPositiveButton(R.string.iya, new PpobClickListener(this))
                .setNegativeButton(R.string.Tidak, new HomeNoOpClickListener(this)).show();
    }

    // Validates the new PIN and its confirmation, storing each non-empty value, before calling
    // updatePin.
    public void createPin(View view) {
        EditText newp = (EditText) findViewById(R.id.et_dftr_pin_baru);
        EditText conf = (EditText) findViewById(R.id.et_dftr_conf_pin);
        boolean isValid = true;    // Assume everything is valid
        String message = "";
        if (StringUtils.textMatches(newp, "")) {
            message = "Kolom Pin baru masih kosong";
            isValid = false;
        } else {
            newPin = newp.getText().toString();
        }
        // A later failure overwrites the message, so with both fields empty the confirmation
        // message is the one shown.
        if (StringUtils.textMatches(conf, "")) {
            message = "Konfirmasi Pin baru masih kosong";
            isValid = false;
        } else {
            confirmPin = conf.getText().toString();
        }

        if (!(StringUtils.textEquals(newp, "") || StringUtils.textEquals(conf, ""))) {    // Makes sense when the two controls are not empty
            if (!(newp.getText().toString().equals(conf.getText().toString()))) {
                message = "Konfirmasi Pin baru tidak sesuai";
                isValid = false;
            }
        }
        if (isValid) {
            updatePin();
        } else {
            dialogHelper2.showAlertDialog(this, "Kesalahan", message);
        }
    }


    // Collects and validates the forgot-PIN form, then starts the reset task.
    public void newLupaPin (View view) {
        int serverError = 0;
        EditText lupaPin_email = (EditText) findViewById(R.id.et_lupaPin_emailNew);
        String message = "";
        if (StringUtils.textEquals(lupaPin_email, "")) {
            message = "Email atau No HP masih kosong";
            serverError = 1;
        } else {
            forgotEmail = lupaPin_email.getText().toString();
        }

        EditText et_lupaPin_passNew = (EditText) findViewById(R.id.et_lupaPin_passNew);
        if (StringUtils.textEquals(et_lupaPin_passNew, "")) {
            message = "Password masih kosong";
            serverError = 1;
        } else {
            forgotPassword = et_lupaPin_passNew.getText().toString();
        }


        EditText et_lupaPin_pinBaruNew = (EditText) findViewById(R.id.et_lupaPin_pinBaruNew);
        if (StringUtils.textEquals(et_lupaPin_pinBaruNew, "")) {
            message = "Pin Baru masih kosong";
            serverError = 1;
        } else {
            forgotNewPin = et_lupaPin_pinBaruNew.getText().toString();
        }

        EditText et_lupaPin_confirmPinNew = (EditText) findViewById(R.id.et_lupaPin_confirmPinNew);
        if (StringUtils.textEquals(et_lupaPin_confirmPinNew, "")) {
            message = "Konfirmasi Pin Baru masih kosong";
            serverError = 1;
        } else {
            forgotNewPinConfirm = et_lupaPin_confirmPinNew.getText().toString();
        }

        // Runs even when earlier fields failed. Two empty PIN fields count as equal here, so they
        // fall through to the empty-field messages.
        if (!(et_lupaPin_pinBaruNew.getText().toString().equals(et_lupaPin_confirmPinNew.getText().toString())
        )) {
            message = "Konfirmasi Pin Baru tidak sesuai";
            serverError = 1;
        }

        // Each failed check overwrites message, so only the last failure found is shown.
        if (!(serverError == 0)) {
            dialogHelper2.showAlertDialog(activity, "Informasi", message);
        } else {
            if (dialogHelper2.isNetworkAvailable(activity)) {
                {
                    // Starts at most one reset task at a time. A tap while one is pending or
                    // running is ignored, and so is a tap with no network.
                    if ((resetPinTask == null) || (resetPinTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                        resetPinTask = new ChangePinTask2(this, null);
                        resetPinTask.execute("web", "components/profile/pin-reset.php?m=1", "");
                    }
                }
            }
        }
    }

    // Validates the QR product form, fills the confirmation screen and prepares inputE.
    public void confirmQrProduct(View view) {
        dialogHelper2.hideKeyboard(activity);
        String tvProductName = ((EditText) findViewById(R.id.tv_productName)).getText().toString();
        String etQuantity = ((EditText) findViewById(R.id.et_quantity)).getText().toString();
        String tvPrice = ((EditText) findViewById(R.id.tv_price)).getText().toString();
        tvPrice = tvPrice.replaceAll("\\.", "");
        // validate payments value
        if (tvProductName.length() == 0) {
            dialogHelper2.showAlertDialog(activity, "Informasi", "Kolom Produk Masih Kosong");
        } else if (!etQuantity.matches("^[1-9]([0-9]?){0,4}")) {
            dialogHelper2.showAlertDialog(activity, "Informasi", "Quantity Tidak Boleh Kosong");
        } else if (!(tvPrice.matches("^[1-9]([0-9]){1,9}"))) {
            dialogHelper2.showAlertDialog(activity, "Informasi", "Nominal Minimal Rp. 1");
        } else {
            ViewFlipper ghostView = (ViewFlipper) activity.findViewById(R.id.flipperQR);
            ghostView.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.in_from_right));
            ghostView.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.out_to_left));
            ghostView.setDisplayedChild(3);
            String formattedPrice = formatCurrency(tvPrice);
            ((EditText) activity.findViewById(R.id.et_merchantNameConfirm)).setText(lHelperText);
            ((EditText) activity.findViewById(R.id.et_productNameConfirm)).setText(tvProductName);
            ((EditText) activity.findViewById(R.id.et_quantityConfirm)).setText(etQuantity);
            ((EditText) activity.findViewById(R.id.tv_priceConfirm)).setText("Rp." + formattedPrice);
            // Read before encoding, so the confirmation view shows the text as typed while inputE
            // gets the encoded form.
            String et_keterangan = ((EditText) activity.findViewById(R.id.et_keterangan)).getText().toString();
            ((EditText) activity.findViewById(R.id.et_keteranganCofirm)).setText(et_keterangan);

            try {
                et_keterangan = URLEncoder.encode(et_keterangan, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            inputE = "product-id=" + pendingAmount + "&pay-value=" + tvPrice + "&additional-msg=" + et_keterangan + "&product-qty=" + etQuantity + "&payqr=1&merchant-id=" + kHelperText;
            ((Button) activity.findViewById(R.id.btn_submitPayProduct)).setOnClickListener(new PaymentConfirmListener(this, tvProductName, etQuantity, formattedPrice));
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        // Digit keys carry the tag "number_button". The current inputA mode decides which field
        // receives the digit; modes not listed drop it. The return keeps digit keys out of the
        // backspace switch.
        if ((v.getTag() != null) && ("number_button".equals(v.getTag()))) {
            if (inputA.equals("pulsa") || inputA.equals("PPOB") || inputA.equals("donasi") || inputA.equals("edukasi") || inputA.equals("scanQr") || inputA.equals("transfer bank") || inputA.equals("antar dDompet") || inputA.equals("qrProduct")) {
                aInput.append(((TextView) v).getText());
            } else if (inputA.equals("timeout")) numericInput.append(((TextView) v).getText());
            return;
        }
        Editable editable;
        int action;
        switch (v.getId()) {
            case R.id.t9_key_backspace:
                editable = numericInput.getText();
                action = editable.length();
                // Deletes only the last character, and does nothing on an empty field.
                if (action > 0) {
                    editable.delete(action - 1, action);
                }
                break;
            case R.id.t9_key_backspace1:
                editable = aInput.getText();
                action = editable.length();
                if (action > 0) {
                    editable.delete(action - 1, action);
                }
                break;
        }
    }

    public void onClickAgent(View view) {
        final String[] agentTypes = {"Pribadi", "Usaha"};
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(activity);
        aBuilder.setTitle("Pilih Jenis Agen");
        aBuilder.setItems(agentTypes, new AgentTypeClickListener(this, agentTypes)).show();
    }

    public void onClikShowGetPin(View view) {
        ((ViewFlipper) findViewById(R.id.new_lupa_pin)).setDisplayedChild(1);
        setTitleBar(1, "Lupa PIN");
    }

}
