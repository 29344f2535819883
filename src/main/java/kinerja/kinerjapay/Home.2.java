package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import desconocida.storage.DialogHelper;
import desconocida.views.LayoutParamsHelper;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    private String[][] tableData;
    private String[][] listData;
    String detailText;
    private String[][] menuData;
    CheckBox checkBox;
    private String[][] optionData;
    private int selectedPosition;
    private int currentPage;
    private int pageCount;
    private String lastResponse;
    String resultText;
    String[][] rowData;
    private boolean active;
    ImageView imageView;
    private int viewIdCounter;
    HomeTask homeTask;
    ArrayList labels;
    private ArrayList values;
    EditText tokenInput;
    TextView countdownText;
    Activity activity = this;
    DialogHelper dialogHelper2 = new DialogHelper();
    List items = new ArrayList<>();
    int itemTotal = 0;
    String customerName = "";
    private String lastToken = "";
    String cacheScreen = "";
    String alertMsg = "";

    // Builds the transaction token panel from a pipe-separated server response ("check|..." or "get|...").
    static void showTokenResponse(Home home, String response) {
        // Split takes a regex, so the pipe must be escaped. Every reply needs parts[1]; "error",
        // "others", "success" and "failed" also read parts[2].
        String[] parts = response.split("\\|");
        LinearLayout layout = (LinearLayout) home.activity.findViewById(kinerja.kinerjapay.R.id.linLayQRCodeToken);
        // The panel is rebuilt from scratch on every reply. A reply with an unknown first field
        // leaves it empty.
        layout.removeAllViews();
        Button button;
        View.OnClickListener listener;
        if (parts[0].contentEquals("check")) {
            TextView view = new TextView(home.activity);
            // Each created view gets the next counter value, so ids stay distinct for the life of
            // this activity.
            view.setId(++home.viewIdCounter);
            view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            view.setGravity(4);
            // Unit 2 is sp, so the text scales with the user's font size setting.
            view.setTextSize(2, 14.0F);
            view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
            // Known states are "on", "off", "activation", "error" and "others". Any other value
            // still adds this TextView, but with no text.
            if (parts[1].contentEquals("on")) {
                view.setText("Silakan klik tombol Generate untuk mendapatkan Token Transaksi Anda.");
            } else {
                String message;
                if (parts[1].contentEquals("off")) {
                    message = "Silakan lakukan aktivasi fitur Security terlebih dahulu.";
                    view.setText(message);
                } else if (parts[1].contentEquals("activation")) {
                    message = "Silakan masukkan Token Aktivasi:";
                    view.setText(message);
                } else if (parts[1].contentEquals("error")) {
                    message = parts[2];
                    view.setText(message);
                } else if (parts[1].contentEquals("others")) {
                    message = parts[2];
                    view.setText(message);
                }
            }
            layout.addView(view);
            // "off" only offers the activation button. The check further down returns before a
            // GENERATE or ACTIVATE button is added.
            if (parts[1].contentEquals("off")) {
                Button button1 = new Button(home.activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.topMargin = home.dialogHelper2.dpToPx(home.activity, 10);
                button1.setLayoutParams(params);
                button1.setPadding(home.dialogHelper2.dpToPx(home.activity, 10), home.dialogHelper2.dpToPx(home.activity, 5), home.dialogHelper2.dpToPx(home.activity, 10),
                        home.dialogHelper2.dpToPx(home.activity, 5));
                button1.setBackgroundResource(kinerja.kinerjapay.R.drawable.button_green_round_corner);
                button1.setTextSize(2, 14.0F);
                button1.setTypeface(Typeface.DEFAULT_BOLD);
                button1.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                button1.setText("Aktifkan Token");
                button1.setOnClickListener(new EnableTokenClickListener(home));
                layout.addView(button1);
            }
            if (parts[1].contentEquals("activation")) {
                EditText text = new EditText(home.activity);
                text.setId(++home.viewIdCounter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(home.dialogHelper2.dpToPx(home.activity, 120), -2);
                params.topMargin = home.dialogHelper2.dpToPx(home.activity, 10);
                text.setLayoutParams(params);
                text.setTextSize(2, 14.0F);
                // This is opaque black as an ARGB int (0xFF000000).
                text.setTextColor(-16777216);
                text.setHint("Masukkan Token");
                // Input type 2 is the numeric class, so a number keyboard is shown.
                text.setInputType(2);
                layout.addView(text);
                // The "get|failed" branch later resets and focuses this field, so that reply
                // expects an earlier "check|activation" panel.
                home.tokenInput = text;
            }
            // Only "on" and "activation" get the action button below. "off", "error", "others" and
            // unknown states stop here.
            if (!parts[1].contentEquals("on") && !parts[1].contentEquals("activation")) {
                return;
            }
            button = new Button(home.activity);
            button.setId(++home.viewIdCounter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.topMargin = home.dialogHelper2.dpToPx(home.activity, 10);
            button.setLayoutParams(params);
            button.setPadding(home.dialogHelper2.dpToPx(home.activity, 10), home.dialogHelper2.dpToPx(home.activity, 5), home.dialogHelper2.dpToPx(home.activity, 10),
                    home.dialogHelper2.dpToPx(home.activity, 5));
            button.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
            button.setTextSize(2, 14.0F);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
            if (parts[1].contentEquals("activation")) {
                button.setText("ACTIVATE");
                listener = new ActivateTokenClickListener(home);
                button.setOnClickListener(listener);
            } else if (parts[1].contentEquals("on")) {
                button.setText("GENERATE");
                listener = new GenerateTokenClickListener(home);
                button.setOnClickListener(listener);
            }
        } else {
            // After removeAllViews, any first field other than "check" or "get" leaves the panel
            // blank.
            if (!parts[0].contentEquals("get")) {
                return;
            }
            // Both this branch and the token "0" branch build a GENERATE button but only pick its
            // listener. The listener is attached and the button added after the if/else.
            if (parts[1].contentEquals("success")) {
                home.dialogHelper2.showMessage(home.activity, "Informasi", parts[2]);
                TextView view = new TextView(home.activity);
                view.setId(++home.viewIdCounter);
                view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                view.setTextSize(2, 12.0F);
                view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                view.setText("Silakan klik tombol Generate untuk mendapatkan Token Transaksi Anda.");
                layout.addView(view);
                button = new Button(home.activity);
                button.setId(++home.viewIdCounter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.topMargin = home.dialogHelper2.dpToPx(home.activity, 10);
                button.setLayoutParams(params);
                button.setPadding(home.dialogHelper2.dpToPx(home.activity, 10), home.dialogHelper2.dpToPx(home.activity, 5), home.dialogHelper2.dpToPx(home.activity, 10),
                        home.dialogHelper2.dpToPx(home.activity, 5));
                button.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                button.setTextSize(2, 14.0F);
                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                button.setText("GENERATE");
                listener = new GenerateAfterActivationClickListener(home);
            } else {
                // "blocked" logs the user out instead of showing the message. Other failures keep
                // the panel and clear the entry for another try.
                if (parts[1].contentEquals("failed")) {
                    if (parts[2].contentEquals("blocked")) {
                        home.logout(null);
                        return;
                    }
                    home.dialogHelper2.showMessage(home.activity, "Informasi", parts[2]);
                    home.tokenInput.setText("Masukkan Token");
                    home.tokenInput.requestFocus();
                    return;
                }
                // Only "token" continues. Other second fields return with the panel already
                // emptied.
                if (!parts[1].contentEquals("token")) {
                    return;
                }
                // In a token reply, parts[2] is a flag. "1" shows the token, "0" shows parts[3] as
                // a message with a retry button, and any other value leaves the panel blank.
                if (!parts[2].contentEquals("0")) {
                    if (parts[2].contentEquals("1")) {
                        // This branch needs parts[3] as the token and parts[4] as the lifetime in
                        // seconds. For example, 300 becomes a 300000 ms countdown ticking every
                        // 1000 ms. parts[4] must parse as an integer, and the seconds-to-ms
                        // product is int arithmetic, so it only fits below 2147484 seconds.
                        TextView view = new TextView(home.activity);
                        LinearLayout.LayoutParams params = LayoutParamsHelper.assignId(view, ++home.viewIdCounter, -2, -2);
                        params.topMargin = home.dialogHelper2.dpToPx(home.activity, 20);
                        view.setLayoutParams(params);
                        view.setTextSize(2, 20.0F);
                        view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                        view.setTypeface(Typeface.DEFAULT_BOLD);
                        view.setText("TOKEN TRANSAKSI");
                        layout.addView(view);
                        TextView view1 = new TextView(home.activity);
                        LinearLayout.LayoutParams params1 = LayoutParamsHelper.assignId(view1, ++home.viewIdCounter, -2, -2);
                        params1.topMargin = home.dialogHelper2.dpToPx(home.activity, 10);
                        view1.setLayoutParams(params1);
                        view1.setTextSize(2, 48.0F);
                        view1.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                        view1.setTypeface(Typeface.DEFAULT_BOLD);
                        view1.setText(parts[3]);
                        layout.addView(view1);
                        TextView view2 = new TextView(home.activity);
                        view2.setId(++home.viewIdCounter);
                        view2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        view2.setTextSize(2, 24.0F);
                        view2.setTypeface(Typeface.DEFAULT_BOLD);
                        view2.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.red));
                        // This is placeholder text until the timer's first tick. The view is kept
                        // in countdownText so later updates can reach it.
                        view2.setText("00J:00M:00D");
                        layout.addView(view2);
                        home.countdownText = view2;
                        Button button1 = new Button(home.activity);
                        button1.setId(++home.viewIdCounter);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
                        params2.topMargin = home.dialogHelper2.dpToPx(home.activity, 20);
                        button1.setLayoutParams(params2);
                        button1.setPadding(home.dialogHelper2.dpToPx(home.activity, 10), home.dialogHelper2.dpToPx(home.activity, 5), home.dialogHelper2.dpToPx(home.activity, 10),
                                home.dialogHelper2.dpToPx(home.activity, 5));
                        button1.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                        button1.setTextSize(2, 14.0F);
                        button1.setTypeface(Typeface.DEFAULT_BOLD);
                        button1.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                        button1.setText("Copy Token");
                        // The token string is bound to the copy listener here, so copying uses
                        // this reply's token even if the panel is later rebuilt.
                        String token = parts[3];
                        button1.setOnClickListener(new CopyTokenClickListener(home, token));
                        layout.addView(button1);
                        Button button2 = new Button(home.activity);
                        button2.setId(++home.viewIdCounter);
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-2, -2);
                        params3.topMargin = home.dialogHelper2.dpToPx(home.activity, 20);
                        button2.setLayoutParams(params3);
                        button2.setPadding(home.dialogHelper2.dpToPx(home.activity, 10), home.dialogHelper2.dpToPx(home.activity, 5), home.dialogHelper2.dpToPx(home.activity, 10),
                                home.dialogHelper2.dpToPx(home.activity, 5));
                        button2.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                        button2.setTextSize(2, 14.0F);
                        button2.setTypeface(Typeface.DEFAULT_BOLD);
                        button2.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                        button2.setText("REFRESH");
                        // The refresh listener gets the panel itself so it can act on these views.
                        button2.setOnClickListener(new RefreshTokenClickListener(home, layout));
                        layout.addView(button2);
                        // parts[4] holds the token lifetime in seconds
                        new TokenCountDownTimer(home, Integer.valueOf(parts[4]).intValue() * 1000, 1000L).start();
                    }
                    // This path returns without reaching the shared addView below, because its
                    // buttons were already added.
                    return;
                }
                home.dialogHelper2.showMessage(home.activity, "Informasi", parts[3]);
                TextView view = new TextView(home.activity);
                view.setId(++home.viewIdCounter);
                view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                view.setTextSize(2, 14.0F);
                view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                view.setText("Silakan klik tombol Generate untuk mendapatkan Token Transaksi Anda.");
                layout.addView(view);
                button = new Button(home.activity);
                button.setId(++home.viewIdCounter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.topMargin = home.dialogHelper2.dpToPx(home.activity, 10);
                button.setLayoutParams(params);
                button.setPadding(home.dialogHelper2.dpToPx(home.activity, 10), home.dialogHelper2.dpToPx(home.activity, 5), home.dialogHelper2.dpToPx(home.activity, 10),
                        home.dialogHelper2.dpToPx(home.activity, 5));
                button.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                button.setTextSize(2, 14.0F);
                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                button.setText("GENERATE");
                listener = new GenerateRetryClickListener(home);
            }
            // One assignment serves both the "success" and the token "0" branches.
            button.setOnClickListener(listener);
        }
        // This is reached by "check" with "on" or "activation", by "get|success", and by the token
        // "0" case.
        layout.addView(button);
    }

    // Splits a "1|label|value|label|value..." response into the labels and values lists.
    static void parseListResponse(Home home, String response) {
        String[] parts = response.split("\\|");
        // Only status "1" is parsed. Any other status leaves both lists untouched.
        if (parts[0].contentEquals("1")) {
            // Odd indexes are labels and even indexes are values. For example, "1|A|x|B|y" appends
            // labels [A, B] and values [x, y]. Entries are appended, not replaced. Because split
            // drops trailing empty strings, "1|A|" adds label A with no value.
            for (int index = 1; index < parts.length; index++) {
                int parity = index % 2;
                ArrayList target;
                String entry;
                if (parity == 0) {
                    target = home.values;
                    entry = parts[index];
                } else {
                    if (parity != 1) {
                        continue;
                    }
                    target = home.labels;
                    entry = parts[index];
                }
                target.add(entry);
            }
        }
    }

    // Shows a success or failure dialog with the last entry of the JSON "message" array.
    static void showResultDialog(Home home, String response) {
        try {
            String message = "";
            JSONObject object = new JSONObject(response);
            AlertDialog.Builder builder;
            DialogInterface.OnClickListener listener;
            // Only result "1" counts as success. Any other value, "0" included, takes the failure
            // path.
            if (object.getString("result").contentEquals("1")) {
                JSONArray jsonArray = object.getJSONArray("message");
                // Only the last array element is kept. An empty array leaves the message as "".
                for (int index = 0; index < jsonArray.length(); index++) {
                    message = jsonArray.getString(index);
                }
                // The message is rendered as HTML, so markup in it is interpreted rather than
                // shown literally.
                builder = new AlertDialog.Builder(home.activity).setTitle("Berhasil").setMessage(Html.fromHtml(message));
                listener = new SuccessDialogListener(home);
            } else {
                JSONArray jsonArray = object.getJSONArray("message");
                for (int index = 0; index < jsonArray.length(); index++) {
                    message = jsonArray.getString(index);
                }
                builder = new AlertDialog.Builder(home.activity).setTitle("Gagal").setMessage(Html.fromHtml(message));
                listener = new FailureDialogListener(home);
            }
            // The dialog is not cancelable, so it can only be closed with OK, which always runs
            // the chosen listener.
            builder.setPositiveButton(android.R.string.ok, listener).setCancelable(false).show();
        } catch (Exception exception) {
            // Bad JSON or a missing "result" or "message" key ends here and no dialog is shown.
            Log.d("debug-error", exception.getMessage());
        }
    }

    // Returns the SHA-1 digest of the UTF-8 text as lowercase hex.
    public static String sha1Hex(String text) {
        byte[] bytes;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.reset();
            // SHA-1 gives 20 bytes, so the result is always 40 hex characters.
            bytes = instance.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
            bytes = null;
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
            bytes = null;
        }
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        // Each byte becomes two characters, high nibble first. For example, byte 0xAB gives
        // nibbles 10 and 11, which become "ab".
        while (index < bytes.length) {
            // high nibble first, then low nibble
            int nibble = bytes[index] >>> 4 & 0xf;
            int half = 0;
            while (true) {
                // 48 is '0' and 97 is 'a', so nibble 10 becomes 'a' and nibble 15 becomes 'f'.
                if (nibble >= 0 && nibble <= 9) {
                    nibble += 48;
                } else {
                    nibble -= 10;
                    nibble += 97;
                }
                buffer.append((char) nibble);
                nibble = bytes[index] & 0xf;
                int nextHalf = half + 1;
                // half counts nibbles written for this byte. After the second one the loop moves
                // on to the next byte.
                if (half >= 1) {
                    index++;
                    break;
                }
                half = nextHalf;
            }
        }
        return buffer.toString();
    }
}
