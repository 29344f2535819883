/*
 * Robolectric tests of the app's first screens against a KinerjaPayServer that StandIn starts
 * before each test and stops after it. One test launches Login as the launcher does; the other
 * signs an account in through Login and opens Home with the Intent Login hands over.
 */
package kinerja.kinerjapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.KinerjaPayServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private KinerjaPayServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        StandIn.stop(server);
    }

    @Test
    public void launcherShowsTheLoginEntryPage() {
        Login login = StandIn.launch().get();
        assertEquals(0, ((ViewFlipper) login.findViewById(R.id.vf_login_signup)).getDisplayedChild());
    }

    @Test
    public void homeShowsTheDashboardWithTheStandInBalance() {
        // The last argument is the balance Home reads back, shown with dots between thousands as
        // 1.250.000.
        server.addAccount("081234567890", "Budi Santoso", "Rahasia#123", "123456", 1250000);
        Intent toHome = StandIn.signIn(server, "081234567890");
        // getNextStartedActivity gives null when Login started nothing, so this fails before Home
        // is built without an Intent.
        assertNotNull(toHome);

        Home home = StandIn.startHome(toHome).get();
        assertEquals(0, ((ViewFlipper) home.findViewById(R.id.vf_main)).getDisplayedChild());
        assertEquals("Budi Santoso", ((TextView) home.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("1.250.000", ((TextView) home.findViewById(R.id.tv_saldoUser)).getText().toString());
    }
}
