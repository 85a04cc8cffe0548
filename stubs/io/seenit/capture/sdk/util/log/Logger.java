// Stand-in for the capture SDK's debug logger: writes to the Android log.
package io.seenit.capture.sdk.util.log;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
