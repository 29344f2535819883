/*
 * Turns each incoming push message that carries a data map into a system notification and an
 * in-app broadcast. onMessageReceived logs the sender and any notification body, then checks
 * whether the app's package is in the foreground. From that and from the data keys it picks a
 * broadcast value and a notification style, posts the notification under one fixed id and finally
 * broadcasts the same value to the app's own package. onNewToken only logs the new token.
 */
package kinerja.kinerjapay.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import desconocida.util.StringUtils;
import kinerja.kinerjapay.Login;
import kinerja.kinerjapay.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Created anew for each data message. The background path on API 26 and later uses it as the
     * context and to get the notification manager.
     */
    private NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        StringBuilder fromLog = StringUtils.builder("From: ");
        fromLog.append(remoteMessage.getFrom());
        Log.d("debug-message", fromLog.toString());
        if (remoteMessage.getNotification() != null) {
            StringBuilder bodyLog = StringUtils.builder("Notification Body: ");
            bodyLog.append(remoteMessage.getNotification().getBody());
            Log.e("debug-message", bodyLog.toString());
        }
        // Everything below uses the data map, so a message without data (a notification alone) is
        // only logged. Absent keys give null title, body or logout values.
        if (remoteMessage.getData().size() > 0) {
            StringBuilder dataLog = StringUtils.builder("dapat data :");
            dataLog.append(remoteMessage.getData());
            System.out.println(dataLog.toString());
            Map<String, String> payload = remoteMessage.getData();
            StringBuilder printData = StringUtils.builder("print-data :");
            printData.append(payload.get("content"));
            printData.append("||");
            printData.append(payload.get("description"));
            System.out.println(printData.toString());
            // Must be built before any Notification.Builder below, because on API 26 and later
            // both the foreground and background builders name the channel this constructor
            // registers.
            this.notificationHelper = new NotificationHelper(this);
            // Stays true unless the app's own process is found in the foreground
            boolean inBackground = true;
            Context applicationContext = getApplicationContext();
            ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            String data;
            // Above API 20 the check walks the running processes; at API 20 and below it looks at
            // the top activity of the most recent task.
            if (Build.VERSION.SDK_INT > 20) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                    // The app counts as foreground if any foreground process lists its package.
                    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String packageName : runningAppProcessInfo.pkgList) {
                            if (packageName.equals(applicationContext.getPackageName())) {
                                inBackground = false;
                            }
                        }
                    }
                }
            } else {
                // Takes the first entry of getRunningTasks(1), so it relies on at least one task
                // being returned.
                if (activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(applicationContext.getPackageName())) {
                    inBackground = false;
                }
            }
            NotificationManager notificationManager;
            Notification build;
            if (!inBackground) {
                Log.d("debug-firebase", "berada diforeground");
                // In the foreground the broadcast value is the phone_id entry when do_logout is
                // present, and null if phone_id is absent; otherwise it is the fixed word
                // showNotif.
                if (payload.containsKey("do_logout")) {
                    data = payload.get("phone_id");
                } else {
                    data = "showNotif";
                }
                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                Intent intent = new Intent();
                intent.setAction("KinerjaPay");
                intent.setPackage(getPackageName());
                intent.putExtra("sendData", data);
                // Tapping the foreground notification sends the same broadcast that is sent at the
                // end of this method, not an activity launch. The time-based request code keeps
                // this PendingIntent from matching an earlier one with an equal intent.
                PendingIntent broadcast = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent, 0);
                // Channels, and the builder that takes one, came with API 26.
                Notification.Builder builder = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(
                        getApplicationContext(), "com.KinerjaPay") : new Notification.Builder(getApplicationContext()))
                        .setContentTitle(payload.get("title")).setContentText(Html.fromHtml(payload.get("body")))
                        .setSmallIcon(R.drawable.ic_launcher_notif)
                        .setAutoCancel(true).setContentIntent(broadcast).setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(payload.get("body"))))
                        .setLargeIcon(largeIcon);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                build = builder.build();
            } else {
                Log.d("debug-firebase", " else berada dibackground");
                // In the background the broadcast value is the do_logout entry itself, or
                // klikNotif when that key is absent.
                if (payload.containsKey("do_logout")) {
                    data = payload.get("do_logout");
                } else {
                    data = "klikNotif";
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.d("debug-firebase", "berada dibackground");
                    Bitmap largeIcon = BitmapFactory.decodeResource(notificationHelper.getResources(), R.mipmap.ic_launcher);
                    // In the background a tap opens Login with the action notif instead of sending
                    // a broadcast.
                    Intent loginIntent = new Intent(notificationHelper, Login.class);
                    loginIntent.setAction("notif");
                    PendingIntent contentIntent = PendingIntent.getActivity(notificationHelper, (int) System.currentTimeMillis(), loginIntent, 0);
                    Notification.Builder builder = new Notification.Builder(
                            notificationHelper.getApplicationContext(), "com.KinerjaPay").setContentTitle(payload.get("title")).setContentText(Html.fromHtml(payload.get("body")))
                            .setSmallIcon(R.drawable.ic_launcher_notif)
                            .setContentIntent(contentIntent).setAutoCancel(true)
                            .setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(payload.get("body")))).setLargeIcon(largeIcon);
                    notificationManager = notificationHelper.getNotificationManager();
                    build = builder.build();
                } else {
                    // API 25 and below: a builder without a channel, so priority-like behaviour
                    // comes only from the flags and defaults set below.
                    Log.d("debug-firebase", "kesini");
                    Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Intent loginIntent = new Intent(this, Login.class);
                    loginIntent.setAction("notif");
                    PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), loginIntent, 0);
                    build = new Notification.Builder(
                            getApplicationContext()).setContentTitle(payload.get("title"))
                            .setContentText(Html.fromHtml(payload.get("body"))).setSmallIcon(R.drawable.ic_launcher_notif)
                            .setContentIntent(contentIntent).setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(payload.get("body")))).setLargeIcon(largeIcon).build();
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Vibration and sound come from the defaults, since this path has no channel
                    // to supply them.
                    build.flags |= Notification.FLAG_AUTO_CANCEL;
                    build.defaults = build.defaults | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
                }
            }
            // The id is fixed, so each new notification replaces the one still shown rather than
            // stacking up.
            notificationManager.notify(101, build);
            // Sent whichever branch ran, so a receiver in the app gets the value even if the user
            // never taps the notification.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("KinerjaPay");
            broadcastIntent.setPackage(getPackageName());
            broadcastIntent.putExtra("sendData", data);
            sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public void onNewToken(String str) {
        // The token is only logged; nothing here stores it or sends it anywhere.
        Log.d("debug-tokens", str);
    }
}
