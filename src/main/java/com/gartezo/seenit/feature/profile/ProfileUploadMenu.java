package com.gartezo.seenit.feature.profile;

/**
 * The "more" menu of an upload in the profile grid.
 */
public interface ProfileUploadMenu {

    interface Listener {

        /** Gets the allow-in-feed check as the tap left it. */
        void onAllowFeedChanged(boolean checked);

        void onShare();
    }
}
