// Stand-in for the capture SDK's image helpers.
package io.seenit.capture.sdk.util;

import android.content.Context;
import android.widget.ImageView;

public final class ImageUtils {

    public static void loadImage(ImageView view, String url, Context context) {
        CommonUtils.loadImage(view, url, context);
    }

    public static String resolveImageSource(String url) {
        return CommonUtils.getImageUrl(url);
    }
}
