// Stand-in for the capture SDK's accessibility helper: has the screen reader announce a text after
// a delay in seconds.
package io.seenit.capture.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import io.seenit.capture.sdk.util.AccessibilityUtils;

public final class AccessibilityHelper {

    public static void announce(Context context, String text, int delaySeconds) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                event.getText().add(text);
                ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).sendAccessibilityEvent(event);
            }
        }, delaySeconds * 1000L);
    }
}
