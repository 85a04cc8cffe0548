package com.gartezo.seenit.feature.profile.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.gartezo.seenit.feature.profile.view.ProfileUpload;

import io.seenit.capture.sdk.data.local.model.Upload;

/**
 * Binds one upload of the grid: title, thumbnail, video or photo overlay, and for an upload still
 * on the device its queue status and progress bar.
 */
public abstract class ProfileUploadModelBase extends EpoxyModel<ProfileUpload> {

    View.OnClickListener clickListener;
    public Upload shotModel;

    @Override
    public void bind(ProfileUpload view) {
        view.setTitle(shotModel.title);
        if (shotModel.thumbnailUrl == null) {
            view.clearBackground();
        } else {
            view.loadBackground(shotModel.thumbnailUrl);
        }
        view.setPreviewOverlay(shotModel.isVideo());
        view.setUploadedState(!shotModel.isLocal());
        view.setQueueStatus(shotModel.status);
        if (shotModel.status == Upload.STATUS_QUEUED) {
            view.showQueued();
        } else if (shotModel.status == Upload.STATUS_UPLOADING) {
            view.showUploading();
        } else {
            view.hideProgress();
        }
        view.setOnClickListener(clickListener);
    }
}
