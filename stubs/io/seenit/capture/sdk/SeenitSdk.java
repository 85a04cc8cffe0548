// Stand-in for the capture SDK's analytics context: the name under which screens report events.
package io.seenit.capture.sdk;

public final class SeenitSdk {

    public static String getContext() {
        return CaptureSdk.getAnalyticsCategory();
    }
}
