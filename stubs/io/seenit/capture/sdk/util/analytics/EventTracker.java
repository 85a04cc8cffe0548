// Stand-in for the capture SDK's event tracker. Analytics is an outside service: the stand-in
// records each event in memory and sends nothing.
package io.seenit.capture.sdk.util.analytics;

import android.content.Context;

import io.seenit.capture.sdk.CaptureSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventTracker {

    public enum TrackerType { APP_TRACKER }

    private static final EventTracker INSTANCE = new EventTracker();

    public final List<String> events = new ArrayList<>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return CaptureSdk.getContext();
    }

    public void trackEvent(TrackerType tracker, String screenName, int action, int label, int eventType,
                           Map<String, String> data) {
        events.add(screenName + ":" + action + ":" + label + ":" + eventType + ":" + data);
    }
}
