// Stand-in for the capture SDK's session helper. The app only creates one; CaptureSdk holds the
// session itself.
package io.seenit.capture.sdk.util.session;

public class SessionHelper {
}
