package com.gartezo.seenit.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.w;
import android.util.Log;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.SeenitApplication;
import com.gartezo.seenit.feature.main.MainActivity;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.service.SeenitPushService;

public class PushReceiver extends BroadcastReceiver {

    public static final String logTag = PushReceiver.class.getSimpleName();

    /**
     * The id is fixed for the process, so each new message replaces the shown notification instead
     * of adding another.
     */
    public static final int NOTIFICATION_ID = SeenitPushService.class.hashCode();

    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing payload is logged and dropped without a notification.
        Bundle bundle = intent.getParcelableExtra("pushMessagePayload");
        if (bundle == null) {
            Log.e(logTag, ".onReceive() - error getting parcelable message");
            return;
        }

        String contentMessage = context.getString(R.string.text_notification_message_received);

        // Only the presence of "type" is checked, never its value. The text shown is always the
        // same resource string.
        String type = bundle.getString("type");
        if (type != null) {
            // no notification while the application reports an active count above zero
            int currentPosition = ((SeenitApplication) context.getApplicationContext()).messagingState.activeCount.get();
            if(currentPosition <= 0) {
                CaptureSdk.getInstance();
                if( CaptureSdk.areNotificationsEnabled()) {
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    Intent targetIntent = new Intent(context, MainActivity.class);
                    targetIntent.setAction("openMessaging");
                    targetIntent.putExtra("openMessaging", true);
                    // The target intent is identical on every call, so with request code 0 and no
                    // flags each call returns the same PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, targetIntent, 0);

                    w.c builder = new w.c(context, (byte) 0)
                            .a(R.drawable.ic_stat_notify_uploader_service)
                            .a(context.getString(R.string.app_name))
                            .a()
                            .b(contentMessage);
                    builder.a(pendingIntent);
                    notificationManager.notify(NOTIFICATION_ID, builder.b());
                }
            }
        }

    }
}
