package com.gartezo.seenit.feature.profile;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.contract.ProfileUploadContract;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.local.model.Upload;

/**
 * Loads the signed-in person's profile, opens local uploads and answers an upload's "more" menu.
 */
public class ProfilePresenter implements ProfileContract.Presenter {

    private final ProfileContract.View view;

    public ProfilePresenter(ProfileContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // With nobody signed in there is no profile to show.
        if (CaptureSdk.getCurrentUser() == null) {
            view.showAuthFailed2(CaptureSdk.getContext().getString(R.string.profile_auth_failed));
        } else {
            view.showProfile(CaptureSdk.getUserProfile());
        }
    }

    /** A local upload is still on the device: the host's player shows its local file. */
    @Override
    public void openUpload(Upload upload) {
        view.getListener().onPlayUpload(upload);
    }

    @Override
    public void onUploadMoreClicked(ProfileUploadContract.View2 uploadView, Upload upload) {
        uploadView.showMoreMenu(upload.isPublic, new ProfileUploadMenu.Listener() {
            @Override
            public void onAllowFeedChanged(boolean checked) {
                // The check still shows the old state, so the tap flips it.
                boolean allowed = !checked;
                CaptureSdk.setUploadPublic(upload.id, allowed);
                view.setFeedAllowed(upload, allowed);
            }

            @Override
            public void onShare() {
                view.shareUpload(upload);
            }
        });
    }
}
