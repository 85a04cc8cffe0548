// Stand-in for the capture SDK's activity launcher: starts the screen and leaves the current one.
package io.seenit.capture.sdk.util.navigation;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    public static void launch(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
