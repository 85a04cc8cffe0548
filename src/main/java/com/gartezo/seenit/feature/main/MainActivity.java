/*
 * Builds the main screen for whichever project the capture SDK marks as current. onCreate reads
 * that project once to choose three or four pages and to fill the drawer. Switching project stores
 * the new id in the SDK and recreates the activity, so everything is rebuilt from it. Page
 * changes, onResume and onPause keep the shared messaging counter in step with whether the
 * messages page is visible. Profile and uploader fragments report back through the listener
 * methods, which open other screens or show a snackbar.
 */
package com.gartezo.seenit.feature.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartezo.seenit.SeenitApplication;
import com.gartezo.seenit.feature.intro.ProjectIntroActivity;
import com.gartezo.seenit.feature.join.JoinProjectActivity;
import com.gartezo.seenit.feature.profile.ProfileFragment;
import com.gartezo.seenit.feature.profile.ProfileFragmentListener;
import com.gartezo.seenit.feature.profileedit.EditProfileActivity;
import com.gartezo.seenit.feature.project.ProjectSpinnerAdapter;
import com.gartezo.seenit.feature.project.ProjectSpinnerItem;
import com.gartezo.seenit.feature.project.joined.ProjectListActivity;
import com.gartezo.seenit.feature.uploader.UploaderFragment;
import com.gartezo.seenit.view.ActivityTabViewFactory;
import com.gartezo.seenit.view.SlidingTabLayout;
import com.gartezo.seenit.view.SwipeDisabledViewPager;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.feature.feed.FeedFragment;
import io.seenit.capture.sdk.feature.messaging.MessagingFragment;
import io.seenit.capture.sdk.feature.shotlist.ShotListFragment;
import io.seenit.capture.sdk.feature.videoplayer.SeenitVideoPlayerActivity;
import io.seenit.capture.sdk.util.CommonUtils;

import java.util.ArrayList;

/**
 * The main screen: a drawer with the current project and the recent ones, the tab bar over the
 * pages (shot list, feed when the project has one, profile, messages) and the upload header.
 */
public class MainActivity extends AppCompatActivity implements UploaderFragment.UploaderListener,
        ProfileFragmentListener {

    /** Set by a push notification's intent: the screen opens on the messages tab. */
    public static final String EXTRA_OPEN_MESSAGING = "openMessaging";
    /**
     * Request code for the project list. onActivityResult acts only on this code, and only with
     * RESULT_OK and non-null data.
     */
    static final int REQUEST_PROJECT_LIST = 1;

    /**
     * ButterKnife.bind in onCreate fills the bound fields below and unbind in onDestroy clears
     * them, so they are usable only between those two calls.
     */
    @BindView(R.id.camera_reveal_image)
    ImageView mRevealViewImage;
    @BindView(R.id.camera_reveal)
    View mUICameraRevealOverlay;
    @BindView(R.id.image_project_background)
    ImageView mUIImageBackground;
    @BindView(R.id.view_pager)
    SwipeDisabledViewPager mUIViewPager;
    @BindView(R.id.button_capture_action)
    FloatingActionButton mUICaptureActionButton;
    /**
     * This id comes from the Google Play services R class rather than the app's own, so the layout
     * must carry that same id for the binding to find the toolbar.
     */
    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.navigation_drawer)
    ListView mUINavigationDrawerList;
    @BindView(R.id.nav_drawer_project_header_image)
    ImageView mUINavigationDrawerHeaderImage;
    @BindView(R.id.nav_drawer_email_support_wrapper)
    View mUINavigationDrawerSupportWrapper;
    @BindView(R.id.nav_drawer_settings_wrapper)
    View mUINavigationDrawerSettingsWrapper;
    @BindView(R.id.nav_drawer_all_projects_wrapper)
    View mUINavigationDrawerAllProjectsWrapper;
    @BindView(R.id.nav_drawer_join_project_wrapper)
    View mUINavigationDrawerJoinProjectWrapper;
    @BindView(R.id.nav_drawer_project_intro_wrapper)
    View mUINavigationDrawerIntroProjectWrapper;
    @BindView(R.id.nav_drawer_num_contributions)
    TextView mUINavigationDrawerNumContributions;
    @BindView(R.id.nav_drawer_num_contributors)
    TextView mUINavigationDrawerNumContributors;
    @BindView(R.id.nav_drawer_project_title)
    TextView mUINavigationDrawerProjectTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.footer_wrapper)
    View mFooterWrapper;
    @BindView(R.id.seenit_interstitial_title_text)
    TextView mInterstitialTitle;
    @BindView(R.id.seenit_interstitial_main_text)
    TextView mInterstitialBody;
    @BindView(R.id.mobile_data_checkbox_wrapper)
    View mInterstitialMobileDataCheckboxWrapper;
    @BindView(R.id.mobile_data_checkbox)
    CheckBox mInterstitialMobileDataCheckbox;
    @BindView(R.id.seenit_interstitial_button)
    View mInterstitialActionButton;
    @BindView(R.id.seenit_preview_interstitial_wrapper)
    View mInterstitialOverlay;
    @BindView(R.id.signup_prompt)
    View mSignupPrompt;
    @BindView(R.id.signup_prompt_wrapper)
    View mSignupPromptWrapper;
    @BindView(R.id.main_background)
    View mDefaultAnchor;

    /**
     * Returned by bind and kept only so that onDestroy can drop the view references.
     */
    private Unbinder unbinder;
    /**
     * Rebuilt by refreshDrawer. The drawer's item click handler looks items up in it by list
     * position.
     */
    private ProjectSpinnerAdapter recentProjectsAdapter;
    /** Whether this screen counts in SeenitApplication.messagingState right now. */
    private boolean messagingShown;

    /** Clears an older Main from the task, so one Main shows the project just joined. */
    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The toggle links the toolbar's home button to the drawer. syncState then sets its icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        ProjectDetails project = CaptureSdk.getCurrentProjectDetails();
        // The feed page exists only when there is a current project and it has a feed. With no
        // project, the screen has three pages.
        boolean hasFeedTab = project != null && project.hasFeed();
        // The adapter and the tab factory get the same flag, so the number of tabs matches the
        // number of pages.
        mUIViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), hasFeedTab));
        mTabLayout.setTabHandler(new ActivityTabViewFactory(this, hasFeedTab));
        mTabLayout.setDistributeEvenly(true);
        mTabLayout.setViewPager(mUIViewPager);
        mUIViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change re-checks visibility. Landing on the messages page raises the
                // shared count, and leaving it lowers the count.
                setMessagingShown(position == mTabLayout.getMessagingTabPosition());
            }
        });

        mUINavigationDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item's projectId becomes the current project and the screen is
                // rebuilt.
                switchProject(((ProjectSpinnerItem) recentProjectsAdapter.getItem(position)).projectId);
            }
        });
        View.OnClickListener drawerItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer closes first for every item, then the clicked view picks the target.
                // Any other view, here the intro wrapper, opens the intro for the current project.
                mDrawerLayout.closeDrawers();
                if (view == mUINavigationDrawerAllProjectsWrapper) {
                    // Started for a result, so a project picked on the list comes back through
                    // onActivityResult and triggers a project switch.
                    startActivityForResult(ProjectListActivity.createIntent(MainActivity.this), REQUEST_PROJECT_LIST);
                } else if (view == mUINavigationDrawerJoinProjectWrapper) {
                    startActivity(JoinProjectActivity.createIntent(MainActivity.this));
                } else {
                    startActivity(ProjectIntroActivity.createIntent(MainActivity.this,
                            CaptureSdk.getCurrentProjectDetails()));
                }
            }
        };
        mUINavigationDrawerAllProjectsWrapper.setOnClickListener(drawerItemListener);
        mUINavigationDrawerJoinProjectWrapper.setOnClickListener(drawerItemListener);
        mUINavigationDrawerIntroProjectWrapper.setOnClickListener(drawerItemListener);

        // Only on a fresh start. After recreation, the fragment manager restores the uploader
        // fragment itself, and adding another would put a second one in the footer.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.footer_wrapper, new UploaderFragment()).commit();
        }
        refreshDrawer();

        // This extra is read only in onCreate, so only an intent that creates this screen opens it
        // on messages. The pager jumps there without animation, and the tab strip is marked at the
        // same position.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_MESSAGING, false)) {
            int messagingPosition = mTabLayout.getMessagingTabPosition();
            mUIViewPager.setCurrentItem(messagingPosition, false);
            mTabLayout.setActive(messagingPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so the count reflects messages read while the
        // screen was away.
        mTabLayout.setMessagingTabBadgeCount(CaptureSdk.getUnreadMessageCount());
        // If the messages page is current when the screen returns, it counts as visible again.
        setMessagingShown(mUIViewPager.getCurrentItem() == mTabLayout.getMessagingTabPosition());
    }

    @Override
    protected void onPause() {
        // Leaving the screen always removes its share of the count before pausing, whatever page
        // is showing.
        setMessagingShown(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops ButterKnife's view references. The bound fields must not be used after this.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, keeps the current project.
        if (requestCode == REQUEST_PROJECT_LIST && resultCode == RESULT_OK && data != null) {
            switchProject(data.getStringExtra("io.seenit.capture.extra.PROJECT_ID"));
        }
    }

    /** Makes a joined project current and rebuilds the screen for it: drawer, tabs and pages. */
    private void switchProject(String projectId) {
        // The SDK is updated before recreate, so the new instance's onCreate reads the new project
        // for its tabs, pages and drawer.
        CaptureSdk.setCurrentProjectId(projectId);
        // recreate runs onPause on this instance, which releases its messaging count before the
        // new instance counts itself.
        recreate();
    }

    private void refreshDrawer() {
        ProjectDetails project = CaptureSdk.getCurrentProjectDetails();
        // With no current project, the header keeps its layout defaults, but the recent list is
        // still built.
        if (project != null) {
            mUINavigationDrawerProjectTitle.setText(project.getTitle());
            // The count both picks the plural form and fills the number. For example, 1 gives the
            // singular text showing 1.
            mUINavigationDrawerNumContributions.setText(getResources().getQuantityString(
                    R.plurals.nav_drawer_contributions, project.getContributionsCount(), project.getContributionsCount()));
            mUINavigationDrawerNumContributors.setText(getResources().getQuantityString(
                    R.plurals.project_startup_project_contributors_count_set, project.getContributorsCount(),
                    project.getContributorsCount()));
            CommonUtils.loadImage(mUINavigationDrawerHeaderImage, project.getHeaderImageUrl(), this);
        }
        // The key list fixes the order of the drawer items, and that order is what the click
        // handler's position lookup relies on.
        recentProjectsAdapter = new ProjectSpinnerAdapter(this, CaptureSdk.getJoinedProjects(),
                new ArrayList<>(CaptureSdk.getJoinedProjects().keySet()));
        mUINavigationDrawerList.setAdapter(recentProjectsAdapter);
    }

    private void setMessagingShown(boolean shown) {
        // Only a real change touches the counter. Repeated calls with the same value, such as
        // onResume followed by onPageSelected on the messages page, count once.
        if (shown != messagingShown) {
            messagingShown = shown;
            ((SeenitApplication) getApplication()).messagingState.activeCount.addAndGet(shown ? 1 : -1);
        }
    }

    private void showMessage(String message) {
        Snackbar.make(mDefaultAnchor, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onMessage(String message) {
        showMessage(message);
    }

    @Override
    public void onChangeAvatar() {
        // Changing the avatar goes through the same edit screen as editing the profile.
        onEditProfile();
    }

    @Override
    public void onEditProfile() {
        startActivity(new Intent(this, EditProfileActivity.class));
    }

    @Override
    public void onPlayUpload(Upload upload) {
        // A missing URL becomes Uri.EMPTY so that Uri.parse never receives null. Playback starts
        // at position 0.
        startActivity(SeenitVideoPlayerActivity.createIntent(this, upload.url == null ? Uri.EMPTY : Uri.parse(upload.url),
                upload.title, 0));
    }

    @Override
    public void onAuthFailed(String errorMessage) {
        // An auth failure is only shown as a snackbar; the screen stays open.
        showMessage(errorMessage);
    }

    /** Pages in ActivityTabViewFactory's order: shot list, feed when there is one, profile, messages. */
    private static final class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Decides whether position 1 holds the feed, or whether the page count drops by one and
         * the later pages shift down.
         */
        private final boolean hasFeedTab;

        MainPagerAdapter(FragmentManager manager, boolean hasFeedTab) {
            super(manager);
            this.hasFeedTab = hasFeedTab;
        }

        /** The page, so a page restored after a project switch is found only at its own tab. */
        @Override
        public long getItemId(int position) {
            // For example, without a feed, positions 0, 1 and 2 map to ids 0, 2 and 3: shot list,
            // profile and messages. With a feed, each id equals its position. FragmentPagerAdapter
            // tags the fragments it keeps with this id.
            return hasFeedTab || position == 0 ? position : position + 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Switching on the id rather than the position keeps getItem consistent with
            // getItemId. Id 3 and anything above it fall through to messages.
            switch ((int) getItemId(position)) {
                case 0:
                    return new ShotListFragment();
                case 1:
                    return new FeedFragment();
                case 2:
                    return ProfileFragment.newInstance();
                default:
                    return new MessagingFragment();
            }
        }

        @Override
        public int getCount() {
            // Must agree with getItemId. Three pages give ids 0, 2 and 3; four give 0 to 3.
            return hasFeedTab ? 4 : 3;
        }
    }
}
