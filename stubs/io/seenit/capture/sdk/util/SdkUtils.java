// Stand-in for the capture SDK's helpers for null checks and image addresses.
package io.seenit.capture.sdk.util;

public final class SdkUtils {

    public static <T> T checkNotNull(T value, String message) {
        return Utils.checkNotNull(value, message);
    }

    public static String buildImageUrl(String path) {
        return CommonUtils.getImageUrl(path);
    }
}
