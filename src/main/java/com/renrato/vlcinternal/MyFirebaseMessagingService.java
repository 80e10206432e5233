/*
 * Turns each incoming push message into a system notification that opens NotificationScreen.
 * onMessageReceived copies values from the message's data map into a NotificationDto.
 * generateNotification then loads the image named in that DTO through the shared Universal Image
 * Loader singleton, and showNotification builds and posts the notification once loading ends.
 * Every loader outcome except the start callback leads to showNotification, so a notification is
 * posted with or without a picture.
 */
package com.renrato.vlcinternal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renrato.vlcinternal.models.NotificationDto;

import java.util.Map;

import renrato.vlcinternal.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Keys are matched by substring, not equality, so a key such as "messageBody" still fills
        // the message. When several keys match the same field, the one iterated last wins, and the
        // map's iteration order is not specified.
        NotificationDto notificationDto = new NotificationDto();
        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> e : data.entrySet()) {
            String key = e.getKey();
            String val = e.getValue();
            if (key != null && key.contains("link")) {
                notificationDto.setLinks(e.getValue());
            }
            if (key != null && key.contains("imageLink")) {
                notificationDto.setImageLink(e.getValue());
            }
            if (key != null && key.contains("message")) {
                notificationDto.setMessage(e.getValue());
            }


            // Every key and value is logged, including those that set no field.
            Log.d(TAG, "key, " + key + " value " + val);
        }

        // This argument decides which activity the notification opens; the service itself serves
        // as the Context.
        generateNotification(this, notificationDto, NotificationScreen.class);

    }

    /**
     * Loads the message image and then shows a notification for the received FCM message.
     */
    private void generateNotification(final Context context,
                                      final NotificationDto message,
                                      final Class activityClass) {

        // The loader is a process-wide singleton; init runs only on first use, so any
        // configuration set earlier is kept.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 200;
        options.outHeight = 200;
        DisplayImageOptions displayImageOptions = builder
                .decodingOptions(options).build();

        // loadImage returns at once and the listener runs later, so the notification is never
        // posted from this method directly; the target size is 200 by 200.
        imageLoader.loadImage(message.getImageLink(), new ImageSize(200, 200), displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // A failed download still produces a notification, only without the big picture.
                showNotification(context, message, activityClass, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                showNotification(context, message, activityClass,
                        loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // Cancellation is handled the same way as failure.
                showNotification(context, message, activityClass, null);
            }
        });

    }

    private void showNotification(final Context context, final NotificationDto message,
                                  final Class activityClass,
                                  Bitmap bitmap) {
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The title is always the app name; the body text comes from the DTO.
        String title = context.getString(R.string.app_name);


        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        // The style gets a bitmap only on API 16 and up and only when the image loaded; otherwise
        // it is attached without a picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bitmap != null) {

            notiStyle.bigPicture(bitmap);
        }


        Intent notificationIntent = new Intent(context, activityClass);
        // The fixed id 1234 and the link travel to the opened activity as extras.
        notificationIntent.putExtra("notificationID", 1234);
        notificationIntent.putExtra("link", message.getLinks());
        // Together these flags reuse a NotificationScreen already at the top of the task,
        // delivering the intent to onNewIntent instead of creating a new instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent, and each newer message
        // replaces its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // DEFAULT_ALL asks for the default sound, vibration and lights, PRIORITY_MAX gives the
        // highest priority, and auto-cancel removes the notification when it is tapped.
        Notification myNotification = new android.support.v7.app.NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentTitle(title)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText(message.getMessage())
                .setStyle(notiStyle)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        // Issue the notification
        notificationManager.notify(0, myNotification);

    }


}
