package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import desconocida.Util;
import desconocida.adapters.HistoryAdapter;
import desconocida.model.HistoryItem;
import desconocida.storage.AppHelper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single activity that hosts many flipper-based screens: history, payment, account closing,
 * education payments, agent registration, donations and more. Click handlers are bound by name
 * from layouts.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    CheckBox agreeCheckBox;
    int counter;
    AppHelper dialogHelper2 = new AppHelper();
    int dialogMonth;
    int itemCount;
    LinearLayoutManager layoutManager;
    ArrayList categoryItems;
    ArrayList paymentItems;
    String memoText = "";
    AmountFormatter formatRupiah;
    int historyOffset = 0;
    HistoryAdapter historyAdapter;
    ViewFlipper historyFlipper;
    ArrayList historyList;
    String lastMessage = "";
    ForgotPasswordTask forgotPasswordTask;

    ArrayList historyItems;
    RegistrationTask pagerAdapter;
    ResourceHelper cHelper;
    ArrayList cartItems;
    RelativeLayout container;
    String walletBalance;
    String agentBalance;
    int discountedPrice;
    int day;
    int counter2 = 0;
    boolean agreedToTerms;
    int handleBack = 0;
    ImageView qrImage2;
    private String[] charityNames;
    String paymentNote;
    String[][] choiceData;
    private String billingId2 = "";

    List items = new ArrayList<>();

    Activity activity = this;
    String[][] categoryTable;

    /**
     * Parses one page of history JSON and appends its records to historyItems, so successive pages
     * accumulate rather than replace each other. Any parse failure is only logged, and records
     * added before it stay in the list.
     */
    public void loadHistory(String result) {
        historyFlipper.setDisplayedChild(0);
        historyAdapter.setLoading(false);
        activity.findViewById(R.id.loading_history).setVisibility(View.GONE);
        try {
            JSONObject jSONObject = new JSONObject(result);
            // Only a "result" of "1" carries data; any other value is treated as "no records" and
            // its "message" text is shown.
            if (jSONObject.getString("result").contentEquals("1")) {
                // The next offset is the server's "idx" plus 10, applied after the loop. For
                // example, idx "20" makes historyOffset 30 for the next request. Integer.valueOf
                // throws on a non-numeric idx, which ends up in the catch below.
                historyOffset = Integer.valueOf(jSONObject.getString("idx")).intValue();
                JSONArray jsonarray = jSONObject.getJSONArray("data");
                // Loading is held true while records are added and cleared after the loop
                // completes.
                historyAdapter.setLoading(true);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jSONObject2 = jsonarray.getJSONObject(i);
                    HistoryItem history = new HistoryItem();
                    jSONObject2.getString("transaction_id");
                    history.transactionNo = jSONObject2.getString("transaction_no");
                    history.transactionRef = jSONObject2.getString("transaction_ref");
                    history.merchantName = jSONObject2.getString("merchant_name");
                    history.merchantRefName = jSONObject2.getString("merchant_ref_name");
                    history.transactionDate = jSONObject2.getString("transaction_date");
                    history.transactionTime = jSONObject2.getString("transaction_time");
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("transaction_status");
                    history.status = jSONObject3.getString("status");
                    jSONObject3.getString("description");
                    history.productId = jSONObject2.getString("product_id");
                    history.productName = jSONObject2.getString("product_name");
                    history.productDesc = jSONObject2.getString("product_desc");
                    jSONObject2.getString("product_image");
                    history.discount = "";
                    // A JSON null arrives here as the text "null", so it is compared as a string
                    // before the field is read as an array.
                    if (!jSONObject2.getString("discount").contentEquals("null")) {
                        JSONArray jsonarray2 = jSONObject2.getJSONArray("discount");
                        for (int i2 = 0; i2 < jsonarray2.length(); i2++) {
                            JSONObject jSONObject4 = jsonarray2.getJSONObject(i2);
                            // Entries are joined by newlines, each prefixed with "-". For example,
                            // amounts 5000 "Promo" and 2000 "Poin" give "-5000 Promo\n-2000 Poin".
                            if (!history.discount.contentEquals("")) {
                                history.discount += "\n";
                            }
                            history.discount += "-" + jSONObject4.getString("amount") + " " + jSONObject4.getString("name");
                        }
                    }
                    history.paymentAmount = jSONObject2.getString("payment_amount");
                    history.reward = jSONObject2.getString("kpaypt_reward");
                    jSONObject2.getString("digital_voucher");
                    history.deliveryRefNo = jSONObject2.getString("delivery_ref_no");
                    historyItems.add(history);
                    historyAdapter.setTotalItemCount(historyItems.size());
                }
                int i3 = historyOffset;
                historyOffset = i3 + 10;
                historyAdapter.setLoading(false);
            } else if (layoutManager.H() == 0) {
                historyFlipper.setDisplayedChild(1);
                ((TextView) activity.findViewById(R.id.tv_historynull)).setText(jSONObject.getString("message"));
            }
        } catch (Exception e) {
            Log.d("debug-error", e.getMessage());
        }
    }
    public void showMainPage(int index) {
        ViewFlipper mainFlipper = (ViewFlipper) activity.findViewById(R.id.vf_main);
        mainFlipper.setDisplayedChild(index);
    }

    public void clickAturanIntrajasa(View view) {
        ((RadioGroup) findViewById(R.id.radio_btn_transfer)).setVisibility(View.GONE);
        ((ViewFlipper) findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(3);
        setTitleBar(1, getString(R.string.title_remittance_rule));
    }

    public void clickBack(View view) {
        handleBackPress();
    }

    /**
     * With the checkbox ticked, the amount shown is handleBack; otherwise it is discountedPrice.
     * The text goes through Html.fromHtml, so any markup in it is rendered.
     */
    public void clickBayarPakaiQrCode(View view) {
        String mess;
        if (agreeCheckBox.isChecked()) {
            mess = "Anda akan melakukan pembayaran " + itemCount + " buah barang dengan nilai transaksi sebesar IDR "
                    + formatCurrency(String.valueOf(handleBack));
        } else {
            mess = "Anda akan melakukan pembayaran "
                    + itemCount
                    + " buah barang dengan nilai transaksi sebesar IDR "
                    + formatCurrency(String.valueOf(discountedPrice));
        }

        new AlertDialog.Builder(activity)
                .setTitle("Konfirmasi")
                .setMessage(Html.fromHtml(mess))
                .setPositiveButton(android.R.string.ok, new ConfirmPaymentListener(this))
                .setCancelable(false)
                .setNegativeButton("Batal", null)
                .show();
    }

    /**
     * Stores today's date before the dialog is built, so onCreateDialog(1111) can start from it.
     * Calendar.MONTH is zero-based, so January is 0.
     */
    public void clickCalender(View view) {
        Calendar cal = Calendar.getInstance();
        counter = cal.get(Calendar.YEAR);
        dialogMonth = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        onCreateDialog(1111).show();
    }

    /**
     * parseInt throws NumberFormatException if either balance string is not a plain integer, and
     * the sum is int arithmetic.
     */
    public void clickCloseAkun(View view) {
        int formRefund = Integer.parseInt(walletBalance) + Integer.parseInt(agentBalance);
        TextView dompet;
        // Only positive balances go through formatCurrency; zero or negative values are shown as
        // received.
        if (Integer.parseInt(walletBalance) > 0) {
            dompet = (TextView) findViewById(R.id.tv_refund_saldo_dDompet);
            dompet.setText(Util.StringUtils.newBuilder("Rp.").append(formatCurrency(walletBalance)).toString());
        } else {
            dompet = (TextView) findViewById(R.id.tv_refund_saldo_dDompet);
            dompet.setText(Util.StringUtils.newBuilder("Rp.").append(walletBalance).toString());
        }
        TextView agen;
        if (Integer.parseInt(agentBalance) > 0) {
            agen = (TextView) findViewById(R.id.tv_refund_saldo_agen);
            agen.setText(Util.StringUtils.newBuilder("Rp.").append(formatCurrency(agentBalance)).toString());
        } else {
            agen = (TextView) findViewById(R.id.tv_refund_saldo_agen);
            agen.setText(Util.StringUtils.newBuilder("Rp.").append(agentBalance).toString());
        }
        TextView syaratformtv = (TextView) findViewById(R.id.tv_syarat_refund);
        EditText namaEt = (EditText) findViewById(R.id.et_refund_nama);
        namaEt.setText("");
        EditText nomorEt = (EditText) findViewById(R.id.et_refund_no_rek);
        nomorEt.setText("");
        EditText namaBankEt = (EditText) findViewById(R.id.et_refund_nama_bank);
        namaBankEt.setText("");
        EditText kotaBankEt = (EditText) findViewById(R.id.et_refund_kota_bank);
        kotaBankEt.setText("");
        EditText cabangBankEt = (EditText) findViewById(R.id.et_refund_cabang_bank);
        cabangBankEt.setText("");
        ((TextView) findViewById(R.id.et_passcloseakun)).setText("");
        ((TextView) findViewById(R.id.et_foto_ktp_tutup_akun)).setText("");
        ((TextView) findViewById(R.id.et_foto_selfie_tutup_akun)).setText("");
        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        int gone = 8;
        // The bank-account fields appear only when the two balances together reach 10000. For
        // example, 6000 + 4000 shows them, while 6000 + 3999 hides them.
        if (formRefund >= 10000) {
            syaratformtv.setText(getString(R.string.form_refund));
            gone = 0;
        } else {
            syaratformtv.setText(getString(R.string.text_syarat_refund));
        }
        namaEt.setVisibility(gone);
        nomorEt.setVisibility(gone);
        namaBankEt.setVisibility(gone);
        kotaBankEt.setVisibility(gone);
        cabangBankEt.setVisibility(gone);
        ViewFlipper vFlip = (ViewFlipper) findViewById(R.id.view_flipper_dDompet);
        vFlip.setDisplayedChild(5);
        setTitleBar(1, getString(R.string.text_tutup_akun));
    }

    /**
     * Request code 1 identifies this contact pick when the result is delivered back to the
     * activity.
     */
    public void clickContact(View view) {
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Checks run in order and only the first failing one sets msg. The flipper advances only when
     * entry ends up true.
     */
    public void clickContinueEducation(View view) {
        String lembaga = ((EditText) activity.findViewById(R.id.et_lembaga_edukasi)).getText().toString();
        String kategori = ((EditText) activity.findViewById(R.id.et_biaya_edukasi)).getText().toString();
        String variasi = ((EditText) findViewById(R.id.et_variasi)).getText().toString();
        String semester = ((EditText) findViewById(R.id.et_tahun_ajaran)).getText().toString();
        String nominal = ((EditText) activity.findViewById(R.id.et_nominal_edukasi)).getText().toString();
        String name = ((EditText) activity.findViewById(R.id.et_nama_peserta_didik)).getText().toString();
        String nik = ((EditText) activity.findViewById(R.id.et_nik_peserta_didik)).getText().toString();
        String mess = ((EditText) activity.findViewById(R.id.et_addMessage_edukasi)).getText().toString();
        String msg = "";
        boolean entry = false;
        if (lembaga.contentEquals("")) {
            msg = "Kolom Nama Lembaga harus diisi";
        } else if (kategori.contentEquals("")) {
            msg = "Kolom Kategori Biaya harus diisi";
        } else if (nominal.contentEquals("")) {
            msg = "Kolom Nominal Biaya harus diisi";
        } else if (nominal.length() <= 3) {
            msg = "Jumlah yang dimasukkan tidak sesuai";
        } else if (name.contentEquals("")) {
            msg = "Kolom Nama Peserta Didik harus diisi";
        } else if (nik.contentEquals("")) {
            msg = "Kolom NIK Peserta Didik harus diisi";
        } else if (findViewById(R.id.et_variasi).getVisibility() == 0) {
            if (variasi.equals("")) {
                msg = "Kolom Jenis Biaya harus diisi";
            } else {
                entry = true;
            }
        } else if (findViewById(R.id.et_tahun_ajaran).getVisibility() != 0) {
            entry = true;
        } else if (semester.equals("")) {
            msg = "Kolom Semester harus diisi";
        } else {
            entry = true;
        }
        if (entry) {
            ((ViewFlipper) activity.findViewById(R.id.flip_layout_edukasi)).setInAnimation(
                    AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.in_from_right));
            ((ViewFlipper) activity.findViewById(R.id.flip_layout_edukasi)).setOutAnimation(
                    AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.out_to_left));
            ((ViewFlipper) activity.findViewById(R.id.flip_layout_edukasi)).setDisplayedChild(1);
            ((EditText) activity.findViewById(R.id.et_dtl_lembaga_edukasi)).setText(lembaga);
            ((EditText) activity.findViewById(R.id.et_dtl_jenis_biaya_edukasi)).setText(kategori);
            ((EditText) activity.findViewById(R.id.et_dtl_nominal_edukasi)).setText("Rp." + nominal);
            ((EditText) activity.findViewById(R.id.et_dtl_nama_peserta_didik)).setText(name);
            ((EditText) activity.findViewById(R.id.et_dtl_nik_peserta_didik)).setText(nik);
            ((EditText) activity.findViewById(R.id.dtl_addMessage)).setText(mess);
            ((EditText) findViewById(R.id.et_dtl_et_variasi)).setText(variasi);
            ((EditText) findViewById(R.id.et_dtl_et_tahun_ajaran)).setText(semester);
        } else {
            dialogHelper2.showAlertDialog(activity, "Data tidak lengkap", msg);
        }
    }

    /**
     * Every field is checked, without stopping at the first empty one, so all empty fields get a
     * red hint in a single pass.
     */
    public void clickDaftarAgen(View view) {
        boolean error = false;
        EditText nama = (EditText) activity.findViewById(R.id.et_nama_agen);
        if (Util.StringUtils.isEmpty(nama, "")) {
            nama.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            nama.setHintTextColor(nama.getHintTextColors().getDefaultColor());
        }
        String str = Util.StringUtils.newBuilder("").append(nama.getText().toString()).toString();
        EditText alamat = (EditText) activity.findViewById(R.id.et_alamat_agen);
        if (Util.StringUtils.isEmpty(alamat, "")) {
            alamat.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            alamat.setHintTextColor(alamat.getHintTextColors().getDefaultColor());
        }
        // The fields are joined with "|" in this order: nama|alamat|ktp|ttl|phone|jenis. Both
        // agreement boxes then append "|1|1".
        String data = Util.StringUtils.newBuilderWithSeparator(str, "|").append(alamat.getText().toString()).toString();
        EditText ktpNo = (EditText) activity.findViewById(R.id.et_no_ktp_agen);
        if (Util.StringUtils.isEmpty(ktpNo, "")) {
            ktpNo.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            ktpNo.setHintTextColor(ktpNo.getHintTextColors().getDefaultColor());
        }
        data = Util.StringUtils.newBuilderWithSeparator(data, "|").append(ktpNo.getText().toString()).toString();
        EditText ttl = (EditText) activity.findViewById(R.id.et_ttl_agen);
        if (Util.StringUtils.isEmpty(ttl, "")) {
            ttl.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            ttl.setHintTextColor(ttl.getHintTextColors().getDefaultColor());
        }
        data = Util.StringUtils.newBuilderWithSeparator(data, "|").append(ttl.getText().toString()).toString();
        // uploadKtp is required but is not appended to data.
        EditText uploadKtp = (EditText) activity.findViewById(R.id.et_uploadKtp);
        if (Util.StringUtils.isEmpty(uploadKtp, "")) {
            uploadKtp.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            uploadKtp.setHintTextColor(uploadKtp.getHintTextColors().getDefaultColor());
        }
        EditText phone = (EditText) activity.findViewById(R.id.et_no_hp_agen);
        if (Util.StringUtils.isEmpty(phone, "")) {
            phone.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            phone.setHintTextColor(phone.getHintTextColors().getDefaultColor());
        }
        data = Util.StringUtils.newBuilderWithSeparator(data, "|").append(phone.getText().toString()).toString();
        EditText jenis = (EditText) activity.findViewById(R.id.et_jenis_agen);
        if (Util.StringUtils.isEmpty(jenis, "")) {
            jenis.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            jenis.setHintTextColor(jenis.getHintTextColors().getDefaultColor());
        }
        data = Util.StringUtils.newBuilderWithSeparator(data, "|").append(jenis.getText().toString()).toString();
        CheckBox setuju = (CheckBox) activity.findViewById(R.id.cb_agen_reg);
        CheckBox verif = (CheckBox) activity.findViewById(R.id.cb_agen_agree);
        // Both boxes must be ticked; otherwise the form counts as an error even when every field
        // is filled.
        if (setuju.isChecked() && verif.isChecked()) {
            data = Util.StringUtils.appendSuffix(data, "|1|1");
        } else {
            error = true;
        }
        if (error) {
            dialogHelper2.showAlertDialog(activity, "Kesalahan", "Mohon mengisi data dengan lengkap.");
        } else {
            // A new registration starts only when none exists yet or the previous one has
            // finished, so repeated taps during a request send nothing extra.
            if (pagerAdapter == null || pagerAdapter.getStatus() == AsyncTask.Status.FINISHED) {
                activity.findViewById(R.id.loadingFormAgentReg).setVisibility(View.VISIBLE);
                pagerAdapter = (RegistrationTask) new RegistrationTask(this, null).execute(new String[]{"web",
                        "components/registration/registration-agent.php",
                        data
                });
            }
        }
    }

    public void clickDonationCharity(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("Pilih Nama Charity")
                .setItems(charityNames, new CharityListener(this))
                .show();
    }

    public void clickForgotPassword(View view) {
        // This does nothing at all when there is no network or a request is still running; no
        // message is shown.
        if (dialogHelper2.isNetworkAvailable(activity) && (forgotPasswordTask == null || forgotPasswordTask.getStatus() == AsyncTask.Status.FINISHED)) {
            findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
            forgotPasswordTask = (ForgotPasswordTask) new ForgotPasswordTask(this, null).execute(new String[]{"web",
                    "components/forget-password.php",
                    "",
            });
        }
    }

    public void clickGelar(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("Konfirmasi")
                .setMessage("Apakah anda ingin menggunakan gelar " + paymentNote + " ini ?")
                .setPositiveButton("OK", new GelarOkListener(this))
                .setNegativeButton("Cancel", new GelarCancelListener(this))
                .show();
    }

    public void clickInfo(View target) {
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_ticketMachine);
        // The view's tag decides the direction. "infoShow" moves forward, "infoClose" moves back,
        // and any other tag leaves the flipper as it is.
        if (Util.StringUtils.hasTag(target, "infoShow")) {
            vf.setInAnimation(activity, R.anim.left);
            vf.setOutAnimation(activity, R.anim.out_left);
            vf.showNext();
        } else if (Util.StringUtils.hasTag(target, "infoClose")) {
            vf.setInAnimation(activity, R.anim.right);
            vf.setOutAnimation(activity, R.anim.out_right);
            vf.showPrevious();
        }
    }

    public void clickInfoDonasiZakat(View view) {
        ((ViewFlipper) activity.findViewById(R.id.actVfInfoDonasi)).setDisplayedChild(1);
        setTitleBar(1, activity.getString(R.string.title_donation_rule));
        TextView tv2 = (TextView) activity.findViewById(R.id.tv_infoZakatDonasi);
        tv2.setText(
                Html.fromHtml("<b>1. Perhitungan Zakat Maal/Harta Kekayaan</b><br><br>" + " Rumus Zakat Maal = 2,5% x Jumlah Harta Yang Tersimpan Selama 1 Tahun (Tabungan dan Investasi)<br><br>"
                        + "Anda punya tabungan di bank sebesar Rp 100 juta, deposito sebesar Rp 200 juta rupiah, aset rumah yang dikontrakkan senilai Rp 500 juta dan emas perak senilai 200 juta. Total harta yakni Rp 1 miliar. Semua harta sudah dimiliki sejak satu tahun yang lalu.<br><br>"

                        + "Jika harga 1 gram emas sebesar Rp 250.000,- maka batas nisab zakat maal adalah Rp 21.250.000. Apabila harta Anda lebih dari limit nisab, maka Anda harus membayar zakat maal sebesar Rp 1 miliar x 2,5% = Rp 25 juta rupiah/tahun.<br><br>"

                        + "Adapun harta yang wajib dibayarkan zakat maal/zakat harta diantaranya sebagai berikut:<br>"
                        + "Emas, perak, uang simpanan, hasil pertanian, binatang ternak, benda usaha (uang, barang dagangan, alat usaha yang menghasilkan) dan harta temuan.<br><br><br>"

                        + "<b>2. Perhitungan Zakat Profesi/Pekerjaan</b><br><br>"
                        + "Rumus Zakat Profesi = 2,5% x (Penghasilan Total \u2013 Pembayaran Hutang/Cicilan)<br>"

                        + "Contoh 1 : \u00a0Jika Anda lajang dengan penghasilan Rp3.300.000 tiap bulannya, maka wajib membayar zakat sebesar: 2,5% X 3.300.000 = Rp. 82.500,00 per bulan <br><br>"

                        + "Contoh 2 :\u00a0Jika Anda sudah berkeluarga dengan penghasilan Rp3.300.000 dengan pengeluaran untuk kebutuhan pokok Rp1.300.000 tiap bulannya, maka Anda wajib membayar zakat sebesar : 2,5% X (3.300.000-1.300.000) = Rp 50.000,00 per bulan"));
        // Without a movement method the TextView does not scroll, and the long text would be cut
        // off.
        tv2.setMovementMethod(new ScrollingMovementMethod());
    }

}
