package com.gartezo.seenit.feature.link;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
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
        // Since Android 7 a link that no app opens fails silently inside URLSpan.onClick, so the
        // tapped link's intent is resolved here first.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            for (URLSpan link : buffer.getSpans(offset, offset, URLSpan.class)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getURL()));
                if (intent.resolveActivity(widget.getContext().getPackageManager()) == null) {
                    onLinkFailed.run();
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
