package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import desconocida.model.MenuItem;
import standin.KinerjaPayServer;

/**
 * Starts the server stand-in for a test, points the app at it, and runs the app's tasks in turn;
 * the steps and look-ups the tests share (sign-in, views by text, dialogs, the PIN pad, lists).
 */
final class StandIn {
    /** The permissions Login asks for at the first start. */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};
    private static final int[] CODE_BOXES = {R.id.et_kodeVerifikasi, R.id.et_kodeVerifikasi2, R.id.et_kodeVerifikasi3,
            R.id.et_kodeVerifikasi4};
    /** Home's PIN pad keys, by digit. */
    private static final int[] PIN_KEYS = {R.id.t9_key_01, R.id.t9_key_11, R.id.t9_key_21, R.id.t9_key_31, R.id.t9_key_41,
            R.id.t9_key_51, R.id.t9_key_61, R.id.t9_key_71, R.id.t9_key_81, R.id.t9_key_91};

    private StandIn() {
    }

    static KinerjaPayServer start() throws Exception {
        KinerjaPayServer server = KinerjaPayServer.start();
        System.setProperty("kinerjapay.server", server.url());
        // Each AsyncTask runs when it is started; its result is handled when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A phone installs the providers the manifest declares when the app starts; Robolectric
        // doesn't, so the SDKs they start are started here.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "kinerja.kinerjapay.FacebookInitProvider");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "kinerja.kinerjapay.firebaseinitprovider");
        // An installed app is signed; Robolectric's package has no signatures.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("0a1b2c3d")};
        return server;
    }

    static void stop(KinerjaPayServer server) {
        System.clearProperty("kinerjapay.server");
        server.stop();
    }

    /**
     * From now on the app's reachability ping is answered, but its requests find no server, as when
     * a connection is lost on its way; returns the server that answers the ping, to be stopped.
     */
    static KinerjaPayServer loseRequests(KinerjaPayServer server) throws Exception {
        KinerjaPayServer ping = KinerjaPayServer.start();
        System.setProperty("kinerjapay.server", ping.url());
        server.stop();
        return ping;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As after the first run: the permissions Login asks for are granted. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Starts Login as the launcher does. */
    static ActivityController<Login> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class, intent).setup();
        idle();
        return controller;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the e-mail or phone on Login's first page and submits it. */
    static void enterLoginId(Login login, String loginId) {
        type(login, R.id.et_login_signup, loginId);
        click(login.findViewById(R.id.btn_submitLogin));
    }

    /** Types the four-digit code in Login's code boxes and submits it. */
    static void enterCode(Login login, String code) {
        for (int i = 0; i < 4; i++) {
            type(login, CODE_BOXES[i], code.substring(i, i + 1));
        }
        click(login.getWindow().getDecorView().findViewWithTag("stepVerify"));
    }

    /** Signs an existing account in through Login's pages and returns the Intent Login starts Home with. */
    static Intent signIn(KinerjaPayServer server, String loginId) {
        Login login = launch().get();
        enterLoginId(login, loginId);
        enterCode(login, server.sentCode(loginId));
        return shadowOf(login).getNextStartedActivity();
    }

    /** Starts Home with the Intent Login gave and lets its start-up requests finish. */
    static ActivityController<Home> startHome(Intent toHome) {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, toHome).setup();
        idle();
        return controller;
    }

    /** Signs an existing account in and starts Home as Login asks. */
    static Home signInToHome(KinerjaPayServer server, String loginId) {
        return startHome(signIn(server, loginId)).get();
    }

    /** Taps the view and lets what the tap started finish. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the TextView with this id. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The index of the page the ViewFlipper with this id shows. */
    static int shown(Activity activity, int flipper) {
        return ((ViewFlipper) activity.findViewById(flipper)).getDisplayedChild();
    }

    /** The first TextView under root (depth first) whose text is this; null if there is none. */
    static View withText(View root, String text) {
        return find(root, TextView.class, text, false);
    }

    /** withText on the activity's whole window. */
    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The first view of this type under root whose text is this; null if there is none. */
    static <T extends TextView> T withText(View root, Class<T> type, String text) {
        return find(root, type, text, false);
    }

    /** As withText, passing over views that are not shown (hidden, or on a page not shown). */
    static View shownWithText(View root, String text) {
        return find(root, TextView.class, text, true);
    }

    private static <T extends TextView> T find(View view, Class<T> type, String text, boolean shownOnly) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText()) && (!shownOnly || view.isShown())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The AlertDialog shown last. */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the AlertDialog shown last. */
    static String message() {
        return message(dialog());
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** The title of the AlertDialog shown last. */
    static String title() {
        return title(dialog());
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_...) of the AlertDialog shown last. */
    static void press(int button) {
        press(dialog(), button);
    }

    static void press(AlertDialog dialog, int button) {
        click(dialog.getButton(button));
    }

    /** Chooses an item of the list in the AlertDialog shown last. */
    static void pick(int item) {
        pick(dialog(), item);
    }

    static void pick(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        idle();
    }

    /** Taps the feature with this title on Home's feature grid. */
    static void tapFeature(Home home, String title) {
        GridView grid = home.findViewById(R.id.grid_fitur);
        for (int i = 0; i < home.cart.size(); i++) {
            if (((MenuItem) home.cart.get(i)).getTitle().equals(title)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no feature " + title);
    }

    /** Opens Home's drawer menu, then taps its entry tagged with this string. */
    static void openMenuEntry(Home home, int tag) {
        click(withText(home, "Menu"));
        click(home.getWindow().getDecorView().findViewWithTag(home.getString(tag)));
    }

    /** Types the PIN on Home's transaction PIN pad, which must be showing, a key at a time. */
    static void enterPin(Home home, String pin) {
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutValidasiPin).getVisibility());
        for (char digit : pin.toCharArray()) {
            click(home, PIN_KEYS[digit - '0']);
        }
    }

    /** Lays the window out as a phone screen 1080 wide and this high would. */
    static void layout(Activity activity, int height) {
        idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, height);
    }

    static void layout(Activity activity) {
        layout(activity, 1920);
    }

    /** Taps the middle of the list's row at this adapter position, as a finger does. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Lays the list out as a phone screen would and reads the text with this id of each row shown that has one. */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** Tells the page's WebViewClient, as the WebView does, that an image on the page wasn't found. */
    static void failImage(WebView page) {
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(page.getUrl() + "/logo.png");
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        shadowOf(page).getWebViewClient().onReceivedError(page, image, error);
    }

    /** From now on, fails when the list's adapter is told of new rows past the ones it holds. */
    static void checkInserts(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                assertTrue("rows " + start + "+" + count + " of " + adapter.getItemCount(),
                        start + count <= adapter.getItemCount());
            }
        });
    }

    /** The item image in this cell of Home's briefcase grid, four cells a row. */
    static ImageView briefcaseCell(Home home, int index) {
        TableLayout grid = home.findViewById(R.id.actPlayBriefcase);
        return (ImageView) ((ViewGroup) ((ViewGroup) grid.getChildAt(index / 4)).getChildAt(index % 4)).getChildAt(0);
    }

    /** A small JPEG with this name in the app's cache, as the gallery or the camera hands one back. */
    static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
