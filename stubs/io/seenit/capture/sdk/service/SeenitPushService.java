// Stand-in for the capture SDK's push service. The push provider is an outside service that is not
// rebuilt here: a push handed to onMessageReceived is turned into the SDK's PUSH_MESSAGE broadcast,
// explicit to the host app's package, with the payload bundle under "pushMessagePayload".
package io.seenit.capture.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SeenitPushService {

    public static final String ACTION_PUSH_MESSAGE = "io.seenit.capture.action.PUSH_MESSAGE";

    public static void onMessageReceived(Context context, Bundle payload) {
        Intent intent = new Intent(ACTION_PUSH_MESSAGE).setPackage(context.getPackageName());
        if (payload != null) {
            intent.putExtra("pushMessagePayload", payload);
        }
        context.sendBroadcast(intent);
    }
}
