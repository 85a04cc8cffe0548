/*
 * Shows a profile form with name, Twitter and Instagram fields plus an avatar, and streams field
 * text changes to the presenter while the fragment is resumed. The presenter pushes values back
 * through the setters and avatar methods. Changing the photo runs a chain of activity results: a
 * selection dialog, then the camera (after a permission request if needed) or the gallery, then a
 * square UCrop crop whose output goes to presenter.saveAvatar. The request codes route each result
 * to its step. tempAvatarUri links the camera launch to its result and survives recreation through
 * saved state.
 */
package com.gartezo.seenit.feature.profileedit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.gartezo.seenit.feature.profile.AvatarSelectionDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.yalantis.ucrop.UCrop;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.auth.AuthenticationAwareListener;
import io.seenit.capture.sdk.data.api.json.user.User;
import io.seenit.capture.sdk.base.BaseMvpFragment;
import io.seenit.capture.sdk.image.listener.ImageLoadListener;
import io.seenit.capture.sdk.provider.SeenitContentProvider;
import io.seenit.capture.sdk.util.CommonUtils;
import io.seenit.capture.sdk.util.log.ErrorLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A fragment that lets the user edit their profile information.
 */
public class EditProfileFragment extends BaseMvpFragment<EditProfileContract.Presenter>
        implements View.OnClickListener, AvatarSelectionDialog.AvatarSelectionListener,
        EditProfileContract.FormView {
    /**
     * Canonical class name, used by the host activity to add and find this fragment, and as the
     * log tag.
     */
    public static final String TAG = EditProfileFragment.class.getCanonicalName();

    /**
     * The camera code serves both as the permission request code and as the capture request code,
     * so onRequestPermissionsResult and onActivityResult both key on it.
     */
    private static final int PROFILE_AVATAR_CAMERA_REQUEST_CODE = 1000;
    private static final int PROFILE_AVATAR_GALLERY_REQUEST_CODE = 1001;
    private static final int PROFILE_AVATAR_CROP_REQUEST_CODE = 1002;

    /**
     * The host activity, cast in onAttach; receives onAuthenticated from notifyAuthenticated.
     */
    private AuthenticationAwareListener authListener;

    private EditText nameInput, twitterInput, instagramInput;
    private TextInputLayout nameInputLayout, twitterInputLayout, instagramInputLayout;
    private ImageView avatarImage;
    private FloatingActionButton changePhotoButton;
    private TextView avatarInitials;

    /**
     * Content URI the camera writes into; set only by openCamera and null until the first camera
     * launch.
     */
    private Uri tempAvatarUri;

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails at attach time with a message
            // naming the activity class.
            authListener = (AuthenticationAwareListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must" +
                    " implement AuthenticationAwareListener");
        }
    }

    @Override
    protected final int getLayoutId() {
        return com.seenit.astrazeneca.R.layout.fragment_edit_profile;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameInput = view.findViewById(com.seenit.astrazeneca.R.id.edit_profile_name_input);
        twitterInput = view.findViewById(com.seenit.astrazeneca.R.id.edit_profile_twitter_input);
        instagramInput = view.findViewById(com.seenit.astrazeneca.R.id.edit_profile_instagram_input);

        // Get references to TextInputLayouts
        nameInputLayout = view.findViewById(com.seenit.astrazeneca.R.id.edit_profile_name_til);
        twitterInputLayout = view.findViewById(com.seenit.astrazeneca.R.id.edit_profile_twitter_til);
        instagramInputLayout = view.findViewById(com.seenit.astrazeneca.R.id.edit_profile_instagram_til);

        // Get references to avatar views
        avatarImage = view.findViewById(com.seenit.astrazeneca.R.id.edit_profile_avatar);
        changePhotoButton = view
                .findViewById(com.seenit.astrazeneca.R.id.edit_profile_change_profile_photo);
        // onClick compares the clicked view against this button, so it is the only click source
        // handled.
        changePhotoButton.setOnClickListener(this);
        avatarInitials = view.findViewById(com.seenit.astrazeneca.R.id.profile_avatar_initials);

        // Without this, onOptionsItemSelected would not receive the home and save items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause, so the presenter's work and the text-change bindings
        // below are renewed on each resume.
        presenter.subscribe();

        // Hand the text changes of the input fields to the presenter.
        presenter.bindInputs(RxTextView.textChanges(nameInput), RxTextView.textChanges(twitterInput),
                RxTextView.textChanges(instagramInput));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (tempAvatarUri != null) {
            // Kept so a camera result that arrives after the activity is recreated can still find
            // the file it was written to.
            outState.putParcelable("io.seenit.capture.extra.TEMP_AVATAR_URI", tempAvatarUri);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Null on first creation, leaving tempAvatarUri untouched.
        if (savedInstanceState != null) {
            // Restore the temp avatar uri that a camera capture may still write to.
            tempAvatarUri = savedInstanceState.getParcelable("io.seenit.capture.extra.TEMP_AVATAR_URI");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Order of checks: a success is routed by request code, a UCrop failure is logged, and any
        // other result code, including cancellation, discards the temp image.
        if (resultCode == Activity.RESULT_OK) {
            // The camera returns no data URI because it wrote to the EXTRA_OUTPUT passed in
            // openCamera, so the stored URI is cropped.
            if (requestCode == PROFILE_AVATAR_CAMERA_REQUEST_CODE) {
                // A photo taken by the camera has been saved to tempAvatarUri so we can now
                // try and crop it.
                startCrop(tempAvatarUri);
            } else if (requestCode == PROFILE_AVATAR_GALLERY_REQUEST_CODE) {
                // An image has been selected from the gallery so try and crop it.
                startCrop(data.getData());

            } else if (requestCode == PROFILE_AVATAR_CROP_REQUEST_CODE) {
                // The newly selected image has been cropped, so we can now try and save it.
                Uri croppedFileUri = UCrop.getOutput(data);
                // croppedFileUri is the cache-file destination chosen in startCrop.
                presenter.saveAvatar(croppedFileUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop.getError pulls the failure out of the result intent for the log.
            ErrorLogger.logError(TAG, "Error starting crop image", UCrop.getError(data));

        } else { // Image selection or cropping was cancelled so remove temp image
            // Runs for any cancelled step, including gallery or crop, whenever a camera URI from
            // an earlier launch is still held.
            if (tempAvatarUri != null) {
                getActivity().getContentResolver().delete(tempAvatarUri, null, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onClick(View view) {
        if (view == changePhotoButton) {
            // Hides the keyboard so it does not cover the dialog.
            CommonUtils.hideKeyboard(view);
            // User has selected to change the user's profile avatar, so show dialog
            if (getActivity() instanceof android.support.v7.app.AppCompatActivity) {
                // The fragment is passed as the listener and also set as target with request code
                // 0, so the dialog calls back onCameraSelected or onGallerySelected. Any host that
                // is not an AppCompatActivity only gets a log line.
                AvatarSelectionDialog avatarSelectionDialog = AvatarSelectionDialog
                        .newInstance(this);
                avatarSelectionDialog.setTargetFragment(this, 0);
                avatarSelectionDialog.show(getActivity().getSupportFragmentManager(),
                        AvatarSelectionDialog.TAG);
            } else {
                logger.log(TAG, ".onClick() - unsupported parent activity");
            }
        }
    }

    @Override
    public final void setName(final String name) {
        // Hint animation is on only for an empty value. The text is set only when it differs, so a
        // value pushed back from the presenter does not reset the cursor or fire an extra
        // textChanges event into bindInputs.
        nameInputLayout.setHintAnimationEnabled(CommonUtils.isEmpty(name));
        if (!isTextEqual(name, nameInput)) {
            nameInput.setText(name);
        }
    }

    @Override
    public final void setTwitter(final String twitterHandle) {
        twitterInputLayout.setHintAnimationEnabled(CommonUtils.isEmpty(twitterHandle));
        if (!isTextEqual(twitterHandle, twitterInput)) {
            twitterInput.setText(twitterHandle);
        }
    }

    @Override
    public final void setInstagram(final String instagramHandle) {
        instagramInputLayout.setHintAnimationEnabled(CommonUtils.isEmpty(instagramHandle));
        if (!isTextEqual(instagramHandle, instagramInput)) {
            instagramInput.setText(instagramHandle);
        }
    }

    /**
     * Compares against the trimmed field text. For example, the field "Ann " and the value "Ann"
     * count as equal, so no setText happens. A null value never counts as equal, so the setters
     * still call setText with it.
     */
    private static boolean isTextEqual(String text, EditText editText) {
        return (text != null && text.equals(editText.getText().toString().trim()));
    }

    @Override
    public final void notifyAuthenticated(final String name) {
        // Hands the authenticated name to the host activity.
        authListener.onAuthenticated(name);
    }

    @Override
    public final void showNameRequiredError() {
        showMessage(getString(com.seenit.astrazeneca.R.string.edit_profile_name_not_empty), getView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked because exactly one permission, CAMERA, is
        // requested. A grant re-enters openCamera, which now passes the permission check.
        if (requestCode == PROFILE_AVATAR_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showMessage(getString(com.seenit.astrazeneca.R.string.edit_profile_camera_permission_required),
                        getView());
            }
        }
    }

    @Override
    public final void loadAvatar(final String url, final ImageLoadListener listener) {
        // The current drawable serves as placeholder, so the old avatar stays visible while
        // loading. Both listener callbacks return false, so Glide still finishes its default
        // handling and reports success or failure to the caller's listener.
        Glide.with(avatarImage.getContext()).load(url).asBitmap().placeholder(avatarImage.getDrawable()).centerCrop()
                .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                    @Override
                    public final boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        listener.onLoadFinished(false);
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        listener.onLoadFinished(true);
                        return false;
                    }
                }).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(avatarImage) {
            @Override
            protected final void setResource(Bitmap resource) {
                // Replaces the default bitmap assignment with a circular drawable, so the avatar
                // shows as a circle.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(avatarImage
                        .getContext().getResources(), resource);
                drawable.setCircular(true);
                avatarImage.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public final void showAvatarImage(String url) {
        // Plain load through the shared helper, without the circular target or a completion
        // callback.
        CommonUtils.loadImage(avatarImage, url, avatarImage.getContext());
    }

    @Override
    public final void showInitials(final String text) {
        avatarInitials.setVisibility(View.VISIBLE);
        avatarInitials.setText(text);
    }

    @Override
    public final void hideInitials() {
        // GONE rather than INVISIBLE, so the hidden initials take no layout space.
        avatarInitials.setVisibility(View.GONE);
    }

    @Override
    public final void closeScreen() {
        finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Both handled ids set result to true, and any other id falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treat this like the user pressing back button
                cancelEdit();
                result = true;
                break;
            case com.seenit.astrazeneca.R.id.edit_profile_save: {
                // The device id, current user and session are read at save time and passed
                // together, so the presenter uses the values current when save was tapped.
                String deviceId = CommonUtils.getDeviceId(getActivity());
                User user = CaptureSdk.getCurrentUser();
                presenter.saveProfile(deviceId, user, CaptureSdk.getSession());
                result = true;
                break;
            }
        }

        if (!result) {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public final void cancelEdit() {
        // Shared by the up arrow here and the host's back handling; closes the screen and asks the
        // presenter to drop unsaved changes.
        finishActivity();
        presenter.discardChanges();
    }

    @Override
    public final void onCameraSelected() {
        openCamera();
    }

    @Override
    public final void onGallerySelected() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // The extra is added only when the helper reports support; false requests a single image.
        if (CommonUtils.isAllowMultipleSupported()) {
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        }
        startActivityForResult(galleryIntent, PROFILE_AVATAR_GALLERY_REQUEST_CODE);
    }

    private void openCamera() {
        // Without the permission, this only requests it and returns, and
        // onRequestPermissionsResult calls back here on a grant. If no app handles the capture
        // intent, nothing happens and no temp URI is created.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    PROFILE_AVATAR_CAMERA_REQUEST_CODE);
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Store image in temp location
                tempAvatarUri = SeenitContentProvider.createTempImageUri(getActivity());
                // Let the camera apps read and write the temp image Uri
                List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                        .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // Read and write are granted to every package that can handle the capture intent,
                // since the chosen camera app must write into this app's content URI.
                for (ResolveInfo resolveInfo : resInfoList) {
                    getActivity().grantUriPermission(resolveInfo.activityInfo.packageName, tempAvatarUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                                    .FLAG_GRANT_READ_URI_PERMISSION);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempAvatarUri);
                startActivityForResult(cameraIntent, PROFILE_AVATAR_CAMERA_REQUEST_CODE);
            }
        }
    }

    private void startCrop(final Uri sourceUri) {
        // Destination file named by a per-second timestamp in the cache directory, so two crops
        // within the same second share a file name.
        String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Uri destUri = Uri.fromFile(new File(getActivity().getCacheDir(),
                dateTime + ".jpg"));

        UCrop.Options options = new UCrop.Options();
        // A 1:1 ratio with a circular dim layer matches the circular avatar display, and the
        // output is JPEG to match the .jpg name.
        options.withAspectRatio(1, 1);
        options.setCircleDimmedLayer(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setShowCropFrame(true);

        options.setStatusBarColor(ContextCompat.getColor(getActivity(),
                com.seenit.astrazeneca.R.color.com_seenit_statusbar_dark));
        options.setToolbarColor(ContextCompat.getColor(getActivity(),
                com.seenit.astrazeneca.R.color.com_seenit_header_background));
        options.setActiveWidgetColor(ContextCompat.getColor(getActivity(),
                com.seenit.astrazeneca.R.color.com_seenit_accent_dark));

        // The crop result returns under the crop request code, where UCrop.getOutput yields
        // destUri.
        startActivityForResult(UCrop.of(sourceUri, destUri)
                .withOptions(options)
                .getIntent(getActivity()), PROFILE_AVATAR_CROP_REQUEST_CODE);
    }
}
