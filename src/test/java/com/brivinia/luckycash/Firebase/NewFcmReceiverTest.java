/*
 * Robolectric test of the push receiver. It feeds two data messages built from bundles and checks
 * that only one notification remains, and that this notification shows the latest title and body
 * as both text and big text, with "Lucky Cash" as summary. Tapping it opens MainActivity carrying
 * the message's FCM_PARAM value. The "default" channel uses notification audio attributes.
 */
package com.brivinia.luckycash.Firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Bundle;

import com.brivinia.luckycash.Activity.Main.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NewFcmReceiverTest {

    /**
     * Bundle keys other than "from" become the message's data payload. "from" sets the sender.
     */
    private static RemoteMessage message(String title, String body, String param) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("title", title);
        bundle.putString("body", body);
        bundle.putString("type", "offer");
        bundle.putString(NewFcmReceiver.FCM_PARAM, param);
        return new RemoteMessage(bundle);
    }

    @Test
    public void dataMessagePostsNotificationOpeningMainActivityAndNextReplacesIt() {
        NewFcmReceiver service = Robolectric.setupService(NewFcmReceiver.class);
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        // Two messages in a row, so the check that only one is left shows that the second replaced
        // the first instead of adding another.
        service.onMessageReceived(message("First", "first body", "one"));
        service.onMessageReceived(message("Bonus", "You won 50 points", "two"));

        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You won 50 points", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("You won 50 points", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Lucky Cash", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // The content PendingIntent keeps the intent it was built with. Its extra must come from
        // the second message ("two"), not the first.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("two", intent.getStringExtra(NewFcmReceiver.FCM_PARAM));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification channel API exists only from Android 8.0 on, so this line needs a
        // Robolectric SDK that high.
        assertEquals(AudioAttributes.USAGE_NOTIFICATION, manager.getNotificationChannel("default").getAudioAttributes().getUsage());
    }
}
