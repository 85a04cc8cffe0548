package com.gartezo.seenit.feature.profile.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.gartezo.seenit.feature.profile.view.ProfileHeader;

import io.seenit.capture.sdk.data.api.json.user.User;
import io.seenit.capture.sdk.data.api.json.user.UserProfile;

/**
 * Binds the profile header: the avatar, or the name's initials when there is no avatar, the
 * person's numbers and the edit button, which an anonymous person doesn't get.
 */
public abstract class ProfileHeaderModelBase extends EpoxyModel<ProfileHeader> {

    View.OnClickListener clickListener;
    UserProfile userProfile;
    boolean anonymous;

    @Override
    public void bind(ProfileHeader view) {
        User user = userProfile.user;
        String initials = initials(user.getName());
        if (user.getAvatarUrl() == null) {
            view.clearAvatar();
            view.setAvatarInitials(initials);
        } else {
            view.hideAvatarInitials();
            view.loadAvatar(user.getAvatarUrl(), success -> {
                if (!success) {
                    view.setAvatarInitials(initials);
                }
            });
        }
        view.setProjectsJoinedNumber(String.valueOf(userProfile.projectsJoined));
        view.setTotalUploadsNumber(String.valueOf(userProfile.getUploadsList().size()));
        view.setEditVisible(!anonymous);
        view.setOnClickListener(clickListener);
    }

    /** The first letter of each word of the name, in capitals. */
    public static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        for (String word : (name == null ? "" : name).trim().split("\\s+")) {
            if (!word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }
}
