// Stand-in for the capture SDK's listener told when the person's name is set.
package io.seenit.capture.sdk.auth;

public interface AuthenticationAwareListener {

    void onAuthenticated(String name);
}
