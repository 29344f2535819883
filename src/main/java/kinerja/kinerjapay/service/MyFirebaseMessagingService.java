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

/**
 * Turns each data message into a local notification plus an in-app broadcast. Tap target and data
 * depend on whether the app is in the foreground.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        StringBuilder fromLog = StringUtils.builder("From: ");
        fromLog.append(remoteMessage.getFrom());
        Log.d("debug-message", fromLog.toString());
        String str = "||";
        // The notification payload is only logged; only the data map drives what follows.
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
            Map payload = remoteMessage.getData();
            payload.containsKey("description");
            StringBuilder printData = StringUtils.builder("print-data :");
            printData.append((String) payload.get("content"));
            printData.append(str);
            printData.append((String) payload.get("description"));
            System.out.println(printData.toString());
            // A new helper is built per message, and its constructor registers the channel again.
            // Re-registering an existing channel id is allowed.
            this.notificationHelper = new NotificationHelper(this);
            // Stays true unless the app's own process is found in the foreground
            boolean inBackground = true;
            Context applicationContext = getApplicationContext();
            ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService("activity");
            String data;
            // From API 21, getRunningTasks only reports the caller's own tasks, so running
            // processes are checked instead.
            if (Build.VERSION.SDK_INT > 20) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                    // 100 is IMPORTANCE_FOREGROUND. The app counts as foreground if any such
                    // process lists its package.
                    if (runningAppProcessInfo.importance == 100) {
                        for (String packageName : runningAppProcessInfo.pkgList) {
                            if (packageName.equals(applicationContext.getPackageName())) {
                                inBackground = false;
                            }
                        }
                    }
                }
            } else {
                // Assumes at least one running task is returned.
                if (((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName().equals(applicationContext.getPackageName())) {
                    inBackground = false;
                }
            }
            String str2 = "do_logout";
            String str3 = "KinerjaPay";
            NotificationManager notificationManager;
            Notification build;
            if (!inBackground) {
                Log.d("debug-firebase", "berada diforeground");
                // In the foreground, a logout message sends its phone_id as data; otherwise the
                // data is "showNotif".
                if (payload.containsKey(str2)) {
                    data = (String) payload.get("phone_id");
                } else {
                    data = "showNotif";
                }
                Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                Intent intent = new Intent();
                intent.setAction(str3);
                intent.setPackage(getPackageName());
                intent.putExtra("sendData", data);
                // The time in milliseconds, cast to int, serves as the request code, so each
                // PendingIntent stays distinct instead of replacing the previous one.
                PendingIntent broadcast = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent, 0);
                // Channels, and the builder that takes one, came with API 26.
                Notification.Builder builder = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(
                        getApplicationContext(), "com.KinerjaPay") : new Notification.Builder(getApplicationContext()))
                        .setContentTitle((CharSequence) payload.get("title")).setContentText(Html.fromHtml((String) payload.get("body")))
                        .setSmallIcon(R.drawable.ic_launcher_notif)
                        .setAutoCancel(true).setContentIntent(broadcast).setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml((String) payload.get("body"))))
                        .setLargeIcon(decodeResource);
                notificationManager = (NotificationManager) getSystemService("notification");
                build = builder.build();
            } else {
                Log.d("debug-firebase", " else berada dibackground");
                // In the background, a logout message sends the do_logout value itself; otherwise
                // the data is "klikNotif".
                if (payload.containsKey(str2)) {
                    data = (String) payload.get(str2);
                } else {
                    data = "klikNotif";
                }
                // From API 26, notifications need a channel, so this path uses the channel id the
                // helper registers.
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.d("debug-firebase", "berada dibackground");
                    NotificationHelper notificationHelper2 = this.notificationHelper;
                    String str6 = (String) payload.get("title");
                    String str8 = (String) payload.get("body");
                    Bitmap decodeResource2 = BitmapFactory.decodeResource(notificationHelper2.getResources(), R.mipmap.ic_launcher);
                    // Tapping opens Login with action "notif", which Login can check.
                    Intent intent2 = new Intent(notificationHelper2, Login.class);
                    intent2.setAction("notif");
                    PendingIntent activity = PendingIntent.getActivity(notificationHelper2, (int) System.currentTimeMillis(), intent2, 0);
                    Notification.Builder builder = new Notification.Builder(
                            notificationHelper2.getApplicationContext(), "com.KinerjaPay").setContentTitle(str6).setContentText(Html.fromHtml(str8))
                            .setSmallIcon(R.drawable.ic_launcher_notif)
                            .setContentIntent(activity).setAutoCancel(true)
                            .setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(str8))).setLargeIcon(decodeResource2);
                    NotificationManager notificationManager2 = this.notificationHelper.getNotificationManager();
                    notificationManager = notificationManager2;
                    build = builder.build();
                } else {
                    Log.d("debug-firebase", "kesini");
                    Bitmap decodeResource3 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Intent intent3 = new Intent(this, Login.class);
                    intent3.setAction("notif");
                    PendingIntent activity2 = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent3, 0);
                    build = new Notification.Builder(
                            getApplicationContext()).setContentTitle((CharSequence) payload.get("title"))
                            .setContentText(Html.fromHtml((String) payload.get("body"))).setSmallIcon(R.drawable.ic_launcher_notif)
                            .setContentIntent(activity2).setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml((String) payload.get("body")))).setLargeIcon(decodeResource3).build();
                    notificationManager = (NotificationManager) getSystemService("notification");
                    // 16 is FLAG_AUTO_CANCEL. Defaults 2 and 1 add vibration and sound, since this
                    // path has no channel to supply them.
                    build.flags |= 16;
                    build.defaults = build.defaults | 2 | 1;
                }
            }
            // A fixed id of 101 means each new notification replaces the one before it.
            notificationManager.notify(101, build);
            // The broadcast goes out in both states with the same data, so in-app receivers get it
            // whether or not the notification is tapped.
            Intent intent4 = new Intent();
            intent4.setAction(str3);
            intent4.setPackage(getPackageName());
            intent4.putExtra("sendData", data);
            sendBroadcast(intent4);
        }
    }

    @Override
    public void onNewToken(String str) {
        // The new token is only logged.
        Log.d("debug-tokens", str);
    }
}
