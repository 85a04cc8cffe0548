/*
 * Splits the profile tab into two sides. The view renders the profile and uploads and passes host
 * actions on through its ProfileFragmentListener. The presenter handles an upload's more menu and
 * opening an upload.
 */
package com.gartezo.seenit.feature.profile;

import com.gartezo.seenit.feature.profile.contract.ProfileUploadContract;

import io.seenit.capture.sdk.base.BasePresenter;
import io.seenit.capture.sdk.data.api.json.user.UserProfile;
import io.seenit.capture.sdk.data.local.model.Upload;

/**
 * The profile tab: the signed-in person's header and uploads.
 */
public interface ProfileContract {

    interface View {

        void showProfile(UserProfile profile);

        void refreshProfile(UserProfile profile);

        void showAuthFailed(String errorMessage);

        ProfileFragmentListener getListener();

        /**
         * allowed is the new feed setting for that one upload.
         */
        void setFeedAllowed(Upload upload, boolean allowed);

        void shareUpload(Upload upload);
    }

    interface Presenter extends BasePresenter {

        void onUploadMoreClicked(ProfileUploadContract.View view, Upload upload);

        void openUpload(Upload upload);
    }
}
