// Stand-in for the capture SDK's navigator. The default flow hands over to the host app's screen
// that answers ACTION_DEFAULT_FLOW in its manifest; the signup flow goes through the sign-in
// service (a plain stand-in that signs nobody in) and then takes the default flow.
package io.seenit.capture.sdk.util.navigation;

import android.app.Activity;
import android.content.Intent;

import io.seenit.capture.sdk.auth.SignInService;

public class Navigator {

    public static final String ACTION_DEFAULT_FLOW = "io.seenit.capture.action.DEFAULT_FLOW";

    public void resume() {
    }

    public void startDefaultFlow(Activity activity) {
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(ACTION_DEFAULT_FLOW).setPackage(activity.getPackageName()));
            activity.finish();
        }
    }

    public void startSignupFlow(Activity activity) {
        SignInService.signUp(activity);
        startDefaultFlow(activity);
    }
}
