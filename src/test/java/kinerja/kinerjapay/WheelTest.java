package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.KinerjaPayServer;

/** Job 63: the wheel, started from its ticket in the briefcase. */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {
    private static final String PHONE = "081311112222";
    private static final List<String> PRIZES_3009 = Arrays.asList("1 Reward Point", "2 Reward Point", "5 Reward Point",
            "8 Reward Point", "10 Reward Point", "12 Reward Point", "15 Reward Point", "18 Reward Point", "20 Reward Point",
            "Pil Biru", "Tas Perunggu", "Jackpot");

    private KinerjaPayServer server;
    private KinerjaPayServer.Account account;
    private Home home;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        account = server.addAccount(PHONE, "Joko Prasetyo", "Rahasia#123", "123456", 500_000);
        home = StandIn.signInToHome(server, PHONE);
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    // The ticket opens its wheel; a spin takes the ticket, lands on the prize the server drew and
    // tells it; OK returns to Home, which reloads the briefcase without the ticket.
    @Test
    public void spinningTheWheelGivesAPrizeAndUsesTheTicket() {
        Wheel wheel = openWheel(0, "3009");
        assertEquals("1", StandIn.text(wheel, R.id.actWheelTiketCount));
        assertEquals(R.drawable.wheel_3009,
                shadowOf(((ImageView) wheel.findViewById(R.id.actWheelImage)).getDrawable()).getCreatedFromResId());
        assertEquals("Poin Anda: 0", StandIn.text(wheel, R.id.actWheelTxtCurPoint));
        assertEquals("500", StandIn.text(wheel, R.id.actWheelJackpot));

        AlertDialog prize = spin(wheel);
        assertEquals("Hadiah", shadowOf(prize).getTitle().toString());
        String won = shadowOf(prize).getMessage().toString().replace("Anda telah mendapatkan ", "");
        assertTrue(won, PRIZES_3009.contains(won));
        assertEquals("0", StandIn.text(wheel, R.id.actWheelTiketCount));
        String points = won.endsWith(" Reward Point") ? won.split(" ")[0] : won.equals("Jackpot") ? "505" : "0";
        assertEquals("Poin Anda: " + points, StandIn.text(wheel, R.id.actWheelTxtCurPoint));
        assertEquals(won.equals("Jackpot") ? "500" : "505", StandIn.text(wheel, R.id.actWheelJackpot));

        prize.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertTrue(wheel.isFinishing());
        Intent result = shadowOf(wheel).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(wheel).getResultCode());
        assertEquals("complete", result.getStringExtra("kinerja.kinerjapay.WHEELSTATUS"));
        backToHome(wheel);
        assertNotEquals("3009", StandIn.briefcaseCell(home, 0).getTag());
    }

    // The ticket wheel (3018) gives a ticket: the one the wheel shows is the one the briefcase receives.
    @Test
    public void theTicketWheelPutsThePrizeItShowsInTheBriefcase() throws Exception {
        server.giveItem(account, "3018");
        Wheel wheel = openWheel(3, "3018");
        AlertDialog prize = spin(wheel);
        String won = shadowOf(prize).getMessage().toString().replace("Anda telah mendapatkan ", "");
        assertTrue(won, won.matches("Tiket (Ungu|Hijau|Emas|Biru)"));
        prize.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backToHome(wheel);
        StandIn.briefcaseCell(home, 3).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(won));
    }

    // Without a ticket the server refuses the spin; its message, like the back key, ends the wheel
    // with the result Home reloads the briefcase on.
    @Test
    public void aSpinWithoutTicketIsRefusedAndClosesTheWheel() {
        Wheel wheel = openWheel(0, "3009");
        Intent ticketIntent = wheel.getIntent();
        wheel.findViewById(R.id.actWheelBtn).performClick();
        StandIn.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();

        Wheel again = Robolectric.buildActivity(Wheel.class, ticketIntent).setup().get();
        StandIn.idle();
        assertEquals("0", StandIn.text(again, R.id.actWheelTiketCount));
        again.findViewById(R.id.actWheelBtn).performClick();
        StandIn.idle();
        assertEquals("Tiket Anda untuk roda ini sudah habis.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        Wheel third = Robolectric.buildActivity(Wheel.class, ticketIntent).setup().get();
        third.onBackPressed();
        assertEquals("complete", shadowOf(third).getResultIntent().getStringExtra("kinerja.kinerjapay.WHEELSTATUS"));
    }

    // A balance reply without the jackpot changes nothing; a spin reply that is a bare message is
    // shown whole.
    @Test
    public void shortRepliesAreShownWithoutStoppingTheWheel() {
        Wheel wheel = openWheel(0, "3009");
        Wheel.updateBalance(wheel, "1|Joko Prasetyo|500000|0|1|0|2026-12|25|25");
        assertEquals("Poin Anda: 0", StandIn.text(wheel, R.id.actWheelTxtCurPoint));
        wheel.startSpin("Sesi Anda telah berakhir.");
        assertEquals("Sesi Anda telah berakhir.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Spins the wheel and lets it come to rest; returns the dialog that then tells the prize. */
    private static AlertDialog spin(Wheel wheel) {
        wheel.findViewById(R.id.actWheelBtn).performClick();
        StandIn.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Hands Home the result the finished wheel gives, as Android does. */
    private void backToHome(Wheel wheel) {
        StandIn.idle();
        shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(wheel).getResultIntent());
        StandIn.idle();
    }

    /**
     * Opens the briefcase from the Play tab, selects the ticket in this cell, taps "Pakai" and starts
     * Wheel as Home asks.
     */
    private Wheel openWheel(int cell, String code) {
        // The "Main" (Play) tab of the bottom bar.
        ((ViewGroup) home.findViewById(R.id.vf_content_menu).getParent()).findViewWithTag("3").performClick();
        StandIn.layout(home);
        StandIn.tapRow(home.findViewById(R.id.rv_fitur_play), 6);
        StandIn.briefcaseCell(home, cell).performClick();
        home.confirmButton.performClick();
        Intent toWheel = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(Wheel.class.getName(), toWheel.getComponent().getClassName());
        assertEquals(100, shadowOf(home).peekNextStartedActivityForResult().requestCode);
        assertEquals(code, toWheel.getStringExtra("kinerja.kinerjapay.WHEELID"));
        Wheel wheel = Robolectric.buildActivity(Wheel.class, toWheel).setup().get();
        StandIn.idle();
        return wheel;
    }
}
