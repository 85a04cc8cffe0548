package com.gartezo.seenit.feature.profileedit;

/**
 * The edit profile activity's presenter. The form's own presenter holds the work, so this one
 * only keeps its view.
 */
public class EditProfileActivityPresenter implements EditProfileActivityContract.EditProfilePresenter {

    private final EditProfileActivityContract.EditProfileView view;

    public EditProfileActivityPresenter(EditProfileActivityContract.EditProfileView view) {
        this.view = view;
    }
}
