package kinerja.kinerjapay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.KinerjaPayServer;

/** Starts the server stand-in for a test, points the app at it, and runs the app's tasks in turn. */
final class StandIn {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts Login as the launcher does. */
    static ActivityController<Login> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class, intent).setup();
        idle();
        return controller;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Signs an existing account in through Login's pages and returns the Intent Login starts Home with. */
    static Intent signIn(KinerjaPayServer server, String loginId) {
        Login login = launch().get();
        type(login.getWindow().getDecorView(), R.id.et_login_signup, loginId);
        login.findViewById(R.id.btn_submitLogin).performClick();
        idle();
        String code = server.sentCode(loginId);
        int[] boxes = {R.id.et_kodeVerifikasi, R.id.et_kodeVerifikasi2, R.id.et_kodeVerifikasi3, R.id.et_kodeVerifikasi4};
        for (int i = 0; i < 4; i++) {
            type(login.getWindow().getDecorView(), boxes[i], code.substring(i, i + 1));
        }
        login.getWindow().getDecorView().findViewWithTag("stepVerify").performClick();
        idle();
        return shadowOf(login).getNextStartedActivity();
    }
}
