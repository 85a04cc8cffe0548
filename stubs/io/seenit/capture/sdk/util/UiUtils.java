// Stand-in for the capture SDK's view helpers.
package io.seenit.capture.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class UiUtils {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getColorFromAttr(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }
}
