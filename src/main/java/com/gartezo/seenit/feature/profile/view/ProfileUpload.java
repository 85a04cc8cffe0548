/*
 * A grid item that inflates griditem_uploads into an aspect-locked layout and binds ten child
 * views. It fills in the upload tile contract: the title, the background image and preview
 * overlay, the status text, and the queued or uploading progress bars. showMoreMenu() opens a
 * popup with an allow-feed toggle and a share item, and sends each choice to a
 * ProfileUploadMenu.Listener. setUploadedState() switches between a translucent overlay and the
 * in-progress wrapper. One click listener covers the more button, the preview button and the
 * background.
 */
package com.gartezo.seenit.feature.profile.view;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.ProfileUploadMenu;
import com.gartezo.seenit.feature.profile.contract.ProfileUploadContract;

import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.util.ImageUtils;
import io.seenit.capture.sdk.view.LockedAspectRatioLayout;

public class ProfileUpload extends LockedAspectRatioLayout implements ProfileUploadContract.View {

  @BindView(R.id.upload_item_background)
  ImageView itemBackground;

  @BindView(R.id.upload_item_preview_transparent_overlay)
  View itemBackgroundOverlay;

  @BindView(R.id.upload_item_preview_button)
  ImageView itemPreviewButton;

  @BindView(R.id.upload_item_wrapper)
  View itemWrapperUploaded;

  @BindView(R.id.upload_item_more)
  ImageButton itemMoreButton;

  @BindView(R.id.upload_footer_wrapper)
  View itemFooterWrapper;

  @BindView(R.id.upload_item_title)
  TextView itemTitle;

  @BindView(R.id.upload_item_status)
  TextView itemStatus;

  @BindView(R.id.upload_item_queued_progress_bar)
  ProgressBar itemProgressBarQueued;

  @BindView(R.id.upload_item_uploading_progress_bar)
  ProgressBar itemProgressBarUploading;


  public ProfileUpload(Context context) {
    super(context);
    init();
  }

  public ProfileUpload(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Both constructors end here, and inflating first is required, because ButterKnife.bind()
    // looks up the ids that the inflated layout adds.
    inflate(getContext(), R.layout.griditem_uploads, this);
    ButterKnife.bind(this);
  }

  @Override
  public void clearBackground() {
    // Cancels any pending Glide load first, so a late result cannot refill the image after it is
    // emptied.
    Glide.clear(itemBackground);
    itemBackground.setImageDrawable(null);
  }

  @Override
  public void setTitle(String title) {
    itemTitle.setText(title);
  }

  @Override
  public void loadBackground(String url) {
    // The url goes through ImageUtils.resolveImageSource() before Glide loads it and centerCrop
    // scales it to fill itemBackground.
    Glide.with(itemBackground.getContext())
        .load(ImageUtils.resolveImageSource(url))
        .centerCrop()
        .into(itemBackground);
  }

  @Override
  public void setPreviewOverlay(boolean isVideo) {
    // isVideo true picks the video selector and false the photo selector; the drawable is loaded
    // from the preview button's resources without a theme.
    itemPreviewButton.setImageDrawable(
        itemPreviewButton.getContext().getResources().getDrawable(isVideo
            ? R.drawable.preview_overlay_video_selector
            : R.drawable.preview_overlay_photo_selector));
  }

  @Override
  public void setQueueStatus(int status) {

    // any status other than queued or uploading keeps this null; setText(null) empties the text
    String statusText = null;
    switch (status) {
      case Upload.STATUS_QUEUED:
        // Strings come from the status view's context, so they follow that context's locale;
        // STATUS_QUEUED gives the queued text.
        statusText = itemStatus.getContext().getString(R.string.seenit_status_upload_queued);
        break;
      case Upload.STATUS_UPLOADING:
        statusText = itemStatus.getContext().getString(R.string.seenit_status_upload_uploading);
        break;
      default:
        break;
    }
    itemStatus.setText(statusText);
  }

  @Override
  public void setStatusVisible(boolean visible) {
    itemStatus.setVisibility(visible ? VISIBLE : GONE);
  }

  @Override
  public void showMoreMenu(boolean isPublic, ProfileUploadMenu.Listener listener) {
    // A new popup is built on each call, anchored to the more button, so its allow-feed check
    // comes only from isPublic and never from an earlier popup.
    PopupMenu popup = new PopupMenu(itemMoreButton.getContext(), itemMoreButton);
    popup.getMenuInflater().inflate(R.menu.uploads_more_menu, popup.getMenu());
    popup.setOnMenuItemClickListener(item -> {
      if (item.getItemId() == R.id.upload_allow_feed) {
        // flips the check, then passes the new state; every item, matched or not, returns true
        setItemChecked(item);
        listener.onAllowFeedChanged(item.isChecked());
      } else if (item.getItemId() == R.id.upload_share) {
        listener.onShare();
      }
      return true;
    });
    // Set after the listener and before show(): isPublic true opens the item checked, a tap flips
    // it off, and onAllowFeedChanged(false) is sent.
    popup.getMenu().findItem(R.id.upload_allow_feed).setChecked(isPublic);
    popup.show();
  }

  public void setItemChecked(MenuItem item) {
    // The menu item's check is flipped here in code, and the click listener reads it back right
    // after.
    item.setChecked(!item.isChecked());
  }

  @Override
  public void showQueued() {
    itemProgressBarQueued.setVisibility(VISIBLE);
    itemProgressBarUploading.setVisibility(GONE);
  }

  @Override
  public void showUploading() {
    itemProgressBarQueued.setVisibility(GONE);
    itemProgressBarUploading.setVisibility(VISIBLE);
  }

  @Override
  public void hideProgress() {
    itemProgressBarQueued.setVisibility(GONE);
    itemProgressBarUploading.setVisibility(GONE);
    // Also resets the queued bar to determinate, so a later showQueued() shows it determinate
    // until setProgressBarType(true) runs again.
    itemProgressBarQueued.setIndeterminate(false);
  }

  @Override
  public void setFooterVisible(boolean visible) {
    itemFooterWrapper.setVisibility(visible ? VISIBLE : GONE);
  }

  @Override
  public void setTitleVisible(boolean visible) { itemTitle.setVisibility(visible ? VISIBLE : GONE); }

  @Override
  public void setUploadedState(boolean visible) {
    itemBackgroundOverlay.setVisibility(visible ? VISIBLE : GONE);
    // The overlay and the wrapper always get opposite visibility: true shows the overlay and hides
    // the wrapper, and false does the reverse.
    itemWrapperUploaded.setVisibility(visible ? GONE : VISIBLE);
  }

  @Override
  public void setProgressBarType(boolean type) { itemProgressBarQueued.setIndeterminate(type); }

  @Override
  public void setOnClickListener(OnClickListener listener){
    itemMoreButton.setOnClickListener(listener);
    itemPreviewButton.setOnClickListener(listener);
    itemBackground.setOnClickListener(listener);
  }


}
