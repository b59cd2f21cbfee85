/*
 * Turns incoming Firebase messages that carry a data payload into a tapped-to-open notification
 * for MainActivity. onMessageReceived wakes the screen for up to 15 seconds and passes the data
 * map to sendNotification. sendNotification reads the body, title and type keys into an FCMData
 * and builds a big-text notification whose tap intent carries fcm_param. On Android O and later it
 * registers the "default" channel before posting. Every post uses id 0, so a newer message
 * replaces the one already shown, while numMessages keeps counting within the service instance.
 */
package com.brivinia.luckycash.Firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brivinia.luckycash.Activity.Main.MainActivity;
import com.brivinia.luckycash.Model.FCMData;
import com.brivinia.luckycash.R;

import java.util.Map;

public class NewFcmReceiver extends FirebaseMessagingService {

  /**
   * Key copied from the data payload into the launch intent's extras, so MainActivity can read it
   * under the same name.
   */
  public static final String FCM_PARAM = "fcm_param";
  private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
  private static final String TAG = "tag";
  private static final String CHANNEL_NAME = "FCM";
  private FCMData fcmData;
  /**
   * Pre-incremented on each post and shown as the notification number; it starts again at 0
   * whenever the service instance is recreated.
   */
  private int numMessages = 0;

  Intent intent;
  @SuppressLint("NewApi")
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    super.onMessageReceived(remoteMessage);
    // Only a non-empty data payload produces a notification; title and body come from the data
    // map, not the notification block, which is only logged below.
    if (remoteMessage.getData().size() > 0) {
      Log.d(TAG, "Message data payload: " + remoteMessage.getData());
      RemoteMessage.Notification notification = remoteMessage.getNotification();
      Map<String, String> data = remoteMessage.getData();
      Log.d("FROM", remoteMessage.getFrom());
      // Wake the screen briefly so the notification is seen.
      PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
      // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on rather than only keeping the
      // CPU awake.
      PowerManager.WakeLock w =
          powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
              "TAG");
      // The 15000 ms timeout releases the lock by itself after 15 seconds, since nothing here
      // releases it.
      w.acquire(15000);
      sendNotification(notification, data);
    }

    if (remoteMessage.getNotification() != null) {
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }

  @Override
  public void onCreate() {

  }

  private void sendNotification(final RemoteMessage.Notification notification, Map<String, String> data) {
    // A fresh FCMData is made for each message; a key missing from the payload leaves that
    // property null.
    fcmData = new FCMData();
    fcmData.setBody(data.get("body"));
    fcmData.setTitle(data.get("title"));
    fcmData.setType(data.get("type"));

    // Logging is wrapped so a failure while logging a missing value does not stop the notification
    // from being built.
    try {
      Log.e("NOTIFICATION BODY",data.get("body"));
      Log.e("NOTIFICATION TITLE",data.get("title"));
      Log.e("NOTIFICATION TYPE",data.get("type"));
    } catch (Exception e) {
      e.printStackTrace();
    }


    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
    style.bigText(fcmData.getBody());

    style.setBigContentTitle(fcmData.getTitle());
    style.setSummaryText("Lucky Cash");

    Log.d("datastore", fcmData.toString());

    Bundle bundle = new Bundle();
    // When the payload has no fcm_param key the extra is still stored, with a null value.
    bundle.putString(FCM_PARAM, data.get(FCM_PARAM));

    // Create Pending Intents.
    Intent intent = new Intent(this, MainActivity.class).putExtra("notification_green", true);
    // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK removes any
    // existing task so MainActivity opens on its own.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtras(bundle);
    // With request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused and its extras
    // are overwritten by the latest message.
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);

    // The "default" channel id must match the channel created below for the notification to appear
    // on Android O and later.
    NotificationCompat.Builder notificationBuilderCompact =
        new NotificationCompat.Builder(this, "default")
            .setContentTitle(fcmData.getTitle())
            .setContentText(fcmData.getBody())
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(contentIntent)
            .setStyle(style)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.notification_icon))
            .setColor(getResources().getColor(R.color.colorAccent))
            .setLights(Color.RED, 1000, 300)
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setNumber(++numMessages)
            .setSmallIcon(R.drawable.account);

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Creating a channel that already exists only updates its name and description, so the sound,
    // light and vibration settings here apply only on first creation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel =
          new NotificationChannel("default", CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
      notificationChannel.setDescription(CHANNEL_DESC);
      notificationChannel.setShowBadge(true);
      notificationChannel.canShowBadge();
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.RED);

      Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      if (soundUri != null) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build();

        notificationBuilderCompact.setDefaults(Notification.DEFAULT_VIBRATE);

        notificationChannel.setSound(soundUri, audioAttributes);
      }
      notificationChannel.enableVibration(true);
      // Alternating off/on times in milliseconds: wait 100, vibrate 200, wait 300, vibrate 400,
      // wait 500.
      notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
      notificationManager.createNotificationChannel(notificationChannel);
    }
    // The fixed id 0 makes each new message replace the previous notification instead of stacking
    // another one.
    notificationManager.notify(0, notificationBuilderCompact.build());
  }

}
