// Stand-in for the capture SDK's argument checks.
package io.seenit.capture.sdk.util;

public final class Checks {

    public static <T> T checkNotNull(T value, String message) {
        return Utils.checkNotNull(value, message);
    }
}
