/*
 * Pairs the edit-profile form with its presenter. The presenter fills the form through setName,
 * setTwitter and setInstagram, and takes edits in through bindInputs. A save is answered either
 * with the name-required error or with notifyAuthenticated followed by closeScreen.
 */
package com.gartezo.seenit.feature.profileedit;

import android.net.Uri;

import io.reactivex.Observable;
import io.seenit.capture.sdk.base.BasePresenter;
import io.seenit.capture.sdk.data.api.json.user.User;
import io.seenit.capture.sdk.image.listener.ImageLoadListener;

/**
 * The edit profile form: the person's name, Twitter and Instagram handles and avatar.
 */
public interface EditProfileContract {

    interface FormView {

        void setName(String name);

        void setTwitter(String twitterHandle);

        void setInstagram(String instagramHandle);

        void notifyAuthenticated(String name);

        void showNameRequiredError();

        void loadAvatar(String url, ImageLoadListener listener);

        void showAvatarImage(String url);

        void showInitials(String text);

        void hideInitials();

        void closeScreen();

        void cancelEdit();
    }

    interface Presenter extends BasePresenter {

        void subscribe();

        void unsubscribe();

        /**
         * Each observable emits the field's text. EditProfilePresenter keeps the latest trimmed
         * value of each field until unsubscribe clears the subscriptions.
         */
        void bindInputs(Observable<CharSequence> name, Observable<CharSequence> twitter,
                Observable<CharSequence> instagram);

        /**
         * EditProfilePresenter saves only when the edited name is non-empty, and it does not read
         * any of the three arguments.
         */
        void saveProfile(String deviceId, User user, String session);

        void saveAvatar(Uri uri);

        void discardChanges();
    }
}
