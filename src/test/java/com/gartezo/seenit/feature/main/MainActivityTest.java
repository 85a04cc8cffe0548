/*
 * Robolectric tests for the main screen: the navigation drawer's project title, counts,
 * recent-project list and its join and all-projects entries, the sliding tab bar with its badge
 * and highlight, and the ViewPager pages behind the tabs. Each test signs in a user in setUp,
 * joins projects through join, and builds MainActivity with start, which also idles the main
 * looper so posted UI work has run. Tests read the activity's package-visible view fields
 * directly. After a project switch they re-read controller.get(), because the switch may rebuild
 * the activity.
 */
package com.gartezo.seenit.feature.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartezo.seenit.SeenitApplication;
import com.gartezo.seenit.feature.join.JoinProjectActivity;
import com.gartezo.seenit.feature.profile.ProfileFragment;
import com.gartezo.seenit.feature.project.ProjectSpinnerItem;
import com.gartezo.seenit.feature.project.joined.ProjectListActivity;
import com.gartezo.seenit.view.SlidingTabLayout;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Every test runs with user u1 signed in.
        CaptureSdk.setCurrentUser(new User("u1", "Ann"));
    }

    /** Publishes a project and joins it, which makes it current. */
    private static void join(String id, String title) {
        ProjectDetails details = new ProjectDetails(id, title);
        // Fixed counts give the drawer texts checked below: 5 gives the plural "5 contributions"
        // and 1 the singular "1 contributor".
        details.contributionsCount = 5;
        details.contributorsCount = 1;
        CaptureSdk.putProject(details);
        CaptureSdk.acceptTerms(id);
    }

    private static MainActivity start(ActivityController<MainActivity> controller) {
        // setup runs the lifecycle up to resumed; idling afterwards runs anything the activity
        // posted while starting.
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

        // The drawer header shows the current project's title and its counts.
        assertEquals("Garden", activity.mUINavigationDrawerProjectTitle.getText().toString());
        assertEquals("5 contributions", activity.mUINavigationDrawerNumContributions.getText().toString());
        assertEquals("1 contributor", activity.mUINavigationDrawerNumContributors.getText().toString());
        // The first child of mTabLayout is the tab strip, and its children are the tab views in
        // page order.
        ViewGroup tabs = (ViewGroup) activity.mTabLayout.getChildAt(0);
        // A project without a feed has three tabs: Shot list, Profile and Messages.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Shot list", tabText(tabs.getChildAt(0)));
        assertEquals("Profile", tabText(tabs.getChildAt(1)));
        assertEquals("Messages", tabText(tabs.getChildAt(2)));

        activity.mTabLayout.getProfileTabView().performClick();
        shadowOf(getMainLooper()).idle();
        // Page 1 matches the Profile tab's position.
        assertEquals(1, activity.mUIViewPager.getCurrentItem());
        boolean profileShown = false;
        // The ProfileFragment must be both the user-visible page and resumed, so an adjacent page
        // that the ViewPager merely keeps in the fragment manager does not count.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            profileShown |= fragment instanceof ProfileFragment && fragment.getUserVisibleHint() && fragment.isResumed();
        }
        assertTrue(profileShown);
    }

    @Test
    public void openMessagingSelectsMessagesTabAndCountsItAsShowing() {
        join("p1", "Garden");
        // The openMessaging extra, added to the intent from createIntent, makes the screen open on
        // Messages, page 2.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("openMessaging", true));
        MainActivity activity = start(controller);
        SeenitApplication application = (SeenitApplication) activity.getApplication();

        assertEquals(2, activity.mUIViewPager.getCurrentItem());
        // The application's messaging counter is 1 while Messages shows in the resumed activity
        // and drops to 0 on pause, so it follows lifecycle, not just page selection.
        assertEquals(1, application.messagingState.activeCount.get());
        controller.pause();
        assertEquals(0, application.messagingState.activeCount.get());
    }

    @Test
    public void messagesBadgeShowsOverflowTextAbove99() {
        join("p1", "Garden");
        // 120 is above 99, so the badge text is capped to "99+".
        CaptureSdk.setUnreadMessageCount(120);
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));

        TextView badge = activity.mTabLayout.getMessagingTabView().findViewById(R.id.horizontal_navbar_tab_badge);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void recentProjectsShowThreeMostRecentFirstAndTapSwitches() {
        // Projects are joined in order p1 to p4, then p2 is made current again.
        join("p1", "One");
        join("p2", "Two");
        join("p3", "Three");
        join("p4", "Four");
        CaptureSdk.setCurrentProjectId("p2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = start(controller);

        ListView list = activity.mUINavigationDrawerList;
        assertEquals(3, list.getAdapter().getCount());
        // The current project comes first, then the others from most recently joined (p4, p3); p1,
        // the oldest, falls off because only three are listed.
        String[] expected = {"Two", "Four", "Three"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((ProjectSpinnerItem) list.getAdapter().getItem(i)).name);
        }
        // Position 1 is "Four", so p4 becomes current and the drawer title follows.
        list.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("p4", CaptureSdk.getCurrentProjectId());
        // Reads the activity again through the controller, since switching may replace it.
        assertEquals("Four", controller.get().mUINavigationDrawerProjectTitle.getText().toString());
    }

    @Test
    public void switchingFromFeedProjectShowsNewProjectsTabsAndPages() {
        // p2 is joined last, so it is current, and setting hasFeed before start gives it a Feed
        // tab at position 1.
        join("p1", "Plain");
        join("p2", "Feedy");
        CaptureSdk.getProjectDetails("p2").hasFeed = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = start(controller);
        ViewGroup tabs = (ViewGroup) activity.mTabLayout.getChildAt(0);
        assertEquals("Feed", tabText(tabs.getChildAt(1)));

        // Drawer position 1 holds the other recent project, "Plain".
        activity.mUINavigationDrawerList.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        activity = controller.get();
        assertEquals("Plain", activity.mUINavigationDrawerProjectTitle.getText().toString());
        tabs = (ViewGroup) activity.mTabLayout.getChildAt(0);
        // After the switch, the tab bar is rebuilt for a project without a feed: three tabs, with
        // Profile back at position 1.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Profile", tabText(tabs.getChildAt(1)));
        activity.mTabLayout.getProfileTabView().performClick();
        shadowOf(getMainLooper()).idle();
        // The tag has the "android:switcher:<pager id>:<item id>" form used by the support
        // FragmentPagerAdapter; the Profile page, at position 1, is expected under item id 2 here.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2")
                instanceof ProfileFragment);
    }

    @Test
    public void joiningFromDrawerClearsOlderMainAndShowsJoinedProject() {
        // "walks" is published but not joined, so only the join flow can make it current.
        join("p1", "One");
        CaptureSdk.putProject(new ProjectDetails("walks", "Walks"));
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));

        // The drawer's join entry starts JoinProjectActivity; the test builds it from the recorded
        // intent and runs through code entry and terms acceptance.
        activity.mUINavigationDrawerJoinProjectWrapper.performClick();
        JoinProjectActivity join = Robolectric.buildActivity(JoinProjectActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) join.findViewById(R.id.project_code_input)).setText("walks");
        join.findViewById(R.id.project_code_submit).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment terms = (DialogFragment) join.getSupportFragmentManager().findFragmentByTag("termsDialog");
        ((AlertDialog) terms.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent main = shadowOf(join).getNextStartedActivity();
        // The mask checks that FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Robolectric does not act on the flag, so a fresh MainActivity is built from the intent
        // to check that it shows the joined project.
        MainActivity joined = start(Robolectric.buildActivity(MainActivity.class, main));
        assertEquals("Walks", joined.mUINavigationDrawerProjectTitle.getText().toString());
    }

    @Test
    public void projectPickedFromAllProjectsBecomesCurrentAndCancelKeepsIt() {
        // p2 is joined last, so it starts as the current project.
        join("p1", "One");
        join("p2", "Two");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(start(controller));

        controller.get().mUINavigationDrawerAllProjectsWrapper.performClick();
        // The all-projects entry starts ProjectListActivity for a result; the same intent is
        // reused below to deliver both results.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ProjectListActivity.class.getName(), started.getComponent().getClassName());
        // A cancelled result with no data leaves p2 current.
        shadow.receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("p2", CaptureSdk.getCurrentProjectId());

        // A RESULT_OK carrying a project id under this extra key switches to that project.
        shadow.receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("io.seenit.capture.extra.PROJECT_ID", "p1"));
        shadowOf(getMainLooper()).idle();
        assertEquals("p1", CaptureSdk.getCurrentProjectId());
        assertEquals("One", controller.get().mUINavigationDrawerProjectTitle.getText().toString());
    }

    private static boolean tabActive(View tab) {
        // A tab counts as highlighted when its icon view is activated.
        return tab.findViewById(R.id.horizontal_navbar_tab_image_view).isActivated();
    }

    @Test
    public void swipeAfterTappingTheShownTabMovesTheHighlight() {
        join("p1", "Garden");
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        ViewGroup tabs = (ViewGroup) activity.mTabLayout.getChildAt(0);
        // The shown first tab is tapped first; the swipe after it must still move the highlight.
        tabs.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();

        ViewPager pager = activity.mUIViewPager;
        // Dragging left by 20% and then 50% of the pager width, 70% in all, passes halfway, so tab
        // 1 should be highlighted while the drag is still in progress.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.2f);
        pager.fakeDragBy(-pager.getWidth() * 0.5f);
        assertTrue(tabActive(tabs.getChildAt(1)));
        assertFalse(tabActive(tabs.getChildAt(0)));
    }

    @Test
    public void tabsOfTheDefaultFactoryChangePageWithoutMessagingTab() {
        join("p1", "Garden");
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        // A separate pager shares the activity's adapter, and its SlidingTabLayout is built from
        // just a context.
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(activity.mUIViewPager.getAdapter());
        SlidingTabLayout tabLayout = new SlidingTabLayout(activity);
        tabLayout.setViewPager(pager);

        pager.setCurrentItem(1, false);
        // Without a messaging tab its position is -1 and its view null, and changing page does not
        // fail.
        assertEquals(-1, tabLayout.getMessagingTabPosition());
        assertNull(tabLayout.getMessagingTabView());
    }
}
