package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nex3z.notificationbadge.NotificationBadge;
import java.util.ArrayList;
import java.util.List;

import desconocida.util.StringUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Single activity that hosts the scan, token, top-up, history, notification, redeem and
 * fund-raising screens as children of one ViewFlipper. It receives scanner results and view clicks
 * directly.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    Activity activity = this;
    desconocida.storage.AppHelper dialogHelper2 = new desconocida.storage.AppHelper();

    ZXingScannerView scannerView;

    EditText amountField2;

    DrawerLayout drawerLayout;

    String userName2, walletBalance, receiverInput, nominalValue, accountInfoStep;
    String selectedTag;
    String agentStatus, parentFlag, childFlag, membershipStatus; //Navigation Menu
    String fundRaisingStatus = "";

    TransferStepTask transferValidateTask;
    PasswordStepTask loginIdTask;

    AccountTask accountTask;
    DetailTask detailTask;
    ListTask listTask;
    HistoryRequestTask historyTask;

    ArrayList cartItems;
    ArrayList historyItems;
    ArrayList recentItems;
    private ArrayList storedItems;
    ArrayList variantItems;
    ArrayList walletItems;
    ArrayList extraItems;
    List dataList = new ArrayList<>();

    desconocida.adapters.HistoryAdapter historyAdapter;
    desconocida.adapter.ItemAdapter itemAdapter;
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    RadioGroup historyRadioGroup;

    private int selectedIndex;
    private int itemCount;
    int activeIndex;

    String[] cityOptions;
    String[] mNames;

    String couponCode;
    String customerType;
    String passwordInput;
    String emailOrPhoneInput;
    String verificationCode;
    String scanResult;
    String filterValue = "";
    String searchQuery = "";
    String selectedValue = "";
    String transferDescription = "";
    String notificationOpened = "";

    int historyOffset = 0;
    int loadCount = 0;
    int notifPage = 0;
    boolean navMenuInflated = false;

    /**
     * Checks both fields before stopping. If both are empty, only the nominal message is shown,
     * because it overwrites the receiver message.
     */
    public void clickLanjutTransfer(View vi) {
        EditText emailOrNohp = findViewById(R.id.et_receiver);
        boolean isErrorOccured = false;
        String errMessage = "";
        if (StringUtils.textEquals(emailOrNohp, "")) {
            errMessage = "Kolom Penerima masih kosong";
            isErrorOccured = true;
        } else {
            receiverInput = emailOrNohp.getText().toString();
        }
        EditText amount = findViewById(R.id.et_nominalTf);
        if (StringUtils.textEquals(amount, "")) {
            errMessage = "Kolom Nominal masih kosong";
            isErrorOccured = true;
        } else {
            // Strips thousand separators so the amount is plain digits, e.g. "1.250.000" becomes
            // "1250000".
            nominalValue = amount.getText().toString().replaceAll("\\.", ""); //nominal tanpa titik
        }
        if (isErrorOccured) {
            dialogHelper2.showAlertDialog(activity, "Informasi", errMessage);
        } else {
            // Tag "2" goes to PIN validation with no network call here. Any other tag sends the
            // validation request first.
            selectedTag = vi.getTag().toString();
            if (selectedTag.equals("2")) {
                transferDescription = "antar dDompet";
                showPinValidation();
            } else {
                if (dialogHelper2.isNetworkAvailable(activity)) {
                    // Only one validation request runs at a time. Taps while one is pending are
                    // ignored, and the loading overlay is shown only when a new request actually
                    // starts.
                    if ((transferValidateTask == null) || (transferValidateTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                        transferValidateTask = (TransferStepTask) new TransferStepTask(this, null).execute("web", "components/withdrawal/ddompet-transfer-validate.php?m=1", "");
                    }
                }
            }
        }
    }

    /**
     * The button tag selects the step: "1" password, "2" email or phone, "3" verification code.
     * Any other tag skips field checks and sends the request straight away.
     */
    public void clickLanjutUbahInfoAkun(View vi) {
        accountInfoStep = vi.getTag().toString();
        boolean isErrorOccured = false;
        String errMessage = "";

        if (accountInfoStep.equals("1")) {
            EditText getPass = findViewById(R.id.et_get_password);
            if (StringUtils.textEquals(getPass, "")) {
                errMessage = "Input password masih kosong";
                isErrorOccured = true;
            } else {
                // Inputs are kept in fields rather than passed to execute().
                passwordInput = getPass.getText().toString();
            }
        } else if (accountInfoStep.equals("2")) {
            EditText getEmailOrNohp = findViewById(R.id.et_get_email_or_nohp);
            if (StringUtils.textEquals(getEmailOrNohp, "")) {
                errMessage = "Kolom input masih kosong";
                isErrorOccured = true;
            } else {
                emailOrPhoneInput = getEmailOrNohp.getText().toString();
            }
        } else if (accountInfoStep.equals("3")) {
            EditText getCode = findViewById(R.id.et_get_code_verify);
            if (StringUtils.textEquals(getCode, "")) {
                errMessage = "Input Kode Verifikasi masih kosong";
                isErrorOccured = true;
            } else {
                verificationCode = getCode.getText().toString();
            }
        }
        if (isErrorOccured) {
            dialogHelper2.showAlertDialog(activity, "Informasi", errMessage);
        } else {
            if (dialogHelper2.isNetworkAvailable(activity)) {
                if ((loginIdTask == null) || (loginIdTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                    loginIdTask = (PasswordStepTask) new PasswordStepTask(this, null).execute("web", "components/profile/loginid-update.php?m=1", "");
                }
            }
        }
    }

    //Kategori
    public void clickKategori(View vi) {
        // Entries are separated by "||" and each entry is "index|label". Splitting "1|TRANSAKSI"
        // gives index "1" and label "TRANSAKSI". Splitting on "||" must come first, or the single
        // "|" split would break entries apart.
        String listFilter = "1|TRANSAKSI||2|TOP UP||3|TRANSFER DANA||4|REFUND";
        final String[] item = listFilter.split("\\|\\|");

        String[] nText = new String[item.length];
        final String[] oText = new String[item.length];

        for (int i = 0; i < item.length; i++) {
            String[] items = item[i].split("\\|");
            nText[i] = items[1]; //value
            oText[i] = items[0]; //index
        }

        // The listener receives only the labels, so a choice is identified by its label or
        // position.
        new AlertDialog.Builder(activity).setTitle("Pilih Kategori").setItems(nText, new CategoryClickListener(this, nText)).show();
    }

    //Kategory Radio button
    public void clickRadioHistoryTransaksi(View vi) {

        // couponCode changes only for tags "1" to "6". Any other tag reloads the list with the
        // previous category.
        if (vi.getTag().equals("1") ||
                vi.getTag().equals("2") ||
                vi.getTag().equals("3") ||
                vi.getTag().equals("4") ||
                vi.getTag().equals("5") ||
                vi.getTag().equals("6")) {
            couponCode = vi.getTag().toString();
        }

        searchQuery = "";
        ArrayList historyList = historyItems;
        // historyList is the same object as historyItems, so this empties that list in place.
        historyList.removeAll(historyList);
        historyAdapter.notifyDataSetChanged();
        // Paging restarts from the first page for the new category.
        historyOffset = 0;
        activity.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);
        // If a history request is still running, the list stays cleared and the spinner shows, but
        // no new request is started.
        if ((historyTask == null) || (historyTask.getStatus() == AsyncTask.Status.FINISHED)) {
            Log.v("history", "third load");
            historyTask = (HistoryRequestTask) new HistoryRequestTask(this, null).execute("mobile", "account/transaction_history_dompet3.php", "");
        }
    }

    public void clickNotifikasi(View v) {
        // Switches to main page 1 before choosing child 4 of vfActGlobal.
        showMainPage(1);
        ((ViewFlipper) findViewById(R.id.vfActGlobal)).setDisplayedChild(4);
        ((ViewFlipper) findViewById(R.id.flipper_notifikasi)).setDisplayedChild(0);
        drawerLayout.closeDrawer(Gravity.START);
        setTitleBar(1, "Notifikasi");

        //delete badge => set pending notif into 0
        notificationOpened = "true";
        // The counter is zeroed before the badge is redrawn, so the badge shows 0 before
        // checkNotifications runs.
        pendingNotif = 0;
        NotificationBadge badge = (NotificationBadge) findViewById(R.id.img_badge);
        badge.setNumber(pendingNotif);

        checkNotifications();
    }

    //Title bar, Main menu
    int pendingNotif = 0;

    /**
     * Builds the navigation drawer from the current status fields each time it is opened.
     * agentStatus, parentFlag, childFlag and membershipStatus must be non-null here, because
     * equals() is called on them. fundRaisingStatus defaults to "".
     */
    public void clickMenu(View vi) {
        // the navigation menu is inflated on first use only
        if (!navMenuInflated) {
            ((ViewStub) findViewById(R.id.stub_nav_menu)).inflate();
            // A ViewStub can be inflated only once, because it removes itself from the layout. The
            // flag also keeps the drawer listener from being added twice.
            navMenuInflated = true;
            drawerLayout.addDrawerListener(new NavDrawerListener(this));
        }
        LinearLayout daftarAgen = (LinearLayout) findViewById(R.id.rl_daftar_agen);
        RelativeLayout saldoAgen = (RelativeLayout) findViewById(R.id.rl_saldoAgen);
        View horizontalAgen = findViewById(R.id.horizontal_dftarAgen);
        // When fund raising is "1", all agent views are hidden whatever agentStatus says.
        if (fundRaisingStatus.equals("1")) {
            ((LinearLayout) findViewById(R.id.ll_fund_raising)).setVisibility(View.VISIBLE);
            findViewById(R.id.view_fund_raising).setVisibility(View.VISIBLE);
            saldoAgen.setVisibility(View.GONE);
            daftarAgen.setVisibility(View.GONE);
            horizontalAgen.setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.ll_fund_raising)).setVisibility(View.GONE);
            findViewById(R.id.view_fund_raising).setVisibility(View.GONE);
            if (!agentStatus.equals("1")) {
                saldoAgen.setVisibility(View.GONE);
                daftarAgen.setVisibility(View.VISIBLE);
                horizontalAgen.setVisibility(View.VISIBLE);
            } else {
                saldoAgen.setVisibility(View.VISIBLE);
                daftarAgen.setVisibility(View.GONE);
                horizontalAgen.setVisibility(View.GONE);
            }
        }
        // The parent/child entry shows if either flag is "1".
        if (!parentFlag.equals("1") && !childFlag.equals("1")) {
            ((LinearLayout) findViewById(R.id.view_parent_child)).setVisibility(View.GONE);
            findViewById(R.id.vw_parent_child).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.view_parent_child)).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_parent_child).setVisibility(View.VISIBLE);
        }
        // Membership is hidden only for exactly "0". Any other value, including "", shows it.
        if (membershipStatus.equals("0")) {
            ((LinearLayout) findViewById(R.id.ll_keanggotaan)).setVisibility(View.GONE);
            findViewById(R.id.view_keanggotaan).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.ll_keanggotaan)).setVisibility(View.VISIBLE);
            findViewById(R.id.view_keanggotaan).setVisibility(View.VISIBLE);
        }
        ((TextView) activity.findViewById(R.id.titleBarTxtUsername)).setText(userName2);
        ((TextView) activity.findViewById(R.id.tv_balance_nav))
                .setText(StringUtils.builder("IDR ").append(formatCurrency(walletBalance)).toString());
        // versions ending in "b" also show the screen density
        if (dialogHelper2.getVersionName(activity).substring(dialogHelper2.getVersionName(activity).length() - 1).contentEquals("b")) {
            // getVersionName must return a non-empty string, because substring(length - 1) fails
            // on "". The result is the version name followed by the density in parentheses, e.g.
            // "1.4.0b(420)".
            int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
            ((TextView) activity.findViewById(R.id.titleBarTxtAppVersion))
                    .setText(activity.getResources().getString(R.string.version) + dialogHelper2.getVersionName(activity) + "("
                    + densityDpi + ")");
        } else {
            ((TextView) activity.findViewById(R.id.titleBarTxtAppVersion))
                    .setText(activity.getResources().getString(R.string.version) + dialogHelper2.getVersionName(activity));
        }
        // The same button both opens and closes the drawer.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Dispatches on the view tag. Indexes 0 to 6 of vfActGlobal are fixed per screen, and 4 is
     * used by clickNotifikasi. The last two branches call getTag().toString(), so the tag must be
     * non-null if no earlier branch matched. An unmatched tag leaves the title as "Page Title".
     */
    public void clickMenuTop(View vi) {
        String titleScreen = "Page Title";
        showMainPage(1);
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.vfActGlobal);

        if (StringUtils.tagEquals(vi, "scan")) {
            vf.setDisplayedChild(0); // display page qrscan
            titleScreen = getString(R.string.menu_scan);
            // Clears the cart and the last result before each scan. The result handler is set
            // before the camera starts so the first result reaches this activity.
            cartItems = new ArrayList<>();
            scanResult = "";
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        } else if (StringUtils.tagEquals(vi, "token")) {
            vf.setDisplayedChild(1); // display page token
            titleScreen = "Token";
        } else if (StringUtils.tagEquals(vi, "topup")) {
            vf.setDisplayedChild(2); // display page topup
            String url = StringUtils.concat(new StringBuilder(), dialogHelper2.webBaseUrl, "topup-mobile.php?m=1");
            WebView view = (WebView) findViewById(R.id.actHomeWvTopup);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ProgressBar progBar = (ProgressBar) activity.findViewById(R.id.actHomePbTopup);
            loadWebView(view, progBar, url);
            titleScreen = "Isi Saldo";

        } else if (StringUtils.tagEquals(vi, "history")) {
            vf.setDisplayedChild(3); // display page history
            ViewFlipper vfHistory = (ViewFlipper) findViewById(R.id.vf_history);
            vfHistory.setDisplayedChild(0);

            HorizontalScrollView radLay = (HorizontalScrollView) findViewById(R.id.slider_button);
            radLay.setVisibility(View.VISIBLE);
            radLay.scrollTo(0, 100);

            TextView cari = (TextView) findViewById(R.id.et_search_history);
            cari.setVisibility(View.VISIBLE);
            TextView kategori = (TextView) findViewById(R.id.tv_pilih_kategory);
            kategori.setText("TRANSAKSI");
            titleScreen = getString(R.string.menu_history);
            // check() does not run the button's onClick handler, so it is called directly to
            // reload the "all" list.
            historyRadioGroup.check(R.id.radio_btn_semua);
            clickRadioHistoryTransaksi(findViewById(R.id.radio_btn_semua));
        } else if (vi.getTag().toString().equals(getString(R.string.nav_list_redeem_center))) {
            vf.setDisplayedChild(5); // display page redeem center
            titleScreen = getString(R.string.nav_list_redeem_center);

            String url = StringUtils.concat(new StringBuilder(), dialogHelper2.apiUrl, "webview/redeem-center.php?m=1");
            WebView view = (WebView) findViewById(R.id.actHomeWvRedeemCenter);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ProgressBar progBar = (ProgressBar) activity.findViewById(R.id.actHomePbRedeem);
            loadWebView(view, progBar, url);
        } else if (vi.getTag().toString().equals(getString(R.string.nav_list_fund_raising))) {
            vf.setDisplayedChild(6); // display page fund raising
            titleScreen = getString(R.string.nav_list_fund_raising);

            // Uses the value of the first cookie pair, e.g. "SID=abc123; path=/" gives "abc123".
            // sessionCookie must be non-null and its first pair must contain "=", or indexing
            // cookieVal[1] fails. A value that itself contains "=" is cut at that "=".
            String sessionCookie = dialogHelper2.sessionCookie;
            String[] splCookie = sessionCookie.split(";");
            String cookie = splCookie[0];
            String[] cookieVal = cookie.split("=");

            String url = StringUtils.builder("https://www.donation.example/fundraising/index.php?s=").append(cookieVal[1]).toString();
            WebView view = (WebView) findViewById(R.id.actHomeWvFundRaising);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ProgressBar progBar = (ProgressBar) activity.findViewById(R.id.actHomePbFundRaising);
            dialogHelper2.loadWebPage(view, progBar, url);
        }

        // The drawer is closed for every tag, including unmatched ones.
        drawerLayout.closeDrawer(Gravity.START);
        //titleBar
        setTitleBar(1, titleScreen);
    }

    public void clickMenuBelow(View vi) {
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_content_menu);
        final ImageView iconTopR = (ImageView) findViewById(R.id.icon_history);
        TextView txtTopR = (TextView) findViewById(R.id.tvMenuHistory);
        final ConstraintLayout rLHomeHistory = (ConstraintLayout) findViewById(R.id.view_history_home);

        // Tags "1" to "3" switch the content flipper and repurpose the top-right button. On the
        // home page it opens history, and elsewhere it returns home.
        if (StringUtils.tagEquals(vi, "1")) {
            vf.setDisplayedChild(0);
            iconTopR.setImageResource(R.drawable.icon_menu_top_history);
            txtTopR.setText(activity.getString(R.string.menu_history));
            // "history" is the same tag clickMenuTop dispatches on.
            rLHomeHistory.setTag("history");
            rLHomeHistory.setOnClickListener(new ShowHistoryListener(this));
        } else if (StringUtils.tagEquals(vi, "2")) {
            vf.setDisplayedChild(1);
            iconTopR.setImageResource(R.drawable.icon_menu_below_home);
            txtTopR.setText(activity.getString(R.string.menu_home));
            rLHomeHistory.setTag("1");
            rLHomeHistory.setOnClickListener(new BackFromHistoryListener(this));
        } else if (StringUtils.tagEquals(vi, "3")) {
            vf.setDisplayedChild(2);
            iconTopR.setImageResource(R.drawable.icon_menu_below_home);
            txtTopR.setText(activity.getString(R.string.menu_home));
            rLHomeHistory.setTag("1");
            rLHomeHistory.setOnClickListener(new BackFromMenuListener(this));

        } else if (StringUtils.tagEquals(vi, "4")) {
            //Dialog navigate KinerjaMall
            new AlertDialog.Builder(activity)
                    .setTitle("Konfirmasi")
                    .setMessage("Untuk pengalaman belanja yang lebih baik, Anda akan diarahkan ke halaman website KinerjaMall sekarang.")
                    .setPositiveButton("Lanjut", new OpenMallListener(this))
                    .setNegativeButton("Batal", new CancelMallListener(this))
                    .show();
            return;
        }
    }

    /**
     * cityOptions must be filled before this dialog is opened.
     */
    public void clickKotaShow(View view) {
        new AlertDialog.Builder(this).setTitle("Pilih Kota Tujuan").setCancelable(true).setItems(cityOptions, new CityClickListener(this)).show();
    }

    public void clickProductName(View v) {
        new AlertDialog.Builder(this).setTitle("Pilih Product").setItems(mNames, new ProductClickListener(this)).show();
    }

    public void clickRadioPelangan(View v) {
        customerType = v.getTag().toString();
    }

    //Education list, clickBiayaEdukasi
    String[] institutionNames, educationLabels;

    public void clickLembagaEdukasi(View v) {

        new AlertDialog.Builder(activity).setTitle("Pilih Lembaga Pendidikan").setItems(institutionNames, new EducationInstitutionListener(this)).show();
    }

    public void clickJenisBiayaEdukasi(View v) {
        // A fee category can be chosen only after an institution has filled et_lembaga_edukasi.
        if (!(StringUtils.textEquals((EditText) activity.findViewById(R.id.et_lembaga_edukasi), ""))) {
            new AlertDialog.Builder(activity).setTitle("Pilih Kategori Biaya").setItems(educationLabels, new EducationVariantListener(this)).show();
        } else
            dialogHelper2.showAlertDialog(activity, "Informasi", "Nama Lembaga belum dipilih.");
    }

    public void clickLupaPin(View vi) {
        ViewFlipper vflp = (ViewFlipper) findViewById(R.id.vf_lupaPin);
        // Child 1 is the new-PIN form. The watcher reports on its TextInputLayout.
        vflp.setDisplayedChild(1);

        final TextInputLayout tLpabaru = (TextInputLayout) findViewById(R.id.tL_lupaPin_pinBaru);

        TextInputEditText et_lupaPinB = (TextInputEditText) findViewById(R.id.et_lupaPin_pinBaru);
        et_lupaPinB.addTextChangedListener(new PinLengthWatcher2(this, tLpabaru));

    }

}
