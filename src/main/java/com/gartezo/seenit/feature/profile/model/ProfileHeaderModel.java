/*
 * Describes one profile header row for an Epoxy list. It holds the user profile, the anonymous
 * flag and a click listener, inflates the profile_header layout, and binds into a ProfileHeader
 * view. Chained setters record each change through onMutation(), and addTo() registers the model
 * with a controller and then arms debug validation. The pre-bind and post-bind hooks then check
 * that the model was not altered after it was added. equals() and hashCode() compare the profile
 * and flag by value but the listeners only by presence, and the controller's diffing relies on
 * both.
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
import com.gartezo.seenit.feature.profile.view.ProfileHeader;

import io.seenit.capture.sdk.data.api.json.user.UserProfile;

public final class ProfileHeaderModel extends ProfileHeaderModelBase implements GeneratedModel {
  private OnModelBoundListener<ProfileHeaderModel, ProfileHeader> onModelBoundListener;
  private OnModelUnboundListener<ProfileHeaderModel, ProfileHeader> onModelUnboundListener;

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void handlePostBind(Object object, int position) {
    // Compares the model with the state recorded when it was added, and fails with this message if
    // a setter ran while the view was being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    ProfileHeader header = (ProfileHeader) object;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // only a listener set through clickListener() is a WrappedEpoxyModelClickListener, so only
    // that one is handed the holder and header view here
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, header);
    }
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo() runs first, and addWithDebugValidation() then records the state that both
    // validation calls later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public final void unbind(ProfileHeader header) {
    super.unbind(header);
  }

  public final ProfileHeaderModel clickListener(OnModelClickListener<ProfileHeaderModel, ProfileHeader> listener) {
    // every setter calls onMutation() before writing its field; keep that order when adding a setter
    onMutation();
    // wrap so the click can be resolved to this model and its view holder
    clickListener = new WrappedEpoxyModelClickListener<>(this, listener);
    return this;
  }

  public final ProfileHeaderModel userProfile(UserProfile userProfile) {
    onMutation();
    this.userProfile = userProfile;
    return this;
  }

  public final ProfileHeaderModel anonymous(boolean anonymous) {
    onMutation();
    this.anonymous = anonymous;
    return this;
  }

  public final ProfileHeaderModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  public final ProfileHeaderModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  protected final int getDefaultLayout() {
    return R.layout.profile_header;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ProfileHeaderModel) || !super.equals(other)) {
      return false;
    }
    ProfileHeaderModel that = (ProfileHeaderModel) other;
    // Listeners count only as null or non-null, so two models with different non-null click
    // listeners are equal; a rebuilt model whose only change is a fresh listener is not seen as
    // changed.
    return (onModelBoundListener == null) == (that.onModelBoundListener == null)
        && (onModelUnboundListener == null) == (that.onModelUnboundListener == null)
        && (clickListener == null) == (that.clickListener == null)
        && (userProfile != null ? userProfile.equals(that.userProfile) : that.userProfile == null)
        && anonymous == that.anonymous;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // Each presence flag adds 1 or 0 after multiplying by 31; with super.hashCode() at 0 and only
    // clickListener set, result goes 0, 0, 1, then 31 + profile hash, then 31 times that plus the
    // anonymous flag.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (userProfile != null ? userProfile.hashCode() : 0);
    result = 31 * result + (anonymous ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "ProfileHeaderModel_{mClickListener=" + clickListener + ", mUserProfile=" + userProfile
        + ", mAnonymous=" + anonymous + "}" + super.toString();
  }
}
