/*
 * Defines the two sides of the project intro screen. The presenter receives the project and the
 * page, scroll and player events. The display carries out the presenter's show and hide calls and
 * exposes its clicks as observables. ProjectIntroPresenter subscribes to those three click streams
 * in start, so the display must be able to return them by then.
 */
package com.gartezo.seenit.feature.intro;

import io.reactivex.Observable;
import io.seenit.capture.sdk.base.BasePresenter;
import io.seenit.capture.sdk.data.api.json.Attachment;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.feature.videoplayer.view.PlayerAction;
import io.seenit.capture.sdk.feature.videoplayer.view.VideoPlayerLayout;

import java.util.List;

/**
 * The project intro screen and its presenter.
 */
public interface ProjectIntroContract {

    interface Presenter extends BasePresenter {
        void loadProject(ProjectDetails projectDetails);

        void onPageSelected(int position);

        void trackPageView();

        /**
         * The presenter compares totalScrollRange + verticalOffset with toolbarTopY, so all three
         * values must be in the same unit.
         */
        void onAppBarOffsetChanged(int totalScrollRange, int verticalOffset, int toolbarTopY);

        /**
         * ProjectIntroPresenter passes x, y, width and the player on but does not use them. Only
         * action and attachment decide what happens.
         */
        void onAttachmentAction(PlayerAction action, VideoPlayerLayout videoPlayer, Attachment attachment, int x, int y, int width);
    }

    interface Display {
        void showTitle(String title);

        void showAccountName(String accountName);

        void hideAccountName();

        void showContributorsCount(int count);

        void showDefaultContributorsCount();

        void showDescription(String description);

        void hideDescription();

        void showPrivacyPolicy(boolean visible);

        void showAttachments(List<Attachment> attachments);

        void showPageIndicators(List<Attachment> attachments);

        void selectPageIndicator(int position);

        void deselectPageIndicator(int position);

        void showToolbarBackground();

        /**
         * The presenter calls this only when the project has attachments, so an implementation may
         * assume a player page exists.
         */
        VideoPlayerLayout currentVideoPlayer();

        Observable<Object> termsConditionsClicks();

        Observable<Object> privacyPolicyClicks();

        Observable<Object> actionButtonClicks();

        void showTermsDialog(String termsData, String projectId);

        void openUrl(String url);

        /**
         * millis is the start position. ProjectIntroPresenter always passes 0.
         */
        void playVideo(String uri, String title, long millis);

        void reportError(String error);

        void reportFailure(String error);

        void finishActivity();
    }
}
