package com.gartezo.seenit.feature.profile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.b.a.f;
import android.support.v4.b.a.h;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.g.b.b;
import com.bumptech.glide.g.d;
import com.bumptech.glide.g_2;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.ProfileHeaderContract;

import io.seenit.capture.sdk.image.listener.ImageLoadListener;
import io.seenit.capture.sdk.util.ImageUtils;

/**
 * LinearLayout that fills itself from header_item; every constructor runs init(), so the bound
 * fields are set before any setter is called
 */
public class ProfileHeader extends LinearLayout implements ProfileHeaderContract.View2 {

  @BindView(R.id.profile_avatar)
  ImageView profileAvatar;

  @BindView(R.id.profile_avatar_initials)
  TextView avatarInitials;

  @BindView(R.id.profile_projects_joined_number)
  TextView projectsJoinedNum;

  @BindView(R.id.profile_total_uploads_number)
  TextView totalUploadsNum;

  @BindView(R.id.profile_edit)
  ImageButton profileEdit;

  public ProfileHeader(Context context) {
    super(context);
    init();
  }

  public ProfileHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ProfileHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // inflate before binding, because the bound ids exist only once header_item is attached to
    // this layout
    inflate(getContext(), R.layout.header_item, this);
    ButterKnife.a(this);
  }


  @Override
  public void setProjectsJoinedNumber(String join) {
    projectsJoinedNum.setText(join);
  }

  @Override
  public void setTotalUploadsNumber(String uploads) {
    totalUploadsNum.setText(uploads);
  }

  @Override
  public void setEditVisible(boolean visible) {
    profileEdit.setVisibility(visible ? VISIBLE : GONE);
  }


  @Override
  public void setAvatarInitials(String initials) {
    // setting initials always makes them visible; only hideAvatarInitials() hides them again
    avatarInitials.setVisibility(VISIBLE);
    avatarInitials.setText(initials);
  }

  @Override
  public void hideAvatarInitials() {
    avatarInitials.setVisibility(GONE);
  }

  @Override public void loadAvatar(String url, final ImageLoadListener callback) {
    g_2.b(profileAvatar.getContext())
        .a(url)
        .b()
        .a(R.drawable.background_messaging_avatar_inactive)
        .a()
        .a(new d<String, Bitmap>()
        {
          // both callbacks only report to callback, false from a() and true from b(), and both
          // return false
          @Override
          public boolean a() {
            callback.onLoadFinished(false);
            return false;
          }

          @Override
          public boolean b() {
            callback.onLoadFinished(true);
            return false;
          }
        })
        .a(new b(profileAvatar){
          @Override
          protected void a(Bitmap resource) {
            // the avatar gets a drawable built from its resources, with b() applied, not the raw
            // bitmap
            f circularBitmapDrawable =
                h.a(profileAvatar.getContext().getResources(), resource);
            circularBitmapDrawable.b();
            profileAvatar.setImageDrawable(circularBitmapDrawable);
          }
        });
  }

  @Override
  public void clearAvatar() {
    // the drawable is dropped after g_2.a(profileAvatar), so the avatar is left empty
    g_2.a(profileAvatar);
    profileAvatar.setImageDrawable(null);
  }

  @Override
  public void setAvatarUrl(String url) {ImageUtils.loadImage(profileAvatar,url,profileAvatar.getContext());}

  /**
   * only the avatar, initials and edit button get the listener; the layout itself gets none, so
   * taps elsewhere on the header are not delivered
   */
  @Override
  public void setOnClickListener(OnClickListener listener){
    profileAvatar.setOnClickListener(listener);
    avatarInitials.setOnClickListener(listener);
    profileEdit.setOnClickListener(listener);
  }
}
