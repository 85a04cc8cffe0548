// Stand-in for Google's analytics service (not served): records which activities start and stop,
// and sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public final List<String> reports = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
        reports.add("start:" + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        reports.add("stop:" + activity.getClass().getSimpleName());
    }
}
