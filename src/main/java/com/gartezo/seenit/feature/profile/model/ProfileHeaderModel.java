package com.gartezo.seenit.feature.profile.model;

import com.airbnb.epoxy.ab;
import com.airbnb.epoxy.ah;
import com.airbnb.epoxy.k;
import com.airbnb.epoxy.o;
import com.airbnb.epoxy.q;
import com.airbnb.epoxy.r;
import com.airbnb.epoxy.y;
import com.airbnb.epoxy.z;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.view.ProfileHeader;

import io.seenit.capture.sdk.data.api.json.user.UserProfile;

/**
 * Row model for the profile header. It carries the user profile, the anonymous flag and an
 * optional click listener, and compares by those.
 */
public final class ProfileHeaderModel extends ProfileHeaderModelBase implements r {
  private y<ProfileHeaderModel, ProfileHeader> onModelBoundListener;
  private ab<ProfileHeaderModel, ProfileHeader> onModelUnboundListener;

  @Override
  public final o a(long id) {
    super.a(id);
    return this;
  }

  @Override
  public final o a(o.a_2 callback) {
    super.a(callback);
    return this;
  }

  @Override
  public final o a(CharSequence key) {
    super.a(key);
    return this;
  }

  @Override
  public final void a(int position) {
    a("The model was changed during the bind call.", position);
  }

  @Override
  public final void a(q holder, Object object, int position) {
    // the bound object must be a ProfileHeader; any other view fails this cast
    ProfileHeader header = (ProfileHeader) object;
    a("The model was changed between being added to the controller and being bound.", position);
    // only a listener set through clickListener() is an ah, so only that one is handed the holder
    // and header view here
    if (clickListener instanceof ah) {
      ((ah) clickListener).a(holder, header);
    }
  }

  @Override
  public final void b(Object object) {
    super.a((ProfileHeader) object);
  }

  @Override
  public final void a(k controller) {
    super.a(controller);
    b(controller);
  }

  @Override
  public final void a(ProfileHeader header) {
    super.a(header);
  }

  public final ProfileHeaderModel clickListener(z<ProfileHeaderModel, ProfileHeader> listener) {
    // every setter calls d() before writing its field; keep that order when adding a setter
    d();
    // wrap so the click can be resolved to this model and its view holder
    clickListener = new ah<>(this, listener);
    return this;
  }

  public final ProfileHeaderModel userProfile(UserProfile userProfile) {
    d();
    this.userProfile = userProfile;
    return this;
  }

  public final ProfileHeaderModel anonymous(boolean anonymous) {
    d();
    this.anonymous = anonymous;
    return this;
  }

  public final ProfileHeaderModel id(CharSequence key) {
    super.a(key);
    return this;
  }

  public final ProfileHeaderModel spanSizeOverride(o.a_2 callback) {
    super.a(callback);
    return this;
  }

  @Override
  protected final int a() {
    // layout id for this model; the ProfileHeader view inflates header_item into itself on its own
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
    // listeners count only by whether they are set, so models holding different listener objects
    // are still equal; userProfile compares by equals, with null matching only null
    return (onModelBoundListener == null) == (that.onModelBoundListener == null)
        && (onModelUnboundListener == null) == (that.onModelUnboundListener == null)
        && (clickListener == null) == (that.clickListener == null)
        && (userProfile != null ? userProfile.equals(that.userProfile) : that.userProfile == null)
        && anonymous == that.anonymous;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // each listener adds 1 when set and 0 when null, mirroring equals, so equal models hash alike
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
