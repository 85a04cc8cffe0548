/*
 * Keeps the last loaded ProjectDetails as the state its methods share. loadProject stores it and
 * pushes every field to the display, the click handlers read it when a click arrives, and
 * hasAttachments checks it before the scroll handler touches the player. start and stop must be
 * paired, because start subscribes to the display's click streams and stop removes those
 * subscriptions. loadProject is expected to run before any terms or privacy click arrives.
 */
package com.gartezo.seenit.feature.intro;

import com.seenit.astrazeneca.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.seenit.capture.sdk.SeenitSdk;
import io.seenit.capture.sdk.data.api.json.Attachment;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.feature.videoplayer.view.PlayerAction;
import io.seenit.capture.sdk.feature.videoplayer.view.VideoPlayerLayout;
import io.seenit.capture.sdk.util.Utils;
import io.seenit.capture.sdk.util.analytics.AnalyticsTracker;

/**
 * Fills the intro from the project's details, keeps the selected page dot on the shown page and
 * turns the screen's clicks into terms, privacy policy, video and close requests.
 */
public class ProjectIntroPresenter implements ProjectIntroContract.Presenter {
    private final ProjectIntroContract.Display display;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProjectDetails projectDetails;
    /**
     * Index of the dot currently marked selected. It starts at 0, so the first onPageSelected
     * deselects dot 0.
     */
    private int selectedPage;

    public ProjectIntroPresenter(ProjectIntroContract.Display display) {
        this.display = display;
    }

    @Override
    public void start() {
        // String.valueOf turns a null message into the text "null" rather than handing null to the
        // display.
        Consumer<Throwable> onError = error -> display.reportError(String.valueOf(error.getMessage()));
        // projectDetails is read when the click happens, not at subscribe time, so a later
        // loadProject changes which terms and id the dialog gets.
        disposables.add(display.termsConditionsClicks().subscribe(click -> display.showTermsDialog(projectDetails.getCompiledTcsLink(), projectDetails.getId()), onError));
        disposables.add(display.privacyPolicyClicks().subscribe(click -> display.openUrl(projectDetails.getPrivacyPolicy()), onError));
        disposables.add(display.actionButtonClicks().subscribe(click -> display.finishActivity(), onError));
    }

    @Override
    public void stop() {
        // clear disposes every subscription but leaves the container usable, so a later start can
        // subscribe again. dispose, by contrast, would make every later add dispose at once.
        disposables.clear();
    }

    @Override
    public void loadProject(ProjectDetails projectDetails) {
        this.projectDetails = projectDetails;
        display.showTitle(projectDetails.getTitle());
        if (Utils.isEmpty(projectDetails.getAccountName())) {
            display.hideAccountName();
        } else {
            display.showAccountName(projectDetails.getAccountName());
        }
        // A count of zero or below shows the default text instead of a number.
        if (projectDetails.getContributorsCount() > 0) {
            display.showContributorsCount(projectDetails.getContributorsCount());
        } else {
            display.showDefaultContributorsCount();
        }
        if (Utils.isEmpty(projectDetails.getDescription())) {
            display.hideDescription();
        } else {
            display.showDescription(projectDetails.getDescription());
        }
        display.showPrivacyPolicy(!Utils.isEmpty(projectDetails.getPrivacyPolicy()));
        // Without attachments, no pages or dots are set and the toolbar gets a background of its
        // own instead.
        if (hasAttachments()) {
            display.showAttachments(projectDetails.getAttachments());
            display.showPageIndicators(projectDetails.getAttachments());
        } else {
            display.showToolbarBackground();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Deselecting before selecting means that when position equals selectedPage, the dot still
        // ends selected. For example, moving from 0 to 2 turns dot 0 off, turns dot 2 on and
        // stores 2.
        display.deselectPageIndicator(selectedPage);
        display.selectPageIndicator(position);
        selectedPage = position;
    }

    @Override
    public void trackPageView() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER, SeenitSdk.getContext(),
                R.string.ga_action_project_intro_page, R.string.ga_label_page_view, R.string.sa_event_type_intro_page_viewed, null);
    }

    /**
     * Once the app bar has collapsed so far that less than the toolbar's height of the pager shows,
     * the page's video stops. Without attachments there is no player to stop.
     */
    @Override
    public void onAppBarOffsetChanged(int totalScrollRange, int verticalOffset, int toolbarTopY) {
        // For example, with totalScrollRange 600, verticalOffset -500 and toolbarTopY 150, the sum
        // is 600 - 500 = 100, which is below 150, so the player stops. At offset -400 the sum is
        // 200 and playback continues.
        if (hasAttachments() && totalScrollRange + verticalOffset < toolbarTopY) {
            display.currentVideoPlayer().stop();
        }
    }

    /**
     * Play on a video attachment opens it in the full-screen player from its start.
     */
    @Override
    public void onAttachmentAction(PlayerAction action, VideoPlayerLayout videoPlayer, Attachment attachment, int x, int y, int width) {
        // Any other action, and any attachment that is not a video, is ignored.
        if (action == PlayerAction.PLAY && attachment.isVideo()) {
            display.playVideo(attachment.getUrl(), attachment.getTitle(), 0L);
        }
    }

    private boolean hasAttachments() {
        // The null check covers calls made before loadProject. After that, getAttachments must
        // return a list, even an empty one.
        return projectDetails != null && !projectDetails.getAttachments().isEmpty();
    }
}
