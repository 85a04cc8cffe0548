/*
 * Drives the profile screen from the SDK. start shows an auth-failure message when nobody is
 * signed in; otherwise it registers this presenter as an upload queue listener and shows the user
 * profile. Each queue change then pushes a freshly read profile to the view until stop removes the
 * listener, so start and stop are expected to come in pairs. Opening an upload hands it to the
 * view's listener. The per-upload more menu either changes whether the upload is public or shares
 * its URL through a system chooser.
 */
package com.gartezo.seenit.feature.profile;

import android.content.Context;
import android.content.Intent;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.contract.ProfileUploadContract;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.upload.UploadQueue;

/**
 * Loads the signed-in person's profile, reloads it as the upload queue moves, opens local uploads
 * and answers an upload's "more" menu.
 */
public class ProfilePresenter implements ProfileContract.Presenter, UploadQueue.Listener {

    private final ProfileContract.View view;

    public ProfilePresenter(ProfileContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // With nobody signed in there is no profile to show.
        if (CaptureSdk.getCurrentUser() == null) {
            view.showAuthFailed(CaptureSdk.getContext().getString(R.string.profile_auth_failed));
        } else {
            // Registering before showing the profile means any queue change from here on reaches
            // onQueueChanged.
            CaptureSdk.getUploadQueue().addListener(this);
            view.showProfile(CaptureSdk.getUserProfile());
        }
    }

    @Override
    public void stop() {
        CaptureSdk.getUploadQueue().removeListener(this);
    }

    @Override
    public void onQueueChanged(UploadQueue queue) {
        // Reads the whole profile again from the SDK rather than patching the changed upload, so
        // everything the view shows follows the queue.
        view.refreshProfile(CaptureSdk.getUserProfile());
    }

    /** A local upload is still on the device: the host's player shows its local file. */
    @Override
    public void openUpload(Upload upload) {
        view.getListener().onPlayUpload(upload);
    }

    @Override
    public void onUploadMoreClicked(ProfileUploadContract.View uploadView, Upload upload) {
        uploadView.showMoreMenu(upload.isPublic, new ProfileUploadMenu.Listener() {
            @Override
            public void onAllowFeedChanged(boolean allowed) {
                // The SDK is told first; then the in-memory upload is updated so that reopening
                // the menu starts from the new isPublic value.
                CaptureSdk.setUploadPublic(upload.id, allowed);
                upload.isPublic = allowed;
                view.setFeedAllowed(upload, allowed);
            }

            @Override
            public void onShare() {
                Context context = CaptureSdk.getContext();
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, upload.url).putExtra(Intent.EXTRA_SUBJECT, upload.title);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when CaptureSdk's context is
                // not an activity.
                context.startActivity(Intent.createChooser(send, context.getString(R.string.share))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                view.shareUpload(upload);
            }
        });
    }
}
