package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import desconocida.adapters.HistoryAdapter;
import desconocida.adapters.TopupAdapter;
import desconocida.storage.DatabaseHelper;
import desconocida.helper.DialogHelper;
import kinerja.kinerjapay.service.ContextHolder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.sqlcipher.database.SQLiteDatabase;

public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    BalanceCheckTask custimerTask;
    EditText editTextInput;
    RefreshTask balanceTask3;
    ArrayList historyItems;
    HistoryAdapter historyAdapter;
    String lastResponse;
    EducationListTask educationTask;
    private String kcoinAction;  // menentukan sell atau buy kcoin
    private int kcoinAmount;  // jumlah kcoin yang dibeli/dijual
    String[] menuItems;
    private CountDownTimer otpTimer;
    String[] labels;
    String productCode;
    ArrayList remitanceAddItemList;
    ArrayList donationList;
    TopupAdapter addItemAdapter;
    private AutoCompleteTextView phoneNumberAutoCompleteTextView;
    private AutoCompleteTextView serialNumberAutoCompleteTextView1;
    ArrayList optionsList;
    String[][] choiceData;
    ZXingScannerView scannerView;
    ImageView qrImage2;
    private ViewFlipper mainFlipper;
    private int backPressCount;
    String confirmPin;
    int cartQuantity;
    ProfileWs profileWs;
    int remittanceMode;
    public int expressMode; // 0: Manual, 1: Express
    String bankName2;
    Activity activity = this;
    DialogHelper dialogHelper2 = new DialogHelper();
    List items = new ArrayList<>();
    String[] cardBrands = {"MasterCard", "VISA", "JCB", "Diners Club", "American Express"};
    String[] amountOptions = {"20.000", "50.000", "100.000", "200.000", "500.000", "1.000.000"};
    private String lastPhone = "";
    int amountCount = 0;
    int itemBuyPrice = 0;
    List briefcaseSlots = new ArrayList<>();
    int historyIndex = 0;
    private String educationNominal = "";
    String lastMessage = "";

    private void handleBackPress() {
        String title = "";

        dialogHelper2.hideKeyboard(activity);

        findViewById(R.id.img_scan_again).setVisibility(View.GONE);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            mainFlipper = activity.findViewById(R.id.vf_main);
            int current = mainFlipper.getDisplayedChild();
            if (current == 0) {
                ViewFlipper vf_content_menu = findViewById(R.id.vf_content_menu);
                if (vf_content_menu.getDisplayedChild() > 0) {
                    vf_content_menu.setDisplayedChild(0);
                    ((TextView) findViewById(R.id.tvMenuHistory)).setText(getString(R.string.menu_history));
                    ((ImageView) findViewById(R.id.icon_history)).setImageResource(R.drawable.icon_menu_top_history);
                } else {
                    if (findViewById(R.id.layoutSecurityCode).getVisibility() == View.VISIBLE) {
                        ViewFlipper vf_lupaPin = findViewById(R.id.vf_lupaPin);
                        if (vf_lupaPin.getDisplayedChild() > 0) {
                            vf_lupaPin.setDisplayedChild(0);
                            return;
                        }
                        if (backPressCount >= 1) {
                            if( backPressCount < 1) return;
                            else backPressCount = 0;
                        } else {
                            backPressCount += 1;
                            Toast.makeText(getApplicationContext(), "Tekan sekali lagi untuk keluar.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent i = new Intent(this, Login.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("EXIT", true);
                        startActivity(i);
                        finish();
                    } else {
                        if (backPressCount >= 1) {
                            if( backPressCount < 1) return;
                            else backPressCount = 0;
                        } else {
                            backPressCount += 1;
                            Toast.makeText(getApplicationContext(), "Tekan sekali lagi untuk keluar.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent i = new Intent(this, Login.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("EXIT", true);
                        startActivity(i);
                        finish();
                    }

                }
            } else {

                if (findViewById(R.id.layoutValidasiPin).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layoutValidasiPin).setVisibility(View.GONE);
                } else {

                    ViewFlipper vf_history = findViewById(R.id.vf_history);
                    ViewFlipper actVfInfoDonasi = findViewById(R.id.actVfInfoDonasi);
                    ViewFlipper actPlayMGMVF = findViewById(R.id.actPlayMGMVF);
                    ViewFlipper vf_voucherDeal = findViewById(R.id.vf_voucherDeal);
                    ViewFlipper flipperQR = findViewById(R.id.flipperQR);
                    ViewFlipper flipper_notifikasi = findViewById(R.id.flipper_notifikasi);
                    ViewFlipper view_flipper_dDompet = findViewById(R.id.view_flipper_dDompet);
                    ViewFlipper actHomeVFRemittance = findViewById(R.id.actHomeVFRemittance);

                    if (vf_history.getDisplayedChild() == 2) {
                        title = getString(R.string.menu_history);
                        vf_history.setDisplayedChild(0);
                        setTitleBar(1, title);
                        desconocida.Util.StringUtils.setVisibilities(this, R.id.tv_pilih_kategory, View.VISIBLE, R.id.et_search_history, View.VISIBLE);
                        findViewById(R.id.slider_button).setVisibility(View.VISIBLE);
                    } else if (actVfInfoDonasi.getDisplayedChild() == 1) {
                        title = activity.getString(R.string.fitur_pay_donation);
                        actVfInfoDonasi.setDisplayedChild(0);
                        setTitleBar(1, title);
                    } else if (actPlayMGMVF.getDisplayedChild() > 0) {
                        title = getString(R.string.title_play_mgm);
                        actPlayMGMVF.setDisplayedChild(0);
                        setTitleBar(1, title);
                    } else if (vf_voucherDeal.getDisplayedChild() == 2) {
                        title = getString(R.string.title_play_redeem);
                        vf_voucherDeal.setDisplayedChild(0);
                        setTitleBar(1, title);
                        findViewById(R.id.ll_cari_voucher).setVisibility(View.VISIBLE);
                    } else if (flipper_notifikasi.getDisplayedChild() == 1) {
                        title = "Notifikasi";
                        flipper_notifikasi.setDisplayedChild(0);
                        setTitleBar(1, title);
                    } else if (view_flipper_dDompet.getDisplayedChild() >= 4 ) {
                        ViewFlipper newLupaPin = findViewById(R.id.new_lupa_pin);
                        if(newLupaPin.getDisplayedChild() > 0){
                            title = getString(R.string.text_title_ubah_pin);
                            newLupaPin.setDisplayedChild(0);
                        } else {
                            title = getString(R.string.title_back_myacc);
                            view_flipper_dDompet.setDisplayedChild(0);
                        }
                        setTitleBar(1, title);

                    } else if (view_flipper_dDompet.getDisplayedChild() > 0 && view_flipper_dDompet.getDisplayedChild() <= 3) {
                        view_flipper_dDompet.setDisplayedChild(view_flipper_dDompet.getDisplayedChild() - 1);
                        if (view_flipper_dDompet.getDisplayedChild() == 0)
                            title = getString(R.string.title_back_myacc);
                        else
                            return;
                        setTitleBar(1, title);
                    } else if (actHomeVFRemittance.getDisplayedChild() > 0) {
                        if (actHomeVFRemittance.getDisplayedChild() == 1) {
                            RadioGroup mainRadio = activity.findViewById(R.id.radio_btn_transfer);
                            mainRadio.setVisibility(View.VISIBLE);
                            actHomeVFRemittance.setDisplayedChild(actHomeVFRemittance.getDisplayedChild() - 1);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 2) {
                            actHomeVFRemittance.setDisplayedChild(actHomeVFRemittance.getDisplayedChild() - 1);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 3) {
                            title = "Transfer";
                            RadioGroup mainRadio = activity.findViewById(R.id.radio_btn_transfer);
                            mainRadio.setVisibility(View.VISIBLE);
                            actHomeVFRemittance.setDisplayedChild(0);
                            setTitleBar(1, title);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 5) {
                            RadioGroup mainRadio = activity.findViewById(R.id.radio_btn_transfer);
                            mainRadio.setVisibility(View.VISIBLE);
                            actHomeVFRemittance.setDisplayedChild(actHomeVFRemittance.getDisplayedChild() - 1);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 4) {
                            mainFlipper.setDisplayedChild(0);
                            setTitleBar(0, "");
                        } else {
                            return;
                        }
                    }  else if (findViewById(R.id.actGlobalLayoutScanQr).getVisibility() == View.VISIBLE) {
                        if(flipperQR.getDisplayedChild() != 0)  {
                            flipperQR.setDisplayedChild(0);
                            setTitleBar(1, getString(R.string.menu_scan));
                            scannerView.startCamera();
                            scannerView.resumeCameraPreview(this);
                        }
                        else {
                            findViewById(R.id.btn_cart).setVisibility(View.GONE);
                            mainFlipper.setDisplayedChild(0);
                            setTitleBar(0, "");
                        }
                    } else {
                        mainFlipper.setDisplayedChild(0);
                        setTitleBar(0, "");
                    }
                }

            }
        }
    }

    public String formatCurrency(String amount) {
        if (amount == null || amount.isEmpty()) {
            return "-";
        }
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
        double number = Double.parseDouble(amount);
        return formatter.format(number);
    }


    public void CCSelection(View v){

        if (productCode.contentEquals("1449216100001")) {
            new AlertDialog.Builder(this)
                    .setTitle("Pilih Nominal")
                    .setCancelable(true)
                    .setItems(amountOptions, new TypePickListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Pilih Jenis Kartu Kredit")
                    .setCancelable(true)
                    .setItems(cardBrands, new EcashTypeListener(this))
                    .show();
        }
    }

    public void updateRemittanceForm(){
        RadioGroup radioGroup = (RadioGroup)activity.findViewById(R.id.actHomeRemittanceFormPilihanTransferInq);
        activity.findViewById(R.id.actHomeRemittanceFormImgBankInq).setVisibility(View.GONE);
        ((EditText)activity.findViewById(R.id.actHomeRemittanceFormNamaBankInq)).setText(bankName2);

        if(remittanceMode == 1)
        {
            activity.findViewById(R.id.actHomeRemittanceFormPilihanTransferInq).setVisibility(View.GONE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.GONE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.GONE);
            activity.findViewById(R.id.actHomeRemittanceFormKotaBankInq).setVisibility(View.GONE);

        }
        else
        {
            activity.findViewById(R.id.actHomeRemittanceFormPilihanTransferInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormKotaBankInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormKotaBankInq).setVisibility(View.VISIBLE);
            radioGroup.check((expressMode == 1) ? R.id.actHomeRemittanceFormPilihanTransferExpressInq : R.id.actHomeRemittanceFormPilihanTransferManualInq);
        }


    }

    public void addLoadingItem()
    {
        historyItems.add(null);
        historyAdapter.notifyItemInserted(historyItems.size() -1);
        Handler handler = new Handler();
        handler.postDelayed(new HomeRunnable2(this), 1000);
    }

    //METHOD: untuk load 1 dari web view
    public void loadWebPage(final WebView docPreviewWebView, ProgressBar pbPlayMGM, String url ) {

        CookieSyncManager.createInstance(docPreviewWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, dialogHelper2.sessionCookie);
        CookieSyncManager.getInstance().sync();

        final WebSettings webSettings = docPreviewWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true);

        docPreviewWebView.clearHistory();
        docPreviewWebView.addJavascriptInterface(new ContextHolder(activity), "AndroidFunction");
        docPreviewWebView.clearCache(true);
        docPreviewWebView.goBackOrForward(-2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        docPreviewWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        docPreviewWebView.setWebViewClient(new WebViewErrorClient(this, docPreviewWebView));
        docPreviewWebView.setWebChromeClient(new WebChromeHandler(Home.this, pbPlayMGM));

        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Cookie", dialogHelper2.sessionCookie);
        docPreviewWebView.loadUrl(url, extraHeaders);
    }



    public void KCoinTrans(View v) {
        String text;
        kcoinAction = v.getTag().toString();  // tombol yang dipencet apakah buy atau sell

        text = ((TextView) findViewById(R.id.actPlayKcoinInput)).getText().toString();
        kcoinAmount = Integer.parseInt("0" + text);  // jumlah kcoin yang akan dijual/dibeli
        if (kcoinAmount <= 0) {
            dialogHelper2.showAlertDialog(activity, "Kesalahan", "Jumlah yang dimasukkan tidak valid");
        }
        else {
            String postData = "";
            if (kcoinAction.contentEquals("BuyKCoin") || kcoinAction.contentEquals("SellKCoin")) {

                if (!dialogHelper2.isNetworkAvailable(this)) { return; } //Jika tidak ada koneksi internet.


                desconocida.Util.StringUtils.setVisibilities(this, R.id.actPlayKcoinInputLayout, View.INVISIBLE, R.id.actPlayRelLayKCoinXchangeTrans, View.VISIBLE);
                desconocida.Util.StringUtils.setVisibilities(this, R.id.actPlayRelLayKCoinXchangeTransView, View.INVISIBLE, R.id.actPlayKXTransLoading, View.VISIBLE);
                findViewById(R.id.actPlayKXTransLoading).setVisibility(View.VISIBLE);

                String username = this.getIntent().getStringExtra("kinerja.kinerjapay.USERID");
                try {
                    postData = "user-id=" + URLEncoder.encode(username, "UTF-8") + "&act=" + "1" + "&exch_amount=" + kcoinAmount + "&exch_mode="  ;

                    if (kcoinAction.contentEquals("BuyKCoin")) {
                        postData += "B";
                    } else if (kcoinAction.contentEquals("SellKCoin")) {
                        postData += "S";
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                new HomeRequestTask(this, null).execute("mobile", "kcoin-get.php", postData);
            } else if (kcoinAction.contentEquals("BuyKCoinConfirm") || kcoinAction.contentEquals("SellKCoinConfirm")) {

                otpTimer.cancel();

                if (!dialogHelper2.isNetworkAvailable(this)) { return; } //Jika tidak ada koneksi internet.

                desconocida.Util.StringUtils.setVisibilities(this, R.id.actPlayRelLayKCoinXchangeTransView, View.INVISIBLE, R.id.actPlayKXTransLoading, View.VISIBLE);
                findViewById(R.id.actPlayKXTransLoading).setVisibility(View.VISIBLE);

                String username = this.getIntent().getStringExtra("kinerja.kinerjapay.USERID");
                try {
                    postData = "user-id=" + URLEncoder.encode(username, "UTF-8") + "&act=" + "2" + "&exch_mode=";

                    if (kcoinAction.contentEquals("BuyKCoinConfirm")) {
                        postData += "B";
                    } else if (kcoinAction.contentEquals("SellKCoinConfirm")) {
                        postData += "S";
                    }
                    postData += "&exch_amount=" + kcoinAmount;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new HomeRequestTask(this, null).execute("mobile", "kcoin-get.php", postData);
            }
        }
    }

    public void setupAutoComplete(String type) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, briefcaseSlots);
        if (type.contentEquals("pulsa")) {
            phoneNumberAutoCompleteTextView = activity.findViewById(R.id.actBuyBeliPulsaNoHP);
        } else if (type.contentEquals("edukasi")) {
            phoneNumberAutoCompleteTextView = activity.findViewById(R.id.et_nik_peserta_didik);
            phoneNumberAutoCompleteTextView.setOnItemClickListener(new AutoCompleteNameClickListener(this));

        } else {
            phoneNumberAutoCompleteTextView = activity.findViewById(R.id.actPayEcashTxtNo);
        }

        briefcaseSlots.clear();
        phoneNumberAutoCompleteTextView.setThreshold(1);
        phoneNumberAutoCompleteTextView.setAdapter(adapter);
        phoneNumberAutoCompleteTextView.setTextColor(Color.BLACK);

        SQLiteDatabase.loadLibs(activity);
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        String query = "SELECT * FROM dt_auto_complete WHERE type = '" + type + "'";
        Cursor cursor = databaseHelper.rawQuery2(query);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                if (!briefcaseSlots.contains(cursor.getString(2))) {
                    briefcaseSlots.add(cursor.getString(2));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        databaseHelper.close();
    }


    public void showMainScreen() {
        ViewFlipper flipper = activity.findViewById(R.id.vf_main);
        flipper.setDisplayedChild(0);
        setTitleBar(0, "");
    }

    public void saveAutoCompleteEntry(String type) {
        SQLiteDatabase.loadLibs(activity);
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        String merchant_id;
        String nominal;
        String query;

        if (type.equals("edukasi")) {
            merchant_id = phoneNumberAutoCompleteTextView.getText().toString();
            nominal = serialNumberAutoCompleteTextView1.getText().toString();
        } else {
            merchant_id = phoneNumberAutoCompleteTextView.getText().toString();
            nominal = "";
        }

        // single quotes are doubled so the entered text stays inside the SQL string literals
        String safeMerchantId = merchant_id.replace("'", "''");
        String safeNominal = nominal.replace("'", "''");
        String safeEducationNominal = educationNominal.replace("'", "''");

        try {
        if (briefcaseSlots.contains(merchant_id)) {
            query = "SELECT * FROM dt_auto_complete WHERE id_pelanggan = '" + safeMerchantId + "'";
            Cursor cursor = databaseHelper.rawQuery2(query);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                if(!cursor.getString(4).equals(educationNominal)){
                    query = "UPDATE dt_auto_complete SET biaya_pelanggan='" + safeEducationNominal + "' WHERE id_pelanggan ='" + safeMerchantId + "'";
                    databaseHelper.executeSql(query);
                }
            }
            cursor.close();
        } else {
            query = "INSERT INTO dt_auto_complete VALUES(null,'" + type + "','" + safeMerchantId + "','" + safeNominal + "'" +  ",'" + safeEducationNominal + "')";
            databaseHelper.executeSql(query);
        }
        } catch (Exception e) {
            e.getMessage();
        }
        databaseHelper.close();
    }

    public void setTitleBar(int ID, String title) {
        ViewFlipper vf_title = activity.findViewById(R.id.vf_title);
        vf_title.setDisplayedChild(ID);
        if (ID == 1) {
            TextView titleBarText = activity.findViewById(R.id.title_bar_text);
            titleBarText.setText(title);
        }
    }
}
