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
import com.gartezo.seenit.feature.profile.view.ProfileUpload;

import io.seenit.capture.sdk.data.local.model.ShotModel;

/**
 * Row model for one upload. It carries the shot and an optional click listener, and compares by
 * those.
 */
public final class ProfileUploadModel extends ProfileUploadModelBase implements r {
  private y<ProfileUploadModel, ProfileUpload> onModelBoundListener;
  private ab<ProfileUploadModel, ProfileUpload> onModelUnboundListener;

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
    // the bound object must be a ProfileUpload; any other view fails this cast
    ProfileUpload upload = (ProfileUpload) object;
    a("The model was changed between being added to the controller and being bound.", position);
    // only a listener set through clickListener() is an ah, so only that one is handed the holder
    // and upload view here
    if (clickListener instanceof ah) {
      ((ah) clickListener).a(holder, upload);
    }
  }

  @Override
  public final void b(Object object) {
    super.a((ProfileUpload) object);
  }

  @Override
  public final void a(k controller) {
    super.a(controller);
    b(controller);
  }

  @Override
  public final void a(ProfileUpload upload) {
    super.a(upload);
  }

  public final ProfileUploadModel clickListener(z<ProfileUploadModel, ProfileUpload> listener) {
    // every setter calls d() before writing its field; keep that order when adding a setter
    d();
    // wrap so the click can be resolved to this model and its view holder
    clickListener = new ah<>(this, listener);
    return this;
  }

  public final ProfileUploadModel shotModel(ShotModel shotModel) {
    d();
    this.shotModel = shotModel;
    return this;
  }

  public final ProfileUploadModel id(CharSequence key) {
    super.a(key);
    return this;
  }

  @Override
  protected final int a() {
    // layout id for this model; the ProfileUpload view inflates griditem_uploads into itself on
    // its own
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
    // listeners count only by whether they are set; shotModel compares by equals, with null
    // matching only null
    return (onModelBoundListener == null) == (that.onModelBoundListener == null)
        && (onModelUnboundListener == null) == (that.onModelUnboundListener == null)
        && (clickListener == null) == (that.clickListener == null)
        && (shotModel != null ? shotModel.equals(that.shotModel) : that.shotModel == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // each listener adds 1 when set and 0 when null, mirroring equals, so equal models hash alike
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
