/*
 * Exercises Home's notification list, the push service and the in-app "KinerjaPay" receiver
 * against a KinerjaPayServer that is started before each test and stopped after it. Each test
 * signs the one account in, then drives Home by clicks, broadcasts or direct calls to
 * MyFirebaseMessagingService. It checks what appears on screen, what the NotificationManager holds
 * under id 101, and what the server recorded, which it reads through HistoryPaths. The helpers at
 * the end dereference the `home` field, so a test must start Home before calling them.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kinerja.kinerjapay.service.MyFirebaseMessagingService;
import standin.HistoryPaths;
import standin.KinerjaPayServer;

/** Notifications, the push service and the in-app receiver (jobs 34, 35, 36). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Every test adds this number as its only account and signs in with it.
     */
    private static final String PHONE = "081355566677";

    /**
     * A fresh server per test, so notifications added by one test never reach another.
     */
    private KinerjaPayServer server;
    /**
     * Handle passed to HistoryPaths to add notifications to, and read answers from, the server
     * side of this account.
     */
    private KinerjaPayServer.Account account;
    /**
     * Null until a test starts Home; broadcast() and notificationList() need it set.
     */
    private Home home;

    @Before
    public void openAccount() throws Exception {
        server = StandIn.start();
        // The opening balance of 300_000 is never spent in these tests.
        account = server.addAccount(PHONE, "Rudi Hartono", "Rahasia#123", "123456", 300_000);
    }

    @After
    public void stopServer() {
        // Runs after every test, passing or failing, so each test's server is stopped before the
        // next one starts its own.
        StandIn.stop(server);
    }

    // Job 34: the list, a notification's detail with its buttons, the answer and its record.
    @Test
    public void notificationIsReadAndAnswered() {
        home = StandIn.signInToHome(server, PHONE);
        home.findViewById(R.id.img_icon_notif).performClick();
        StandIn.idle();
        // Child 4 of vfActGlobal is the notifications page; the same index is checked after the
        // "klikNotif" broadcast and after the Login route.
        assertEquals(4, ((ViewFlipper) home.findViewById(R.id.vfActGlobal)).getDisplayedChild());
        RecyclerView list = notificationList();
        // The index of a title is later used as an adapter position for tapRow and row(), which
        // relies on the titles coming back in row order.
        List<String> titles = StandIn.texts(list, R.id.tv_judul_notif);
        assertTrue(titles.contains("Selamat Datang"));
        int promo = titles.indexOf("Konfirmasi Promo");

        StandIn.tapRow(list, promo);
        // Child 1 of flipper_notifikasi is the detail page; child 0 is the list that
        // notificationList() reads.
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.flipper_notifikasi)).getDisplayedChild());
        assertEquals("Ingin menerima info promo lewat SMS?", StandIn.text(home, R.id.tv_desc_pernotif));
        // The answer buttons are children of a LinearLayout, which is the scroll view's first
        // child.
        LinearLayout buttons = (LinearLayout) ((ViewGroup) home.findViewById(R.id.horizontal_scrollView)).getChildAt(0);
        assertEquals(2, buttons.getChildCount());
        Button yes = (Button) buttons.getChildAt(0);
        assertEquals("Ya", yes.getText().toString());

        yes.performClick();
        StandIn.idle();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terima kasih, jawaban Ya telah kami catat.", shadowOf(info).getMessage().toString());
        // The server stores "1" for the answer Ya.
        assertEquals("1", HistoryPaths.answer(account, "Konfirmasi Promo"));
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        // Confirming the thank-you dialog takes the flipper back to the list page.
        assertEquals(0, ((ViewFlipper) home.findViewById(R.id.flipper_notifikasi)).getDisplayedChild());

        // The row is read now, and the answered notification offers no buttons any more.
        assertEquals(Color.WHITE, ((CardView) row(list, promo)).getCardBackgroundColor().getDefaultColor());
        // Reopening the same row shows the detail again, and the scroll view that held the buttons
        // is now GONE.
        StandIn.tapRow(list, promo);
        assertEquals(View.GONE, home.findViewById(R.id.horizontal_scrollView).getVisibility());
    }

    // Job 35, foreground: the notification on the app's channel, and the broadcast that makes
    // Home fetch the new notification.
    @Test
    public void pushInTheForegroundNotifiesAndFetchesTheNewNotification() throws Exception {
        home = StandIn.signInToHome(server, PHONE);
        // A message without data (a notification alone) is only logged.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("kinerjapay@fcm.googleapis.com").build());
        // getNotification(101) returns null when nothing was posted under that id.
        assertNull(postedNotification());
        // The notification is stored on the server first, so Home's later fetch finds it; the push
        // itself carries only the title and body.
        HistoryPaths.notify(account, "Cashback 10%", "Cashback <b>10%</b> untuk isi pulsa hari ini.");
        push("Cashback 10%", "Cashback <b>10%</b> untuk isi pulsa hari ini.");

        Notification posted = postedNotification();
        assertEquals("com.KinerjaPay", posted.getChannelId());
        assertEquals("Cashback 10%", shadowOf(posted).getContentTitle().toString());
        // The expected text lacks the body's <b> tags, so the body is rendered as HTML rather than
        // shown raw.
        assertEquals("Cashback 10% untuk isi pulsa hari ini.", shadowOf(posted).getContentText().toString());
        // In the foreground, tapping fires the same action and "sendData" extra that broadcast()
        // sends.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("KinerjaPay", tap.getAction());
        assertEquals("showNotif", tap.getStringExtra("sendData"));

        // The list is opened only after idling, so the fetch started by the push has finished and
        // the new title is included.
        StandIn.idle();
        home.findViewById(R.id.img_icon_notif).performClick();
        StandIn.idle();
        assertTrue(StandIn.texts(notificationList(), R.id.tv_judul_notif).contains("Cashback 10%"));
    }

    // Job 35, background: the tap opens Login, which signs in again and opens the notifications.
    @Test
    public void pushInTheBackgroundOpensTheNotificationsThroughLogin() throws Exception {
        // Only signs in; no Home is started, so no activity is in the foreground.
        StandIn.signIn(server, PHONE);
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, new String[]{context.getPackageName()});
        // Marking the app's process as IMPORTANCE_CACHED is what makes the service treat the app
        // as being in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        HistoryPaths.notify(account, "Pembayaran Diterima", "Pembayaran Anda sudah diterima.");
        push("Pembayaran Diterima", "Pembayaran Anda sudah diterima.");

        Notification posted = postedNotification();
        assertEquals("com.KinerjaPay", posted.getChannelId());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // In the background, tapping opens Login with the action "notif" instead of firing the
        // broadcast.
        assertEquals(Login.class.getName(), tap.getComponent().getClassName());
        assertEquals("notif", tap.getAction());

        Login login = Robolectric.buildActivity(Login.class, tap).setup().get();
        StandIn.idle();
        // After signing in again, Login starts Home with NOTIFIKASI set to "1", and Home started
        // from that intent opens straight on the notifications page.
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals("1", toHome.getStringExtra("kinerja.kinerjapay.NOTIFIKASI"));
        home = StandIn.startHome(toHome).get();
        assertEquals(4, ((ViewFlipper) home.findViewById(R.id.vfActGlobal)).getDisplayedChild());
        assertTrue(StandIn.texts(notificationList(), R.id.tv_judul_notif).contains("Pembayaran Diterima"));
    }

    // Job 36: "showNotif" shows the count of notifications not yet opened, "klikNotif" opens
    // them, and only this device's id signs the account out.
    @Test
    public void receiverShowsTheBadgeOpensNotificationsAndLogsOut() {
        home = StandIn.signInToHome(server, PHONE);
        broadcast("showNotif");
        // A new account has two unopened notifications, which matches the two titles listed after
        // "klikNotif".
        assertEquals("2", ((NotificationBadge) home.findViewById(R.id.img_badge)).getTextView().getText().toString());

        broadcast("klikNotif");
        assertEquals(4, ((ViewFlipper) home.findViewById(R.id.vfActGlobal)).getDisplayedChild());
        assertEquals(2, StandIn.texts(notificationList(), R.id.tv_judul_notif).size());

        // A value that is neither a command nor this device's id leaves Home running.
        broadcast("an-other-device");
        assertFalse(home.isFinishing());
        // The device id that Home's apiClient reports is the one value that finishes Home and
        // starts Login.
        broadcast(home.apiClient.getDeviceId(home));
        assertTrue(home.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // Jobs 34 and 36: opening the notifications clears the badge's count, and what they fetch
    // while open is not counted again.
    @Test
    public void openedNotificationsAreNotCountedOnTheBadge() throws Exception {
        home = StandIn.signInToHome(server, PHONE);
        home.findViewById(R.id.img_icon_notif).performClick();
        StandIn.idle();
        HistoryPaths.notify(account, "Saldo Masuk", "Saldo Anda bertambah.");
        // Clicking the icon again while the list is open fetches the notification added after the
        // first click.
        home.findViewById(R.id.img_icon_notif).performClick();
        StandIn.idle();
        assertTrue(StandIn.texts(notificationList(), R.id.tv_judul_notif).contains("Saldo Masuk"));

        broadcast("showNotif");
        NotificationBadge badge = home.findViewById(R.id.img_badge);
        // fl_container is the badge library's own container; INVISIBLE means no count is shown,
        // because everything fetched had already been opened.
        assertEquals(View.INVISIBLE, badge.findViewById(com.nex3z.notificationbadge.R.id.fl_container).getVisibility());
    }

    /** Hands the service a data message as Firebase delivers one. */
    private void push(String title, String body) {
        // Built through Robolectric so that the service's onCreate runs before onMessageReceived
        // is called.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("kinerjapay@fcm.googleapis.com")
                .addData("title", title).addData("body", body).build());
    }

    private static Notification postedNotification() {
        Context context = RuntimeEnvironment.getApplication();
        // 101 is the only id the tests read, which is the id the service posts under.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
    }

    private void broadcast(String sendData) {
        // setPackage limits delivery to this app's own receivers; idling afterwards lets the
        // receiver run before the caller asserts.
        home.sendBroadcast(new Intent("KinerjaPay").setPackage(home.getPackageName()).putExtra("sendData", sendData));
        StandIn.idle();
    }

    private RecyclerView notificationList() {
        // The list page is child 0 of flipper_notifikasi, and the RecyclerView is that page's
        // first child; both casts fail if the layout nests differently.
        ViewGroup listPage = (ViewGroup) ((ViewFlipper) home.findViewById(R.id.flipper_notifikasi)).getChildAt(0);
        return (RecyclerView) listPage.getChildAt(0);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position off screen throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
