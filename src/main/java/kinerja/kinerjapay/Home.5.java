package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import desconocida.adapters.RefundAdapter;
import desconocida.adapters.TransferHistoryAdapter;
import desconocida.model.BankInfo;
import desconocida.model.TextTriple;
import desconocida.storage.AppHelper;
import desconocida.storage.DatabaseHelper;
import desconocida.util.StringUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    private androidx.recyclerview.widget.Q recyclerLayout;
    private androidx.recyclerview.widget.d0 listAdapter;

    AppHelper dialogHelper2 = new AppHelper();
    Activity activity = Home.this;

    private int currentPoin;
    private int basicTarget;
    private int silverTarget;
    private int goldTarget;
    private int itemTotal;
    private int lastSelectedIndex;
    private int idCounter;
    private String lastTag = "";
    private String kpointBalance;
    private ViewFlipper vfTransferFilter;
    private String[] bOptions, optionCodes;
    private String[] checkedNames = null;
    private Map valueMap = new HashMap<>();

    ViewFlipper historyFlipper;
    Intent launchIntent;
    ZXingScannerView scannerView;
    ImageView imageView;
    NotificationTask balanceTask3;
    UserIdFetchTask bHelper;
    UserInfoTask2 balanceTask2;
    FetchTask fetchTask;
    SyncTask syncTask;
    LoadTask loadTask;

    String walletBalance, kcoinBalance, refCode="", memoText="";
    String maxBalance, badgeLevel, agentStatus, statusText, accountType;
    String agentBalance, accountNumber, newPin, selectedTag, pendingValue,bcavaNo;
    String labelText, titleText, noteText, codeText;

    boolean loggedIn;
    int sortMode = 0, historyIndex = 0;
    int billAmount, discount;
    ArrayList cItems, filteredItems;
    int cartQuantity, bonusValue=0;
    RefundAdapter agentTypeListener;
    String[] charityNames;
    String[][] categoryTable, choiceData;
    LinearLayoutManager dLayoutManager, historyLayoutManager2;
    TransferHistoryAdapter historyNotifier;
    List itemList = new ArrayList<>();
    List valueList = new ArrayList<>();
    List entryList = new ArrayList<>();

    /**
     * Appends one page of transfer history from the JSON response to filteredItems. The loading
     * flag is cleared first so a failed or empty response never leaves the list stuck in loading.
     * Parse errors are only logged.
     */
    static void handleTransferHistory(Home activity, String response) {
        org.json.JSONObject jObject2;
        JSONArray jArray2;
        activity.historyNotifier.setLoading(false);
        try {
            jObject2 = new JSONObject(response);
            if(jObject2.getString("result").contentEquals("1")){
                // The server's "idx" is the offset this page starts from. It is kept in sortMode
                // and advanced by 10 once the page has been added.
                activity.sortMode = Integer.valueOf(jObject2.getString("idx"));
                jArray2 = jObject2.getJSONArray("data");

                activity.historyNotifier.setLoading(true);
                for (int i=0; i < jArray2.length(); i++)
                {
                    org.json.JSONObject oneObject = jArray2.getJSONObject(i);
                    BankInfo bankData = new BankInfo();
                    // The BankInfo fields are reused as display slots: bankName holds the account,
                    // accountName the amount, accountNo the date and branch the status.
                    bankData.bankName = oneObject.getString("transfer_account");
                    bankData.accountName = oneObject.getString("transfer_amount");
                    bankData.accountNo = oneObject.getString("transfer_date");
                    bankData.branch = oneObject.getString("transfer_status");

                    activity.filteredItems.add(bankData);
                    activity.historyNotifier.notifyItemInserted(activity.filteredItems.size());
                }
                activity.sortMode = activity.sortMode+10;
                activity.historyNotifier.setLoading(false);
            }else{
                // The server's message goes into the empty-history view only when H() returns 0.
                // Otherwise a failed later page leaves the rows already shown.
                if(activity.historyLayoutManager2.H() == 0){
                    activity.historyFlipper.setDisplayedChild(1);
                    TextView textView = (TextView) activity.activity.findViewById(R.id.tv_historynull);
                    textView.setText(jObject2.getString("message"));
                }
            }
        } catch (Exception e) {
            Log.d("debug-error",e.getMessage());
        }
    }

    static void loadDataPlans(Home homeActivity) {
        if (homeActivity.dialogHelper2.isNetworkAvailable(homeActivity.activity)) {
            // Starts a new request only when none has run yet or the last one has finished.
            // Repeated calls therefore never run two data-plan fetches at once.
            if (homeActivity.balanceTask2 == null || homeActivity.balanceTask2.getStatus() == AsyncTask.Status.FINISHED) {
                homeActivity.findViewById(R.id.actBuyBeliPulsaLoading).setVisibility(View.VISIBLE);
                homeActivity.balanceTask2 = (UserInfoTask2) new UserInfoTask2(homeActivity, null).execute("mobile", "get-dataplan.php", "");
            }
        }
    }

    static void handleTransferFormResponse(Home homeActivity, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("result").equals("1")) {
                // Tag "1" is the check step: the server returns the recipient name and the entered
                // values are copied into the confirmation fields. Any other tag is the final
                // submit, which refreshes the balance and shows a dialog that can't be cancelled,
                // so the form is only reset from its OK button.
                if (homeActivity.selectedTag.equals("1")) {
                    JSONObject objectDes = jsonObject.getJSONObject("data");
                    ((EditText) homeActivity.findViewById(R.id.et_validTfNama)).setText(objectDes.getString("destination_name"));
                    ((EditText) homeActivity.findViewById(R.id.validTfPenerima)).setText(((EditText) homeActivity.findViewById(R.id.et_receiver)).getText().toString());
                    ((EditText) homeActivity.findViewById(R.id.validTfNominal)).setText(((EditText) homeActivity.findViewById(R.id.et_nominalTf)).getText().toString());
                    ((EditText) homeActivity.findViewById(R.id.validTfPesan)).setText(((EditText) homeActivity.findViewById(R.id.et_pesanTf)).getText().toString().equals("") ? "-" : ((EditText) homeActivity.findViewById(R.id.et_pesanTf)).getText().toString());
                    ((RadioGroup) homeActivity.findViewById(R.id.radio_btn_transfer)).setVisibility(View.GONE);
                    ((ViewFlipper) homeActivity.findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(5);
                } else {
                    // Refresh balance
                    homeActivity.refreshBalance(homeActivity.findViewById(R.id.img_refresh));
                    // Show message
                    new AlertDialog.Builder(homeActivity.activity)
                            .setTitle("Berhasil")
                            .setMessage(Html.fromHtml(jsonObject.getString("message")))
                            .setPositiveButton("OK", new ResetTransferFormListener(homeActivity))
                            .setCancelable(false)
                            .show();
                }
            } else {
                // A result other than "1" leaves the form as entered and only shows the server
                // message.
                homeActivity.dialogHelper2.showAlertDialog(homeActivity.activity, "Informasi", jsonObject.getString("message"));
            }
        } catch (Exception e) {
            Log.d("debug-error", e.getMessage());
        }
    }

    static void addLoadMoreItem(Home homeActivity) {
        // The null entry is the loading row at the end of the list. Its index is size - 1, the
        // position it was just added at.
        homeActivity.filteredItems.add(null);
        homeActivity.historyNotifier.notifyItemInserted(homeActivity.filteredItems.size() - 1);

        // Load more
        new Handler().postDelayed(new WithdrawalHistoryRunnable(homeActivity), 1000);
    }

    // The response is a list of fields separated by "|"; the first one is the status.
    static void handleMemberStatus(Home homeActivity, String response) {
        // With status "1" the fields are: 1 member ID, 2 since, 3 class number, 4 status name, 5
        // points, 6 member count, 7 to 9 the three targets. Fewer than ten fields throws, because
        // nothing here catches it.
        String[] results = response.split("\\|");
        RadioGroup radioGroupA;
        int id = 0;
        TextView tvmgmID = (TextView) homeActivity.findViewById(R.id.tv_mgm_memberID);
        TextView tvmgmCount = (TextView) homeActivity.findViewById(R.id.tv_jlhMember);
        if (results[0].contentEquals("1")) {
            // Integer.parseInt throws on any non-numeric field. Nothing in this method catches
            // that, so the exception reaches the caller.
            homeActivity.currentPoin = Integer.parseInt(results[5]);
            homeActivity.lastSelectedIndex = Integer.parseInt(results[3]);
            homeActivity.basicTarget = Integer.parseInt(results[7]);
            homeActivity.silverTarget = Integer.parseInt(results[8]);
            homeActivity.goldTarget = Integer.parseInt(results[9]);

            tvmgmID.setText(StringUtils.builderOf(": ").append(results[1]).toString());
            ((TextView) homeActivity.findViewById(R.id.tv_sinceMgm)).setText(StringUtils.builderOf("Since ").append(results[2]).toString());
            ((TextView) homeActivity.findViewById(R.id.tv_memberStts)).setText(StringUtils.builderOf(": ").append(results[4]).toString());
            ((TextView) homeActivity.findViewById(R.id.tv_accuPoint)).setText(": " + NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(results[5])));
            tvmgmCount.setText(": " + results[6]);
            ImageView stts_member = (ImageView) homeActivity.findViewById(R.id.img_className);
            // Class numbers other than 1 to 4 leave the badge image as it was.
            if (results[3].contentEquals("1")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_bronze));
            } else if (results[3].contentEquals("2")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_silver));
            } else if (results[3].contentEquals("3")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_gold));
            } else if (results[3].contentEquals("4")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_basic));
            }
            radioGroupA = (RadioGroup) homeActivity.findViewById(R.id.actPlayVipStatus);
            if (results[4].equals("Basic"))
                id = R.id.radio_basic;
            else if (results[4].equals("Bronze"))
                id = R.id.radio_bronze;
            else if (results[4].equals("Silver"))
                id = R.id.radio_silver;
            else if (results[4].equals("Gold"))
                id = R.id.radio_gold;
            else {
                // An unknown status name returns here, after the texts and targets above are
                // already set, so no radio button gets checked.
                return;
            }
        } else if (results[0].contentEquals("0")) {
            homeActivity.lastSelectedIndex = 0;
            // This is the same split as results. With five or fewer fields the layout is: 1 status
            // text, 2 ID, 3 count, 4 since. That needs exactly five fields, because index 4 is
            // read.
            String[] messageParts = response.split("\\|");
            if (messageParts.length <= 5) {
                tvmgmID.setText(StringUtils.builderOf(": ").append(results[2]).toString());
                tvmgmCount.setText(": " + results[3]);
                ((TextView) homeActivity.findViewById(R.id.tv_memberStts)).setText(messageParts[1]);
                ImageView stts_member = (ImageView) homeActivity.findViewById(R.id.img_className);

                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_basic));
                ((TextView) homeActivity.findViewById(R.id.tv_sinceMgm)).setText(StringUtils.builderOf("Since ").append(results[4]).toString());
                // The short form carries no targets, so these fixed values are used instead.
                // Points keep their previous value.
                homeActivity.basicTarget = 100000;
                homeActivity.silverTarget = 1000000;
                homeActivity.goldTarget = 20000000;
            } else {
                // In the long form the status text comes from field 4 and the targets from fields
                // 7 to 9, the same positions as status "1".
                tvmgmID.setText(StringUtils.builderOf(": ").append(results[1]).toString());
                tvmgmCount.setText(": " + results[6]);
                ((TextView) homeActivity.findViewById(R.id.tv_memberStts)).setText(messageParts[4]);
                ImageView stts_member = (ImageView) homeActivity.findViewById(R.id.img_className);

                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_basic));
                ((TextView) homeActivity.findViewById(R.id.tv_sinceMgm)).setText(StringUtils.builderOf("Since ").append(results[2]).toString());
                homeActivity.currentPoin = Integer.parseInt(results[5]);
                homeActivity.basicTarget = Integer.parseInt(results[7]);
                homeActivity.silverTarget = Integer.parseInt(results[8]);
                homeActivity.goldTarget = Integer.parseInt(results[9]);
            }
            radioGroupA = (RadioGroup) homeActivity.findViewById(R.id.actPlayVipStatus);
            id = R.id.radio_basic;
        } else {
            // Any status other than "1" or "0" changes nothing on screen.
            return;
        }

        radioGroupA.check(id);
        // Passing the checked button to clickRadioVipStatus runs the same handling as a user tap
        // on that level.
        homeActivity.clickRadioVipStatus(homeActivity.findViewById(id));
    }

    static void addLoadMoreRefund(Home homeActivity) {
        homeActivity.cItems.add(null);
        homeActivity.agentTypeListener.notifyItemInserted(homeActivity.cItems.size() - 1);

        // Load more
        new Handler().postDelayed(new RemoveLastHistoryRunnable(homeActivity), 1000);
    }

    /**
     * Same paging scheme as the transfer history, using historyIndex as the offset and cItems as
     * the list.
     */
    static void handleRefundHistory(Home homeActivity, String response) {
        homeActivity.agentTypeListener.setLoading(false);
        try {

            JSONObject jObject2 = new JSONObject(response);
            if(jObject2.getString("result").contentEquals("1")){
                homeActivity.historyIndex = Integer.valueOf(jObject2.getString("idx"));

                JSONArray jArray2 = jObject2.getJSONArray("data");

                homeActivity.agentTypeListener.setLoading(true);
                for (int i=0; i < jArray2.length(); i++)
                {
                    org.json.JSONObject oneObject = jArray2.getJSONObject(i);

                    TextTriple strAdapter = new TextTriple();
                    // The value is discarded, but getString throws when "id" is missing, so an
                    // entry without it ends the loop through the catch below.
                    oneObject.getString("id");
                    // The TextTriple slots hold name = date, value = description and hint =
                    // amount.
                    strAdapter.name = oneObject.getString("date");
                    strAdapter.value = oneObject.getString("description");
                    strAdapter.hint = oneObject.getString("amount");

                    homeActivity.cItems.add(strAdapter);
                    homeActivity.agentTypeListener.notifyItemInserted(homeActivity.cItems.size());
                }
                homeActivity.historyIndex = homeActivity.historyIndex+10;
                homeActivity.agentTypeListener.setLoading(false);
            }else{
                if(homeActivity.dLayoutManager.H() == 0){
                    homeActivity.historyFlipper.setDisplayedChild(1);
                    TextView textView = (TextView) homeActivity.findViewById(R.id.tv_historynull);
                    textView.setText(jObject2.getString("message"));
                }
            }
        } catch (Exception e) {
            Log.d("debug-error",e.getMessage());
        }
    }

    static void showAngpaoSendDialog(Home homeActivity, String inputNickname) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(homeActivity);

        // idCounter is raised before every view, so each view built in this dialog gets an id not
        // used before by these dialogs.
        homeActivity.idCounter++;
        android.widget.LinearLayout linearLayout2 = new LinearLayout(homeActivity);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in LayoutParams.
        LinearLayout.LayoutParams newParams20 = StringUtils.createLayoutParams(linearLayout2, homeActivity.idCounter, -2, -2);
        newParams20.topMargin = homeActivity.dialogHelper2.pxToDp(homeActivity, 10);
        newParams20.leftMargin = homeActivity.dialogHelper2.pxToDp(homeActivity, 10);
        newParams20.rightMargin = homeActivity.dialogHelper2.pxToDp(homeActivity, 10);
        newParams20.bottomMargin = homeActivity.dialogHelper2.pxToDp(homeActivity, 10);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(homeActivity.dialogHelper2.pxToDp(homeActivity, 10), homeActivity.dialogHelper2.pxToDp(homeActivity, 10), homeActivity.dialogHelper2.pxToDp(homeActivity, 10), homeActivity.dialogHelper2.pxToDp(homeActivity, 10));
        linearLayout2.setLayoutParams(newParams20);
        homeActivity.idCounter++;
        TextView textView = new TextView(homeActivity);
        textView.setId(homeActivity.idCounter);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14sp.
        textView.setTextSize(2, 14);
        textView.setText("Masukkan Nickname Penerima:");
        linearLayout2.addView(textView);
        homeActivity.idCounter++;
        final EditText editText = new EditText(homeActivity);
        editText.setId(homeActivity.idCounter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = homeActivity.dialogHelper2.pxToDp(homeActivity, 10);
        editText.setLayoutParams(lp);
        editText.setTextSize(2, 14);
        editText.setText("Nickname");
        editText.setOnFocusChangeListener(new NicknameHintFocusListener(homeActivity));
        editText.requestFocus();
        linearLayout2.addView(editText);

        alertDialog.setTitle("Pengiriman Angpao");
        alertDialog.setCancelable(true);
        // The typed nickname is read from editText when Send is pressed, together with the
        // nickname passed in.
        alertDialog.setPositiveButton(R.string.send, new AngpaoTransferListener(homeActivity, inputNickname, editText));
        alertDialog.setNegativeButton(R.string.cancel, new AngpaoTransferListener2(homeActivity));
        alertDialog.setView(linearLayout2);
        alertDialog.create();
        alertDialog.show();
    }

    static void useSelectedItem(Home homeActivity) {
        new ItemUseTask(homeActivity, null)
                .execute("mobile", "item/item-use.php", StringUtils.builderOf("item_id=").append(homeActivity.memoText).toString());
    }

    static void useItemAt(Home homeActivity, int selectedIndex) {
        if (homeActivity.dialogHelper2.isNetworkAvailable(homeActivity)) {
            // checkedNames is filled from field 4 of an "option" response. Its entries are sent as
            // the whole request body, and selectedIndex must fall within them.
            new ItemUseTask(homeActivity, null).execute("mobile", "item/item-use.php", homeActivity.checkedNames[selectedIndex]);
        }
    }

    /**
     * The response is split on "|". Field 0 is a numeric status; for status 0, field 1 names the
     * kind of dialog to build.
     */
    static void handleActionResult(Home homeActivity, String result) {
        String[] resultDatas = result.split("\\|");
        // The SQLCipher native libraries must be loaded before DatabaseHelper opens the database.
        SQLiteDatabase.loadLibs(homeActivity);
        DatabaseHelper db = new DatabaseHelper(homeActivity);

        // The loader is hidden before any branch runs, so it never stays visible, even on an early
        // return.
        homeActivity.findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.GONE);

        if (Integer.valueOf(resultDatas[0]) == 0) {

            AlertDialog.Builder dialogPickNumber;

            if (resultDatas[1].contentEquals("option")) {
                // Fewer than four fields means there is nothing in cooldown to list.
                if (resultDatas.length <= 3) {
                    homeActivity.dialogHelper2.showAlertDialog(homeActivity, "Informasi", "Tidak ada Bonus yang sedang cooldown");
                    return;
                }
                String[] optionNumbers = resultDatas[3].split("\\#");
                // Labels in field 3 and values in field 4 are split on "#". The click position
                // picks the matching entry of checkedNames, so both lists must be the same length.
                homeActivity.checkedNames = resultDatas[4].split("\\#");
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle(resultDatas[2])
                        .setItems(optionNumbers, new HomeItemSelectListener(homeActivity));
            } else if (resultDatas[1].contentEquals("angpao")) {
                // memoText is set before the length check, so it changes even when only the
                // message is shown.
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                if (resultDatas.length <= 3) {
                    homeActivity.dialogHelper2.showAlertDialog(homeActivity, "Informasi", "Tidak ada Bonus yang sedang cooldown");
                    return;
                }
                String[] checkedValues = resultDatas[3].split("\\#");
                // This is the reverse of "option": here field 4 holds the labels and field 3 the
                // values.
                String[] disabledNames = resultDatas[4].split("\\#");
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle(resultDatas[2])
                        .setItems(disabledNames, new HomeSelectDialogListener(homeActivity, checkedValues));
            } else if (resultDatas[1].contentEquals("lampion")) {
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                String message = "";
                // Fields 2 up to the second-to-last are joined with newlines, and the last field
                // is the item id. For example "0|lampion|A|B|77" shows "A\nB" and sets memoText to
                // "77".
                for (int i = 2; i < resultDatas.length - 1; i++) {
                    if (!message.contentEquals("")) {
                        message += "\n";
                    }
                    message = StringUtils.builderOf(message).append(resultDatas[i]).toString();
                }
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle("Pembuatan Lampion")
                        .setMessage(message)
                        .setPositiveButton(R.string.ya, new HomeConfirmDialogListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new IgnoreDialogListener2(homeActivity));
            } else if (resultDatas[1].contentEquals("loveletter")) {
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                String message = "";
                for (int i = 2; i < resultDatas.length - 1; i++) {
                    if (!message.contentEquals("")) {
                        message += "\n";
                    }
                    message = StringUtils.builderOf(message).append(resultDatas[i]).toString();
                }
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle("Pembuatan Item Valentine")
                        .setMessage(message)
                        .setPositiveButton(R.string.ya, new DialogConfirmClickListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new NoOpClickListener4(homeActivity));
            } else if (resultDatas[1].contentEquals("imlek")) {
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                String message = "";
                for (int i = 2; i < resultDatas.length - 1; i++) {
                    if (!message.contentEquals("")) {
                        message += "\n";
                    }
                    message = StringUtils.builderOf(message).append(resultDatas[i]).toString();
                }
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle("Pembuatan Item Imlek")
                        .setMessage(message)
                        .setPositiveButton(R.string.ya, new HomeDialogOkListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new NoOpDialogClickListener(homeActivity));
            } else {
                // An unrecognised kind is shown as a plain message.
                homeActivity.dialogHelper2.showAlertDialog(homeActivity,"Informasi", resultDatas[1]);
                return;
            }
            dialogPickNumber.show();
        } else if (Integer.valueOf(resultDatas[0]) == 1) {
            homeActivity.dialogHelper2.showAlertDialog(homeActivity,"info", resultDatas[1]);
        } else if (Integer.valueOf(resultDatas[0]) == 2) {
            homeActivity.dialogHelper2.showAlertDialog(homeActivity,"info", resultDatas[1]);
        } else if (Integer.valueOf(resultDatas[0]) == 3) {
            // Ask before using the item looked up by its code
            homeActivity.memoText = resultDatas[1];
            // sqlEscapeString quotes and escapes lastTag, so the tag is used as a string literal
            // in the query.
            Cursor cursor = db.rawQuery2(StringUtils.builderOf("SELECT item_name FROM dt_item WHERE item_code = ").append(DatabaseUtils.sqlEscapeString(homeActivity.lastTag)).toString());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                new AlertDialog.Builder(homeActivity)
                        .setTitle("Penggunaan Item")
                        .setMessage(StringUtils.builderOf("Apakah Anda ingin menggunakan ").append(cursor.getString(0)).append("?").toString())
                        .setPositiveButton(R.string.ya, new HomeDialogDismissListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new EmptyDialogListenerTwo(homeActivity)).show();
            } else {
                homeActivity.dialogHelper2.showAlertDialog(homeActivity,"Informasi", "Item tidak ditemukan");
            }
            // The database is closed only in this branch; the other statuses return without
            // reaching this point.
            cursor.close();
            db.close();
        }
    }
}
