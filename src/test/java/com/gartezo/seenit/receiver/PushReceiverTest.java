/*
 * Hands push payloads straight to the SDK's push service and reads back every notification the
 * shadow NotificationManager holds. For a "message" push it checks the title and text, and that a
 * tap opens MainActivity on its messaging tab. It also checks that nothing is posted for a null
 * payload, or while the application's messaging state counts an active screen.
 */
package com.gartezo.seenit.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartezo.seenit.SeenitApplication;
import com.gartezo.seenit.feature.main.MainActivity;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.service.SeenitPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands a push to the SDK's push service and returns the notifications then showing. */
    private List<Notification> push(Bundle payload) {
        SeenitPushService.onMessageReceived(app, payload);
        // Lets any posting that the service queues on the main looper finish before the
        // notifications are read.
        shadowOf(getMainLooper()).idle();
        // The shadow keeps every notification posted so far, so one list covers all pushes in a
        // test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Bundle message() {
        Bundle payload = new Bundle();
        payload.putString("type", "message");
        return payload;
    }

    @Test
    public void messagePushShowsNotificationThatOpensMessagesTab() {
        List<Notification> shown = push(message());
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.text_notification_message_received),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow of the PendingIntent gives back the intent it was built from.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("openMessaging", false));
    }

    @Test
    public void nothingShownWithoutPayloadOrWhileMessagingIsOnScreen() {
        // The null payload goes first, so an empty list here means only it posted nothing.
        assertTrue(push(null).isEmpty());
        ((SeenitApplication) app).messagingState.activeCount.set(1);
        assertTrue(push(message()).isEmpty());
    }
}
