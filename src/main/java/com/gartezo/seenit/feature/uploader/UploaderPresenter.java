/*
 * Mirrors the SDK upload queue in the upload header. start subscribes to the merged pause/resume
 * clicks, registers as a queue listener and renders once straight away. Each onQueueChanged
 * derives one of four statuses and compares it with the last rendered status, kept in shown, to
 * pick transitions such as the finished state, the Wi-Fi hint and announcements. stop needs a
 * prior start, because it disposes the click subscription that start created.
 */
package com.gartezo.seenit.feature.uploader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.upload.UploadQueue;

/**
 * Follows the SDK's upload queue while started and shows its state; the pause/resume button
 * pauses or resumes the queue.
 */
public class UploaderPresenter implements UploaderContract.Presenter, UploadQueue.Listener {

    private enum Status { IDLE, UPLOADING, PAUSED, SUSPENDED }

    private final UploaderContract.View view;
    private Disposable clicks;
    /** What the view shows; null until the first render. */
    private Status shown;
    /**
     * Set once the finished state has been shown. The next non-idle status expands the status
     * wrapper again and clears the flag.
     */
    private boolean collapsed;

    public UploaderPresenter(UploaderContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        UploadQueue queue = CaptureSdk.getUploadQueue();
        clicks = Observable.merge(view.getPauseResumeClicks(), view.getPauseResumeWrapperClicks())
                .subscribe(click -> {
                    if (queue.isPaused()) {
                        queue.resume();
                    } else {
                        queue.pause();
                    }
                });
        queue.addListener(this);
        // Renders the current state immediately instead of waiting for the first change.
        onQueueChanged(queue);
    }

    @Override
    public void stop() {
        CaptureSdk.getUploadQueue().removeListener(this);
        clicks.dispose();
    }

    @Override
    public void onQueueChanged(UploadQueue queue) {
        // An empty queue takes precedence over pause, and pause takes precedence over Wi-Fi. So a
        // paused queue with no uploads is IDLE, and a non-empty, unpaused queue without Wi-Fi is
        // SUSPENDED.
        Status status = queue.getUploads().isEmpty() ? Status.IDLE
                : queue.isPaused() ? Status.PAUSED
                : queue.isWifiAvailable() ? Status.UPLOADING : Status.SUSPENDED;
        int queued = queue.getQueuedCount();
        view.setPauseResumeIcon(queue.isPaused());
        view.setQueuedCount(queued);
        if (status != Status.IDLE && collapsed) {
            view.animateStatusWrapper(true);
            collapsed = false;
        }
        switch (status) {
            case IDLE:
                // A move from any other shown status into IDLE shows the finished state once. The
                // first render, or a repeat of IDLE, shows the plain idle status instead.
                if (shown != null && shown != Status.IDLE) {
                    view.showFinishedState();
                    collapsed = true;
                } else {
                    view.showIdleStatus();
                    view.setMetaVisible(false);
                    view.setSeparatorVisible(false);
                }
                view.setQueuedVisible(false);
                break;
            case UPLOADING:
                view.showUploadingStatus();
                view.setUploadProgress(queue.getProgress());
                view.setSeparatorVisible(true);
                view.setQueuedVisible(queued > 0);
                break;
            default:
                if (status == Status.PAUSED) {
                    view.showPausedStatus();
                } else {
                    view.showSuspendedStatus();
                    // The Wi-Fi hint appears only on entering SUSPENDED, not on every change while
                    // the queue stays suspended.
                    if (shown != Status.SUSPENDED) {
                        view.showWifiHint();
                    }
                }
                // Only a move out of UPLOADING animates; otherwise the meta and separator are
                // hidden at once.
                if (shown == Status.UPLOADING) {
                    // the percentage fades out, then the queued count shows
                    view.fadeOutStatus(queued > 0);
                } else {
                    view.setMetaVisible(false);
                    view.setSeparatorVisible(false);
                    view.setQueuedVisible(queued > 0);
                }
        }
        // Announces only real changes into a non-idle status, never the first render or a return
        // to idle. For example, UPLOADING to PAUSED is announced, but PAUSED to PAUSED is not.
        if (shown != null && status != shown && status != Status.IDLE) {
            view.announceStatus();
        }
        shown = status;
    }
}
