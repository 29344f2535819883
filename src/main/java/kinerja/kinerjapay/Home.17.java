package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.d0;
import desconocida.dialog.DialogHelper;
import desconocida.util.StringUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Handles QR scan results and view clicks. It also drives the membership, refund, voucher,
 * donation and account-change screens through its public click methods.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    StorageClass storageClass2;
    List items = new ArrayList<>();
    Activity activity = this;
    DialogHelper dialogHelper = new DialogHelper();
    private int idCounter, currentPoin;
    private int silverTarget, goldTarget, basicTarget;
    private int lastSelectedIndex;


    String[][] choiceData;
    String[][] categoryTable;
    private String[][] itemDiscounts;
    ZXingScannerView scannerView;
    ImageView qrImage2, dImage;

    ViewFlipper mainFlipper2;

    String[] labels;

    DatabaseHelper databaseHelper;
    private d0 listAdapter;
    String lastMessage = "";
    private String lastTag = "";

    ApiClient apiClient2;

    ArrayList historyList;
    private String[] charityNames;

    String
            refundName, refundAccountNumber, refundBankName, refundBankCity, refundBankBranch, closeAccountPassword,
            changeType, changeCode;

    /**
     * Exactly one of the five lastSelectedIndex blocks runs, because the field holds one value.
     * Any value outside 0 to 4 leaves every view unchanged. Within each block, one tag is shown as
     * Unlocked and the rest as Locked.
     */
    public void clickRadioVipStatus(View view) {
        // Indexed by the membership tag (1 Bronze, 2 Silver, 3 Gold, 4 Basic);
        // each entry is title|benefit title|benefit text|next level
        final String[] descriptions = {"nol",
                "Bronze Membership|Keuntungan <i>Bronze</i>|● Diskon pembayaran sebesar 5% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 5% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 50.000/merchant/hari.|Silver",
                "Silver Membership|Keuntungan <i>Silver</i>|● Diskon pembayaran sebesar 8% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 8% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 80.000/merchant/hari.|Gold",
                "Gold Membership|Keuntungan <i>Gold</i>|● Diskon pembayaran sebesar 15% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 15% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 150.000/merchant/hari.",
                "Basic Membership|Keuntungan <i>Basic</i>|● Diskon pembayaran sebesar 2% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 2% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 20.000/merchant/hari.|Bronze"};
        // The tag must parse as an integer from 1 to 4. A non-numeric tag throws
        // NumberFormatException. Tag 0 selects "nol", which has no second field, so array[1] would
        // throw.
        int tag = Integer.parseInt(view.getTag().toString());
        ImageView levelIcon = findViewById(R.id.icon_level_user);
        ProgressBar progressBar = findViewById(R.id.actPlayMemberSttsPoin);
        TextView tvTitleClass = findViewById(R.id.tv_titleClassMember);
        tvTitleClass.setTypeface(tvTitleClass.getTypeface(), Typeface.ITALIC);
        TextView tvSttsClass = findViewById(R.id.tv_sttsClass);
        TextView tvPoinKpay = findViewById(R.id.tv_poinKpay);
        TextView tvTitleBenefit = findViewById(R.id.tv_titleBenefit);
        TextView tvDescBenefit = findViewById(R.id.tv_descBenefit);
        TextView tvSttsPoinKpay = findViewById(R.id.actPlaySttsPoin);
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.GERMANY);

            if (lastSelectedIndex == 4){
                String[] array = descriptions[tag].split("\\|");
                // The Gold entry has no fourth field, so array[3] is read only for tags 1, 2 and
                // 4. Tag 3 always takes the else branch, which never reads it.
                if (tag == 4||tag == 1||tag == 2) {
                    int nominalPoin = 0;
                    if(tag ==1) {
                        nominalPoin = silverTarget - currentPoin;
                        // Division happens in double, so a fractional percentage survives.
                        // Example: 1234 of 10000 gives 12.34, shown as "12.3" and set as progress
                        // 12 by the int cast. A target of zero gives Infinity or NaN here, not an
                        // exception.
                        double poinSilver = (double) currentPoin / silverTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinSilver) + "%");
                        progressBar.setProgress((int) poinSilver);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                        }else if (tag == 4) {
                        nominalPoin = basicTarget - currentPoin;
                        double poinBasic = (double) currentPoin / basicTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinBasic) + "%");
                        progressBar.setProgress((int) poinBasic);
                        levelIcon.setImageResource(R.drawable.badge_basic);
                    }else if (tag == 2) {
                        nominalPoin = goldTarget - currentPoin;
                        double poinGold = (double) currentPoin / goldTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinGold) + "%");
                        progressBar.setProgress((int) poinGold);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                    }
                    // Locale.GERMANY uses a dot as the thousands separator, so 7500 remaining
                    // points prints as "7.500". The value is negative once currentPoin passes the
                    // target.
                    String nomPoin = numberFormat.format(Double.valueOf(nominalPoin));
                    tvPoinKpay.setVisibility(View.VISIBLE);
                    // array[3] is the next level's name. For Bronze, the text reads as points
                    // needed to reach Silver.
                    tvPoinKpay.setText(Html.fromHtml(nomPoin + " KPOIN untuk Mencapai <i>" + array[3] + "</i>  <i>Membership </i>"));
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(100);

                    tvTitleClass.setText(array[0]);
                    tvTitleBenefit.setText(Html.fromHtml(array[1]));
                    tvDescBenefit.setText(array[2]);
                } else {
                    tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                    tvPoinKpay.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    levelIcon.setImageResource(R.drawable.badge_gold);

                    tvTitleClass.setText(array[0]);
                    tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                    tvDescBenefit.setText(array[2]);
                }
            }

        if (lastSelectedIndex == 1){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4||tag == 1||tag == 2) {
                int nominalPoin = 0;
                if (tag != 4) {
                    if(tag ==1) {
                        nominalPoin = silverTarget - currentPoin;
                        double poinSilver = (double) currentPoin / silverTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                        tvPoinKpay.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinSilver) + "%");
                        progressBar.setProgress((int) poinSilver);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                    }else if (tag == 2) {
                        nominalPoin = goldTarget - currentPoin;
                        double poinGold = (double) currentPoin / goldTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinGold) + "%");
                        progressBar.setProgress((int) poinGold);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                    }
                } else {
                    tvSttsClass.setText("Locked");
                    tvPoinKpay.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    levelIcon.setImageResource(R.drawable.badge_basic);
                }
                // For tag 4 here, nominalPoin stays 0 and a "0 KPOIN" text is still written, but
                // tvPoinKpay was just set to GONE, so nothing shows.
                String nomPoin = numberFormat.format(Double.valueOf(nominalPoin));
                tvPoinKpay.setText(Html.fromHtml(nomPoin + " KPOIN untuk Mencapai <i>" + array[3] + "</i>  <i>Membership </i>"));
                progressBar.setMax(100);
                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1]));
                tvDescBenefit.setText(array[2]);
            } else {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);

                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                tvDescBenefit.setText(array[2]);
            }
        }

        if (lastSelectedIndex == 2){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4||tag == 1||tag == 2) {
                int nominalPoin = 0;
                if (tag != 4) {
                    if (tag == 1) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                    } else if (tag == 2) {
                        nominalPoin = goldTarget - currentPoin;
                        double poinGold = (double) currentPoin / goldTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                        tvPoinKpay.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinGold) + "%");
                        progressBar.setProgress((int) poinGold);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                    }
                } else {
                    tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                    tvPoinKpay.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    levelIcon.setImageResource(R.drawable.badge_basic);
                }
                // For tag 1 here, nominalPoin stays 0 and the text is written into a hidden view,
                // as in the block above.
                String nomPoin = numberFormat.format(Double.valueOf(nominalPoin));
                tvPoinKpay.setText((Html.fromHtml(nomPoin + " KPOIN untuk Mencapai <i>" + array[3] + "</i>  <i>Membership </i>")));
                progressBar.setMax(100);
                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                tvDescBenefit.setText((array[2]));
            } else {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);

                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                tvDescBenefit.setText(array[2]);
            }
        }
        // In this block every tag from 1 to 4 hides the points text and the progress bar. Only the
        // Gold entry, in the else branch, is marked Unlocked.
        if (lastSelectedIndex == 3){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4||tag == 1||tag == 2) {
                    if (tag == 4) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_basic);
                    }else if (tag == 1) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                    } else if (tag == 2) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                }
            } else {
                tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);
            }
            tvTitleClass.setText(array[0]);
            tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
            tvDescBenefit.setText(array[2]);
        }
        // Unlike the other blocks, this one shows each level's full target instead of the
        // remaining difference. It never sets the progress value.
        if (lastSelectedIndex == 0){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4) {
                tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                tvPoinKpay.setVisibility(View.VISIBLE);
                // The next level's name is written literally here rather than taken from array[3].
                tvPoinKpay.setText(Html.fromHtml(formatCurrency(String.valueOf(basicTarget)) + " KPOIN untuk Mencapai <i>Bronze Membership </i>"));
                progressBar.setVisibility(View.VISIBLE);
                levelIcon.setImageResource(R.drawable.badge_basic);
            }else if (tag == 1) {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.VISIBLE);
                tvPoinKpay.setText(Html.fromHtml(formatCurrency(String.valueOf(silverTarget)) + " KPOIN untuk Mencapai <i>Silver Membership </i>"));
                progressBar.setVisibility(View.VISIBLE);
                levelIcon.setImageResource(R.drawable.badge_bronze);
            } else if (tag == 2) {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.VISIBLE);
                tvPoinKpay.setText(Html.fromHtml(formatCurrency(String.valueOf(goldTarget)) + " KPOIN untuk Mencapai <i>Gold Membership </i>"));
                progressBar.setVisibility(View.VISIBLE);
                levelIcon.setImageResource(R.drawable.badge_silver);
            } else if (tag == 3) {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);
            }
            tvTitleClass.setText(array[0]);
            tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
            tvDescBenefit.setText(array[2]);
        }
    }

    public void clickScanAgainQrCode(View view) {
        scannerView.startCamera();
        // The camera is started before the preview resumes. This activity is passed as the handler
        // for the next scan result.
        scannerView.resumeCameraPreview(this);
        ((ImageView) findViewById(R.id.img_scan_again)).setVisibility(View.GONE);
        ((ViewFlipper) findViewById(R.id.flipperQR)).setDisplayedChild(0);
    }

    /**
     * Only bank fields that are currently visible are checked and copied. A hidden field keeps
     * whatever value an earlier call stored.
     */
    public void clickSelectRefund(View view) {
        EditText etRefundNama = findViewById(R.id.et_refund_nama);
        EditText etRefundNoRek = findViewById(R.id.et_refund_no_rek);
        EditText etRefundNamaBank = findViewById(R.id.et_refund_nama_bank);
        EditText etRefundTotalBank = findViewById(R.id.et_refund_kota_bank);
        EditText etRefundCabangBank = findViewById(R.id.et_refund_cabang_bank);
        int flag = 0;
        // Every failed check overwrites message, so only the last failing field is reported. The
        // selfie check runs last and wins over all others.
        String message = "";

        //Refund Account Name
        if (etRefundNama.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(etRefundNama, "")) {
                flag = 1;
                message = "Kolom Nama Pemilik Rekening masih kosong";
            } else {
                refundName = etRefundNama.getText().toString();
            }
        }

        //Refund Account Number
        if (etRefundNoRek.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(etRefundNoRek, "")) {
                flag = 1;
                message = "Kolom Nomor Rekening masih kosong";
            } else {
                refundAccountNumber = etRefundNoRek.getText().toString();
            }
        }

        //Refund Bank Name
        if (etRefundNamaBank.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(etRefundNamaBank, "")) {
                flag = 1;
                message = "Kolom Nama Bank masih kosong";
            } else {
                refundBankName = etRefundNamaBank.getText().toString();
            }
        }

        //Refund Bank City
        if (etRefundTotalBank.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(etRefundTotalBank, "")) {
                flag = 1;
                message = "Kolom Kota Bank masih kosong";
            } else {
                refundBankCity = etRefundTotalBank.getText().toString();
            }
        }

        //Refund Bank Branch
        if (etRefundCabangBank.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(etRefundCabangBank, "")) {
                flag = 1;
                message = "Kolom Cabang Bank masih kosong";
            } else {
                refundBankBranch = etRefundCabangBank.getText().toString();
            }
        }

        //Account Password
        EditText etClosePassword = findViewById(R.id.et_passcloseakun);
        // The password, KTP photo and selfie photo are required whether or not the bank fields are
        // shown.
        if (StringUtils.isEmpty(etClosePassword, "")) {
            flag = 1;
            message = "Kolom Password masih kosong";
        } else {
            closeAccountPassword = etClosePassword.getText().toString();
        }

        //KTP Photo
        EditText etKtpPhoto = findViewById(R.id.et_foto_ktp_tutup_akun);
        // The photo fields are only checked for content. Their text is not stored.
        if (StringUtils.isEmpty(etKtpPhoto, "")) {
            flag = 1;
            message = "Kolom Foto KTP masih kosong";
        }

        //Selfie Photo
        EditText etSelfiePhoto = findViewById(R.id.et_foto_selfie_tutup_akun);
        if (StringUtils.isEmpty(etSelfiePhoto, "")) {
            flag = 1;
            message = "Kolom " + getString(R.string.text_form_refund) + " masih kosong";
        }

        if (flag != 0) {
            dialogHelper.showAlertDialog(activity, "Kesalahan", message);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so it closes only through the yes or no buttons.
            dialog.setTitle("Informasi").setMessage("Apakah Anda yakin ingin menutup akun ?")
                    .setPositiveButton(R.string.iya, new CloseAccountConfirmListener(this))
                    .setNegativeButton(R.string.Tidak, new CloseAccountCancelListener(this))
                    .setCancelable(false).show();
        }
    }

    /**
     * The camera is released while child 4 is shown. The scan-again image is made visible so the
     * scanner can be restarted.
     */
    public void clickShowItemListQrCode(View view) {
        scannerView.stopCamera();
        ((ImageView) findViewById(R.id.img_scan_again)).setVisibility(View.VISIBLE);
        ((ViewFlipper) findViewById(R.id.flipperQR)).setDisplayedChild(4);
    }

    /**
     * Tag "3" stands for all statuses. statusTag and statusText stay parallel, so the listener can
     * map a chosen row back to its tag.
     */
    public void clickStatusVoucherDeal(View view) {
        final String DATA =
                "3|Semua||0|Sudah Bayar||1|Selesai||2|Batal";
        // Records are split on "||" first and fields on "|" second. Splitting on a single bar
        // first would break every record apart. Example: "0|Sudah Bayar" gives tag "0" and text
        // "Sudah Bayar".
        String[] array = DATA.split("\\|\\|");
        final String[] statusTag = new String[array.length];
        String[] statusData = new String[array.length];
        for (int i = 0 ; i < array.length; i++) {
            String[] statusList = array[i].split( "\\|");
            String category = statusList[0];
            String message = statusList[1];
            statusData[i] = message;
            statusTag[i] = category;
        }
        final String[] statusText = statusData;

        new AlertDialog.Builder(activity).setTitle("Pilih Status").
                setItems(statusText, new VoucherStatusSelectListener(this, statusTag, statusText)).show();
    }

    /**
     * The semester list opens only after et_biaya_edukasi holds text. Otherwise the user is told
     * no fee type is chosen.
     */
    public void clickTahunAjaran(View view) {
        if (!StringUtils.isEmpty((EditText) activity.findViewById(R.id.et_biaya_edukasi), "")) {
            new AlertDialog.Builder(activity).setTitle("Pilih Semester")
                    .setItems(this.labels, new SemesterSelectListener(this)).show();
            return;
        }
        dialogHelper.showAlertDialog(activity, "Informasi", "Jenis Biaya belum dipilih.");
    }

    public void clickTipeDonasi(View view) {
        EditText etNameCharity = (EditText) activity.findViewById(R.id.actPayNameCharity);
        try {
            // The tag holds either "none" or an index that must be valid in both charityNames and
            // choiceData.
            if (!etNameCharity.getTag().toString().contentEquals("none")) {
                final int charity = Integer.valueOf(etNameCharity.getTag().toString());
                new AlertDialog.Builder(activity).setTitle("Pilih Tipe Donasi " + charityNames[charity])
                        .setItems(this.choiceData[charity], new DonationTypeSelectListener(this)).show();
            } else {
                dialogHelper.showAlertDialog(activity, "Informasi", "Nama Charity belum dipilih.");
            }
        } catch (NullPointerException e) {
            // A null tag throws NullPointerException at getTag().toString(). It is reported the
            // same way as "none".
            dialogHelper.showAlertDialog(activity, "Informasi", "Nama Charity belum dipilih.");
        }
    }

    public void clickUbahInfoAkun(View view) {
        String title = "";
        String tag = view.getTag().toString();
        changeType = tag;
        // Only "changeEmail" and "changeNoHp" set changeCode and a title. Any other tag keeps the
        // previous changeCode and shows an empty title.
        if (changeType.equals("changeEmail")) {
            changeCode = "1";
            title = "Ubah Email";
        } else if (changeType.equals("changeNoHp")) {
            changeCode = "2";
            title = "Ubah Nomor HP";
        }
        ((EditText) findViewById(R.id.et_get_password)).setText("");
        ((EditText) findViewById(R.id.et_get_email_or_nohp)).setText("");
        ((EditText) findViewById(R.id.et_get_code_verify)).setText("");
        // The three input fields were cleared just above, so entries from an earlier change
        // attempt do not carry over.
        setTitleBar(1, title);
        ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(1);
    }

    /**
     * Each call sets a new submit listener, which replaces any listener set before.
     */
    public void clickUbahPass(View view) {
        ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(6);
        setTitleBar(1, getString(R.string.text_ubah_pass));
        ((Button) findViewById(R.id.clickSubmitUbahPass)).setOnClickListener(new ChangePasswordSubmitListener(this));
    }
}
