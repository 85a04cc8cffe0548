/*
 * Connects a ProfileUpload to the views in its inflated layout, so each of its methods reaches
 * these ten children.
 */
package com.gartezo.seenit.feature.profile.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seenit.astrazeneca.R;

/**
 * Sets the ten ProfileUpload fields from source by id and clears them again in unbind().
 */
public class ProfileUpload_ViewBinding implements Unbinder {
  private ProfileUpload target;

  public ProfileUpload_ViewBinding(ProfileUpload target, View source) {
    this.target = target;

    target.itemBackground = Utils.findRequiredViewAsType(source, R.id.upload_item_background, "field 'itemBackground'", ImageView.class);
    // A plain View field needs no type check, so findRequiredView() only fails when the id is
    // missing from source.
    target.itemBackgroundOverlay = Utils.findRequiredView(source, R.id.upload_item_preview_transparent_overlay, "field 'itemBackgroundOverlay'");
    target.itemPreviewButton = Utils.findRequiredViewAsType(source, R.id.upload_item_preview_button, "field 'itemPreviewButton'", ImageView.class);
    target.itemWrapperUploaded = Utils.findRequiredView(source, R.id.upload_item_wrapper, "field 'itemWrapperUploaded'");
    target.itemMoreButton = Utils.findRequiredViewAsType(source, R.id.upload_item_more, "field 'itemMoreButton'", ImageButton.class);
    target.itemFooterWrapper = Utils.findRequiredView(source, R.id.upload_footer_wrapper, "field 'itemFooterWrapper'");
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.upload_item_title, "field 'itemTitle'", TextView.class);
    target.itemStatus = Utils.findRequiredViewAsType(source, R.id.upload_item_status, "field 'itemStatus'", TextView.class);
    // The queued and uploading bars are separate views, which lets showQueued() and
    // showUploading() swap them by visibility alone.
    target.itemProgressBarQueued = Utils.findRequiredViewAsType(source, R.id.upload_item_queued_progress_bar, "field 'itemProgressBarQueued'", ProgressBar.class);
    target.itemProgressBarUploading = Utils.findRequiredViewAsType(source, R.id.upload_item_uploading_progress_bar, "field 'itemProgressBarUploading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProfileUpload target = this.target;
    // a second unbind() call throws, because target is nulled right after this check
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above turns any repeat call into an
    // IllegalStateException and never into a partial clear.
    this.target = null;

    // The tile's methods use these fields without null checks, so calling any of them after
    // unbind() throws NullPointerException.
    target.itemBackground = null;
    target.itemBackgroundOverlay = null;
    target.itemPreviewButton = null;
    target.itemWrapperUploaded = null;
    target.itemMoreButton = null;
    target.itemFooterWrapper = null;
    target.itemTitle = null;
    target.itemStatus = null;
    target.itemProgressBarQueued = null;
    target.itemProgressBarUploading = null;
  }
}
