/*
 * Starts the splash screen from the launcher intent, lets its delay run out and checks which
 * single screen it hands over to. With no current project it goes to the join screen, and with a
 * joined current project to the main screen. With a current project whose details the SDK lacks,
 * it goes to the join screen after a snackbar error. RxJava's schedulers are swapped before each
 * test and restored after it, so delays follow the main looper's clock that the test advances.
 */
package com.gartezo.seenit.feature.startup;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.gartezo.seenit.feature.join.JoinProjectActivity;
import com.gartezo.seenit.feature.main.MainActivity;
import com.seenit.astrazeneca.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StartupActivity splash;

    @Before
    public void runTimersOnMainLooper() {
        // Rx timer operators run on the computation scheduler by default. Routing it to the main
        // thread lets the looper's clock drive the splash delay.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.mainThread());
        // Trampoline runs io work at once on the calling thread, so loads finish before the looper
        // is advanced.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetTimers() {
        // RxJavaPlugins handlers are static and would otherwise carry over into later tests.
        RxJavaPlugins.reset();
    }

    /** Launches the app as the launcher does, lets the splash run out and names the one screen started. */
    private String launchedScreen() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The spinner's frames advance the looper's clock while it spins; a further second
        // takes the splash past its 3 s delay.
        splash = Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The splash must start exactly one screen, so a second started intent must not exist.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Resolving through the package manager gives a class name whether the started intent is
        // explicit or implicit.
        return app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
    }

    @Test
    public void launchWithoutCurrentProjectEndsOnJoinScreen() {
        assertEquals(JoinProjectActivity.class.getName(), launchedScreen());
    }

    @Test
    public void launchWithCurrentProjectEndsOnMainScreen() {
        // putProject then acceptTerms leaves "walks" both joined and current.
        CaptureSdk.putProject(new ProjectDetails("walks", "Walks"));
        CaptureSdk.acceptTerms("walks");
        assertEquals(MainActivity.class.getName(), launchedScreen());
    }

    @Test
    public void currentProjectThatCannotBeLoadedShowsErrorThenDefaultFlow() {
        // A joined project that the server no longer holds.
        CaptureSdk.getJoinedProjects().put("gone", new UserProject("gone", "Gone", null, 0));
        // setCurrentProjectId only needs the id among the joined projects.
        // getProjectDetails("gone") still gives null, because putProject was never called for it.
        CaptureSdk.setCurrentProjectId("gone");
        assertEquals(JoinProjectActivity.class.getName(), launchedScreen());
        // The snackbar's text view id comes from the design support library; the snackbar stays in
        // the splash's own view tree.
        TextView message = splash.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.seenit_unexpected_server_error), message.getText().toString());
    }
}
