package com.gartezo.seenit.feature.profileedit;

import io.seenit.capture.sdk.base.BasePresenter;

/**
 * The activity that hosts the edit profile form.
 */
public interface EditProfileActivityContract {

    interface EditProfileView {

        void onSaveComplete();

        void finishActivity();
    }

    interface EditProfilePresenter extends BasePresenter {
    }
}
