/*
 * Splits the upload header into a passive view and a presenter. UploaderPresenter reads
 * pause/resume taps from the two click observables here, and it drives every visual state of the
 * header through the setters and show methods.
 */
package com.gartezo.seenit.feature.uploader;

import io.reactivex.Observable;
import io.seenit.capture.sdk.base.BasePresenter;

/**
 * Upload header: the view shows the upload queue's state, the presenter follows the queue.
 */
public interface UploaderContract {

    interface Presenter extends BasePresenter {
    }

    interface View {
        void setUploadProgress(float progress);

        /**
         * The presenter merges this stream with the wrapper's, so a tap on either toggles the
         * queue in the same way.
         */
        Observable<Object> getPauseResumeClicks();

        Observable<Object> getPauseResumeWrapperClicks();

        /**
         * UploaderPresenter passes true while the queue is paused.
         */
        void setPauseResumeIcon(boolean resumeIcon);

        void setQueuedVisible(boolean show);

        void setSeparatorVisible(boolean show);

        void showFinishedState();

        void setDeterminate();

        void setQueuedCount(int value);

        void showIdleStatus();

        void hideStatusInfo();

        void showSuspendedStatus();

        void showPausedStatus();

        void showUploadingStatus();

        void setMetaVisible(boolean show);

        void animateStatusWrapper(boolean show);

        void announceStatus();

        void showWifiHint();

        void showMessage(String message);

        void showSnackbar(String message);

        /**
         * queued decides whether the queued count appears once the percentage has faded.
         */
        void fadeOutStatus(boolean queued);
    }
}
