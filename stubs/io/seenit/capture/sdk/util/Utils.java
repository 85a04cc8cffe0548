// Stand-in for the capture SDK's general helpers.
package io.seenit.capture.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public final class Utils {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Turns plain line breaks into HTML breaks, so the text keeps its lines when shown as HTML. */
    public static String formatHtml(String text) {
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    public static int getColorFromAttr(Resources.Theme theme, int attr) {
        return UiUtils.getColorFromAttr(theme, attr);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
