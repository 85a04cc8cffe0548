/*
 * Lists what the profile header must render. The numbers arrive as ready-made strings, and the
 * avatar is either loaded from a URL with a callback or replaced by initials.
 */
package com.gartezo.seenit.feature.profile;

import io.seenit.capture.sdk.image.listener.ImageLoadListener;

/**
 * The profile header: avatar or initials, the person's numbers and the edit button.
 */
public interface ProfileHeaderContract {

    interface View {

        void setProjectsJoinedNumber(String join);

        void setTotalUploadsNumber(String uploads);

        void setEditVisible(boolean visible);

        void setAvatarInitials(String initials);

        void hideAvatarInitials();

        void loadAvatar(String url, ImageLoadListener callback);

        void clearAvatar();

        void setAvatarUrl(String url);

        /**
         * The platform type is written out in full because this nested interface is itself named
         * View.
         */
        void setOnClickListener(android.view.View.OnClickListener listener);
    }
}
