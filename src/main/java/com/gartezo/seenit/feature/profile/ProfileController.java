/*
 * Builds the Epoxy model list for the profile screen from one UserProfile: a header model spanning
 * two columns, then one upload model per entry in the profile's uploads list. Click listeners on
 * the models turn view ids into ProfileCallbacks calls, so the host only implements those
 * callbacks. Each setData call reruns buildModels with the new profile.
 */
package com.gartezo.seenit.feature.profile;

import com.airbnb.epoxy.TypedEpoxyController;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.contract.ProfileUploadContract;
import com.gartezo.seenit.feature.profile.model.ProfileHeaderModel;
import com.gartezo.seenit.feature.profile.model.ProfileHeaderModelBase;
import com.gartezo.seenit.feature.profile.model.ProfileUploadModel;

import io.seenit.capture.sdk.data.api.json.user.UserProfile;
import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.util.Checks;

public class ProfileController extends TypedEpoxyController<UserProfile> {
    private ProfileCallbacks mCallbacks;
    /**
     * Passed to the header model and fixed for the controller's lifetime.
     */
    private final boolean mAnonymous;

    ProfileController(ProfileCallbacks callbacks, boolean anonymous) {
        // Callbacks are required, since every click handler below calls them directly.
        mCallbacks = Checks.checkNotNull(callbacks, "callbacks cannot be null");
        mAnonymous = anonymous;
    }

    @Override
    protected void buildModels(UserProfile profile) {
        // A fixed id keeps the single header stable across rebuilds, and a span size of 2 fills a
        // whole row of the two-column grid the fragment sets up.
        new ProfileHeaderModel()
                .id(ProfileHeaderModelBase.class.getCanonicalName())
                .spanSizeOverride((totalSpanCount, position, itemCount) -> 2)
                .anonymous(mAnonymous)
                .userProfile(profile)
                .clickListener((model, header, view, position) -> {
                    // Both the avatar image and the initials view lead to an avatar change; taps
                    // on other ids are ignored.
                    if (view.getId() == R.id.profile_avatar
                            || view.getId() == R.id.profile_avatar_initials) {
                        mCallbacks.onAvatarClicked();
                    } else if (view.getId() == R.id.profile_edit) {
                        mCallbacks.onEditClicked();
                    }
                })
                .addTo(this);
        // Upload ids double as model ids, so they must be unique within the list for Epoxy's
        // diffing.
        for (Upload upload : profile.getUploadsList()) {
            new ProfileUploadModel()
                    .id(upload.id)
                    .shotModel(upload)
                    .clickListener((model, uploadView, view, position) -> {
                        // Only the more button, the preview button and the background react; taps
                        // on other views do nothing.
                        if (view.getId() == R.id.upload_item_more) {
                            Upload item = model.shotModel;
                            mCallbacks.onUploadMoreClicked(uploadView, item);
                        } else if (view.getId() == R.id.upload_item_preview_button
                                || view.getId() == R.id.upload_item_background) {
                            Upload item = model.shotModel;
                            // isLocal decides between opening the upload and playing it.
                            if (item.isLocal()) {
                                mCallbacks.openUpload(item);
                            } else {
                                mCallbacks.playUpload(item);
                            }
                        }
                    })
                    .addTo(this);
        }
    }

    interface ProfileCallbacks {

        void onUploadMoreClicked(ProfileUploadContract.View view, Upload upload);

        void openUpload(Upload upload);

        void playUpload(Upload upload);

        void onAvatarClicked();

        void onEditClicked();
    }
}
