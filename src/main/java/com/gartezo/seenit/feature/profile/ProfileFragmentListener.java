package com.gartezo.seenit.feature.profile;

import io.seenit.capture.sdk.data.local.model.Upload;

/**
 * Implemented by the activity that hosts ProfileFragment.
 */
public interface ProfileFragmentListener {

    void onChangeAvatar();

    void onEditProfile();

    void onPlayUpload(Upload upload);

    void onAuthFailed(String errorMessage);
}
