package com.gartezo.seenit.feature.profileedit;

import android.net.Uri;

import com.gartezo.seenit.feature.profile.model.ProfileHeaderModelBase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.user.User;
import io.seenit.capture.sdk.util.CommonUtils;

/**
 * Fills the form from the signed-in person, follows the edits and saves them, or the new avatar,
 * through the SDK.
 */
public class EditProfilePresenter implements EditProfileContract.Presenter {

    private final EditProfileContract.FormView view;
    private final CompositeDisposable inputs = new CompositeDisposable();

    /**
     * The values being edited. They are read from the stored user on the first subscribe, and
     * again after the changes are discarded.
     */
    private String name, twitter, instagram;
    private boolean loaded;

    public EditProfilePresenter(EditProfileContract.FormView view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
        if (!loaded) {
            User user = CaptureSdk.getCurrentUser();
            name = user.getName();
            twitter = user.getTwitter();
            instagram = user.getInstagram();
            showAvatar(user);
            loaded = true;
        }
        view.setName(name);
        view.setTwitter(twitter);
        view.setInstagram(instagram);
    }

    /** The avatar image, or the name's initials while there is none or it fails to load. */
    private void showAvatar(User user) {
        String initials = ProfileHeaderModelBase.initials(user.getName());
        if (user.getAvatarUrl() == null) {
            view.showInitials(initials);
        } else {
            view.hideInitials();
            view.loadAvatar(user.getAvatarUrl(), success -> {
                if (!success) {
                    view.showInitials(initials);
                }
            });
        }
    }

    @Override
    public void unsubscribe() {
        inputs.clear();
    }

    @Override
    public void bindInputs(Observable<CharSequence> nameInput, Observable<CharSequence> twitterInput,
            Observable<CharSequence> instagramInput) {
        inputs.add(nameInput.subscribe(text -> name = text.toString().trim()));
        inputs.add(twitterInput.subscribe(text -> twitter = text.toString().trim()));
        inputs.add(instagramInput.subscribe(text -> instagram = text.toString().trim()));
    }

    /**
     * The SDK stand-in keeps the profile of the signed-in user itself, so the device id and
     * session its server would check are not needed here.
     */
    @Override
    public void saveProfile(String deviceId, User user, String session) {
        if (CommonUtils.isEmpty(name)) {
            view.showNameRequiredError();
            return;
        }
        CaptureSdk.saveProfile(name, twitter, instagram);
        view.notifyAuthenticated(name);
        view.closeScreen();
    }

    @Override
    public void saveAvatar(Uri uri) {
        CaptureSdk.saveAvatar(uri.toString());
        view.hideInitials();
        view.showAvatarImage(uri.toString());
    }

    @Override
    public void discardChanges() {
        loaded = false;
    }
}
