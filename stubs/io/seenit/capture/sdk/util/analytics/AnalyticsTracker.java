// Stand-in for the capture SDK's analytics tracker. Analytics is an outside service: the stand-in
// records each event in memory and sends nothing.
package io.seenit.capture.sdk.util.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalyticsTracker {

    public enum TrackerType { APP_TRACKER }

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public final List<String> events = new ArrayList<>();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(TrackerType tracker, String category, int action, int label, int eventType,
                           Map<String, String> data) {
        events.add(category + ":" + action + ":" + label + ":" + eventType + ":" + data);
    }

    public void trackTermsAccepted(String projectId) {
        events.add("terms accepted:" + projectId);
    }

    public void trackTermsDeclined(String projectId) {
        events.add("terms declined:" + projectId);
    }

    public void trackError(String error) {
        events.add("error:" + error);
    }
}
