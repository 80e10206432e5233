/*
 * Drives MyFirebaseMessagingService three times with a data-message intent that differs only in
 * its imageLink extra. receive clears the notification manager and starts the service through
 * Robolectric's service controller. It then polls with TestSupport.until for exactly one
 * notification and checks that notification's title, text and the intent it opens. The test method
 * looks only at the big picture each call leaves. ReplacementServer must already be running,
 * because the picture checks depend on what the image links return.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import renrato.vlcinternal.R;

// A data message becomes one notification that opens NotificationScreen with its link.
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static final String LINK = "http://content.example/pages/news.html";

    @Test
    public void dataMessagePostsOneNotificationOpeningItsLink() {
        TestSupport.startServers();
        // The picture is set only for notify.png. With no imageLink extra, or with a link to
        // missing.png, EXTRA_PICTURE stays unset.
        assertNotNull(receive("http://content.example/images/notify.png").extras.get(Notification.EXTRA_PICTURE));
        assertNull(receive(null).extras.get(Notification.EXTRA_PICTURE));
        assertNull(receive("http://content.example/images/missing.png").extras.get(Notification.EXTRA_PICTURE));
    }

    /**
     * Each call starts a fresh service, and the whole set of title, text and open-intent checks
     * must pass before the notification is handed back.
     */
    private static Notification receive(String imageLink) {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Emptying the manager first means size() == 1 counts only this call's notification;
        // otherwise the second and third calls would also see earlier ones.
        manager.cancelAll();
        ShadowNotificationManager notifications = shadowOf(manager);
        Intent message = new Intent().putExtra("from", "sender").putExtra("link", LINK)
                .putExtra("message", "Match at 8");
        if (imageLink != null) {
            message.putExtra("imageLink", imageLink);
        }
        // startCommand passes flags 0 and start id 1. The notification can arrive after this
        // returns, so the next line polls instead of asserting at once.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        TestSupport.until("a notification", () -> notifications.size() == 1);

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Match at 8", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the Intent inside the PendingIntent, so its target class and link
        // extra are checked without firing it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(LINK, open.getStringExtra("link"));
        return notification;
    }
}
