/*
 * Describes one upload tile in an Epoxy list. It holds an Upload and a click listener, inflates
 * the profile_upload layout, and binds into a ProfileUpload view. Setters mark changes through
 * onMutation(), addTo() arms debug validation after registering with the controller, and the bind
 * hooks fail if the model changed after being added or during binding. Equality and hashing
 * compare the Upload by value and the listeners only by whether they are set.
 */
package com.gartezo.seenit.feature.profile.model;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.view.ProfileUpload;

import io.seenit.capture.sdk.data.local.model.Upload;

public final class ProfileUploadModel extends ProfileUploadModelBase implements GeneratedModel {
  private OnModelBoundListener<ProfileUploadModel, ProfileUpload> onModelBoundListener;
  private OnModelUnboundListener<ProfileUploadModel, ProfileUpload> onModelUnboundListener;

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    // Overridden only so a chained call hands back this model rather than a new object.
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public final void handlePostBind(Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    ProfileUpload upload = (ProfileUpload) object;
    // Fails with this message if any setter changed the model after addTo() and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // only a listener set through clickListener() is a WrappedEpoxyModelClickListener, so only
    // that one is handed the holder and upload view here
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, upload);
    }
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo(), because it records the state that the two validation calls
    // compare against later.
    addWithDebugValidation(controller);
  }

  @Override
  public final void unbind(ProfileUpload upload) {
    super.unbind(upload);
  }

  public final ProfileUploadModel clickListener(OnModelClickListener<ProfileUploadModel, ProfileUpload> listener) {
    // every setter calls onMutation() before writing its field; keep that order when adding a setter
    onMutation();
    // wrap so the click can be resolved to this model and its view holder
    clickListener = new WrappedEpoxyModelClickListener<>(this, listener);
    return this;
  }

  /**
   * The Upload is stored as given; because it takes part in equals() and hashCode(), changing it
   * after addTo() trips the bind validation.
   */
  public final ProfileUploadModel shotModel(Upload shotModel) {
    onMutation();
    this.shotModel = shotModel;
    return this;
  }

  public final ProfileUploadModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected final int getDefaultLayout() {
    return R.layout.profile_upload;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ProfileUploadModel) || !super.equals(other)) {
      return false;
    }
    ProfileUploadModel that = (ProfileUploadModel) other;
    // A model with a different non-null click listener still counts as equal, so swapping only the
    // listener does not make the controller rebind the tile.
    return (onModelBoundListener == null) == (that.onModelBoundListener == null)
        && (onModelUnboundListener == null) == (that.onModelUnboundListener == null)
        && (clickListener == null) == (that.clickListener == null)
        && (shotModel != null ? shotModel.equals(that.shotModel) : that.shotModel == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // Example: with super.hashCode() at 0 and only clickListener and shotModel set, result goes 0,
    // 0, 1, then 31 + shotModel.hashCode().
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (shotModel != null ? shotModel.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "ProfileUploadsModel_{mClickListener=" + clickListener + ", mShotModel=" + shotModel + "}"
        + super.toString();
  }
}
