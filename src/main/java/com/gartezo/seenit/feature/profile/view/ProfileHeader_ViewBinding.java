/*
 * Connects a ProfileHeader to the views in its inflated layout, so the header's methods can reach
 * them.
 */
package com.gartezo.seenit.feature.profile.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seenit.astrazeneca.R;

/**
 * Sets the five ProfileHeader fields from source by id and clears them again in unbind().
 */
public class ProfileHeader_ViewBinding implements Unbinder {
  private ProfileHeader target;

  public ProfileHeader_ViewBinding(ProfileHeader target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the given
    // type, and the quoted field name goes into that error.
    target.profileAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'profileAvatar'", ImageView.class);
    target.avatarInitials = Utils.findRequiredViewAsType(source, R.id.profile_avatar_initials, "field 'avatarInitials'", TextView.class);
    target.projectsJoinedNum = Utils.findRequiredViewAsType(source, R.id.profile_projects_joined_number, "field 'projectsJoinedNum'", TextView.class);
    target.totalUploadsNum = Utils.findRequiredViewAsType(source, R.id.profile_total_uploads_number, "field 'totalUploadsNum'", TextView.class);
    target.profileEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit, "field 'profileEdit'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ProfileHeader target = this.target;
    // a second unbind() call throws, because target is nulled right after this check
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above holds even for the calls that follow.
    this.target = null;

    // The header's methods read these fields without null checks, so any of them called after
    // unbind() throws NullPointerException.
    target.profileAvatar = null;
    target.avatarInitials = null;
    target.projectsJoinedNum = null;
    target.totalUploadsNum = null;
    target.profileEdit = null;
  }
}
