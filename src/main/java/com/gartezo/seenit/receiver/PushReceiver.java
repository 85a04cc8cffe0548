/*
 * Turns a push broadcast into a system notification that opens the messaging screen of
 * MainActivity. A notification is posted only when the intent carries a Bundle under
 * "pushMessagePayload", that Bundle has a non-null "type" string, the application's messaging
 * count is zero or less, and CaptureSdk reports notifications enabled. The text is a fixed string
 * resource, so nothing from the payload reaches the user. onReceive assigns notificationManager
 * before it builds the notification, because createChannel reads that field while the builder is
 * being created.
 */
package com.gartezo.seenit.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.SeenitApplication;
import com.gartezo.seenit.feature.main.MainActivity;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.service.SeenitPushService;

public class PushReceiver extends BroadcastReceiver {

    public static final String logTag = PushReceiver.class.getSimpleName();

    /**
     * Every notification posted here uses this one id, so a new push replaces the one already
     * shown instead of adding another. The value comes from the Class object's hash code, so it
     * stays the same within one process.
     */
    public static final int NOTIFICATION_ID = SeenitPushService.class.hashCode();

    /**
     * The builder is given this id, and on hosts with channels createChannel registers it first.
     */
    static final String CHANNEL_ID = "messages";

    /**
     * Assigned in onReceive before createChannel runs, because createChannel calls it without a
     * null check.
     */
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no payload the receiver logs the error and returns, so nothing is posted.
        Bundle bundle = intent.getParcelableExtra("pushMessagePayload");
        if (bundle == null) {
            Log.e(logTag, ".onReceive() - error getting parcelable message");
            return;
        }

        // The same message is shown whatever the payload holds.
        String contentMessage = context.getString(R.string.text_notification_message_received);

        // Only the presence of "type" is checked. Its value is never compared.
        String type = bundle.getString("type");
        if (type != null) {
            // no notification while the application reports an active count above zero
            int activeMessagingCount = ((SeenitApplication) context.getApplicationContext()).messagingState.activeCount.get();
            if(activeMessagingCount <= 0) {
                if( CaptureSdk.areNotificationsEnabled()) {
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // A tap starts MainActivity with the "openMessaging" action and
                    // EXTRA_OPEN_MESSAGING set to true.
                    Intent targetIntent = new Intent(context, MainActivity.class);
                    targetIntent.setAction("openMessaging");
                    targetIntent.putExtra(MainActivity.EXTRA_OPEN_MESSAGING, true);
                    // The target intent is identical on every call, so with request code 0 and the
                    // same flag each call returns the same PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_IMMUTABLE);

                    // createChannel is evaluated as the builder's argument, so the channel exists
                    // before the notification that names it is built.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createChannel(context))
                            .setSmallIcon(R.drawable.ic_stat_notify_uploader_service)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(contentMessage);
                    builder.setContentIntent(pendingIntent);
                    notificationManager.notify(NOTIFICATION_ID, builder.build());
                }
            }
        }

    }

    /** Creates the messages channel where the host has channels, and returns its id. */
    private String createChannel(Context context) {
        // NotificationChannel exists only from API 26. Older hosts ignore the channel id that is
        // passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return CHANNEL_ID;
    }
}
