/*
 * Displays a project's introduction: a collapsing toolbar with a title, a pager of attachments
 * with page dots, the account name, the contributor count, an HTML description, and terms and
 * privacy links. The fragment is a passive display for a presenter. onViewCreated binds the views
 * and calls loadProject with the details from the arguments, and the presenter answers through the
 * show, hide and select methods. User input goes back to the presenter as direct calls (page
 * changes, attachment actions, app bar offsets) or as click Observables that it subscribes to.
 * Requests that need the activity, such as playing a video, opening a URL or showing terms, are
 * forwarded to the host listener captured in onAttach.
 */
package com.gartezo.seenit.feature.intro;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.link.OnLinkFailedMovementMethod;

import io.reactivex.Observable;
import io.seenit.capture.sdk.SeenitSdk;
import io.seenit.capture.sdk.base.BaseMvpFragment;
import io.seenit.capture.sdk.data.api.json.Attachment;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.feature.videoplayer.manager.VideoPlayerManager;
import io.seenit.capture.sdk.feature.videoplayer.view.PlayerAction;
import io.seenit.capture.sdk.feature.videoplayer.view.VideoPlayerLayout;
import io.seenit.capture.sdk.util.Utils;
import io.seenit.capture.sdk.util.analytics.AnalyticsTracker;

import java.util.List;

public class ProjectIntroFragment extends BaseMvpFragment<ProjectIntroContract.Presenter> implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, ProjectIntroContract.Display, AttachmentPagerAdapter.AttachmentActionListener {
    public static final String FRAGMENT_TAG = ProjectIntroFragment.class.getCanonicalName();
    @BindView(R.id.project_intro_account_name)
    TextView mAccountName;
    @BindView(R.id.project_intro_action_button)
    Button mActionButton;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsible_toolbar_background_image)
    ImageView mCollapsibleToolbarBackground;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.project_intro_contributors_count)
    TextView mContributors;
    @BindView(R.id.project_intro_description)
    TextView mDescription;
    @BindView(R.id.page_indicator_wrapper)
    LinearLayout mPageIndicatorWrapper;
    @BindView(R.id.project_intro_privacy_policy)
    TextView mPrivacyPolicy;
    @BindView(R.id.project_intro_terms)
    TextView mTermsConditions;
    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Host activity cast in onAttach; the forwarding methods playVideo, showTermsDialog and
     * openUrl call it directly.
     */
    private ProjectIntroFragmentListener listener;
    private Unbinder unbinder;

    /**
     * Registered on the pager by showAttachments. Each selection first tells the presenter the new
     * position, then tracks a page view.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            ProjectIntroFragment.this.presenter.onPageSelected(position);
            ProjectIntroFragment.this.presenter.trackPageView();
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The argument key must match the one read back in onViewCreated.
     */
    public static ProjectIntroFragment newInstance(ProjectDetails projectDetails) {
        Bundle arg = new Bundle();
        arg.putParcelable("extraProjectDetails", projectDetails);
        ProjectIntroFragment fragment = new ProjectIntroFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_project_intro;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a readable message when the host activity does not implement the
            // listener, instead of a later cast error or null call.
            this.listener = (ProjectIntroFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must implement ProjectIntroFragmentListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife fills every @BindView field here, so the field uses below, such as
        // mAppBarLayout and mToolbar, depend on this bind having run.
        if (view != null) {
            this.unbinder = ButterKnife.bind(this, view);
            view.findViewById(R.id.toolbar_right_button).setOnClickListener(this);
            view.findViewById(R.id.toolbar_right_button_wrapper).setOnClickListener(this);
        }
        ProjectDetails projectDetails = getArguments().getParcelable("extraProjectDetails");
        Utils.checkNotNull(projectDetails, "projectDetails cannot be null");
        // The presenter may call back into the display methods during this call, and the views
        // they touch are already bound at this point.
        this.presenter.loadProject(projectDetails);
        this.mAppBarLayout.addOnOffsetChangedListener(this);
        // The scrim appears once the visible toolbar height drops to 100dp in pixels, for example
        // 200px at density 2.0.
        this.mCollapsingToolbarLayout.setScrimVisibleHeightTrigger((int) Utils.dpToPx(100.0f, getActivity()));
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.mToolbar);
        // The toolbar must be set as the support action bar first, or getSupportActionBar has
        // nothing to return. The up arrow enabled here is handled by the activity's home case.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        Utils.checkNotNull(supportActionBar, "actionBar cannot be null");
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void showAttachments(List<Attachment> attachments) {
        // A new adapter and a new VideoPlayerManager are built on each call, with this fragment as
        // the attachment action listener.
        AttachmentPagerAdapter attachmentPagerAdapter = new AttachmentPagerAdapter(attachments, this, new VideoPlayerManager(getActivity()));
        this.mViewPager.setAdapter(attachmentPagerAdapter);
        this.mViewPager.addOnPageChangeListener(this.pageChangeListener);
        // Attachments replace the collapsing background image, which is hidden here.
        // showToolbarBackground shows it again.
        this.mCollapsibleToolbarBackground.setVisibility(View.GONE);
    }

    @Override
    public final void showToolbarBackground() {
        // Offset callbacks stop once the static background is shown, so the presenter receives no
        // further app bar offsets after this.
        this.mAppBarLayout.removeOnOffsetChangedListener(this);
        this.mCollapsibleToolbarBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showPageIndicators(List<Attachment> list) {
        // Clearing the old dots first leaves exactly one dot per attachment after each call.
        this.mPageIndicatorWrapper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.seenit_page_indicator_separator);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.page_indicator));
            imageView.setContentDescription(null);
            imageView.setFocusable(false);
            // Every dot has a right separator margin except the last, so three attachments give
            // two gaps and no trailing space.
            if (i == list.size() - 1) {
                ((LinearLayout.LayoutParams) imageView.getLayoutParams()).rightMargin = 0;
            }
            this.mPageIndicatorWrapper.addView(imageView);
        }
        // Highlights the dot for the page already showing, since onPageSelected does not fire for
        // the initial page.
        this.presenter.onPageSelected(this.mViewPager.getCurrentItem());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onViewCreated; the bound view fields must not be used
        // after this.
        this.unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The button and its wrapper share this handler, so a tap on either logs the dismiss event
        // and leaves through the activity's back handling.
        if (v.getId() == R.id.toolbar_right_button_wrapper || v.getId() == R.id.toolbar_right_button) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER, SeenitSdk.getContext(),
                    io.seenit.capture.sdk.R.string.ga_action_project_intro_page,
                    io.seenit.capture.sdk.R.string.ga_label_dismiss,
                    io.seenit.capture.sdk.R.string.sa_event_type_intro_page_dismiss_clicked, null);
            getActivity().onBackPressed();
        }
    }

    @Override
    public final void onAttachmentAction(View v, VideoPlayerLayout videoPlayer, Attachment attachment, PlayerAction type) {
        // Converts the tapped view into its x and y position and its width through
        // VideoPlayerLayout, then hands them with the action to the presenter.
        this.presenter.onAttachmentAction(type, videoPlayer, attachment, VideoPlayerLayout.positionX(v), VideoPlayerLayout.positionY(v), VideoPlayerLayout.viewWidth(v));
    }

    @Override
    public final void showTitle(String title) {
        // The expanded title color is read from a theme attribute, so it follows the current theme
        // rather than a fixed color.
        this.mCollapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Utils.getColorFromAttr(getActivity().getTheme(), R.attr.com_seenit_text_color)));
        this.mCollapsingToolbarLayout.setTitle(title);
    }

    @Override
    public final void showAccountName(String accountName) {
        this.mAccountName.setText(String.format(getString(R.string.project_intro_project_by), accountName));
        this.mAccountName.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideAccountName() {
        this.mAccountName.setVisibility(View.GONE);
    }

    @Override
    public final void showContributorsCount(int count) {
        // The plural form is chosen by count, and the same count is then substituted into that
        // form.
        this.mContributors.setText(String.format(getResources().getQuantityString(R.plurals.project_startup_project_contributors_count_set, count), count));
    }

    @Override
    public final void showDefaultContributorsCount() {
        this.mContributors.setText(getString(R.string.project_startup_project_contributors_count));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public final void showDescription(String description) {
        // If a tapped link cannot be opened, the failed-link message is shown against this
        // fragment's view.
        this.mDescription.setMovementMethod(new OnLinkFailedMovementMethod(() -> ProjectIntroFragment.this.showMessage(ProjectIntroFragment.this.getString(R.string.failed_load_link), ProjectIntroFragment.this.getView())));
        // The description goes through Utils.formatHtml before it is parsed as HTML.
        String descriptionHtml = Utils.formatHtml(description);
        // API 24 and above use the flag-taking fromHtml, whose legacy mode matches the older
        // single-argument call. TargetApi covers the guarded call.
        if (Utils.isNougatOrAbove()) {
            this.mDescription.setText(Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.mDescription.setText(Html.fromHtml(descriptionHtml));
        }
        this.mDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideDescription() {
        this.mDescription.setVisibility(View.GONE);
    }

    @Override
    public final void showPrivacyPolicy(boolean visible) {
        this.mPrivacyPolicy.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Observable<Object> termsConditionsClicks() {
        // Each of these three methods returns a new RxView click stream on its bound view for the
        // presenter to subscribe to.
        return RxView.clicks(this.mTermsConditions);
    }

    @Override
    public final Observable<Object> privacyPolicyClicks() {
        return RxView.clicks(this.mPrivacyPolicy);
    }

    @Override
    public final Observable<Object> actionButtonClicks() {
        return RxView.clicks(this.mActionButton);
    }

    @Override
    public final void playVideo(String uri, String title, long millis) {
        // Forwarded unchanged to the host listener; ProjectIntroActivity handles a null uri there.
        this.listener.playVideo(uri, title, millis);
    }

    @Override
    public final void reportError(String error) {
        AnalyticsTracker.getInstance().trackError(error);
    }

    @Override
    public final void reportFailure(String error) {
        // Logged exactly like reportError, as an error event on the tracker.
        AnalyticsTracker.getInstance().trackError(error);
    }

    @Override
    public final void showTermsDialog(String termsData, String projectId) {
        this.listener.showTermsDialog(termsData, projectId);
    }

    @Override
    public final void openUrl(String url) {
        this.listener.openUrl(url);
    }

    @Override
    public final VideoPlayerLayout currentVideoPlayer() {
        // Without an adapter there are no pages to look up.
        if (this.mViewPager.getAdapter() == null) {
            throw new IllegalStateException("view holder adapter doesn't exist");
        }
        // Finds the current page by a tag equal to its position, which autoboxes to an Integer.
        // This relies on each page view carrying its index as that tag; if no view matches, the
        // lookup returns null.
        return this.mViewPager.findViewWithTag(this.mViewPager.getCurrentItem()).findViewById(R.id.video_player);
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 40dp in pixels (80px at density 2.0) goes to the presenter along with the scroll range
        // and the offset. The offset runs from 0 when expanded to minus the total scroll range
        // when collapsed.
        int toolbarTopY = (int) Utils.dpToPx(40.0f, getActivity());
        this.presenter.onAppBarOffsetChanged(appBarLayout.getTotalScrollRange(), verticalOffset, toolbarTopY);
    }

    @Override
    public final void selectPageIndicator(int position) {
        // The content description is formatted with the dot count. position must index one of the
        // children that showPageIndicators added.
        this.mPageIndicatorWrapper.setContentDescription(String.format(getString(R.string.accessibility_active_page_of_two), this.mPageIndicatorWrapper.getChildCount()));
        this.mPageIndicatorWrapper.getChildAt(position).setBackgroundResource(R.drawable.page_indicator_selected);
    }

    @Override
    public final void deselectPageIndicator(int position) {
        // Restores the unselected drawable, undoing selectPageIndicator for that position.
        this.mPageIndicatorWrapper.getChildAt(position).setBackgroundResource(R.drawable.page_indicator);
    }

    /**
     * Implemented by the host activity; onAttach throws if it is not.
     */
    public interface ProjectIntroFragmentListener {
        void openUrl(String url);

        void showTermsDialog(String termsData, String projectId);

        void playVideo(String uri, String title, long millis);
    }
}
