/*
 * Checks under Robolectric that the app runs as SeenitApplication, that the package's launch
 * intent opens StartupActivity, and that the splash shows its spinner right after setup.
 */
package com.gartezo.seenit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gartezo.seenit.feature.startup.StartupActivity;
import com.seenit.astrazeneca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIsTheSplashWithItsSpinnerShowing() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof SeenitApplication);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Comparing class names confirms that the launcher entry resolves to StartupActivity.
        assertEquals(StartupActivity.class.getName(), intent.getComponent().getClassName());

        // Frames wait for the test, so the splash stays at its start.
        ShadowChoreographer.setPaused(true);
        // setup takes the activity through create, start and resume, so the spinner's visibility
        // is checked in the resumed state.
        Activity splash = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.spinner).getVisibility());
    }
}
