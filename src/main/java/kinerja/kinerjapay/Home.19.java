package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import desconocida.storage.AppHelper;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Main screen that also receives QR scan results. The public methods taking a View are click
 * handlers, and several read their choice from the view's tag, so tag values must match the
 * strings and numbers checked here.
 */
public class Home extends AppCompatActivity implements
        ZXingScannerView.ResultHandler, View.OnClickListener {

    Activity activity = this;
    private Uri photoUri;
    LinearLayoutManager dLayoutManager;
    ZXingScannerView scannerView;
    private boolean scanning;
    private String[] categories = null;
    String lastMessage = "";
    String defaultBankCode;
    String bankCode2 = defaultBankCode;
    AppHelper dialogHelper2 = new AppHelper();
    String userId = "";
    List items = new ArrayList();
    private List pendingItems = new ArrayList();
    int counter, dialogMonth, day;
    ImageView bannerImage;
    String productCode;
    String bankCity;
    String bankBranch;
    int remittanceMode;
    String billNumber = "";
    String accountNumber2 = "";
    /**
     * itemPrices and dataPackages carry a trailing [] in this declaration, so they are String[][]
     * while itemNames and groupNames stay String[]. Row i of itemPrices holds the choices for
     * operator itemNames[i], and dataPackages pairs with groupNames the same way.
     */
    private String[] itemNames, itemPrices[], groupNames, dataPackages[];
    private String kcoinAction;
    //E-Cash
    private String ecashType;
    private String[] charityNames;
    String[][] itemCodes2;
    //contact us start
    String contactSubject = "";
    String contactMessage = "";

    CountDownTimer countdownTimer;
    String formattedAmount;
    private String emailAddress;

    // remittance start
    String recipientName;
    String recipientAccount;
    String accountName;
    String bankName;
    String[] bankNames;
    String pinStatus;
    String feature;
    String productType;
    ArrayList entries;
    int selectedOption;

    private String amountText = "";
    String donationUrl = "";
    String inputF = "";

    BalanceCheckTask customerTask;
    KCoinRateTask angpaoTask;
    CheckoutTask2 checkoutTask;
    RefreshTask balanceTask3;

    ChangePinTask pinResetTask;

    String newPin;
    String userName2;
    String confirmPin;
    String forgotEmail;
    String forgotPassword;
    String forgotNewPin;
    String forgotNewPinConfirm;
    public int expressMode;
    String photoType;

    RemittanceInquiryTask profileHelper;
    ScanQrTask scanQrTask;
    double balance;

    private DatePickerDialog.OnDateSetListener dateListener =
            new BirthDateSetListener(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Dialog id 1111 opens the date picker preset to counter, dialogMonth and day, in that
            // order as year, month and day. DatePickerDialog months are zero-based. Any other id
            // returns null.
            case 1111:
                return new DatePickerDialog(activity, dateListener,
                        counter, dialogMonth, day);

        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground and is restarted in
        // onResume.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set before the camera starts. Flash state lives in scanning so it
        // is re-applied after every restart.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setFlash(scanning);

        // The running countdown is cancelled on return only while countdownActive is true.
        if (countdownActive) {
            countdownTimer.cancel();
        }
    }

    boolean countdownActive = false;

    @Override
    protected void onStop() {
        super.onStop();

        // Every onStop starts a new 5-minute timer (300000 ms with 1000 ms ticks) and overwrites
        // countdownTimer.
        countdownTimer = new PinTimeoutTimer(this, 300000, 1000).start();
    }

    public void plnRadio(View view) {
        ecashType = view.getTag().toString();

        // Only tags "1" and "2" set productCode. Any other tag leaves the previous product and
        // visibility unchanged.
        if (ecashType.contentEquals("1")) {
            desconocida.Util.StringUtils.setVisibilities(this,
                    R.id.actPayEcashType, View.GONE,
                    R.id.actPayEcashTxtnohp, View.GONE);
            productCode = "1449216010001";

        } else if (ecashType.equals("2")) {
            desconocida.Util.StringUtils.setVisibilities(this,
                    R.id.actPayEcashType, View.VISIBLE,
                    R.id.actPayEcashTxtnohp, View.VISIBLE);
            productCode = "1449216100001";
        }
    }

    public void prepareSubmitDirectPayment(View view) {
        if (dialogHelper2.isNetworkAvailable(activity)) {
            // A new request starts only when none is in flight. Without a network connection the
            // click does nothing. amountText is inserted without URL encoding.
            if (scanQrTask == null || scanQrTask.getStatus() == AsyncTask.Status.FINISHED) {
                activity.findViewById(R.id.actScanQRLoading).setVisibility(View.VISIBLE);
                QrSubmitTask formatRupiahHelper = new QrSubmitTask(this, null);
                formatRupiahHelper.execute("web", "merchant-customer-chkout.php", desconocida.Util.StringUtils.builderOf("trn=") + amountText
                        + "&id=" + dialogHelper2.getDeviceId2(activity) + "&m=1&dp=1&paynow=1");
            }
        }
    }

    public void radioBtnTransfer(View view) {
        ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.actHomeVFRemittance);
        // The tags map to ViewFlipper child indexes, so reordering the flipper's children changes
        // which form appears.
        if (desconocida.Util.StringUtils.tagEquals(view, "1")) {
            viewFlipper.setDisplayedChild(4);

        } else if (desconocida.Util.StringUtils.tagEquals(view, "2")) {
            viewFlipper.setDisplayedChild(0);

        }
    }

    public void redeemVoucherDeal(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // The dialog cannot be dismissed by back or outside taps; only the positive button
        // proceeds.
        alertDialog.setMessage("Apakah Anda yakin akan menggunakan Voucher ini ?")
                .setPositiveButton(R.string.ok, new HistoryLoadListener(this))
                .setNegativeButton("Tidak", null)
                .setCancelable(false)
                .show();
    }

    public void refreshKCoinGraph(View view) {
        // The refresh is ignored while a previous rate request is still running.
        if (angpaoTask == null || angpaoTask.getStatus() == AsyncTask.Status.FINISHED) {
            findViewById(R.id.actKGLoading).setVisibility(View.VISIBLE);
            angpaoTask = new KCoinRateTask(this, null);
            angpaoTask.execute("mobile", "kcoin-rate-stats.php");
        }
    }

    public void remittancePilihanTransferRadio(View view) {
        // The tag must be numeric. Any value other than 1 shows the manual-transfer note.
        expressMode = Integer.parseInt(view.getTag().toString());

        if (expressMode == 1) {
            ((TextView) activity.findViewById(R.id.actHomeRemittanceInfoNote)).
                    setText(R.string.strRemittanceFormInfoExpress);
        } else {
            ((TextView) activity.findViewById(R.id.actHomeRemittanceInfoNote)).
                    setText(R.string.strRemittanceFormInfoManual);
        }
    }

    public void showContact(View view) {
        ScrollView parentScrollView =
                new ScrollView(activity);

        FrameLayout.LayoutParams parentParam =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);

        parentScrollView.setPadding(dialogHelper2.pxToDp(activity, 10),
                dialogHelper2.pxToDp(activity, 10),
                dialogHelper2.pxToDp(activity, 10),
                dialogHelper2.pxToDp(activity, 10));

        parentScrollView.setLayoutParams(parentParam);

        LinearLayout parentLinearLayout = new LinearLayout(activity);
        parentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);

        parentScrollView.addView(parentLinearLayout);

        EditText editText2 = new EditText(activity);
        editText2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText2.setHint("Nama Lengkap *)");

        // The name field takes billNumber when it is non-empty; otherwise it falls back to
        // userName2.
        if (billNumber.contentEquals(""))
            editText2.setText(userName2);
        else
            editText2.setText(billNumber);

        editText2.setSingleLine();
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(editText2);

        final EditText editText = new EditText(activity);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setHint("Alamat Email *)");
        editText.setText(accountNumber2);
        editText.setSingleLine();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(editText);

        final EditText editText3 = new EditText(activity);
        editText3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText3.setHint("Perihal *)");
        editText3.setText(contactSubject);
        editText3.setSingleLine();
        editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(editText3);

        final EditText editText4 = new EditText(activity);
        editText4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHelper2.pxToDp(activity, 100)));
        editText4.setHint("Isi Pesan *)");
        editText4.setText(contactMessage);
        editText4.setGravity(Gravity.TOP);
        editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(editText4);

        // The draft values are cleared only after they have been copied into the fields above, so
        // the dialog shows them once and the next open starts empty.
        accountNumber2 = "";
        billNumber = "";
        contactSubject = "";
        contactMessage = "";

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(getString(R.string.nav_list_contact))
                .setView(parentScrollView)
                .setPositiveButton("Kirim Pesan", new ContactSubmitListener(this, editText2, editText, editText3, editText4))
                .setNegativeButton("Batal", new ClearFormListener(this))
                .setCancelable(false)
                .show();
    }

    public void submitDonation(View view) {
        EditText et = (EditText) activity.findViewById(R.id.actPayNameCharity);
        String charityName = et.getText().toString();
        // The charity and donation type indexes come from the EditText tags, not from the typed
        // text. A non-numeric tag throws NumberFormatException. Together they index
        // itemCodes2[charity][type].
        int selectedCharity = Integer.valueOf(et.getTag().toString());

        EditText et2 = (EditText) activity.findViewById(R.id.actPayTipeDonasi);
        String donationType = et2.getText().toString();
        int selectedDonationType = Integer.valueOf(et2.getTag().toString());

        EditText et4 = (EditText) activity.findViewById(R.id.actPayJumlahDonasi);
        String donationAmount = et4.getText().toString();
        // Dots are removed from the amount so that a grouped value like "50.000" is sent as
        // "50000". The confirmation text still shows the grouped form.
        String donationAmount2 = et4.getText().toString().replaceAll("\\.", "");
        EditText et5 = (EditText) activity.findViewById(R.id.actPayDonasiAddMsg);
        String additionalMessage = et5.getText().toString();

        try {
            additionalMessage = java.net.URLEncoder.encode(additionalMessage, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // The request string is only built here. The free-text message is URL-encoded and is left
        // as typed if encoding fails.
        donationUrl = desconocida.Util.StringUtils.builderOf("product-id=") + itemCodes2[selectedCharity][selectedDonationType]
                + "&additional-msg=" + additionalMessage + "&pay-value=" + encodeParam(donationAmount2) + "&donasi=1";

        new AlertDialog.Builder(activity).setTitle("Konfirmasi Donasi")
                .setMessage(Html.fromHtml("Anda ingin melakukan donasi " + charityName + " " + donationType + " sebesar : " + donationAmount + "<br>Klik Ya, bila Anda setuju,<br>Klik Tidak, bila Anda ingin membatalkan."))
                .setPositiveButton(R.string.ya, new DonationConfirmListener(this))
                .setNegativeButton(R.string.tidak, new EmptyClickListener2(this)).show();
    }

    public void submitIntrajasa(View view) {
        Boolean isFormError = false;
        StringBuilder builder = new StringBuilder();
        recipientName = "";
        recipientAccount = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormNoRek)).
                getText().toString();

        // accountName is read from the transfer-amount field and is sent as amount. bankName,
        // below, is read from the mobile-number field and is sent as sender_mobile_number.
        accountName = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormJumlahTransfer)).
                getText().toString();

        bankName = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormNoHp)).
                getText().toString();

        bankCode2 = defaultBankCode;

        int typ = remittanceMode;
        String kotabank = "";
        String cabangbank = "";

        // Mode 1 always forces expressMode to 1, overriding the radio choice. Only mode 2 adds and
        // validates the bank city and branch parameters.
        if (remittanceMode == 1) {
            expressMode = 1;
        }

        // All missing fields are collected into one newline-separated message instead of stopping
        // at the first.
        if (recipientAccount.equals("")) {
            isFormError = true;
            builder.append("No. Rek tujuan tidak boleh Kosong\n");
        }

        if (accountName.equals("")) {
            isFormError = true;
            builder.append("Jumlah transfer tidak boleh kosong\n");
        }

        if (bankName.equals("")) {
            isFormError = true;
            builder.append("No. hp tidak boleh kosong\n");
        }

        if (remittanceMode == 2) {
            bankCity = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormKotaBank)).
                    getText().toString();

            bankBranch = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormCabangBank)).
                    getText().toString();

            kotabank = desconocida.Util.StringUtils.builderOf("&kotabank=") + encodeParam(bankCity);
            cabangbank = "&cabangbank=" + encodeParam(bankBranch);

            if (bankCity.equals("")) {
                isFormError = true;
                builder.append("Kota Bank tidak boleh kosong\n");
            }

            if (bankBranch.equals("")) {
                isFormError = true;
                builder.append("Cabang Bank tidak boleh kosong\n");
            }
        }

        String messages = desconocida.Util.StringUtils.builderOf("id=") + dialogHelper2.getDeviceId2(activity) + "&user-id=" + userId + "&recipient_name=" + encodeParam(recipientName) + "&recipient_account="
                + encodeParam(recipientAccount) + "&amount=" + encodeParam(accountName) + "&sender_mobile_number=" + encodeParam(bankName) + "&recipient_bank_code=" + bankCode2
                + "&type=" + typ + "&wdmethod=" + expressMode + kotabank + cabangbank;

        if (isFormError) {
            dialogHelper2.showAlertDialog(activity, "Infromasi", builder.toString());
        } else {
            //display progress bar
            findViewById(R.id.actRemittanceFormLoading).setVisibility(View.VISIBLE);
            findViewById(R.id.actIntrajasaSubmit).setEnabled(false);

            // At most one validation request runs at a time. If one is still running, this click
            // only shows the loading view and disables the button.
            if (profileHelper == null || profileHelper.getStatus() == AsyncTask.Status.FINISHED) {
                profileHelper = new RemittanceInquiryTask(this, null);
                profileHelper.execute("web", "services/intrajasa/account-validate.php", messages);
            }
        }
    }

    String adminFees;

    public void submitIntrajasaInq(View view) {
        int typ = remittanceMode;
        // This reuses accountName, recipientAccount, bankName, bankCity and bankBranch as last set
        // by submitIntrajasa, so it only makes sense after that call. NumberFormat.getInstance()
        // groups by the device locale, so 150000 may show as "150,000" or "150.000".
        String message = desconocida.Util.StringUtils.builderOf("Anda akan melakukan transfer sebesar Rp. ") + NumberFormat.getInstance().format(dialogHelper2.parseNumber(accountName))
                + " dan dikenakan biaya administrasi sebesar Rp. " + NumberFormat.getInstance().format(dialogHelper2.parseNumber(adminFees));
        String kotabank = "";
        String cabangbank = "";
        if (remittanceMode == 2) {
            kotabank = desconocida.Util.StringUtils.builderOf("&kotabank=") + encodeParam(bankCity);
            cabangbank = "&cabangbank=" + encodeParam(bankBranch);
        }
        // Same query as the validation request plus version. It is stored in inputF and not sent
        // here; nothing goes out unless the user chooses the positive button.
        inputF = desconocida.Util.StringUtils.builderOf("id=") + dialogHelper2.getDeviceId2(activity) + "&user-id=" + userId + "&version=" + Integer.toString(dialogHelper2.getVersionCode(activity)) + "&recipient_name=" + encodeParam(recipientName) + "&recipient_account="
                + encodeParam(recipientAccount) + "&amount=" + encodeParam(accountName) + "&sender_mobile_number=" + encodeParam(bankName) + "&recipient_bank_code=" + bankCode2
                + "&type=" + typ + "&wdmethod=" + expressMode + kotabank + cabangbank;
        AlertDialog.Builder altDialog = new AlertDialog.Builder(activity);

        altDialog.setTitle("Konfirmasi")
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.iya, new TransferBankListener(this))
                .setNegativeButton(R.string.Tidak, new NoOpDialogListener4(this)).show();
    }

    // the old PIN is only asked for when pinStatus is "1"
    public void submitPinBaru(View view) {
        EditText passEIditText1 = (EditText) findViewById(R.id.et_get_pin);
        EditText passEIditText2 = (EditText) findViewById(R.id.et_get_pin_baru);
        EditText passEIditText3 = (EditText) findViewById(R.id.et_get_conf_pin);
        String message = "";
        boolean isError = false;

        // message is overwritten by each failed check, so only the last failure is shown. The
        // mismatch check runs last and wins over an empty-field message. When pinStatus is not
        // "1", lastMessage keeps whatever it held before.
        if (pinStatus.equals("1")) {
            if (desconocida.Util.StringUtils.textEquals(passEIditText1, "")) {
                isError = true;
                message = "Kolom Pin lama masih kosong";
            } else {
                lastMessage = passEIditText1.getText().toString();
            }

            if (desconocida.Util.StringUtils.textEquals(passEIditText2, "")) {
                isError = true;
                message = "Kolom Pin baru masih kosong";
            } else {
                newPin = passEIditText2.getText().toString();
            }
        } else {
            if (desconocida.Util.StringUtils.textEquals(passEIditText2, "")) {
                isError = true;
                message = "Kolom Pin baru masih kosong";
            } else {
                newPin = passEIditText2.getText().toString();
            }
        }

        if (desconocida.Util.StringUtils.textEquals(passEIditText3, "")) {
            isError = true;
            message = "Konfirmasi Pin baru masih kosong";
        } else {
            confirmPin = passEIditText3.getText().toString();
        }

        if (!passEIditText2.getText().toString().equals(passEIditText3.getText().toString())) {
            isError = true;
            message = "Konfirmasi Pin baru tidak sesuai";
        }

        if (isError) {
            dialogHelper2.showAlertDialog(this, "Kesalahan", message);
        } else {
            updatePin();
        }
    }

    public void sumbitLupaPin(View view) {
        EditText passEditText1 = (EditText) findViewById(R.id.et_lupaPin_email);
        String message = "";
        boolean isFormError = false;

        // As in submitPinBaru, only the last failing check's message is shown. The request body is
        // the empty string; the entered values are only kept in the forgot* fields.
        if (desconocida.Util.StringUtils.isTextEqual(passEditText1, "")) {
            isFormError = true;
            message = "Email atau No HP masih kosong";
        } else {
            forgotEmail = passEditText1.getText().toString();
        }

        EditText passEditText2 = (EditText) findViewById(R.id.et_lupaPin_pass);
        if (desconocida.Util.StringUtils.isTextEqual(passEditText2, "")) {
            isFormError = true;
            message = "Password masih kosong";
        } else {
            forgotPassword = passEditText2.getText().toString();
        }

        EditText passEditText3 = (EditText) findViewById(R.id.et_lupaPin_pinBaru);
        if (desconocida.Util.StringUtils.isTextEqual(passEditText3, "")) {
            isFormError = true;
            message = "Pin Baru masih kosong";
        } else {
            forgotNewPin = passEditText3.getText().toString();
        }

        EditText passEditText4 = (EditText) findViewById(R.id.et_lupaPin_confirmPin);
        if (desconocida.Util.StringUtils.isTextEqual(passEditText4, "")) {
            isFormError = true;
            message = "Konfirmasi Pin Baru masih kosong";
        } else {
            forgotNewPinConfirm = passEditText4.getText().toString();
        }

        if (!passEditText3.getText().toString().equals(passEditText4.getText().toString())) {
            isFormError = true;
            message = "Konfirmasi Pin Baru tidak sesuai";
        }

        if (isFormError) {
            dialogHelper2.showAlertDialog(activity, "Informasi", message);
        } else {
            if (dialogHelper2.isNetworkAvailable(activity)) {
                if (pinResetTask == null || pinResetTask.getStatus() == AsyncTask.Status.FINISHED) {
                    findViewById(R.id.load_layoutSecurity).setVisibility(View.VISIBLE);
                    pinResetTask = new ChangePinTask(this, null);
                    pinResetTask.execute("web", "components/profile/pin-reset.php?m=1", "");
                }
            }
        }
    }

    public void toggleFlash(View v) {
        // The label names the action: "Mati" while the flash is on and "Hidup" while it is off.
        scanning = !scanning;
        scannerView.setFlash(scanning);
        ((Button) findViewById(R.id.btn_flash)).setText((scanning ? "Mati" : "Hidup"));
    }

    public void upLoadFotoBukti(View view) {
        photoType = view.getTag().toString();
        photoUri = AppHelper.getMediaFileUri(1);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = activity.getPackageManager();
        // Each camera activity is targeted explicitly and given EXTRA_OUTPUT, so the full-size
        // photo is written to photoUri. The photo is then found through that field rather than in
        // the returned data.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntents.add(intent);
        }

        Intent galleryIntent = new Intent();
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Gallery picking is the chooser's main intent, and the camera apps are offered alongside
        // it as initial intents. The result comes back with request code 10000.
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        activity.startActivityForResult(chooserIntent, 10000);
    }

    public void viewNominalPulsa(View view) {
        EditText et = (EditText) findViewById(R.id.actBuyBeliPulsaOperator);
        try {
            // A tag of "none" means no operator has been picked. Any NullPointerException in this
            // block, including a missing tag, a null productType or unfilled arrays, shows the
            // same message. A productType other than "pulsa" or "data" shows nothing.
            if (!(et.getTag().toString()).contentEquals("none")) {
                if (productType.contentEquals("pulsa")) {
                    int opt = Integer.valueOf(et.getTag().toString());
                    new AlertDialog.Builder(this).setTitle("Pilih Nominal Pulsa " + itemNames[opt]).
                            setItems(itemPrices[opt], new ItemPickListener(this)).show();
                } else if (productType.contentEquals("data")) {
                    int opt = Integer.valueOf(et.getTag().toString());
                    new AlertDialog.Builder(this).setTitle("Pilih Jenis Paket Data " + groupNames[opt]).
                            setItems(dataPackages[opt], new ItemSelectListener(this)).show();
                }
            } else {
                dialogHelper2.showAlertDialog(this, "Informasi", "Operator belum dipilih.");
            }
        } catch (NullPointerException e) {
            dialogHelper2.showAlertDialog(this, "Informasi", "Operator belum dipilih.");
        }
    }

    public void viewOperator(View view) {
        if (productType.contentEquals("pulsa")) {
            new AlertDialog.Builder(this).
                    setTitle("Pilih Operator").setItems(itemNames, new ItemSelectListener2(this)).show();
        } else if (productType.contentEquals("data")) {
            new AlertDialog.Builder(this).
                    setTitle("Pilih Operator").setItems(groupNames, new HomeListItemClickListener(this)).show();
        }
    }

    /**
     * A null value returns null, and string concatenation then writes the text "null" into the
     * query. UTF-8 is a standard charset, so the fallback that returns the raw value is not
     * expected to run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // this formats string like 5432123412341234 into 5432-1234-1234-1234
    public String formatCardNumber(String nonFormatted) {
        int maxChar = 4;

        if (nonFormatted.length() <= maxChar) {
            return nonFormatted;
        } else {
            // Splits off four characters at a time. Input of four characters or fewer is returned
            // as is, so there is never a trailing dash. Example: 17 digits give
            // "5432-1234-1234-1234-5".
            String secondHalf = formatCardNumber(nonFormatted.substring(4));
            return nonFormatted.substring(0, maxChar) + "-" + secondHalf;
        }
    }

    // groups the digits in threes with dots, counting from the right
    public String formatRupiah(String string) {
        // Existing dots are stripped first so already formatted input can be regrouped. The last
        // three digits are split off recursively. Example: "1234567" or "1.234.567" both give
        // "1.234.567". Input of three or fewer characters, including "", comes back unchanged.
        string = string.replaceAll("\\.", "");

        if (string.length() <= 3) {
            return string;
        } else {
            String secondHalf = formatRupiah(string.substring(string.length() - 3));
            return formatRupiah(string.substring(0, string.length() - 3)) + "." + secondHalf;
        }
    }
}
