/*
 * Context wrapper that, on API 26 and later, registers the notification channel the push service
 * posts to. getNotificationManager fetches the system NotificationManager the first time it is
 * needed and reuses it after that.
 */
package kinerja.kinerjapay.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
        // Channels came with API 26; below it there is none to register.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; lights are on and vibration is
        // off. Creating a channel whose id already exists does not make a second channel, so
        // building this helper once per message keeps one channel.
        NotificationChannel notificationChannel = new NotificationChannel("com.KinerjaPay", "WalletApp", 3);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(false);
        notificationChannel.setLightColor(-1);
        notificationChannel.setLockscreenVisibility(0);
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService("notification");
        }
        this.notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Below API 26 the constructor returns before setting the field, so the first call here
     * fetches the manager.
     */
    public NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService("notification");
        }
        return this.notificationManager;
    }
}
