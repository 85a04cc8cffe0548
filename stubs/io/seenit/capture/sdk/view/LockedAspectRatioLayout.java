// Stand-in for the capture SDK's locked aspect ratio layout: a FrameLayout that is always as tall
// as it is wide.
package io.seenit.capture.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LockedAspectRatioLayout extends FrameLayout {

    public LockedAspectRatioLayout(Context context) {
        super(context);
    }

    public LockedAspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
