package com.gartezo.seenit.feature.link;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens tapped links like LinkMovementMethod, and runs the given callback when no app can open one.
 */
public class OnLinkFailedMovementMethod extends LinkMovementMethod {

    private final Runnable onLinkFailed;

    public OnLinkFailedMovementMethod(Runnable onLinkFailed) {
        this.onLinkFailed = onLinkFailed;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            onLinkFailed.run();
            return true;
        }
    }
}
