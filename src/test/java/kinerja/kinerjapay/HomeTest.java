/*
 * Drives the Home screen under Robolectric against a KinerjaPayServer that is started before each
 * test and stopped after it. Setup adds one account with a fixed phone, name, password,
 * transaction PIN and a balance of 1250000, then signs it in, and every test starts Home from the
 * intent that sign-in returned. Private helpers turn taps into finished drawer slides, walk to the
 * my-account page, type on the lock keypad, and move the activity through stop and restart with
 * the main-looper clock advanced in between, which the lock tests depend on. Assertions read shown
 * texts, view visibilities, flipper children, dialogs and the next started activity.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.KinerjaPayServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String PHONE = "081234567890";

    /**
     * Server, account and sign-in intent are rebuilt for each test, so a test that changes
     * balance, type or PIN does not affect the next one.
     */
    private KinerjaPayServer server;
    /**
     * Kept so a test can change server-side values, as the refresh test does, and see Home pick
     * them up.
     */
    private KinerjaPayServer.Account account;
    /**
     * Intent from StandIn.signIn; tests start Home from it and read the user id extra from it.
     */
    private Intent toHome;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.grantPermissions();
        // 1250000 is the balance the drawer and my-account page show as IDR 1.250.000, 123456 is
        // the PIN typed on the lock, and Rahasia#123 is the password the forgot-PIN form asks for.
        account = server.addAccount(PHONE, "Budi Santoso", "Rahasia#123", "123456", 1250000);
        // The account has to exist before signIn runs, because signIn is given the same phone.
        toHome = StandIn.signIn(server, PHONE);
    }

    @After
    public void stopServer() {
        // Stopping here lets the next test's startServer begin with a server holding no accounts.
        StandIn.stop(server);
    }

    /** Taps a view, then lets the drawer's slide run its frames (nothing is drawn here to run them). */
    private static void clickAndSlide(Home home, View view) {
        StandIn.click(view);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Sixty frames of 16 ms give the slide 960 ms of main-looper time; each computeScroll
        // moves the drawer's scroller on by the elapsed time, and without the loop the drawer
        // could stay part-way open when isDrawerOpen is checked.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * The same Menu button toggles the drawer, so a second call closes it again, as the drawer
     * test checks.
     */
    private static void openDrawer(Home home) {
        clickAndSlide(home, StandIn.withText(home, "Menu"));
    }

    private static void openMyAccount(Home home) {
        openDrawer(home);
        // The my-account entry is found by its tag, the string title_back_myacc, and clicked with
        // a full slide so the drawer has closed before the page is checked.
        clickAndSlide(home, home.getWindow().getDecorView().findViewWithTag(home.getString(R.string.title_back_myacc)));
    }

    /** Types on the app lock's own keypad. */
    private static void typeOnLock(Home home, String digits) {
        // Digits are looked up only inside layoutSecurityCode, so the same digit texts elsewhere
        // on the page are not matched.
        View lock = home.findViewById(R.id.layoutSecurityCode);
        for (char digit : digits.toCharArray()) {
            StandIn.click(StandIn.withText(lock, String.valueOf(digit)));
        }
    }

    private static void leaveForMinutes(ActivityController<Home> controller, int minutes) {
        // Going through pause and stop before the clock moves makes the absence fall between
        // onStop and onRestart; the lock tests show that 5 minutes locks and 4 minutes does not.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        controller.restart().start().resume();
        // Runs the work that resume posted to the looper, so the lock's visibility is settled
        // before it is asserted.
        StandIn.idle();
    }

    // Job 7: the refresh shows what the server now holds.
    @Test
    public void refreshShowsTheNewBalanceAndPoints() {
        Home home = StandIn.startHome(toHome).get();
        // Read before the server changes, so the later KPAY Max check shows the refresh and not
        // the start value.
        assertEquals("KPAY Classic", StandIn.text(home, R.id.tv_accType));
        account.setBalance(2000000);
        account.setKpoint(150000);
        account.accountType = "1";
        // The server-side balance, points and type change only on this tap; the asserts after it
        // check every place the balance appears, including the drawer and my-account fields.
        StandIn.click(home.findViewById(R.id.img_refresh));
        // 2000000 shows with dot grouping as 2.000.000; the same value appears as Rp.2.000.000 and
        // IDR 2.000.000 further down.
        assertEquals("2.000.000", StandIn.text(home, R.id.tv_saldoUser));
        assertEquals("Saldo dDompet", StandIn.text(home, R.id.tv_balance_type));
        assertEquals("150.000", StandIn.text(home, R.id.tv_kpoint_user));
        assertEquals(R.drawable.badge_bronze,
                shadowOf(((ImageView) home.findViewById(R.id.img_badge_home)).getDrawable()).getCreatedFromResId());
        assertEquals("Rp.2.000.000", StandIn.text(home, R.id.tv_wdbalance));
        assertEquals("IDR 2.000.000", StandIn.text(home, R.id.home_myacc_balance));
        assertEquals("IDR 20.000.000", StandIn.text(home, R.id.home_myacc_useOfBalance));
        assertEquals(PHONE, StandIn.text(home, R.id.home_myacc_no_hp));
        assertEquals("KPAY Max", StandIn.text(home, R.id.tv_accType));
    }

    // Job 8: the drawer shows the user, the balance and the entries the account may use.
    @Test
    public void menuOpensTheDrawerWithTheAccount() {
        Home home = StandIn.startHome(toHome).get();
        openDrawer(home);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The drawer listener slides the page along with the drawer.
        assertTrue(home.findViewById(R.id.container).getTranslationX() > 0);
        assertEquals("Budi Santoso", StandIn.text(home, R.id.titleBarTxtUsername));
        assertEquals("IDR 1.250.000", StandIn.text(home, R.id.tv_balance_nav));
        // For this account the agent sign-up entry shows while the agent balance and the
        // parent/child row stay hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_daftar_agen).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_saldoAgen).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_parent_child).getVisibility());
        assertTrue(StandIn.text(home, R.id.titleBarTxtAppVersion).startsWith(home.getString(R.string.version)));

        // A second Menu tap closes the drawer, and the content's translation returns to exactly 0.
        openDrawer(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0f, home.findViewById(R.id.container).getTranslationX(), 0f);
    }

    // Job 9: my account page and the limit info.
    @Test
    public void myAccountShowsTheAccountAndTheLimitInfo() {
        Home home = StandIn.startHome(toHome).get();
        openMyAccount(home);
        // Child 2 of vf_main is the my-account page; the inner flippers are expected back on their
        // first child.
        assertEquals(2, StandIn.shown(home, R.id.vf_main));
        assertEquals(0, StandIn.shown(home, R.id.vf_page_global_nav));
        assertEquals(0, StandIn.shown(home, R.id.view_flipper_dDompet));
        assertEquals("Akun Saya", StandIn.text(home, R.id.title_bar_text));
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals("Budi Santoso", StandIn.text(home, R.id.home_myacc_user));
        assertEquals("IDR 1.250.000", StandIn.text(home, R.id.home_myacc_balance));

        StandIn.click(home.findViewById(R.id.home_myacc_limitTrans));
        // The limit info appears as a dialog message; Ok must close it before the next tap opens
        // another dialog.
        assertTrue(StandIn.message().contains("Rp.20.000.000,00"));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        StandIn.press(info, DialogInterface.BUTTON_POSITIVE);
        assertFalse(info.isShowing());
        StandIn.click(home.findViewById(R.id.home_myacc_useOfBalance));
        assertEquals("Khusus Saldo dDompet", StandIn.message());
    }

    // Job 10: the bottom tabs, the top-right button they repurpose, and KinerjaMall.
    @Test
    public void bottomTabsSwitchPagesAndMallOpensTheShop() {
        Home home = StandIn.startHome(toHome).get();
        View topRight = home.findViewById(R.id.view_history_home);
        StandIn.click(StandIn.withText(home, "Bayar"));
        assertEquals(1, StandIn.shown(home, R.id.vf_content_menu));
        // On a tab other than home, the top-right label switches to the home text and the button
        // leads back to the home tab.
        assertEquals(home.getString(R.string.menu_home), StandIn.text(home, R.id.tvMenuHistory));
        StandIn.click(topRight);
        assertEquals(0, StandIn.shown(home, R.id.vf_content_menu));
        assertEquals(home.getString(R.string.menu_history), StandIn.text(home, R.id.tvMenuHistory));

        StandIn.click(StandIn.withText(home, "Main"));
        assertEquals(2, StandIn.shown(home, R.id.vf_content_menu));
        StandIn.click(topRight);
        assertEquals(0, StandIn.shown(home, R.id.vf_content_menu));
        // Back on the home tab the button shows history again, so this tap opens child 1 of
        // vf_main with child 3 of vfActGlobal.
        StandIn.click(topRight);
        assertEquals(1, StandIn.shown(home, R.id.vf_main));
        assertEquals(3, StandIn.shown(home, R.id.vfActGlobal));

        StandIn.click(StandIn.withText(home, "Mall"));
        // Mall asks first; only Ok starts the browser on the shop address.
        StandIn.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://shop.example/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    // Job 11: back leaves a page, then twice on the home page closes the app through Login (EXIT).
    @Test
    public void backLeavesPagesThenExitsOnTheSecondPress() {
        Home home = StandIn.startHome(toHome).get();
        openMyAccount(home);
        // Back from my account returns vf_main and the title flipper to child 0 instead of
        // leaving.
        home.onBackPressed();
        assertEquals(0, StandIn.shown(home, R.id.vf_main));
        assertEquals(0, StandIn.shown(home, R.id.vf_title));
        StandIn.click(StandIn.withText(home, "Bayar"));
        // Back on a non-home tab returns to tab 0 before any exit prompt.
        home.onBackPressed();
        assertEquals(0, StandIn.shown(home, R.id.vf_content_menu));

        // First back on the home tab only shows the toast and keeps the activity open; the second
        // press exits.
        home.onBackPressed();
        assertEquals("Tekan sekali lagi untuk keluar.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(Login.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Login started with this exit intent finishes at once after setup, which closes the app.
        assertTrue(Robolectric.buildActivity(Login.class, exit).setup().get().isFinishing());
    }

    // Job 12: with the saved login cleared, the next start asks for the phone again.
    @Test
    public void clearedLoginIsNotReplayedAtTheNextStart() {
        Home home = StandIn.startHome(toHome).get();
        openMyAccount(home);
        // The clear button is reached through the my-account page; the next Login launch must
        // start no activity and show the entry page (child 0).
        StandIn.click(StandIn.withText(home, "Hapus Data Login"));
        Login next = StandIn.launch().get();
        assertNull(shadowOf(next).getNextStartedActivity());
        assertEquals(0, ((ViewFlipper) next.findViewById(R.id.vf_login_signup)).getDisplayedChild());
    }

    // Job 13: the referral code opens the public profile page of this user.
    @Test
    public void referralCodeOpensThePublicProfile() {
        Home home = StandIn.startHome(toHome).get();
        String userId = toHome.getStringExtra("kinerja.kinerjapay.BASE62ID");
        StandIn.click(home.findViewById(R.id.home_myacc_refCode));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The profile address joins server.url(), profile.php?s=, the BASE62ID extra of the
        // sign-in intent, and &m=1.
        assertEquals(server.url() + "profile.php?s=" + userId + "&m=1", browser.getDataString());
    }

    // Job 51: five minutes away locks the app; the transaction PIN opens it.
    @Test
    public void appLocksAfterFiveMinutesAwayAndOpensWithThePin() {
        ActivityController<Home> controller = StandIn.startHome(toHome);
        Home home = controller.get();
        // Five minutes between stop and restart is enough for the lock to show on return.
        leaveForMinutes(controller, 5);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutSecurityCode).getVisibility());

        typeOnLock(home, "123456");
        assertEquals(View.GONE, home.findViewById(R.id.layoutSecurityCode).getVisibility());
    }

    // Job 51: a short absence doesn't lock; a wrong PIN is refused and the pad starts again.
    @Test
    public void shortAbsenceDoesNotLockAndAWrongPinIsRefused() {
        ActivityController<Home> controller = StandIn.startHome(toHome);
        Home home = controller.get();
        leaveForMinutes(controller, 4);
        // Five more minutes pass while the activity is resumed, and the lock still stays hidden,
        // so only time spent away counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.GONE, home.findViewById(R.id.layoutSecurityCode).getVisibility());

        leaveForMinutes(controller, 5);
        // A wrong PIN brings up a message dialog; after Ok the keypad is still shown and accepts
        // the right PIN.
        typeOnLock(home, "654321");
        assertEquals("PIN yang Anda masukkan salah.", StandIn.message());
        StandIn.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutSecurityCode).getVisibility());
        typeOnLock(home, "123456");
        assertEquals(View.GONE, home.findViewById(R.id.layoutSecurityCode).getVisibility());
        // Each return to the screen keeps its one scanner view.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.fl_scan_camera)).getChildCount());
    }

    // Job 51: forgot PIN on the lock screen sets a new PIN, which then opens the lock.
    @Test
    public void forgotPinOnTheLockSetsANewPin() {
        ActivityController<Home> controller = StandIn.startHome(toHome);
        Home home = controller.get();
        leaveForMinutes(controller, 5);
        StandIn.click(StandIn.withText(home.findViewById(R.id.layoutSecurityCode), "Lupa PIN?"));
        assertEquals(1, StandIn.shown(home, R.id.vf_lupaPin));
        // The form takes the phone, the account password and the new PIN twice; Simpan and the Ok
        // on the result dialog close the lock.
        StandIn.type(home, R.id.et_lupaPin_email, PHONE);
        StandIn.type(home, R.id.et_lupaPin_pass, "Rahasia#123");
        StandIn.type(home, R.id.et_lupaPin_pinBaru, "246810");
        StandIn.type(home, R.id.et_lupaPin_confirmPin, "246810");
        StandIn.click(StandIn.withText(home.findViewById(R.id.vf_lupaPin), "Simpan"));
        StandIn.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, home.findViewById(R.id.layoutSecurityCode).getVisibility());
        // The password field is emptied after a successful reset.
        assertEquals("", ((EditText) home.findViewById(R.id.et_lupaPin_pass)).getText().toString());

        leaveForMinutes(controller, 5);
        // Another five-minute absence proves the server now checks the new PIN 246810 rather than
        // 123456.
        typeOnLock(home, "246810");
        assertEquals(View.GONE, home.findViewById(R.id.layoutSecurityCode).getVisibility());
    }

    // Job 52: log out ends the session, clears the saved login and goes back to Login.
    @Test
    public void logoutReturnsToLoginAndForgetsTheSavedLogin() {
        Home home = StandIn.startHome(toHome).get();
        openDrawer(home);
        // The logout entry is found by its tag, and it asks for confirmation before doing
        // anything.
        StandIn.click(home.getWindow().getDecorView().findViewWithTag("logout"));
        assertEquals("Anda yakin ingin keluar ?", StandIn.message());
        StandIn.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK removes Home from the back stack, and the next Login launch must not reopen
        // Home from a saved login.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        Login next = StandIn.launch().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
