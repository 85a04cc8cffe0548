// Stand-in for the capture SDK's common helpers.
package io.seenit.capture.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class CommonUtils {

    /** Where relative image paths live; absolute addresses and local uris pass through. */
    public static final String IMAGE_BASE_URL = "file:///android_asset/";

    public static <T> T checkNotNull(T value, String message) {
        return Utils.checkNotNull(value, message);
    }

    public static boolean isEmpty(CharSequence text) {
        return Utils.isEmpty(text);
    }

    public static String getImageUrl(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return IMAGE_BASE_URL + path;
    }

    public static void loadImage(ImageView view, String url, Context context) {
        Glide.with(context).load(getImageUrl(url)).into(view);
    }

    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isAllowMultipleSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
