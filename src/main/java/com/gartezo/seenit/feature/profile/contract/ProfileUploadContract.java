/*
 * The calls a presenter or grid model may make on one upload cell of the profile grid.
 */
package com.gartezo.seenit.feature.profile.contract;

import com.gartezo.seenit.feature.profile.ProfileUploadMenu;

/**
 * One upload in the profile grid: its preview, its queue state and its "more" menu.
 */
public interface ProfileUploadContract {

    interface View {

        void clearBackground();

        void setTitle(String title);

        void loadBackground(String url);

        void setPreviewOverlay(boolean isVideo);

        /**
         * Takes the raw Upload.status value, which the model also compares against
         * Upload.STATUS_QUEUED and STATUS_UPLOADING to pick the progress state.
         */
        void setQueueStatus(int status);

        void setStatusVisible(boolean visible);

        /**
         * isPublic sets the menu's allow-in-feed check, and the listener gets the person's choices
         * back.
         */
        void showMoreMenu(boolean isPublic, ProfileUploadMenu.Listener listener);

        void showQueued();

        void showUploading();

        void hideProgress();

        void setFooterVisible(boolean visible);

        void setTitleVisible(boolean visible);

        void setUploadedState(boolean visible);

        void setProgressBarType(boolean type);

        void setOnClickListener(android.view.View.OnClickListener listener);
    }
}
