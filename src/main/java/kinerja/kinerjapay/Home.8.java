package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;
import kinerja.kinerjapay.customView.ScrollViewExt;

import desconocida.adapters.HistoryAdapter;
import desconocida.adapters.VoucherAdapter;
import desconocida.storage.DatabaseHelper;
import desconocida.storage.KinerjaPayClient;
import desconocida.ui.ViewUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen activity; it also receives scanner results and view clicks. Profile values from the
 * server are kept as strings. idCounter only ever grows, so views built at runtime get ids that
 * don't repeat across reloads.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener{
    String emailAddress;
    private String[] groupNames;
    String mobileNumber;
    String userParent;
    BriefcaseLoadTask briefcaseTask;
    String userChild;
    String pinActive;
    String withdrawableBalance;
    String productType;
    String cachedPin;
    private ProgressDialog loadingDialog;
    HistoryAdapter historyAdapter;
    private String cachedAmount;
    ArrayList cartItems;
    String pinCode;
    ArrayList redeemList;
    NotificationTask notificationTask;
    private TableLayout rewardTable;
    int cCount;
    Button actionButton;
    String[][] choiceData;
    ZXingScannerView scannerView;
    EditText pInput;
    private boolean scanning;
    ImageView qrImage;
    String userName;
    ArrayList lItems;
    String userId;
    String[] mNames;
    PayInfoTask payInfoTask;
    VoucherAdapter pagingAdapter;
    String badgeLevel;
    String depositBalance;
    EditText amountInput;
    private int idCounter;
    String kcoinBalance;
    String kpointBalance;
    VoucherTask voucherTask;
    UserInfoTask userInfoTask;
    String userRegistered;
    UserIdTask userIdTask;
    int itemCount;
    CityTask cityTask;
    String voucherNumber;
    String userAgent;
    int tCount;
    private String[] itemNames;
    String agentBalance;
    private String[][] itemNames2;
    String topupMax;
    String transactionMax;
    private String[][] itemIds;
    private androidx.recyclerview.widget.d0 listAdapter;
    String transactionMonthly;
    private String[][] itemStatus;
    String refCode;
    boolean loggedIn;
    String bcavaNo;
    Activity activity = this;
    KinerjaPayClient dialogHelper2 = new KinerjaPayClient();
    List items = new ArrayList<>();
    private int counter = 0;
    String pageKey = "0";
    String userFundraising = "";
    String searchQuery = "";
    String lastMessage = "";

    /**
     * Builds the PIN request dialog in code, with fixed view ids 1 to 3. The email field starts
     * filled with prompt text rather than a hint, and the send listener gets that field so it can
     * read the entered address.
     */
    static void showPinRequestDialog(Home home) {
        AlertDialog.Builder _d = new AlertDialog.Builder(home);

        LinearLayout dialogLayout    = new LinearLayout(home);
        dialogLayout.setId(1);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.dialogHelper2.pxToDp(home, 10);
        p.leftMargin = home.dialogHelper2.pxToDp(home, 10);
        p.rightMargin = home.dialogHelper2.pxToDp(home, 10);
        p.bottomMargin = home.dialogHelper2.pxToDp(home, 10);

        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        int[] vals = new int[]{10, 10, 10, 10};
        dialogLayout.setPadding(home.dialogHelper2.pxToDp(home, vals[0]), home.dialogHelper2.pxToDp(home, vals[1]), home.dialogHelper2.pxToDp(home, vals[2]), home.dialogHelper2.pxToDp(home, vals[3]));
        dialogLayout.setLayoutParams(p);

        TextView _l = new TextView(home);
        _l.setId(2);

        p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.dialogHelper2.pxToDp(home, 10);
        _l.setLayoutParams(p);
        _l.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        _l.setText("Masukkan alamat Email user yang akan dikirim Kode PIN KinerjaPay MGM. Kode PIN hanya berlaku selama 24 jam dari waktu pengiriman.");
        dialogLayout.addView(_l);

        EditText _fn = new EditText(home);
        _fn.setId(3);
        p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.dialogHelper2.pxToDp(home, 10);
        _fn.setLayoutParams(p);
        _fn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        _fn.setText("Email Calon Member");
        _fn.setOnFocusChangeListener(new EmailFocusListener(home));
        _fn.requestFocus();
        dialogLayout.addView(_fn);

        TextView _n = new TextView(home);
        p = ViewUtils.createLayoutParams(_n, 4, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.dialogHelper2.pxToDp(home, 10);
        _n.setLayoutParams(p);
        _n.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        _n.setText("Cost: 5 KCoin");
        dialogLayout.addView(_n);

        _d.setTitle("PIN Request");
        _d.setCancelable(true);
        // The listener reads the EditText only when the button is pressed, so it sees whatever the
        // user typed.
        _d.setPositiveButton(R.string.send, new MlmPinClickListener(home, _fn));
        _d.setNegativeButton(R.string.cancel, new NoOpDialogListener(home));

        _d.setView(dialogLayout);
        _d.create();
        _d.show();
    }

    /**
     * Adds a placeholder row at the end of the paging list, then reloads history one second later.
     * new Handler() binds to the calling thread's Looper, so call this from the UI thread.
     */
    static void addLoadingItem2(Home home) {
        // A null entry acts as the loading row until the next page arrives
        home.lItems.add(null);
        home.pagingAdapter.notifyItemInserted(home.lItems.size() - 1);

        Handler _h = new Handler();
        Runnable _r = new HistoryReloadRunnable(home);
        _h.postDelayed(_r, 1000);
    }

	/**
	 * Expects JSON with a "message" string array and a "result" field. A missing key or bad JSON
	 * is only logged, and no dialog appears.
	 */
	static void showTransactionResult(Home home, String result) {
        String message = "";
        try {
            JSONObject jObj = new JSONObject(result);
            JSONArray jsonArray = jObj.getJSONArray("message");
            // Message parts are joined with no separator, so any spacing or markup must come from
            // the server.
            for (int i = 0; i < jsonArray.length(); i++) {
                message += jsonArray.getString(i);
            }
            // The balance refresh starts before the dialog opens, so the figures behind the dialog
            // are already being updated.
            if (jObj.getString("result").contentEquals("1")) {
                View view = home.findViewById(R.id.img_refresh);
                home.refreshBalance(view);
                AlertDialog.Builder _d = new AlertDialog.Builder(home.activity)
                        .setTitle("Transaksi Berhasil")
                        .setMessage(Html.fromHtml(message))
                        .setPositiveButton(android.R.string.ok, new ScanAgainClickListener(home))
                        .setCancelable(false);
                _d.show();

            }
            else {
                home.dialogHelper2.showAlertDialog(home.activity, "Transaksi Gagal", message);
            }
        } catch (Exception e) {
            android.util.Log.d("debug-error",e.getMessage());
        }
    }

    /**
     * Expects "status|message". The loader is hidden and actionButton is re-enabled whatever the
     * status is. A reply with no '|' throws on results[1].
     */
    static void showMemberListResult(Home home, String result) {
        String[] results = result.split("\\|");
        home.findViewById(R.id.actPlayMLMMemberListLoading).setVisibility(View.GONE);
        if (results[0].contentEquals("1")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Sukses!!!")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(android.R.string.ok, new NoOpPinDialogListener(home));
            _d.show();
        } else {
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Informasi")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(android.R.string.ok, new NoOpCancelListener(home));
            _d.show();
        }
        home.actionButton.setEnabled(true);
    }

    /**
     * loadingDialog must have been created before this runs.
     */
    static void hideProgress(Home home) {
        home.loadingDialog.dismiss();
    }

    /**
     * Only statuses "1" and "0" show a dialog. Any other status is ignored without notice.
     */
    static void showUsageResult(Home home, String result) {
        // Response format: status|message
        String[] results = result.split("\\|");
        if (results[0].contentEquals("1")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home.activity)
                    .setTitle("Penggunaan Sukses!")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new RefreshListener(home))
                    .setCancelable(false);
            _d.show();
        } else if (results[0].contentEquals("0")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home.activity)
                    .setTitle("Penggunaan Gagal!")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new IgnoreDialogListener3(home));
            _d.show();

        }

    }

    /**
     * Expects "status|message". The loader is hidden before the status is checked, so it also goes
     * away for unknown statuses.
     */
    static void showBuyPulsaResult(Home home, String result) {
        // Response format: status|message
        String[] results = result.split("\\|");
        home.findViewById(R.id.actBuyBeliPulsaLoading).setVisibility(View.GONE);
        if (results[0].contentEquals("0")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Transaksi Gagal")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new EmptyDialogListener2(home))
                    .setCancelable(false);
            _d.show();
            return;
        } else if (results[0].contentEquals("1")) {
            // Refresh the balance only on success, because a failed purchase leaves it unchanged.
            View view = home.findViewById(R.id.img_refresh);
            home.refreshBalance(view);
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Transaksi Berhasil")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new ClearPulsaListener(home))
                    .setCancelable(false);
            _d.show();
        }
    }

    /**
     * Paged list. pageKey "0" creates a new table inside the scroll view and stores it in
     * rewardTable. Later pages append to that table. A non-numeric pageKey throws
     * NumberFormatException.
     */
    static void populateMyAccount(Home home, String result) {
        // Response format: status|page|entry*entry*...|...
        String[] results = result.split("\\|");
        if (results[0].contentEquals("1")) {
            ScrollViewExt scrollView = (ScrollViewExt) home.findViewById(R.id.actPlayScrollMLMActivity);
            TableLayout table;
            if (home.pageKey.contentEquals("0")) {
                table = new TableLayout(home);
                table.setId(++home.idCounter);
                table.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                home.rewardTable = table;
                scrollView.addView(table);
            } else {
                // A negative pageKey leaves table null, and the first row added would then throw.
                if (Integer.valueOf(home.pageKey).intValue() > 0) {
                    table = home.rewardTable;
                } else {
                    table = null;
                }
            }

            // Rows are added only when the server echoes the requested page. The assignment below
            // never changes pageKey, so moving to the next page is left to the caller.
            if (home.pageKey.contentEquals(results[1])) {
                home.pageKey = results[1];
                // Entries start at index 2. Each entry needs at least three '*'-separated fields:
                // button label, name, member text.
                for (int i = 2; i < results.length; i++) {
                    String[] newsLayout = results[i].split("\\*");
                    TableRow row = new TableRow(home);
                    row.setId(++home.idCounter);
                    TableLayout.LayoutParams lp = new TableLayout.LayoutParams( TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    // Every row gets a 10-unit top gap except the very first row of page "0".
                    if (i > 2 || !home.pageKey.contentEquals("0")) {
                        lp.topMargin = home.dialogHelper2.pxToDp(home, 10);
                    }
                    row.setLayoutParams(lp);
                    row.setPadding(home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 10));
                    row.setBackgroundColor(home.getResources().getColor(R.color.white));
                    table.addView(row);

                    home.idCounter++;
                    Button b = new Button(home);
                    b.setId(home.idCounter);
                    // The weights 0.25 and 0.75 split the row width between the button and the
                    // text column.
                    TableRow.LayoutParams params = new TableRow.LayoutParams( 0, TableRow.LayoutParams.MATCH_PARENT, 0.25f);
                    b.setLayoutParams(params);
                    b.setPadding(home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 5), home.dialogHelper2.pxToDp(home, 10),home.dialogHelper2. pxToDp(home, 5));
                    b.setBackgroundResource(R.drawable.button_round_corner);
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    b.setTypeface(Typeface.DEFAULT_BOLD);
                    b.setText(Html.fromHtml(newsLayout[0]));
                    row.addView(b);

                    LinearLayout verticalLayout = new LinearLayout(home);
                    verticalLayout.setId(++home.idCounter);
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.75f);
                    params2.leftMargin = home.dialogHelper2.pxToDp(home, 10);
                    verticalLayout.setLayoutParams(params2);
                    verticalLayout.setOrientation(LinearLayout.VERTICAL);
                    row.addView(verticalLayout);

                    TextView nameText = new TextView(home);
                    nameText.setId(++home.idCounter);
                    LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    nameText.setLayoutParams(nameParam);
                    nameText.setTextColor(Color.BLACK);
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    nameText.setText(Html.fromHtml(newsLayout[1]));
                    verticalLayout.addView(nameText);

                    TextView memberText = new TextView(home);
                    memberText.setId(++home.idCounter);
                    LinearLayout.LayoutParams memberParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    memberText.setLayoutParams(memberParam);
                    memberText.setTextColor(home.getResources().getColor(R.color.gray));
                    memberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    memberText.setText(newsLayout[2]);
                    verticalLayout.addView(memberText);
                }
                ViewUtils.toggleViewVisibility(home, R.id.actPlayMLMMyAccLoading, LinearLayout.GONE, R.id.actPlayScrollMLMActivity, LinearLayout.VISIBLE);
            } else {
                home.findViewById(R.id.actPlayMLMMyAccLoading).setVisibility(View.GONE);
            }
        } else {
            home.findViewById(R.id.actPlayMLMMyAccLoading).setVisibility(View.GONE);
            if (Integer.valueOf(home.pageKey).intValue() == 0) {
                home.dialogHelper2.showAlertDialog(home, "Informasi", results[2]);
                home.pageKey = results[1];
                home.onBackPressed();
            }
        }
    }

	/**
	 * Only the first character is checked, and an empty string throws
	 * StringIndexOutOfBoundsException. "1" logs out locally. "0" shows the text after '|'. Any
	 * other prefix does nothing.
	 */
	static void handleLogoutResponse(Home home, String str) {
        if (str.substring(0, 1).equals("1")) {
            DatabaseHelper handler = new DatabaseHelper(home.activity);

            // Both local tables are emptied only when they hold rows. The cursors and the helper
            // are closed before the activity switches.
            Cursor cur = handler.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER").rawQuery("SELECT * FROM dt_login", null);
            if (cur.getCount() > 0) {
                handler.clearTable("dt_login");
            }

            Cursor notifCur = handler.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER").rawQuery("SELECT * FROM dt_notif_parent_child", null);
            if (notifCur.getCount() > 0) {
                handler.clearTable("dt_notif_parent_child");
            }

            notifCur.close();
            cur.close();
            handler.close();

            home.loggedIn = false;
            Intent intent = new Intent(home.activity, Login.class);
            // CLEAR_TASK together with NEW_TASK removes the whole back stack, so Back from Login
            // can't return to this screen after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.activity.startActivity(intent);
            home.activity.finish();
        } else if (str.substring(0, 1).equals("0")) {
            String[] strArr = str.split("\\|");
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", strArr[1]);
        }
    }

    /**
     * An empty result changes nothing, and the loader stays visible. Status "0" shows rewards[1]
     * as a message. Any other status draws one cell per following entry.
     */
    static void populateLoginReward(Home home, String result) {
        TableRow table = null;
        if (result.length() > 0) {
            // Response format: status|no#type#item#label#claimed|...
            String[] rewards = result.split("\\|");
            DisplayMetrics metrics = home.getResources().getDisplayMetrics();
            int imageWidth = home.dialogHelper2.pxToDp(home, 72);
            int deviceWidth = metrics.widthPixels;

            TableLayout rewardTable = (TableLayout) home.findViewById(R.id.actPlayLoginReward);
            int drawable = metrics.densityDpi;

            // The three density ranges cover every value, so the 72-unit default is always
            // replaced by a quarter of the screen width minus a 20-unit margin. For example, with
            // a width of 1080 px and a margin that converts to 60 px, each cell is (1080 - 60) / 4
            // = 255 px.
            if (drawable < 360 || drawable >= 360 && drawable < 480 || metrics.densityDpi >= 480) {
                imageWidth = (deviceWidth - home.dialogHelper2.pxToDp(home, 20)) / 4;
            }

            // Remove all children of the table
            rewardTable.removeAllViews();

            if (rewards[0].contentEquals("0")) {
                TextView textFile = new TextView(home);
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                textFile.setLayoutParams(params);
                textFile.setGravity(Gravity.CENTER_HORIZONTAL);
                textFile.setText(rewards[1]);
                rewardTable.addView(textFile);

                home.findViewById(R.id.actPlayLoginRewardLoader).setVisibility(View.GONE);
            } else {
                int con = 0;
                // Entry i is read from rewards[i + 1] because index 0 holds the status.
                for (int i = 0; i < rewards.length - 1; i++) {
                    String[] data = rewards[i + 1].split("\\#");

                    // Four rewards per row
                    if (i % 4 == 0) {
                        // Row ids are 1, 2, 3 and so on, separate from idCounter. Rows after the
                        // first get a 4-unit top gap.
                        int rCount = con + 1;

                        TableRow row = new TableRow(home);
                        row.setId(rCount);
                        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        if (con > 0) {
                            lp.topMargin = home.dialogHelper2.pxToDp(home, 4);
                        }

                        row.setLayoutParams(lp);
                        rewardTable.addView(row);
                        table = row;
                        con = rCount;
                    }

                    home.idCounter++;
                    RelativeLayout layout = new RelativeLayout(home);
                    layout.setId(home.idCounter);
                    TableRow.LayoutParams params3 = new TableRow.LayoutParams(imageWidth, imageWidth);
                    // Only the 2nd to 4th cells of a row get a left margin, so the first cell
                    // lines up with the table edge.
                    if (i % 4 > 0) {
                        params3.setMargins(home.dialogHelper2.pxToDp(home, 4), 0, 0, 0);
                    }

                    layout.setLayoutParams(params3);
                    layout.setBackgroundColor(home.getResources().getColor(R.color.black));
                    table.addView(layout);

                    home.idCounter++;
                    ImageView item = new ImageView(home);
                    item.setId(home.idCounter);
                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
                    item.invalidate();
                    item.setLayoutParams(params4);
                    item.setAdjustViewBounds(true);
                    item.setOnClickListener(new ViewClickListener(home));

                    home.idCounter++;
                    TextView text2 = new TextView(home);
                    text2.setId(home.idCounter);
                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    text2.setLayoutParams(params5);
                    text2.setPadding(0, 0, home.dialogHelper2.pxToDp(home, 2), 0);
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    text2.setTextColor(Color.WHITE);

                    // Type "6" uses a fixed image and a "-poinkpay-" tag. Type "2" takes its grade
                    // from the item field. Any other type gets no image and no tag. The tag layout
                    // is no-grade-label-claimed, joined by '-'.
                    if (data[1].contentEquals("6")) {
                        item.setImageDrawable(home.getResources().getDrawable(R.drawable.grade_perak_5));
                        item.setBackgroundResource(home.getResources().getIdentifier("item_kpay", "drawable", home.getPackageName()));
                        item.setTag(data[0] + "-poinkpay-" + data[3] + "-" + data[4]);
                    } else if (data[1].contentEquals("2")) {
                        // The item field must contain a '-' followed by an integer, for example
                        // "x-3" gives grade 3. Otherwise this throws, and the error is not caught
                        // here.
                        String[] aii = data[2].split("\\-");
                        home.setItemGrade(Integer.valueOf(aii[1]), item);
                        item.setTag(data[0] + "-" + aii[1] + "-" + data[3] + "-" + data[4]);
                    }

                    text2.setVisibility(TextView.VISIBLE);
                    text2.setText(data[3]);
                    layout.addView(item);
                    layout.addView(text2);

                    // Only "1" in the claimed field adds the rotated red CLAIMED stamp over the
                    // image.
                    if (data[4].contentEquals("1")) {
                        home.idCounter++;
                        TextView text3 = new TextView(home);
                        text3.setId(home.idCounter);
                        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                        params6.addRule(RelativeLayout.CENTER_IN_PARENT);
                        text3.setLayoutParams(params6);
                        text3.setPadding(home.dialogHelper2.pxToDp(home, 2), home.dialogHelper2.pxToDp(home, 2), home.dialogHelper2.pxToDp(home, 2), home.dialogHelper2.pxToDp(home, 2));
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        text3.setTextColor(Color.RED);
                        text3.setTypeface(Typeface.DEFAULT_BOLD);
                        text3.setRotation(-30);
                        text3.setVisibility(TextView.VISIBLE);
                        text3.setText("CLAIMED");

                        GradientDrawable shape = new GradientDrawable();
                        shape.setCornerRadius(5);
                        shape.setStroke(2, Color.RED);
                        text3.setBackground(shape);
                        layout.addView(text3);
                    }

                    home.idCounter++;
                    TextView text4 = new TextView(home);
                    text4.setId(home.idCounter);
                    RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    params7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    text4.setLayoutParams(params7);
                    text4.setPadding(home.dialogHelper2.pxToDp(home, 2), 0, 0, 0);
                    text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    text4.setTextColor(home.getResources().getColor(R.color.yellow));
                    text4.setText(data[0] + ".");
                    text4.setVisibility(TextView.VISIBLE);
                    layout.addView(text4);
                }

                home.findViewById(R.id.actPlayLoginRewardLoader).setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Needs error "0", and every key read below must be present. A missing key throws
	 * JSONException, which is only logged. Fields assigned before that point keep their new
	 * values.
	 */
	static void parseUserProfile(Home home, String result) {
        try {
            JSONObject jObj = new JSONObject(result);
            if (jObj.getString("error").contentEquals("0")) {
                String classId;

                // Without a user_mgm object the badge level becomes an empty string.
                if (jObj.has("user_mgm")) {
                    JSONObject jObj2 = jObj.getJSONObject("user_mgm");

                    classId = jObj2.getString("class_id");
                } else {
                    classId = "";
                }

                home.userName = jObj.getString("user_name");
                home.depositBalance = jObj.getString("deposit_balance");
                home.kcoinBalance = jObj.getString("kcoin_balance");
                home.kpointBalance = jObj.getString("kpoint_balance");
                home.badgeLevel = classId;
                home.userRegistered = jObj.getString("user_registered");
                home.userId = jObj.getString("user_id");
                home.userAgent = jObj.getString("user_agent");
                home.agentBalance = jObj.getString("agent_balance");
                home.topupMax = jObj.getString("topup_max");
                home.transactionMax = jObj.getString("transaction_max");
                home.transactionMonthly = jObj.getString("transaction_monthly");
                home.refCode = jObj.getString("user_refcode");
                home.bcavaNo = jObj.getString("user_bcava_no");
                home.emailAddress = jObj.getString("email_address");
                home.mobileNumber = jObj.getString("login_mobile_no");
                home.userParent = jObj.getString("user_parent");
                home.userChild = jObj.getString("user_child");
                home.pinActive = jObj.getString("pin_active");
                // The value is not stored, but the key must still exist, because getString throws
                // when it is missing.
                jObj.getString("text_pulsa");
                home.withdrawableBalance = jObj.getString("withdrawable_balance");
                home.userFundraising = jObj.getString("user_fundraising");
                TextView wdBalanceInput = home.findViewById(R.id.tv_wdbalance);

                // withdrawable_balance must be a whole number that fits in an int. A decimal value
                // throws, which skips refreshAccountInfo. Zero and negative values show "Rp.0".
                if (Integer.parseInt(home.withdrawableBalance) > 0) {
                    wdBalanceInput.setText("Rp." + home.formatCurrency(home.withdrawableBalance));
                } else {
                    wdBalanceInput.setText("Rp.0");
                }

                home.refreshAccountInfo();
            }
        } catch (Exception e) {
            android.util.Log.d("debug-error", e.getMessage());
        }
    }
}
