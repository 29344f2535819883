package kinerja.kinerjapay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kinerja.kinerjapay.customView.ScrollViewExt;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.sqlcipher.database.SQLiteDatabase;

public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    private ImageView avatarView1, avatarView2, avatarView3,
            avatarView4, avatarView5, avatarView6;
    ArrayList historyList, listCache, cartItems, historyItems, itemList, filteredItems, cItems;
    private ArrayList bannerList, adapterList, cItems2;
    LinearLayoutManager layoutManager;
    private boolean scanning;
    boolean loggedIn;
    boolean firstOpen = true;
    boolean countdownActive = false;
    String bankName, emailAddress, currentTab, lastResult = "", accountNumber2 = "", contactMessage = "";
    private String lastInput = "", lastSelection = "";
    String[] bankNames, briefcaseArgs, optionLabels;
    String[][] bankSetup;
    int historyOffset = 0, backLevel;
    private ProgressDialog nDialog;
    private ValueCallback uploadCallback;
    private Uri imageUri;
    private String imagePath;
    private TextWatcher textWatcher;
    List dataList = new ArrayList<>();
    desconocida.adapters.HistoryAdapter mAdapter;
    desconocida.storage.ConnectionHelper inst = new desconocida.storage.ConnectionHelper();
    Activity activity = Home.this;
    ZXingScannerView scannerView;
    CountDownTimer countdownTimer;
    ImageView qrImage;
    EditText pinInput;

    PayInfoTask cityTask;
    NewsLoadTask dialogHelper;
    HistoryRequestTask historyTask;
    BalanceCheckTask customerTask;
    UserDataLoadTask profileTask;
    UserIdFetchTask bHelper;
    UserRequestTask aHelper;
    UserInfoTask2 balanceTask2;
    PaymentTask2 contentHelper;
    InquiryTask mlmActivityTask;

    IndexRequestTask cHelper;
    ChangePinTask3 hHelperItem;
    EducationListTask educationTask;
    PaymentTask3 checkoutTask;
    VersionRequestTask formState2;

    WithinRequestTask postItemTask;
    QrRequestTask formState;
    NotificationTask balanceTask3;

    /* Display data variables */
    TextView balanceText;
    EditText accNumber;

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Only tasks still pending or running are cancelled. Finished ones are left alone.
        if (profileTask != null && (profileTask.getStatus() == AsyncTask.Status.PENDING ||
                profileTask.getStatus() == AsyncTask.Status.RUNNING)) {
            profileTask.cancel(true);
        }
        if (balanceTask2 != null && (balanceTask2.getStatus() == AsyncTask.Status.PENDING ||
                balanceTask2.getStatus() == AsyncTask.Status.RUNNING)) {
            balanceTask2.cancel(true);
        }
        if (checkoutTask != null && (checkoutTask.getStatus() == AsyncTask.Status.PENDING ||
                checkoutTask.getStatus() == AsyncTask.Status.RUNNING)) {
            checkoutTask.cancel(true);
        }
        // The flag guards the cancel call, so the timer is only touched while a countdown is
        // active.
        if (countdownActive) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.v("Time Track", "Home onStart: " + Calendar.getInstance().getTime().toString());

        loggedIn = true;
        /* request keys */
        if (inst.isNetworkAvailable(activity)) {
            // Every loader in onStart starts a new task only when none exists or the previous one
            // has finished. This keeps repeated onStart calls from firing duplicate requests while
            // one is still in flight.
            if (formState == null || formState.getStatus() == AsyncTask.Status.FINISHED)
            {
                // check the transaction token
                formState = new QrRequestTask(this, null);
                formState.execute("mobile",
                        "transaction/transaction-token.php",
                        "act=check");
            }
        }

        /* LOAD CITY LIST */
        if (cityTask == null
                || cityTask.getStatus() == AsyncTask.Status.FINISHED) {

            // The city list loads and shows its spinner without the network check the other
            // requests use.
            findViewById(R.id.actPayLoading)
                    .setVisibility(View.VISIBLE);

            cityTask = new PayInfoTask(this, null);
            cityTask.execute("",
                    "payment/listKotaPdam.php",
                    "");
        }

        /* Menu Keanggotaan*/
        ViewFlipper mlmVF = (ViewFlipper)findViewById(R.id.actPlayMGMVF);
        mlmVF.setDisplayedChild(0);

        // MENU KEANGGOTAAN
        if (inst.isNetworkAvailable(activity)) {
            if (
                    (formState2 == null || formState2.getStatus() == AsyncTask.Status.FINISHED)) {
                findViewById(R.id.actPlayLoadingMgm).setVisibility(View.VISIBLE);
                formState2 = new VersionRequestTask(this, null);
                formState2.execute("mobile",
                        "mlm/mlm-vip-program.php");
            }
        }

        /* DONATE SYSTEM */
        if (inst.isNetworkAvailable(activity)) {
            if (bHelper == null
                    || bHelper.getStatus() == AsyncTask.Status.FINISHED) {

                bHelper = new UserIdFetchTask(this, null);
                bHelper.execute("mobile",
                        "get-donation.php",
                        "");
            }
        }

        /*PAY EDUKASI*/

        if (inst.isNetworkAvailable(activity)) {

            // The spinner is shown even when an earlier education request is still running and no
            // new task is started.
            activity.findViewById(R.id.loading_pay_edukasi).setVisibility(View.VISIBLE);

            if (educationTask == null || educationTask.getStatus() == AsyncTask.Status.FINISHED) {
                educationTask = new EducationListTask(this, null);
                educationTask.execute("mobile",
                        "get-education.php",
                        "");
            }
        }

        Log.v("Time Track", "Home default data set: " + Calendar.getInstance().getTime().toString());

        /* ENABLE QR CODE SCANNER */
        Log.v("Time Track", "Home setTicketMachine: " + Calendar.getInstance().getTime().toString());

        ((ViewGroup) findViewById(R.id.fl_scan_camera)).addView(scannerView = new ZXingScannerView(activity));

        /* PAYMENT ECASH SYSTEM */
        accNumber = (EditText)findViewById(R.id.actPayEcashTxtNo);
        textWatcher = new AccountNumberWatcher(this);

        /* perpare history */
        historyOffset = 0;
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.rv_history);
        // The adapter holds this list, so history results must be added to this same instance.
        historyItems = new ArrayList();
        recyclerView.w0(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new desconocida.adapters.HistoryAdapter(historyItems, recyclerView);
        recyclerView.setAdapter(mAdapter);

        // set recycler pagination listener
        mAdapter.setOnLoadMoreListener(new HistoryLoadMoreListener(this));

        recyclerView.j(new desconocida.listeners.RecyclerTouchListener(activity, recyclerView,
                new HistoryItemClickListener(this)));

        activity.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);

        /* load history */
        if (historyTask == null || historyTask.getStatus() == AsyncTask.Status.FINISHED) {
            historyTask = new HistoryRequestTask(this, null);
            historyTask.execute("mobile",
                    "account/transaction_history_dompet3.php",
                    "");
        }

        // These lists are recreated on every start, which drops whatever they held before.
        loadVoucherList();

        itemList = new ArrayList();
        filteredItems = new ArrayList();
        cItems = new ArrayList();
    }

    public void refreshBalance(View v) {
        if (inst.isNetworkAvailable(activity)) {
            // Starts a balance request only if none is in progress, but the refresh icon spins on
            // every tap.
            if (customerTask == null || customerTask.getStatus() == AsyncTask.Status.FINISHED) {

                customerTask = new BalanceCheckTask(this, null);
                customerTask.execute("web",
                        "components/login-register-validate-v2.php?m=1",
                                "");
            }
        }
        qrImage = (ImageView) findViewById(R.id.img_refresh);
        Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.refresh_button_anim);
        // The rotation repeats until the animation is cleared on the view.
        rotation.setRepeatCount(Animation.INFINITE);
        qrImage.startAnimation(rotation);
    }

    /**
     * Switches the membership flipper to a page chosen by the view's tag. The tag must exactly
     * match one of the three string resources. Any other tag changes nothing.
     */
    public void viewPageMGM(View v) {
        ViewFlipper mlmVF = (ViewFlipper)findViewById(R.id.actPlayMGMVF);

        if (v.getTag().toString() != null) {
            String VF = v.getTag().toString();

            if (VF.contentEquals(getString(R.string.text_account_history))) {
                // Jika Pilih Menu History Aktifitas
                setTitleBar(1, VF);
                // Flipper children: 0 is the menu set in onStart, 1 the activity history, 2 the
                // member list and 3 the PIN history.
                mlmVF.setDisplayedChild(1);

                findViewById(R.id.actPlayMLMMyAccLoading)
                        .setVisibility(View.VISIBLE);

                final ScrollViewExt scrollView = (ScrollViewExt) findViewById(R.id.actPlayScrollMLMActivity);

                // Old rows are removed and the list is hidden until the new request fills it, so
                // stale entries never show under the spinner.
                scrollView.removeAllViews();

                scrollView.setVisibility(View.INVISIBLE);
                scrollView.setScrollListener(new ScrollLoadListener2(this));

                if (mlmActivityTask == null
                        || mlmActivityTask.getStatus() == AsyncTask.Status.FINISHED) {

                    mlmActivityTask = new InquiryTask(this, null);

                    mlmActivityTask.execute("mobile",
                            "mlm/mlm-activity.php",
                            "");
                }
            } else if (VF.contentEquals(getString(R.string.text_member_list))) {
                // Jika Pilih Daftar Member
                setTitleBar(1, VF);
                if (aHelper == null
                        || aHelper.getStatus() == AsyncTask.Status.FINISHED) {

                    aHelper = new UserRequestTask(this, null);
                    aHelper.execute("mobile",
                            "mlm/mlm-program.php");
                }

                mlmVF.setDisplayedChild(2);
            } else if (VF.contentEquals(getString(R.string.text_pin_history))) {
                // Jika Pilih History Pin
                setTitleBar(1, VF);

                mlmVF.setDisplayedChild(3);

                try {
                    findViewById(R.id.actPlayMLMPinListLoading)
                            .setVisibility(View.VISIBLE);
                } catch (NullPointerException ne) {

                }

                final ScrollViewExt scrollView = (ScrollViewExt) findViewById(R.id.actPlayScrollMLMPinList);

                scrollView.removeAllViews();

                scrollView.setVisibility(View.INVISIBLE);
                scrollView.setScrollListener(new ScrollLoadListener(this));

                if (cHelper == null
                        || cHelper.getStatus() == AsyncTask.Status.FINISHED) {

                    cHelper = new IndexRequestTask(this, null);
                    cHelper.execute("mobile",
                            "mlm/mlm-pin-list.php",
                            "");
                }
            }
        }

    }

    /**
     * Decodes the image file, re-encodes it as JPEG at quality 95 and returns it as Base64. With
     * Base64.DEFAULT, the output is broken into lines of 76 characters.
     */
    private String encodeFileToBase64(String myfile){
        File file = new File(myfile);
        FileInputStream fInputStream = null;
        try {
            fInputStream = new FileInputStream(file);
        } catch (Exception ex) {
            Log.d("debug-error",ex.getMessage());
        }
        Bitmap bitmap   = BitmapFactory.decodeStream(fInputStream);
        ByteArrayOutputStream baos  = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        byte[]    b = baos.toByteArray();

        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return  encodedImage;
    }

    private  void resetEcashForm() {
        // Returns to the first page of the instant flipper before clearing the form. The type
        // sections are hidden again, so a new transfer starts blank.
        showInstantPage(0);
        ((EditText) findViewById(R.id.actPayEcashTxtNama)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtNo)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtJumlah)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtAddMsg)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtnohp)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtJumlahBulan)).setText("");
        findViewById(R.id.actPayEcashType).setVisibility(View.GONE);
        findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.GONE);
    }

    /**
     * The parameter hides the field of the same name, so the field is not changed here. Every page
     * change slides in from the right, whatever the direction.
     */
    private void showInstantPage (int backLevel) {
        ViewFlipper vf = (ViewFlipper)activity.findViewById(R.id.flipperInstant);
        vf.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.in_from_right));
        vf.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.out_to_left));
        vf.setDisplayedChild(backLevel);
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row.
     * When the resolver returns no cursor, the URI's own path is used instead.
     */
    private String getPathFromUri(Uri contentUri) {
        String thePath;
        Cursor cursor = activity.getContentResolver().query(contentUri,  null, null, null, null);
        if (cursor == null) {
            thePath = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int   idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            thePath = cursor.getString(idx);
            cursor.close();
        }
        return thePath;
    }

    /**
     * Resets the six PIN dots to empty, clears the PIN field and attaches the watcher.
     */
    private  void initPinKeys() {
        avatarView1  = (ImageView)findViewById(R.id.imageView21);
        avatarView1.setImageResource(R.drawable.circle_null);

        avatarView2  = (ImageView)findViewById(R.id.imageView31);
        avatarView2.setImageResource(R.drawable.circle_null);

        avatarView3  = (ImageView)findViewById(R.id.imageView41);
        avatarView3.setImageResource(R.drawable.circle_null);

        avatarView4  = (ImageView)findViewById(R.id.imageView51);
        avatarView4.setImageResource(R.drawable.circle_null);

        avatarView5  = (ImageView)findViewById(R.id.imageView61);
        avatarView5.setImageResource(R.drawable.circle_null);

        avatarView6  = (ImageView)findViewById(R.id.imageView71);
        avatarView6.setImageResource(R.drawable.circle_null);

        pinInput = (EditText)findViewById(R.id.et_validasi_pin);
        pinInput.setText("");
        // A new watcher is added on every call, alongside any added before.
        pinInput.addTextChangedListener(new PinInputWatcher(this));
        pinInput = (EditText) findCachedViewById(R.id.et_validasi_pin);

        // PIN keypad
        findCachedViewById(R.id.t9_key_01).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_11).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_21).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_31).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_41).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_51).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_61).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_71).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_81).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_91).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_clear1).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_backspace1).setOnClickListener(this);
    }

    /**
     * A new briefcase task is started on every call, with no check for one already running.
     */
    final void loadBriefcase() {
        findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.VISIBLE);
        UserIdFetchTask2 br = new UserIdFetchTask2(this, null);

        br.execute("mobile",
                "item/user-briefcase.php");
    }
    /**
     * Sends the PIN update only when the network is up and no earlier update is still running.
     */
    private void updatePin() {
        if (inst.isNetworkAvailable(activity)) {
            if (hHelperItem == null || hHelperItem.getStatus() == AsyncTask.Status.FINISHED) {

                // PROCESS THE REQUEST
                if (emailAddress.equals("1")) {
                    findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.loadCreateNewPin).setVisibility(View.VISIBLE);
                }

                hHelperItem = new ChangePinTask3(this, null);
                hHelperItem.execute("web",
                        "components/profile/pin-update.php?m=1",
                                "");
            }
        }
    }

    /**
     * Looks up the grade and image of one item in the local SQLCipher table and draws both on the
     * view: the grade goes in as the image drawable and the item picture as the background, so the
     * two layer.
     */
    private void setItemGrade(int itemCode, ImageView imageView) {
        desconocida.storage.DatabaseHelper db;
        // The SQLCipher native libraries must be loaded before the helper opens the database.
        SQLiteDatabase.loadLibs(activity);
        db = new desconocida.storage.DatabaseHelper(activity);
        // The item code is an int, so concatenating it yields only digits in the query.
        Cursor c3 = db.rawQuery2("SELECT item_grade FROM dt_item WHERE item_code = "+itemCode);
        if (c3.getCount() > 0) {
            c3.moveToFirst();
            // Grades -5 to -1 map to the perak badges and 1 to 5 to the emas badges. Zero or any
            // other value leaves the image as it was.
            switch(c3.getInt(0)) {
                case -5 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_5));
                    break;
                case -4 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_4));
                    break;
                case -3 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_3));
                    break;
                case -2 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_2));
                    break;
                case -1 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_1));
                    break;
                case 1 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_1));
                    break;
                case 2 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_2));
                    break;
                case 3 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_3));
                    break;
                case 4 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_4));
                    break;
                case 5 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_5));
                    break;

                default:
            }
        }
        // Both cursors and the database are closed before returning, including when no row
        // matches.
        c3.close();

        Cursor c1 = db.rawQuery2("SELECT item_image_name FROM dt_item WHERE item_code = "+itemCode);
        if (c1.getCount() > 0) {

            c1.moveToFirst();
            String substr = "";
            if (c1.getString(0).endsWith(".png")) {
                // Strips the prefix and extension so the name can be rebuilt as a drawable name.
                // For example, "item_1234.png" becomes "1234" and is then looked up as
                // "item_1234". replace() removes every occurrence, not just the first.
                substr = c1.getString(0).replace("item_", "").replace(".png","");

            } else if (c1.getString(0).endsWith(".jpg")) {
                substr = c1.getString(0).replace("item_", "").replace(".jpg","");

            }
            // getIdentifier returns 0 when no drawable has that name, which selects the black
            // fallback below.
            int itemImage = getResources().getIdentifier("item_"+substr, "drawable", getPackageName());
            // These two item codes are frame animations. The cast needs the drawable resource to
            // be an AnimationDrawable, and start() is needed because it does not play on its own.
            if (itemCode == 3020) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.item_3020));
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                // Start the animation (looped playback by default).
                frameAnimation.start();
            }
            if (itemCode == 3046) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.item_3046));
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                // Start the animation (looped playback by default).
                frameAnimation.start();
            } else {
                if (itemImage > 0) {
                    imageView.setBackgroundResource(itemImage);
                } else {
                    imageView.setBackgroundResource(R.color.black);
                }
            }
        }
        c1.close();
        db.close();
    }

}
