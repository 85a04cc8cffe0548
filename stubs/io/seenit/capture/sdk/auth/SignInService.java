// Stand-in for the sign-in service behind the SDK's signup flow. Sign-in is an outside service that
// is not rebuilt here: the stand-in records the attempt and signs nobody in.
package io.seenit.capture.sdk.auth;

import android.app.Activity;

public final class SignInService {

    static int attempts;

    public static boolean signUp(Activity activity) {
        attempts++;
        return false;
    }
}
