/*
 * A LinearLayout that inflates header_item into itself, binds five child views by id, and fills in
 * the profile header view contract. It sets the project and upload counts, toggles the edit
 * button, shows or hides the initials, and loads or clears the avatar. loadAvatar() decodes the
 * image as a bitmap, draws it as a circle and reports success or failure to an ImageLoadListener.
 * setAvatarUrl() goes through the shared ImageUtils helper instead. One click listener is spread
 * over the avatar, the initials and the edit button rather than the layout itself.
 */
package com.gartezo.seenit.feature.profile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.ProfileHeaderContract;

import io.seenit.capture.sdk.image.listener.ImageLoadListener;
import io.seenit.capture.sdk.util.ImageUtils;

public class ProfileHeader extends LinearLayout implements ProfileHeaderContract.View {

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

  /**
   * Every constructor ends here. Inflation must come before ButterKnife.bind(), because binding
   * looks up the child ids that inflation adds, and any id missing from the layout fails its
   * required lookup.
   */
  private void init() {
    inflate(getContext(), R.layout.header_item, this);
    ButterKnife.bind(this);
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
    // GONE rather than INVISIBLE, so a hidden edit button gives up its space in the layout.
    profileEdit.setVisibility(visible ? VISIBLE : GONE);
  }


  @Override
  public void setAvatarInitials(String initials) {
    // Visibility is forced on each time, so the next call undoes an earlier hideAvatarInitials().
    avatarInitials.setVisibility(VISIBLE);
    avatarInitials.setText(initials);
  }

  @Override
  public void hideAvatarInitials() {
    avatarInitials.setVisibility(GONE);
  }

  @Override public void loadAvatar(String url, final ImageLoadListener callback) {
    // The placeholder shows until the bitmap arrives, and centerCrop scales the bitmap to fill the
    // avatar before setResource() rounds it.
    Glide.with(profileAvatar.getContext())
        .load(url)
        .asBitmap()
        .placeholder(R.drawable.background_messaging_avatar_inactive)
        .centerCrop()
        .listener(new RequestListener<String, Bitmap>()
        {
          // both callbacks only report to callback, false from onException() and true from
          // onResourceReady(), and both return false
          @Override
          public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            callback.onLoadFinished(false);
            return false;
          }

          @Override
          public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            callback.onLoadFinished(true);
            // Returning true here would stop Glide from passing the bitmap to the target, so
            // setResource() below would never run and the avatar would stay on the placeholder.
            return false;
          }
        })
        .into(new BitmapImageViewTarget(profileAvatar){
          @Override
          protected void setResource(Bitmap resource) {
            // the avatar gets a drawable built from its resources, with setCircular(true) applied,
            // not the raw bitmap
            RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(profileAvatar.getContext().getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            profileAvatar.setImageDrawable(circularBitmapDrawable);
          }
        });
  }

  @Override
  public void clearAvatar() {
    // the drawable is dropped after Glide.clear(profileAvatar), so the avatar is left empty
    Glide.clear(profileAvatar);
    profileAvatar.setImageDrawable(null);
  }

  @Override
  public void setAvatarUrl(String url) {ImageUtils.loadImage(profileAvatar,url,profileAvatar.getContext());}

  @Override
  public void setOnClickListener(OnClickListener listener){
    profileAvatar.setOnClickListener(listener);
    avatarInitials.setOnClickListener(listener);
    profileEdit.setOnClickListener(listener);
  }
}
