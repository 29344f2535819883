package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import desconocida.storage.CommonUtils;
import desconocida.storage.DatabaseHelper;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen also receives scanner results and clicks. The activity field points at this instance
 * and is the Context used throughout.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    Activity activity = this;
    CommonUtils dialogHelper2 = new CommonUtils();
    ZXingScannerView scannerView;

    RelativeLayout container;

    Dialog itemDialog;
    PurchaseTask purchaseTask;
    PaymentTask paymentTask;
    InquiryTask inquiryTask;
    TransferTask transferTask;
    DonationTask donationTask;
    RewardTask rewardTask;

    ImageView qrImage2;
    TextView balanceText2;
    EditText amountField2, amountInput2;


    private String[] groupNames;
    private String[][] gridCells;
    private String[][] dataPackages;
    private String[][] dataProductIds;
    private String[][] dataPayValues;
    private String[][] itemStatus;
    private String[][] itemCodes;
    private String[][] itemDiscounts;
    private String[] itemNames;
    private int itemTotal;
    private String cachedPin;
    private Button confirmButton;
    private CountDownTimer otpTimer;

    String productType;
    private String billAmountText;
    String customerName = "";
    String productCode, inputO = "";
    private String phoneNumber;
    private String billingId1, billingId2 = "";
    private int counter3 = 0;
    int billAmount, adminFee3, bonusValue = 0;
    String amountText;
    private String monthCount;
    String selectedVariant, paymentNote;
    private AutoCompleteTextView nominalInput;
    ArrayList cartItems;
    private String[][] itemNames2;
    private androidx.recyclerview.widget.d0 listAdapter;
    List items = new ArrayList<>();
    List cart = new ArrayList<>();
    int cartQuantity;
    List suggestions = new ArrayList<>();
    String[][] choiceData;
    String statusText, maxBalance, lastMessage = "", lastPushDate, cText, eText, educationNote;
    String[] aOptions, briefcaseCodes, bOptions;
    Intent launchIntent;
    NotificationTask balanceTask3;
    int badgeCount = 0;
    String forgotNewPin;


    String[] updateFlags;
    int updateIndex;
    int selectedPosition = 0;

    public void initEducationForm() {
        ((ViewFlipper)activity.findViewById(R.id.flipperInstant)).setDisplayedChild(5);
        setupAutoComplete("edukasi");
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.select_dialog_item,suggestions);
        nominalInput = activity.findViewById(R.id.et_nama_peserta_didik);
        nominalInput.setOnItemClickListener(new AutoCompleteNikClickListener(this));
        // The adapter wraps this same list, so clearing and refilling it here sets what the field
        // offers.
        suggestions.clear();
        // Suggestions appear after a single typed character.
        nominalInput.setThreshold(1);
        nominalInput.setAdapter(adapter);
        nominalInput.setTextColor(Color.BLACK);
        // SQLCipher's native libraries must be loaded before DatabaseHelper opens the encrypted
        // database.
        SQLiteDatabase.loadLibs(activity);
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        Cursor cursor = databaseHelper.rawQuery2("SELECT * FROM dt_auto_complete WHERE type = '" + "edukasi" + "'");
        if(cursor.moveToFirst()) {
            do {
                // Column 3 is read by position, and repeated values are skipped.
                if(!suggestions.contains(cursor.getString(3))) {
                    suggestions.add(cursor.getString(3));
                }
            } while(cursor.moveToNext());
        }
        cursor.close();
        databaseHelper.close();
        ((EditText) findViewById(R.id.et_lembaga_edukasi)).setText("");
        ((EditText) findViewById(R.id.et_biaya_edukasi)).setText("");
        ((EditText) findViewById(R.id.et_nama_peserta_didik)).setText("");
        ((EditText) findViewById(R.id.et_nik_peserta_didik)).setText("");
        ((EditText) findViewById(R.id.et_addMessage_edukasi)).setText("");
        ((EditText) findViewById(R.id.et_variasi)).setText("");
        ((EditText) findViewById(R.id.et_tahun_ajaran)).setText("");
        EditText amountInput = findViewById(R.id.et_nominal_edukasi);
        amountInput.setText("");
        // The field is emptied before the watcher is attached, so the reset text does not pass
        // through NominalTextWatcher.
        amountInput.addTextChangedListener(new NominalTextWatcher(this, amountInput));
    }

    final void checkNotifications() {
        if (dialogHelper2.isNetworkAvailable(activity)) {
            // A new check starts only when none is running, so repeated calls do not stack
            // requests.
            if (balanceTask3 == null || balanceTask3.getStatus() == AsyncTask.Status.FINISHED) {
                if (inputO.equals("true")) {
                    findViewById(R.id.loading_notif).setVisibility(View.VISIBLE);
                }
                balanceTask3 = (NotificationTask) new NotificationTask(this, null)
                    .execute("web", "components/account/notification-check.php?m=1", "");
            }
        }
        // This runs even without network, reading the locally stored push date.
        DatabaseHelper mDbHelper = new DatabaseHelper(activity);
        Cursor rsnotif;
        rsnotif = mDbHelper.getWritableDatabase("DB_PASSPHRASE")
                .rawQuery("SELECT * FROM dt_notif_parent_child", null);
        // With stored notifications, lastPushDate takes row '1' of dt_notif if present and
        // otherwise keeps its previous value. With none, it is reset to empty.
        if (rsnotif.getCount() > 0) {
            rsnotif.moveToFirst();
            Cursor rsnotifdetail = mDbHelper.getWritableDatabase("DB_PASSPHRASE")
                    .rawQuery("SELECT `push_date` FROM dt_notif WHERE `notification_id`='1'", null);
            if (rsnotifdetail.getCount() > 0) {
                rsnotifdetail.moveToFirst();
                lastPushDate = rsnotifdetail.getString(0);
            }
        } else {
            lastPushDate = "";
        }
        rsnotif.close();
        mDbHelper.close();
    }

    // Splits "status|code#name#price|..." into the code, name and price lists
    static void parseProductList(Home home, String response) {
        // Index 0 is the status and is skipped. Each later record is code#name#price, so
        // "1|A1#Pulsa#5000|B2#Data#10000" gives aOptions {Pulsa, Data}, briefcaseCodes {A1, B2}
        // and bOptions {5000, 10000}. A record with fewer than three # fields throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = response.split("\\|");
        String param1 = "";
        String param2 = "";
        String param3 = "";
        for(int index = 1; index < parts.length; index++) {
            // No separator is added before the first record, so the joined strings split back
            // without a leading empty element.
            String separator = (index == 1) ? "" : "|";
            String[] data = parts[index].split("#");
            param1 = param1 + separator + data[1];
            param2 = param2 + separator + data[0];
            param3 = param3 + separator + data[2];
        }
        home.aOptions = param1.split("\\|");
        home.briefcaseCodes = param2.split("\\|");
        home.bOptions = param3.split("\\|");
    }

    //region Handle Transaction Result 2
    static void showTransactionResult2(Home home, String response) {
        String[] parts = response.split("\\|");
        // The loader is hidden for every status. Statuses other than "0" and "1" show no dialog.
        home.activity.findViewById(R.id.actAlertPayLoadingConfirm).setVisibility(View.GONE);
        ViewFlipper vf = (ViewFlipper) home.activity.findViewById(R.id.flipperDonasi);
        if (parts[0].contentEquals("0")) {
            // The dialog is not cancelable, so it closes only through OK, which runs the flipper
            // listener.
            new AlertDialog.Builder(home.activity).setTitle("Transaksi Gagal")
                    .setMessage(Html.fromHtml(parts[1]))
                    .setPositiveButton(R.string.ok, new ResetFlipperListener(home, vf))
                    .setCancelable(false)
                    .show();
        } else if (parts[0].contentEquals("1")) {
            home.refreshBalance(home.findViewById(R.id.img_refresh));
            new AlertDialog.Builder(home.activity).setTitle("Transaksi Berhasil")
                    .setMessage(Html.fromHtml(parts[1]))
                    .setPositiveButton(R.string.ok, new ClearDonationListener(home, vf))
                    .setCancelable(false)
                    .show();
        }
    }
    //endregion

    //region Create Image File
    static File createImageFile(Home home) {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "img_" + timeStamp + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // createTempFile adds a unique part between prefix and suffix, so two calls within the
            // same second still get different files.
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (Throwable thrown) {
            // Any failure leaves through rethrowUnchecked, so the method declares no checked
            // exception.
            throw rethrowUnchecked(thrown);
        }
    }
    //endregion

    //region Handle JSON Error Messages
    static void showMessageResponse(Home home, String response) {
        try {
            JSONObject parentObject;
            parentObject = new JSONObject(response);
            // Result "1" gets a non-cancelable dialog whose OK runs NotifConfirmClickListener. Any
            // other result gets a plain alert.
            if (parentObject.getString("result").contentEquals("1")) {
                new AlertDialog.Builder(home.activity).setTitle("Informasi")
                        .setMessage(Html.fromHtml(parentObject.getString("message")))
                        .setPositiveButton(android.R.string.ok, new NotifConfirmClickListener(home))
                        .setCancelable(false).show();

            } else {
                home.dialogHelper2.showAlertDialog(home.activity, "Informasi", parentObject.getString("message"));
            }
        } catch (Exception e) {
            // Malformed JSON or a missing key is only logged, and no dialog appears.
            Log.d("debug-error", e.getMessage());
        }
    }
    //endregion

    // Parses "status|count|group#id^name^price#...|..." into the package tables
    static void showVariants(Home home, String a) {
        // x[0] is the status and x[1] a count kept in counter3. Every element from index 2 on is
        // one group, which is why all tables are sized x.length - 2 and indexed with tun - 2.
        String[] x = a.split("\\|");
        if (x[0].contentEquals("1")) {
            home.counter3 = Integer.valueOf(x[1]);
            int legthx = x.length - 2;
            home.itemNames = new String[legthx];
            home.gridCells = new String[legthx][];
            home.dataPackages = new String[legthx][];
            home.dataProductIds = new String[legthx][];
            home.dataPayValues = new String[legthx][];
            int tun = 2;
            int unw = 0;
            while (tun < x.length) {
                String y[] = x[tun].split("\\#");
                home.gridCells[tun-2] = new String[y.length-1];
                home.dataPackages[tun-2] = new String[y.length-1];
                home.dataProductIds[tun-2] = new String[y.length-1];
                home.dataPayValues[tun-2] = new String[y.length-1];
                home.itemNames[tun-2] = y[0];
                // Entry 0 of a group is its name, and each later entry is id^name^price. For "Grup
                // A#P1^1GB^10000", gridCells gets "1GB", dataPackages gets "Grup A 1GB (Harga IDR
                // 10000)", dataProductIds gets "P1" and dataPayValues gets "10000".
                for (int iux = 1; iux < y.length; iux++) {
                    String w[] = y[iux].split("\\^");
                    unw = 0;
                    // Every pass writes the same four cells from w, so the result matches a single
                    // pass. An entry with fewer than three ^ fields throws
                    // ArrayIndexOutOfBoundsException.
                    while (unw < w.length) {
                        home.gridCells[tun-2][iux-1] = w[1];
                        home.dataPackages[tun-2][iux-1] = y[0] + " " + w[1] + " (Harga IDR " + w[2] + ")";
                        home.dataProductIds[tun-2][iux-1] = w[0];
                        home.dataPayValues[tun-2][iux-1] = w[2];
                        unw += 1;
                    }
                }
                tun += 1;
            }
        } else if (x[0].contentEquals("0")) {
            new AlertDialog.Builder(home).setTitle("Kegagalan")
                    .setMessage(Html.fromHtml(x[1]+"<br><br>Mencoba kembali?"))
                    .setPositiveButton(R.string.ya, new NoopDialogListener(home))
                    .setNegativeButton(R.string.tidak, new DismissDialogListener2(home))
                    .show();
        }
    }

    //region Handle Saved Notifications
    static void saveNotifications(Home home, String a) {
        try {
            DatabaseHelper mDbHelper = new DatabaseHelper(home);
            JSONObject parentObject;
            parentObject = new JSONObject(a);
            if (parentObject.getString("result").equals("1")) {
                JSONArray parentArray = parentObject.getJSONArray("data");
                if (!home.inputO.equals("true")) {
                    home.badgeCount += parentArray.length();
                }
                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    // Values are bound as parameters. The fixed '0' literals fill the ninth and
                    // eleventh columns, so dt_notif_parent_child must keep exactly this column
                    // count and order.
                    mDbHelper.getWritableDatabase("DB_PASSPHRASE").execSQL(
                            "INSERT INTO dt_notif_parent_child VALUES(?,?,?,?,?,?,?,?,'0',?,'0')",
                            new Object[]{
                                    finalObject.getString("notification_id"),
                                    finalObject.getString("type"),
                                    finalObject.getString("record_id"),
                                    finalObject.getString("title"),
                                    finalObject.getString("description"),
                                    finalObject.getString("content"),
                                    finalObject.getString("validation"),
                                    finalObject.getString("response"),
                                    finalObject.getString("created_on")});
                    // The helper is closed after each row, and the next getWritableDatabase call
                    // opens it again.
                    mDbHelper.close();
                    // The list is reloaded once, after the last row. An empty data array inserts
                    // and reloads nothing, but the push date below is still stamped.
                    if (i + 1 == parentArray.length()) {
                        home.loadNotifications();
                    }
                }
                // A fixed locale keeps the stored timestamp in the same yyyy-MM-dd HH:mm:ss form
                // on every device.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
                Calendar calendar = Calendar.getInstance();
                home.lastPushDate = df.format(calendar.getTime());
                Cursor mysql = mDbHelper.getWritableDatabase("DB_PASSPHRASE").rawQuery("SELECT * FROM dt_notif", null);
                // The update branch is taken whenever dt_notif has any row, and it writes only row
                // '1'. The insert creates that row on first use.
                if (mysql.getCount() > 0) {
                    String rsval = "UPDATE dt_notif SET `push_date` ='" + home.lastPushDate + "' WHERE notification_id = '1'";
                    mDbHelper.executeSql(rsval);
                    mDbHelper.close();
                } else {
                    String rsval = "INSERT INTO dt_notif VALUES('1','" + home.lastPushDate + "')";
                    mDbHelper.executeSql(rsval);
                    mDbHelper.close();
                }
            } else {
                // A result other than "1" saves nothing but still reloads the stored list.
                home.loadNotifications();
            }
        } catch (Exception ex) {
            Log.d("debug-error", ex.getMessage());
        }
    }
    //endregion
    //region Handle Login Reward Status
    static void showRewardInfo(Home home, View view2) {
        String messageInfo = view2.getTag().toString();
        // The tag holds day-itemcode-amount-claimed. For example, "3-poinkpay-50-1" shows day 3 as
        // Claimed with 50 KPOIN. A hyphen inside any part shifts the fields.
        String messageInfoSplit[] = messageInfo.split("\\-");
        String messageClaimed;
        if (messageInfoSplit[3].contentEquals("1")) {
            messageClaimed = " (Claimed)";
        } else {
            messageClaimed = "";
        }
        if (messageInfoSplit[1].contentEquals("poinkpay")) {
            home.dialogHelper2.showToast(home, "<b><font color=\"lime\">Login Reward Hari ke-" +
                    messageInfoSplit[0] + messageClaimed +
                    "</font></b><br><b><font color=\"yellow\">" +
                    messageInfoSplit[2] + " KPOIN</font></b><br>Bisa digunakan sebagai " +
                    "potongan harga dalam bertransaksi ataupun ditukarkan dengan barang.", 0
            );
        } else {
            // Item codes "null" and "empty" show nothing at all.
            if (!messageInfoSplit[1].contentEquals("null") && !messageInfoSplit[1].contentEquals("empty")) {
                DatabaseHelper mDbHelper = new DatabaseHelper(home);
                Cursor rsnotif = mDbHelper.getWritableDatabase("DB_PASSPHRASE").rawQuery(
                        "SELECT item_name, item_desc FROM dt_item WHERE item_code = ?",
                        new String[]{messageInfoSplit[1]});
                if (rsnotif.getCount() > 0) {
                    rsnotif.moveToFirst();
                    home.dialogHelper2.showToast(home, "<b><font color=\"lime\">Login Reward Hari ke-" +
                            messageInfoSplit[0] + messageClaimed +
                            "</font></b><br><b><font color=\"yellow\">" +
                            messageInfoSplit[2] + " " +
                            rsnotif.getString(0) + "</font></b><br>" +
                            rsnotif.getString(1), 0
                    );
                } else {
                    home.dialogHelper2.showToast(home, "Informasi Item tidak ditemukan", 0);
                }
                rsnotif.close();
                mDbHelper.close();
            }
        }
    }
    //endregion
    //region Handle Bill Information
    static void showBillInfo(Home home, String b) {
        // The success layout is s[1] name, s[2] customer number, s[3] bill amount, s[4] admin fee,
        // s[5] bonus and s[7] amount text. Fields from s[8] on depend on the product code. A
        // non-numeric value in s[3] to s[5] throws NumberFormatException before any confirmation
        // field is filled.
        String[] s = b.split("\\|");
        if (s[0].contentEquals("0")) {
            new AlertDialog.Builder(home.activity).setTitle("Informasi Tagihan")
                    .setMessage(Html.fromHtml(s[1]))
                    .setNeutralButton(R.string.ok, new IgnoreDialogListener(home))
                    .show();
        } else if (s[0].contentEquals("1")) {
            home.billAmountText = s[7];
            home.adminFee3 = Integer.valueOf(s[4]);
            home.billAmount = Integer.valueOf(s[3]);
            home.bonusValue = Integer.valueOf(s[5]);
            switch (home.productCode) {
                case "1449216010001": {
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[8]));
                    break;
                }
                case "1449216010002": {
                    home.billingId1 = s[8];
                    home.billingId2 = s[9];
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[s.length - 1]));
                    break;
                }
                case "1449216010005": {
                    home.billingId1 = s[8];
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[s.length - 1]));
                    break;
                }
                case "1449216100001": {
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[8]));
                    ((EditText) home.findViewById(R.id.actPayEcashTxtnohpConfirm)).setText("No HP: " + Html.fromHtml(s[9]));
                    home.findViewById(R.id.actPayEcashTxtnohpConfirm).setVisibility(View.VISIBLE);
                    home.phoneNumber = s[9];
                    break;
                }
                case "1449216100002": {
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[8]));
                    ((EditText) home.findViewById(R.id.actPayEcashTxtnohpConfirm)).setText("No HP: " + Html.fromHtml(s[9]));
                    home.findViewById(R.id.actPayEcashTxtnohpConfirm).setVisibility(View.VISIBLE);
                    home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
            // This runs after the switch, so for codes listed in briefcaseCodes, cText replaces
            // whatever message the switch wrote.
            if (home.dialogHelper2.containsValue(home.productCode, home.briefcaseCodes)) {
                ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(home.cText));
            }
            ((EditText) home.findViewById(R.id.actPayEcashTxtNamaConfirm)).setText("Nama: " + s[1]);
            home.customerName = s[1];
            ((EditText) home.findViewById(R.id.actPayEcashTxtNoConfirm)).setText("Nomor: " + s[2]);
            // For this product the shown amount is the one parsed from amountText, overriding the
            // s[3] value read above.
            if (home.productCode.contentEquals("1449216100001")) {
                home.billAmount = home.dialogHelper2.parseNumber(home.amountText);
            }
            ((EditText) home.findViewById(R.id.actPayEcashTxtJumlahConfirm)).setText("Rp. " + NumberFormat.getInstance().format(home.billAmount));
            home.findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.GONE);
            home.showInstantPage(1);
        }
    }
    //endregion
    //region Handle Option Events
    static void onAmountSelected(Home home, int position, Object item) {
        if(home.productType.equals("data")) {
            EditText nominalEdit;
            nominalEdit = (EditText) home.findViewById(R.id.actBuyBeliPulsaNominal);
            nominalEdit.setText(item.toString());
            nominalEdit.setTag(position);
        } else if(home.productType.equals("pulsa")) {
            // The first word of the chosen text picks the group. When several groupNames contain
            // it, the last match wins.
            String[] value = item.toString().split(" ");
            int numberProduct = -1;
            String mobileValue = value[0];
            for(int i = 0; i < home.groupNames.length; i++) {
                if(home.groupNames[i].contains(mobileValue)) {
                    numberProduct = i;
                }
            }
            home.itemTotal = home.dialogHelper2.parseNumber(home.itemStatus[numberProduct][position]);
            EditText nominalEdit;
            nominalEdit = (EditText) home.findViewById(R.id.actBuyBeliPulsaNominal);
            nominalEdit.setText(item.toString());
            nominalEdit.setTag(position);
            // Discount and code prices are formatted only when neither is the string "0".
            if(numberProduct > -1) {
                if(!home.itemDiscounts[numberProduct][position].equals("0") &&
                        !home.itemCodes[numberProduct][position].equals("0")) {
                    home.formatCurrency(home.itemDiscounts[numberProduct][position]);
                    home.formatCurrency(home.itemCodes[numberProduct][position]);
                }
            }
        }
    }
    //endregion

}
