/*
 * Drives the Login screen under Robolectric against a new KinerjaPayServer for each test. The
 * tests cover phone or e-mail entry, the verification code with its countdown and request limit,
 * account creation and its password rules, the saved login that skips entry, the update prompt,
 * the permission request, the Firebase token, and the Facebook and Google results passed back
 * through onActivityResult. Tests that need an existing user add it before launch;
 * StandIn.enterLoginId and enterCode drive the two entry steps, and server.sentCode gives the code
 * the server issued. Success is read from the next started activity, a Home intent whose extras
 * carry the account under the kinerja.kinerjapay. prefix.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.InstanceIdResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.KinerjaPayServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "081234567890";

    private KinerjaPayServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // Permissions are granted before any launch so Login goes straight to its entry page; the
        // permission test revokes them itself.
        StandIn.grantPermissions();
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    /**
     * Some controls have no id used here and are found by tag in the window's decor view, so any
     * part of the layout is searched.
     */
    private static View tagged(Login login, String tag) {
        return login.getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * Fills name, password and confirmation and then taps the create button, so each call is one
     * full attempt; a refused attempt leaves the page open for the next call.
     */
    private static void createAccount(Login login, String name, String password, String confirmation) {
        StandIn.type(login, R.id.et_create_name, name);
        StandIn.type(login, R.id.et_create_pass, password);
        StandIn.type(login, R.id.et_confirm_pass, confirmation);
        StandIn.click(tagged(login, "createPass"));
    }

    private static String extra(Intent intent, String name) {
        // Every Home extra the tests read is named with the package prefix, such as
        // kinerja.kinerjapay.FULLNAME.
        return intent.getStringExtra("kinerja.kinerjapay." + name);
    }

    // Job 1: a known phone gets a code, the code opens Home with the account's values.
    @Test
    public void knownPhoneLogsInWithTheCodeSentToIt() {
        server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1250000);
        Login login = StandIn.launch().get();
        StandIn.enterLoginId(login, PHONE);
        assertEquals(1, StandIn.shown(login, R.id.vf_login_signup));
        // The first code request uses one of the server's five, leaving 4.
        assertEquals("Permintaan Kode Verifikasi Anda yang tersisa : 4 dari 5", StandIn.text(login, R.id.tv_batasClick));
        // Either pattern is accepted so that a second passing before the read, taking 10M:00D to
        // 09M:59D, does not fail the test.
        assertTrue(StandIn.text(login, R.id.tv_timer_sms).matches("10M:00D|09M:5\\dD"));

        StandIn.enterCode(login, server.sentCode(PHONE));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertEquals("Budi Santoso", extra(home, "FULLNAME"));
        assertEquals(PHONE, extra(home, "NO_HP"));
        // The extra holds 1 for this account, created with a PIN, and 0 for the new account in
        // newPhoneCreatesAnAccount.
        assertEquals("1", extra(home, "USER_PIN"));
        assertTrue(extra(home, "USERID").startsWith("sid="));
        assertTrue(login.isFinishing());
    }

    // Job 1: an empty field, an incomplete code and a wrong code are refused where the user is.
    @Test
    public void missingOrWrongInputIsRefused() {
        server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1250000);
        Login login = StandIn.launch().get();
        StandIn.enterLoginId(login, "");
        assertEquals("Email atau no HP tidak boleh kosong", StandIn.message());
        // An empty id is refused on the device, so the server never records a code for it.
        assertNull(server.sentCode(""));

        StandIn.enterLoginId(login, PHONE);
        StandIn.type(login, R.id.et_kodeVerifikasi, "1");
        StandIn.click(tagged(login, "stepVerify"));
        assertEquals("Masukkan pin dengan lengkap", StandIn.message());

        // Picks a code sure to differ from the sent one: 1111 when the server sent 0000, otherwise
        // 0000.
        String wrong = server.sentCode(PHONE).equals("0000") ? "1111" : "0000";
        StandIn.enterCode(login, wrong);
        assertEquals("Kode verifikasi salah.", StandIn.message());
        // A wrong code keeps the user on the code page (child 1) and opens nothing.
        assertEquals(1, StandIn.shown(login, R.id.vf_login_signup));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // Job 1: after the 10-minute countdown a new code can be asked for, until the server's limit.
    @Test
    public void resendAfterTheCountdownCountsDownTheRequestsLeft() {
        Login login = StandIn.launch().get();
        StandIn.enterLoginId(login, PHONE);
        // Ten minutes of looper time runs the countdown out, which hides the timer and shows the
        // resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(View.GONE, login.findViewById(R.id.tv_timer_sms).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_kirim_lagi).getVisibility());

        // Counting through the requests: the first request left 4, this resend leaves 3, the
        // loop's three more leave 0, and the sixth is refused with the limit message.
        StandIn.click(login.findViewById(R.id.tv_kirim_lagi));
        assertEquals("Permintaan Kode Verifikasi Anda yang tersisa : 3 dari 5", StandIn.text(login, R.id.tv_batasClick));
        for (int i = 0; i < 3; i++) {
            StandIn.click(login.findViewById(R.id.tv_kirim_lagi));
        }
        assertEquals("Permintaan Kode Verifikasi Anda yang tersisa : 0 dari 5", StandIn.text(login, R.id.tv_batasClick));
        StandIn.click(login.findViewById(R.id.tv_kirim_lagi));
        assertEquals("Batas permintaan kode verifikasi telah habis.", StandIn.message());
    }

    // Job 1: an inactive account is told so before the code page and the countdown open.
    @Test
    public void inactiveAccountIsToldBeforeTheCodePage() {
        // The account still exists and can log in; the inactive flag only adds the dialog in front
        // of the code page.
        server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1250000).inactive = true;
        Login login = StandIn.launch().get();
        StandIn.enterLoginId(login, PHONE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(StandIn.message().startsWith("Akun Anda tidak aktif."));
        // While the dialog is up, the flipper is still on the entry page; only Ok moves it on and
        // starts the countdown.
        assertEquals(0, StandIn.shown(login, R.id.vf_login_signup));

        StandIn.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, StandIn.shown(login, R.id.vf_login_signup));
        assertEquals("Permintaan Kode Verifikasi Anda yang tersisa : 4 dari 5", StandIn.text(login, R.id.tv_batasClick));
        assertTrue(StandIn.text(login, R.id.tv_timer_sms).matches("10M:00D|09M:5\\dD"));
        StandIn.enterCode(login, server.sentCode(PHONE));
        assertNotNull(shadowOf(login).getNextStartedActivity());
    }

    // Job 1: an app older than the server accepts must be updated: Ok and back open the Play Store.
    @Test
    public void outdatedAppIsSentToThePlayStore() {
        // No app version can reach Integer.MAX_VALUE, so the update prompt always shows and no
        // code is sent.
        server.setMinVersion(Integer.MAX_VALUE);
        Login login = StandIn.launch().get();
        StandIn.enterLoginId(login, PHONE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Aplikasi", shadowOf(dialog).getTitle().toString());
        assertNull(server.sentCode(PHONE));

        StandIn.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=kinerja.kinerjapay", store.getDataString());
        // Ok opens the store page and finishes Login.
        assertTrue(login.isFinishing());

        Login back = StandIn.launch().get();
        StandIn.enterLoginId(back, PHONE);
        // Cancelling the dialog, as the back key would, starts the same store page.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        StandIn.idle();
        assertEquals("https://play.google.com/store/apps/details?id=kinerja.kinerjapay",
                shadowOf(back).getNextStartedActivity().getDataString());

        // Cancel only closes the app.
        Login cancel = StandIn.launch().get();
        StandIn.enterLoginId(cancel, PHONE);
        StandIn.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(cancel.isFinishing());
        assertNull(shadowOf(cancel).getNextStartedActivity());
    }

    // Job 2: a new phone goes from the code to the create-account page, and the account is made.
    @Test
    public void newPhoneCreatesAnAccount() {
        Login login = StandIn.launch().get();
        StandIn.enterLoginId(login, PHONE);
        StandIn.enterCode(login, server.sentCode(PHONE));
        assertEquals(2, StandIn.shown(login, R.id.vf_login_signup));
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_create_name).getVisibility());
        createAccount(login, "", "Rahasia#123", "Rahasia#123");
        assertEquals("Semua kolom wajib diisi", StandIn.message());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Creation succeeds on the second attempt on the same page, with the new name going into
        // the FULLNAME extra.
        createAccount(login, "Sari Dewi", "Rahasia#123", "Rahasia#123");
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("Sari Dewi", extra(home, "FULLNAME"));
        assertEquals("0", extra(home, "USER_PIN"));
        // The stand-in keeps the new account: the saved login opens it at the next start.
        assertEquals("Sari Dewi", extra(shadowOf(StandIn.launch().get()).getNextStartedActivity(), "FULLNAME"));
    }

    // Job 2: the password rules: 8 characters, the confirmation, and a strength score of 60.
    @Test
    public void weakPasswordsAreRefused() {
        Login login = StandIn.launch().get();
        StandIn.enterLoginId(login, PHONE);
        StandIn.enterCode(login, server.sentCode(PHONE));
        // Each row holds password, confirmation and expected message; null marks the case that
        // must pass. Ab#1234 has 7 characters, the second pair differ, and Rahasia1 has 8
        // characters but no symbol.
        String[][] cases = {
                {"Ab#1234", "Ab#1234", "Minimal Kata Kunci 8 Karakter"},
                {"Rahasia#123", "Rahasia#124", "Konfirmasi password salah."},
                {"Rahasia1", "Rahasia1", "Minimal Kata Kunci 8 karakter, mengandung huruf kapital dan kecil, angka, dan simbol"},
                {"rahasia#12", "rahasia#12", null},
        };
        for (String[] c : cases) {
            createAccount(login, "Sari Dewi", c[0], c[1]);
            if (c[2] != null) {
                // The password is the assertion message, so a failure names the case.
                assertEquals(c[0], c[2], StandIn.message());
                assertNull(shadowOf(login).getNextStartedActivity());
            }
        }
        // Ten characters with three kinds score 60 and pass.
        assertEquals("Sari Dewi", extra(shadowOf(login).getNextStartedActivity(), "FULLNAME"));
    }

    // Job 3: the saved login opens Home at the next start with no input; a refused one shows the entry page.
    @Test
    public void savedLoginOpensHomeAtTheNextStart() throws Exception {
        server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1250000);
        // signIn leaves a saved login behind, which the next launch uses with no input.
        assertNotNull(StandIn.signIn(server, PHONE));

        Login again = StandIn.launch().get();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertEquals("Budi Santoso", extra(home, "FULLNAME"));
        assertTrue(again.isFinishing());

        // A new server holds neither the account nor the session, so the saved login is refused
        // and the entry page (child 0) shows with nothing started.
        StandIn.stop(server);
        server = StandIn.start();
        Login refused = StandIn.launch().get();
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals(0, StandIn.shown(refused, R.id.vf_login_signup));
    }

    // Job 3: the instance id Firebase hands the app at start goes to the server with the login.
    @Test
    public void firebaseInstanceIdTravelsWithTheLogin() {
        KinerjaPayServer.Account account = server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1250000);
        Login login = StandIn.launch().get();
        // Calls the app's TokenListener directly with a finished task, as Firebase would at start,
        // so the token is known before login.
        new TokenListener(login).onComplete(Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return "instance-1";
            }

            @Override
            public String getToken() {
                return "fcm-token-1";
            }
        }));
        StandIn.enterLoginId(login, PHONE);
        StandIn.enterCode(login, server.sentCode(PHONE));
        // The account on the server got the token, so it went along with the login requests.
        assertEquals("fcm-token-1", account.firebaseToken);
    }

    // Job 3: at the first start the permissions are asked for; a refusal is warned about.
    @Test
    public void firstStartAsksForThePermissions() {
        // Denying all permissions before launch makes Login ask for them with request code 8.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(StandIn.PERMISSIONS);
        Login login = StandIn.launch().get();
        assertEquals(8, shadowOf(login).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(StandIn.PERMISSIONS), Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions));

        // Only the first result changes between the two calls; 0 is PERMISSION_GRANTED for the
        // others. A refusal shows a dialog message, and full grant shows a toast.
        login.onRequestPermissionsResult(8, StandIn.PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0, 0});
        assertEquals("Aplikasi ini tidak akan berjalan normal tanpa perizinan tertentu.", StandIn.message());
        login.onRequestPermissionsResult(8, StandIn.PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0, 0, 0});
        assertEquals("Terima kasih Anda telah mengizinkan perizinan tertentu.", ShadowToast.getTextOfLatestToast());
    }

    // Job 4: the SDK's login result, then the Graph profile, sign the Facebook e-mail in.
    @Test
    public void facebookAccountLogsInWithItsEmail() throws Exception {
        server.addAccount("budi@example.com", "Budi Santoso", "Rahasia#123", "123456", 1250000);
        Login login = StandIn.launch().get();
        StandIn.click(login.findViewById(R.id.btn_fb_login));
        // The Facebook login is started for a result with the SDK's login request code, and the
        // result is later passed back under that same code.
        int request = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        assertEquals(request, shadowOf(login).getNextStartedActivityForResult().requestCode);

        List<Runnable> graphTasks = new ArrayList<>();
        // Graph tasks are collected instead of run, so no network request is made; the finally
        // block puts back a direct executor even if the result handling throws.
        ShadowPausedAsyncTask.overrideExecutor(graphTasks::add);
        try {
            login.onActivityResult(request, Activity.RESULT_OK, facebookLoginResult());
            StandIn.idle();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        }
        GraphRequest profile = profileRequest(graphTasks);
        JSONObject me = new JSONObject().put("id", "1001").put("first_name", "Budi").put("last_name", "Santoso")
                .put("email", "budi@example.com");
        // The collected profile request is completed here by hand with a Graph response holding
        // the e-mail the account was added under.
        profile.getCallback().onCompleted(new GraphResponse(profile, null, me.toString(), me));
        StandIn.idle();

        // The Facebook e-mail then follows the same code step as a typed id.
        assertEquals(1, StandIn.shown(login, R.id.vf_login_signup));
        StandIn.enterCode(login, server.sentCode("budi@example.com"));
        assertEquals("budi@example.com", extra(shadowOf(login).getNextStartedActivity(), "EMAIL"));
    }

    /** What the Facebook login activity hands back: a token result for the e-mail permission. */
    private static Intent facebookLoginResult() throws Exception {
        // The SDK's Request and Result types are not public, so their constructor and factory are
        // reached through reflection with setAccessible.
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Constructor<?> newRequest = requestClass.getDeclaredConstructor(LoginBehavior.class, Set.class,
                DefaultAudience.class, String.class, String.class, String.class);
        newRequest.setAccessible(true);
        Object request = newRequest.newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, new HashSet<>(Collections.singleton("email")),
                DefaultAudience.FRIENDS, "rerequest", FacebookSdk.getApplicationId(), "auth-1");
        AccessToken token = new AccessToken("token-1", FacebookSdk.getApplicationId(), "1001",
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                requestClass, AccessToken.class);
        result.setAccessible(true);
        // The token result is parcelled into the intent extra that is passed to onActivityResult.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
    }

    /** The app's Graph "me" request (the one asking for the e-mail) among the tasks the SDK started. */
    private static GraphRequest profileRequest(List<Runnable> tasks) throws Exception {
        for (Runnable task : tasks) {
            // this$0 is the reference an inner-class runnable holds to its enclosing instance; it
            // tells which task belongs to a GraphRequestAsyncTask.
            Field owner = task.getClass().getDeclaredField("this$0");
            owner.setAccessible(true);
            if (owner.get(task) instanceof GraphRequestAsyncTask) {
                Method requests = GraphRequestAsyncTask.class.getDeclaredMethod("getRequests");
                requests.setAccessible(true);
                for (GraphRequest request : (Iterable<GraphRequest>) requests.invoke(owner.get(task))) {
                    // String.valueOf turns a missing fields parameter into null text, so requests
                    // without fields are skipped instead of throwing.
                    if (String.valueOf(request.getParameters().getString("fields")).contains("email")) {
                        return request;
                    }
                }
            }
        }
        // Reached when no collected task carries a request asking for the e-mail.
        throw new AssertionError("no Graph profile request");
    }

    // Job 5: the Google account's e-mail signs up, its name standing in for the hidden name field.
    @Test
    public void googleAccountSignsUpWithItsName() throws Exception {
        Login login = StandIn.launch().get();
        StandIn.click(login.findViewById(R.id.btn_login_google));
        // The Google sign-in screen is started for a result with request code 264, and the same
        // code is passed back below.
        assertEquals(264, shadowOf(login).getNextStartedActivityForResult().requestCode);

        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "2002")
                .put("email", "sari@example.com").put("displayName", "Sari Dewi").put("givenName", "Sari")
                .put("expirationTime", String.valueOf(Long.MAX_VALUE / 2000)).put("obfuscatedIdentifier", "2002")
                .put("grantedScopes", new JSONArray().put("email")).toString());
        // The account goes in under the googleSignInAccount extra, as the sign-in result intent
        // would carry it.
        login.onActivityResult(264, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        StandIn.idle();
        assertEquals(1, StandIn.shown(login, R.id.vf_login_signup));
        StandIn.enterCode(login, server.sentCode("sari@example.com"));
        assertEquals(2, StandIn.shown(login, R.id.vf_login_signup));
        // The name field is hidden for a Google sign-up; the empty name typed below is replaced by
        // the account's display name.
        assertEquals(View.GONE, login.findViewById(R.id.et_create_name).getVisibility());

        createAccount(login, "", "Rahasia#123", "Rahasia#123");
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("Sari Dewi", extra(home, "FULLNAME"));
        assertEquals("sari@example.com", extra(home, "EMAIL"));
    }

    // Job 6
    @Test
    public void privacyAndTermsOpenInTheBrowser() {
        Login login = StandIn.launch().get();
        // Both links are found by tag and open their pages in the browser.
        StandIn.click(tagged(login, "privacy"));
        assertEquals("https://www.paymentapp.example/privacypolicy.htm", shadowOf(login).getNextStartedActivity().getDataString());
        StandIn.click(tagged(login, "terms"));
        assertEquals("https://www.paymentapp.example/TOS/", shadowOf(login).getNextStartedActivity().getDataString());
    }
}
