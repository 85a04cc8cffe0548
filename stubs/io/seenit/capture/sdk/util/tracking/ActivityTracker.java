// Stand-in for the capture SDK's activity tracker: counts the screens paused.
package io.seenit.capture.sdk.util.tracking;

public final class ActivityTracker {

    static int paused;

    public static void onActivityPaused() {
        paused++;
    }
}
