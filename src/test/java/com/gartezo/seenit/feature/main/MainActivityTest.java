package com.gartezo.seenit.feature.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartezo.seenit.SeenitApplication;
import com.gartezo.seenit.feature.profile.ProfileFragment;
import com.gartezo.seenit.feature.project.ProjectSpinnerItem;
import com.gartezo.seenit.feature.project.joined.ProjectListActivity;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.data.api.json.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        CaptureSdk.setCurrentUser(new User("u1", "Ann"));
    }

    /** Publishes a project and joins it, which makes it current. */
    private static void join(String id, String title) {
        ProjectDetails details = new ProjectDetails(id, title);
        details.contributionsCount = 5;
        details.contributorsCount = 1;
        CaptureSdk.putProject(details);
        CaptureSdk.acceptTerms(id);
    }

    private static MainActivity start(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String tabText(View tab) {
        return ((TextView) tab.findViewById(R.id.horizontal_navbar_tab_text_view)).getText().toString();
    }

    @Test
    public void showsCurrentProjectAndTabsAndOpensProfile() {
        join("p1", "Garden");
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));

        assertEquals("Garden", activity.mUINavigationDrawerProjectTitle.getText().toString());
        assertEquals("5 contributions", activity.mUINavigationDrawerNumContributions.getText().toString());
        assertEquals("1 contributor", activity.mUINavigationDrawerNumContributors.getText().toString());
        ViewGroup tabs = (ViewGroup) activity.mTabLayout.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Shot list", tabText(tabs.getChildAt(0)));
        assertEquals("Profile", tabText(tabs.getChildAt(1)));
        assertEquals("Messages", tabText(tabs.getChildAt(2)));

        activity.mTabLayout.getProfileTabView().performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.mUIViewPager.getCurrentItem());
        boolean profileShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            profileShown |= fragment instanceof ProfileFragment && fragment.getUserVisibleHint() && fragment.isResumed();
        }
        assertTrue(profileShown);
    }

    @Test
    public void openMessagingSelectsMessagesTabAndCountsItAsShowing() {
        join("p1", "Garden");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("openMessaging", true));
        MainActivity activity = start(controller);
        SeenitApplication application = (SeenitApplication) activity.getApplication();

        assertEquals(2, activity.mUIViewPager.getCurrentItem());
        assertEquals(1, application.messagingState.activeCount.get());
        controller.pause();
        assertEquals(0, application.messagingState.activeCount.get());
    }

    @Test
    public void messagesBadgeShowsOverflowTextAbove99() {
        join("p1", "Garden");
        CaptureSdk.setUnreadMessageCount(120);
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));

        TextView badge = activity.mTabLayout.getMessagingTabView().findViewById(R.id.horizontal_navbar_tab_badge);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void recentProjectsShowThreeMostRecentFirstAndTapSwitches() {
        join("p1", "One");
        join("p2", "Two");
        join("p3", "Three");
        join("p4", "Four");
        CaptureSdk.setCurrentProjectId("p2");
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));

        ListView list = activity.mUINavigationDrawerList;
        assertEquals(3, list.getAdapter().getCount());
        String[] expected = {"Two", "Four", "Three"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((ProjectSpinnerItem) list.getAdapter().getItem(i)).name);
        }
        list.performItemClick(null, 1, 1);
        assertEquals("p4", CaptureSdk.getCurrentProjectId());
        assertEquals("Four", activity.mUINavigationDrawerProjectTitle.getText().toString());
    }

    @Test
    public void projectPickedFromAllProjectsBecomesCurrentAndCancelKeepsIt() {
        join("p1", "One");
        join("p2", "Two");
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        ShadowActivity shadow = shadowOf(activity);

        activity.mUINavigationDrawerAllProjectsWrapper.performClick();
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ProjectListActivity.class.getName(), started.getComponent().getClassName());
        shadow.receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("io.seenit.capture.extra.PROJECT_ID", "p1"));
        assertEquals("p1", CaptureSdk.getCurrentProjectId());
        assertEquals("One", activity.mUINavigationDrawerProjectTitle.getText().toString());

        shadow.receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("p1", CaptureSdk.getCurrentProjectId());
    }
}
