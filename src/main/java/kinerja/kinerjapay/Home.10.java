package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.Result;
import java.util.ArrayList;
import java.util.List;

import desconocida.Util.StringUtils;
import desconocida.locale.LocaleContextWrapper;
import desconocida.model.CartItem;
import desconocida.storage.AppHelper;
import desconocida.storage.DatabaseHelper;
import desconocida.ui.ItemAdapter;
import desconocida.adapters.ListDividerDecoration;
import desconocida.adapters.NewsAdapter;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    String parentChildType;
    ScanQrTask directPaymentTask;
    ArrayList cartItems;
    String balance;
    String beli;
    BankListTask bankRepo;
    private int prodPrice;
    DataTask dataTask;
    ViewFlipper pageFlipper;
    NewsTask newsTask;
    private ArrayList adapterList;
    ArrayList recordList;
    private ArrayList listCache;
    ArrayList entryList;
    LinearLayoutManager layoutManager;
    private RecyclerView newsRecycler;
    private RecyclerView.Adapter newsAdapter;
    private RecyclerView.LayoutManager newsLayoutManager;
    ArrayList rowList;
    private ArrayList newsDates;
    int currentPosition;
    String selectedValue;
    ZXingScannerView mScannerView;
    EditText inputField;
    SubmitTask submitTask;
    private boolean active;
    String message;
    ProductQrTask productQrTask;
    String description;
    private int count;
    DrawerLayout drawerLayout;
    private String qrMerchantCode;
    ArrayList detailList;
    LinearLayoutManager listLayoutManager;
    ItemAdapter itemAdapter;
    String extraInfo;
    FetchTask fetchTask;
    int mode;
    UploadTask uploadTask;
    int listTujuan;
    String selectedMerchant;
    Activity activity = this;
    AppHelper appHelper = new AppHelper();
    List itemList = new ArrayList<>();
    String[] cardBrands = {"MasterCard", "VISA", "JCB", "Diners Club", "American Express"};
    int offset = 0;
    int requestCount = 0;
    String pageTitle = "";
    String selectedCode = "";
    List cartList = new ArrayList<>();
    String lastInput = "";
    private String scannedCode = "";
    boolean canAddProduct = true;
    String inputText = "";


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied before super, so the activity's resources and strings come
        // from the wrapped context.
        super.attachBaseContext(new LocaleContextWrapper(newBase, null));
    }

    public void clickInfodDompet(View view) {
        DialogInterface.OnClickListener do_clickTv;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity).setTitle("Informasi");
        // The dialog text depends on the view tag. Any tag other than "batasTransaksi" or
        // "nilaiTransaksi" returns without showing a dialog.
        if (StringUtils.tagEquals(view, "batasTransaksi")) {
            alertDialogBuilder.setMessage(
                    Html.fromHtml(
                            "<p>Batas nilai transaksi uang Elektronik (dDompet) jenis unregistered dan registered dalam 1(satu) bulan masing-masing paling banyak Rp.20.000.000,00 (dua puluh juta).</p> "
                                    + "<p> Pembatasan nilai transaksi tersebut diperhitungkan dari transaksi yang bersifat incoming antara lain setoran awal, transfer dana masuk, pengisian ulang (Top Up) dan transaksi lainnya.</p>"));
            do_clickTv = new InfoBatasDialogListener(Home.this);
        } else if (StringUtils.tagEquals(view, "nilaiTransaksi")) {
            alertDialogBuilder.setMessage(Html.fromHtml(
                    "Khusus Saldo dDompet"));
            do_clickTv = new InfoNilaiDialogListener(Home.this);
        } else {
            return;
        }
        alertDialogBuilder.setPositiveButton("Tutup", do_clickTv).show();
    }

    public void clickLogout(View view) {
        if (view != null) {
            // The tag must be non-null, or toString() throws. Only the "logout" tag opens the
            // confirmation.
            String tag = view.getTag().toString();
            if (tag.contentEquals("logout")) {
                // The dialog cannot be dismissed by back or an outside tap, so the user has to
                // choose Ya or Batal.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage("Anda yakin ingin keluar ?")
                        .setPositiveButton("Ya", new LogoutDialogListener(Home.this)).
                                setNegativeButton("Batal", null).setCancelable(false);
                builder.show();
            }
        }
    }

    public void clickMenuNav(View view) {

        // The main page is switched before the nav flipper is looked up and changed.
        showMainPage(2);
        ViewFlipper vf = activity.findViewById(R.id.vf_page_global_nav);
        String tag = view.getTag().toString();
        // Tags are compared with string resources, so each menu view's tag must equal the resource
        // text of the current locale.
        if (tag.equals(getString(R.string.title_back_myacc))) {
            vf.setDisplayedChild(0);
            ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(0);

        } else if (tag.equals(getString(R.string.title_agent_reg))) {
            ((EditText) activity.findViewById(R.id.et_nama_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_alamat_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_no_ktp_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_ttl_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_uploadKtp)).setText("");
            ((EditText) activity.findViewById(R.id.et_no_hp_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_jenis_agen)).setText("");
            ((CheckBox) activity.findViewById(R.id.cb_agen_reg)).setChecked(false);
            ((CheckBox) activity.findViewById(R.id.cb_agen_agree)).setChecked(false);
            vf.setDisplayedChild(1);

        } else if (tag.equals(getString(R.string.nav_list_news))) {
            activity.findViewById(R.id.news_loading).setVisibility(View.VISIBLE);
            if (appHelper.isNetworkAvailable(activity)) {
                // A news fetch starts only when no earlier fetch is still running. Without a
                // network connection the list is still rebuilt, but no fetch starts.
                if ((newsTask == null) || (newsTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    newsTask = (NewsTask) new NewsTask(this, null).execute(new String[]{"mobile", "update_news.php", ""});
                }
            }
            // Fresh lists and a fresh adapter are built on every visit, so earlier news items are
            // not kept.
            adapterList = new ArrayList();
            listCache = new ArrayList();
            newsDates = new ArrayList();
            newsRecycler = activity.findViewById(R.id.rv_newsmain);
            newsRecycler.w0(true);
            newsLayoutManager = new LinearLayoutManager(activity);
            newsRecycler.setLayoutManager(newsLayoutManager);
            newsAdapter = new NewsAdapter(adapterList, listCache, newsDates, activity);
            newsRecycler.setAdapter(newsAdapter);
            ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(activity, Color.parseColor("#FFCDCDCD"), 1f);
            newsRecycler.i(dividerItemDecoration);
            vf.setDisplayedChild(2);

        } else if (tag.equals(getString(R.string.nav_list_help))) {
            vf.setDisplayedChild(3);

        } else if (tag.equals(getString(R.string.nav_list_parent_child))) {
            vf.setDisplayedChild(4);
            // parentChildType must be non-null here. "1" loads the parent page, and any other
            // value loads the child page.
            if (parentChildType.equals("1")) {
                String masterUrl = this.appHelper.webBaseUrl + "parentchild-page.php?m=1";
                Activity activity = Home.this;
                WebView webView = activity.findViewById(R.id.actHomeParentChild);
                // The window resizes for the soft keyboard so the web form's input fields stay
                // visible.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                loadWebPage(webView, (ProgressBar) activity.findViewById(R.id.actPbParentChild), masterUrl);
            } else {
                String slaveUrl = this.appHelper.webBaseUrl + "childparent-page.php?m=1";
                Activity activity = Home.this;
                WebView webView = activity.findViewById(R.id.actHomeParentChild);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                loadWebPage(webView, (ProgressBar) activity.findViewById(R.id.actPbParentChild), slaveUrl);
            }
        }

        vf.setInAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.in_from_right));
        vf.setOutAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.out_to_left));

        Log.v("menu", "msg: open layout");
        this.drawerLayout.d(8388611);

        // The title bar shows the tag text of the menu item that was tapped.
        setTitleBar(1, view.getTag().toString());


    }

    public void clickMenuTransfer(View view) {
        ((ViewFlipper) findViewById(R.id.vf_page_global_nav)).setDisplayedChild(5);
        ((ViewFlipper) findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(0);
        // listTujuan is 1 for the "Remittance" tag and 2 for any other tag.
        if (view.getTag().toString().equals("Remittance")) {
            this.listTujuan = 1;
        } else {
            this.listTujuan = 2;
        }
        // The bank list is requested at most once per activity instance; later visits reuse the
        // existing task. The request sends the changed_on time of the last logged bank_code
        // change, and sends it empty when no row exists.
        if (this.bankRepo == null) {
            activity.findViewById(R.id.actRemittanceListBankLoading).setVisibility(View.GONE);
            SQLiteOpenHelper helper = new DatabaseHelper(this.activity);
            SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE");
            Cursor bCursor = db.rawQuery("SELECT changed_on FROM dt_changes_log where change_desc='bank_code' ", null);
            String timeStamp = "";
            if (bCursor.getCount() > 0) {
                bCursor.moveToNext();
                timeStamp = bCursor.getString(0);
            }
            bCursor.close();
            helper.close();

            bankRepo = (BankListTask) new BankListTask(this, null).execute(new String[]{"mobile", "transfer/changeBankInterajasa.php", "last_date_bank_db=" + timeStamp});
        }


        ((TextView) findViewById(R.id.tv_wdbalance)).setText(Integer.parseInt(this.balance) > 0 ? StringUtils.newBuilder("Rp.").append(formatCurrency(this.balance)).toString() : "Rp.0");


        ((EditText) findViewById(R.id.et_receiver)).setText("");
        ((EditText) findViewById(R.id.et_pesanTf)).setText("");
        TextInputLayout til = findViewById(R.id.tl_nominalTf);
        EditText et = findViewById(R.id.et_nominalTf);
        et.setText("");
        et.clearFocus();
        et.addTextChangedListener(new AmountTextWatcher(this, til, et));
        RadioGroup rg = findViewById(R.id.radio_btn_transfer);
        rg.setVisibility(View.VISIBLE);
        rg.check(R.id.radioBtnTranferdDompet);

        // check() does not run the button's click handler, so the handler is called directly to
        // set up the form for the dDompet option.
        this.radioBtnTransfer(this.findViewById(R.id.radioBtnTranferdDompet));
        this.setTitleBar(1, this.getString(R.string.title_remittance));


    }


    /**
     * Every empty field is marked with a red hint before the method returns, so the user sees all
     * missing fields at once.
     */
    public void confirmBeliPulsa(View v) {

        this.appHelper.hideKeyboard(this); // hide the soft keyboard

        EditText etOper = (EditText) this.findViewById(R.id.actBuyBeliPulsaOperator);
        String merchLogo = "";
        boolean ret = false;
        // A field counts as empty when its text equals "". Filled fields get their default hint
        // color back.
        if (StringUtils.textEquals(etOper, merchLogo)) { // operator is empty
            etOper.setHintTextColor(this.getResources().getColor(R.color.red));
            ret = true;
        } else {
            merchLogo = etOper.getText().toString();
            etOper.setHintTextColor(etOper.getHintTextColors().getDefaultColor());
        }
        EditText etProd = (EditText) this.findViewById(R.id.actBuyBeliPulsaNominal);
        String totPrice = "";
        if (StringUtils.textEquals(etProd, totPrice)) { // nominal is empty
            etProd.setHintTextColor(this.getResources().getColor(R.color.red));
            ret = true;
        } else {
            totPrice = etProd.getText().toString();
            etProd.setHintTextColor(etProd.getHintTextColors().getDefaultColor());
        }
        String receiverMobile = "";
        etProd = (EditText) this.findViewById(R.id.actBuyBeliPulsaNoHP);
        if (StringUtils.textEquals(etProd, receiverMobile)) { // phone number is empty
            etProd.setHintTextColor(this.getResources().getColor(R.color.red));
            ret = true;
        } else {
            receiverMobile = etProd.getText().toString();
            etProd.setHintTextColor(etProd.getHintTextColors().getDefaultColor());
        }

        // When beli is neither "pulsa" nor "data", the method returns with no message.
        if (ret) { // ada error
            String msg = "";

            if (this.beli.equals("pulsa")) {
                msg = "Mohon mengisi data Beli Pulsa dengan lengkap.";
                this.appHelper.showAlertDialog(this, "Kesalahan", msg);
            } else if (this.beli.equals("data")) {
                msg = "Mohon mengisi data Beli Paket Data dengan lengkap.";
                this.appHelper.showAlertDialog(this, "Kesalahan", msg);

            } else
                return;
            return;
        }


        String msg = "";
        // Only the pulsa message shows the price from prodPrice. The data message names the
        // package and number only.
        if (this.beli.equals("pulsa")) {
            msg = "Anda ingin membeli Pulsa " + merchLogo + " " + totPrice + " dan melakukan pembayaran sebesar IDR " + formatCurrency(Integer.toString(this.prodPrice)) + " untuk Nomor HP: " + receiverMobile;
        } else if (this.beli.equals("data")) {
            msg = "Anda ingin membeli Paket Data " + merchLogo + " " + totPrice + " untuk Nomor HP: " + receiverMobile;
        }

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.j("Konfirmasi");
        alertDialogBuilder.f(Html.fromHtml(msg + "<br>Klik Ya, bila Anda setuju,<br>Klik Tidak, bila Anda ingin membatalkan."));
        alertDialogBuilder.i(R.string.iya, new PaymentConfirmListener(Home.this));
        alertDialogBuilder.g(R.string.Tidak, new PaymentCancelListener(Home.this));
        alertDialogBuilder.a().show();

    }

    public void goToUrl(View set) {
        // The TOS page is the fallback when the tag matches none of the cases below.
        String url = this.appHelper.webBaseUrl + "TOS";
        if (StringUtils.tagEquals(set, "privacy")) {
            url = this.appHelper.webBaseUrl + "privacypolicy.htm";
        } else if (StringUtils.tagEquals(set, "about")) {
            url = this.appHelper.webBaseUrl + "about.php";
        } else if (StringUtils.tagEquals(set, "info")) {
            url = "https://www.walletapp.example/news/2017/0621/";
        } else if (StringUtils.tagEquals(set, "merchantTos")) {
            url = "https://www.walletapp.example/TOS/";
        } else if (StringUtils.tagEquals(set, "FAQ")) {
            url = "https://www.walletapp.example/mobile-faq.php";
        }
        // The page opens in whatever external app handles ACTION_VIEW.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    protected View findViewByIdCompat(int id) {
        return e().e(id);
    }

    /**
     * Each scan goes down one of two paths. Text containing '|' is read as a merchant product code
     * for the cart, and any other text is sent as a direct-payment code. The cart only ever holds
     * products from one merchant.
     */
    @Override
    public void handleResult(Result rawResult) {
        mScannerView.setFlash(false);
        String result = rawResult.getText();
        String defaultCartMessage = "";

        // The separator is escaped because split() takes a regex. A bare "|" is an empty
        // alternation and would split between every character.
        if (result.contains("|")) {
            Log.d("data-qr", "isi data 1");
            String[] parts = result.split("\\|");
            AlertDialog.Builder builder;
            // With five or more fields, parts[0] is the merchant, parts[1] the product code,
            // parts[2] the detail and parts[4] the price. For example, "M1|P7|Kopi|x|15000" adds
            // Kopi from merchant M1 at 15000.
            if (parts.length >= 5) {
                Log.d("data-qr", "isi data 3");
                // parts: [0] merchant code, [1] product code, [2] product detail, [4] price
                String code = rawResult.getText();
                // An empty selectedMerchant means no merchant is fixed yet. The first accepted
                // product sets it to parts[0], and later scans must match it.
                if (selectedMerchant.isEmpty()) {
                    Log.d("data-qr", "isi data 5");
                    canAddProduct = true;
                    findViewById(R.id.btn_cart).setVisibility(View.VISIBLE);
                    selectedMerchant = parts[0];
                    builder = new AlertDialog.Builder(activity)
                            .setTitle("Informasi")
                            .setMessage("Produk dengan detail " + parts[2] + " seharga IDR " + formatCurrency(parts[4]) + " berhasil ditambahkan.")
                            .setPositiveButton("Selesai", new CartDoneListener(Home.this))
                            .setCancelable(false)
                            .setNegativeButton("Scan Lagi", new CartScanAgainListener(Home.this));
                    builder.show();
                    refreshCart(code);
                    return;
                } else {
                    Log.d("data-qr", "isi data 4");
                    if (selectedMerchant.equals(parts[0])) {
                        // The merchant matches and the cart has no items, so the product is added
                        // without any duplicate check.
                        if (cartItems.isEmpty()) {
                            Log.d("data-qr", "isi data 8");
                            findViewById(R.id.btn_cart).setVisibility(View.VISIBLE);
                            builder = new AlertDialog.Builder(activity)
                                    .setTitle("Informasi")
                                    .setMessage("Produk dengan detail " + parts[2] + " seharga " + formatCurrency(parts[4]) + " berhasil ditambahkan.")
                                    .setPositiveButton("Selesai", new CartDoneAddListener(Home.this))
                                    .setCancelable(false)
                                    .setNegativeButton("Scan Lagi", new CartAddListener(Home.this));
                            builder.show();
                            refreshCart(code);
                            return;
                        } else {
                            Log.d("data-qr", "isi data 6");
                            // All product codes in the cart are joined into one string, and the
                            // new code is searched for inside it. Matching is by substring, so
                            // "P1" counts as present when the cart holds "P12".
                            String cartCodes = defaultCartMessage;
                            for (int i = 0; i < cartItems.size(); i++) {
                                cartCodes = StringUtils.newBuilder(cartCodes).append(((CartItem) cartItems.get(i)).getProductCode()).toString();
                            }
                            if (!cartCodes.contains(parts[1])) {
                                Log.d("data-qr", "isi data 9");
                                canAddProduct = true;
                                findViewById(R.id.btn_cart).setVisibility(View.VISIBLE);
                                // parts come straight from the scanned text, so they are escaped
                                // before Html.fromHtml. Markup inside a code then shows as plain
                                // text.
                                builder = new AlertDialog.Builder(activity)
                                        .setTitle("Informasi")
                                        .setMessage(Html.fromHtml("Produk dengan detail " + Html.escapeHtml(parts[2]) + " seharga " + Html.escapeHtml(formatCurrency(parts[4])) + " berhasil ditambahkan."))
                                        .setPositiveButton("Selesai", new ProductDoneListener(Home.this))
                                        .setCancelable(false)
                                        .setNegativeButton("Scan Lagi", new ProductScanAgainListener(Home.this));
                                builder.show();
                                refreshCart(code);
                                return;
                            }
                            // The same product scanned twice is refused. Quantity is changed from
                            // the detail menu instead.
                            Log.d("data-qr", "isi data 7");
                            builder = new AlertDialog.Builder(activity)
                                    .setTitle("Informasi")
                                    .setMessage("Anda tidak dapat melakukan Scanner pada produk yang sama. Silahkan mengubah jumlah produk pada menu detail.")
                                    .setPositiveButton("Selesai", new DuplicateDoneListener(Home.this))
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.ok, new DuplicateRetryListener(Home.this));
                        }
                    } else {
                        // A product from a different merchant is refused while the cart is tied to
                        // selectedMerchant.
                        builder = new AlertDialog.Builder(activity)
                                .setTitle("Informasi")
                                .setMessage("Anda hanya dapat melakukan pembelian untuk Merchant yang sama.")
                                .setPositiveButton("Selesai", new MerchantDialogListener(Home.this))
                                .setCancelable(false)
                                .setNegativeButton(R.string.ok, new MerchantRetryListener(Home.this));
                    }
                }
            } else {
                // Fewer than five fields is accepted only while the cart is empty. The first field
                // is then taken as the merchant code and the product details are loaded from the
                // server.
                Log.d("data-qr", "isi data 2");
                if (cartItems.isEmpty()) {
                    activity.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);

                    this.lastInput = rawResult.getText();
                    // lastInput keeps the whole scanned text for the product lookup, and
                    // qrMerchantCode keeps only its first field.
                    this.qrMerchantCode = this.lastInput.split("\\|")[0];
                    ((EditText) findViewById(R.id.tv_merchantName)).setText(defaultCartMessage);
                    ((EditText) findViewById(R.id.tv_productName)).setText(defaultCartMessage);
                    ((EditText) findViewById(R.id.tv_price)).setText(defaultCartMessage);
                    ((EditText) findViewById(R.id.et_keterangan)).setText(defaultCartMessage);
                    if (appHelper.isNetworkAvailable(activity)) {
                        // A new lookup starts only when none is running. A scan that arrives while
                        // one is in progress starts no second request.
                        if ((productQrTask == null) || ((productQrTask.getStatus() == AsyncTask.Status.FINISHED))) {
                            activity.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                            productQrTask = (ProductQrTask) new ProductQrTask(this, null).execute(new String[]{"mobile", "transaction/transaction-qr-product.php", " "});
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A short code scanned while the cart already has items is rejected as unusable.
                builder = new AlertDialog.Builder(activity)
                        .setTitle("Informasi")
                        .setMessage("QR Code tidak dapat digunakan.")
                        .setPositiveButton(R.string.ok, new InvalidQrListener(Home.this))
                        .setCancelable(false);
            }
            // This shows the duplicate, other-merchant and invalid-code dialogs. The success
            // branches show their own dialog and return earlier.
            builder.show();
            return;
        }
        // Text without '|' is kept as a direct-payment code and sent as the codeQR parameter.
        this.scannedCode = rawResult.getText();
        // A payment lookup is sent only when the network is available and no earlier lookup is
        // still running. Otherwise the scan is dropped.
        if (appHelper.isNetworkAvailable(activity) && ((directPaymentTask == null) || (directPaymentTask.getStatus() == AsyncTask.Status.FINISHED))) {
            activity.findViewById(R.id.actScanQRLoading).setVisibility(View.VISIBLE);
            directPaymentTask = (ScanQrTask) new ScanQrTask(this, null).execute(new String[]{"", "payment/showDirectPayment.php", StringUtils.newBuilder("codeQR=").append(this.scannedCode).toString()});
        }

        // This is posted 3000 ms later on every direct-payment path, whether or not a request was
        // started.
        new Handler().postDelayed(new CameraResumeRunnable(Home.this), 3000L);
    }

    public void clearLoginData(View view) {
        // The condition is always true, so the body always runs.
        if (!Boolean.FALSE) {
            DatabaseHelper datbHelper = new DatabaseHelper(activity);
            SQLiteDatabase sqlLiteDB = datbHelper.getWritableDatabase("DB_PASSPHRASE");
            Cursor dataCursor = sqlLiteDB.rawQuery("SELECT * FROM dt_login", null);
            // dt_login is cleared only when the query finds at least one row.
            if (dataCursor.getCount() > 0) {
                datbHelper.clearTable("dt_login");
            }
            dataCursor.close();
            datbHelper.close();
        }
    }

}
