/*
 * Lets the availability checks report an error code as a system notification.
 * showErrorNotification gets the notification manager, makes the channel on API 26 and up, and
 * builds a notification whose text comes from getErrorString and whose tap action is the pending
 * intent from getErrorPendingIntent for the same code. Each call posts under one fixed id.
 */
package play.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Проверка доступности, которая сообщает об исправимой ошибке уведомлением.
 */
final class AvailabilityNotifier extends PlayServicesAvailability {

    private static final String CHANNEL_ID = "play_services_availability";
    /**
     * Every call posts under this id, so a later error replaces a notification that is still shown
     * instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Posts a notification for errorCode; tapping it starts the error's resolution.
     */
    void showErrorNotification(Context context, int errorCode) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Since API 26 a notification is only shown on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform accepts creating a channel whose id already exists, so each call can
            // create it without checking first.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setAutoCancel removes the notification once the user taps it and its resolution intent
        // starts.
        builder.setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Google Play services")
                .setContentText(getErrorString(errorCode))
                .setContentIntent(getErrorPendingIntent(context, errorCode, 0))
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
