// Stand-in for the capture SDK's error logger: writes to the Android log.
package io.seenit.capture.sdk.util.log;

import android.util.Log;

public final class ErrorLogger {

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
