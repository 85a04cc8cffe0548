/*
 * Robolectric tests for the profile edit screen: prefilled fields and initials, saving or
 * rejecting the name, discarding changes on back, and the avatar sheet, whose options lead to a
 * gallery pick cropped with uCrop or to a camera permission request. setUp signs in a user with a
 * name and a twitter handle, then builds the activity to resumed and keeps the controller so a
 * test can recreate it. Results of started activities are fed back through the shadow's
 * receiveResult, which delivers them to onActivityResult. The main looper is idled after each step
 * so posted work and snackbars are in place.
 */
package com.gartezo.seenit.feature.profileedit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.gartezo.seenit.feature.profile.AvatarSelectionDialog;
import com.seenit.astrazeneca.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.user.User;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Kept so a test can recreate the screen; after recreating, activity must be reassigned from
     * it.
     */
    private ActivityController<EditProfileActivity> controller;
    private EditProfileActivity activity;

    @Before
    public void setUp() {
        User user = new User("u1", "Ann");
        user.twitter = "@ann";
        CaptureSdk.setCurrentUser(user);
        // As MainActivity.onEditProfile starts it.
        controller = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        activity = controller.setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private EditText nameInput() {
        return activity.findViewById(R.id.edit_profile_name_input);
    }

    private void save() {
        // Invokes the save item of the options menu as if it were tapped.
        shadowOf(activity).clickMenuItem(R.id.edit_profile_save);
        shadowOf(getMainLooper()).idle();
    }

    private String snackbarText() {
        // Idles first so a snackbar posted by the last action is attached; returns null when there
        // is none.
        shadowOf(getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private GridView avatarSheet() {
        // The sheet is found by its fragment tag; in its grid, position 0 leads to the camera and
        // position 1 to the gallery, as the tests below show.
        AvatarSelectionDialog dialog = (AvatarSelectionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(AvatarSelectionDialog.TAG);
        return dialog.getDialog().findViewById(R.id.upload_profile_picture_grid);
    }

    /** Taps the change photo button, then the option at this position of the sheet. */
    private void chooseAvatarOption(int position) {
        activity.findViewById(R.id.edit_profile_change_profile_photo).performClick();
        shadowOf(getMainLooper()).idle();
        GridView grid = avatarSheet();
        // Passes the child view, position and id, as a real tap on the grid would.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }

    private int optionColour(GridView grid, int position) {
        // Each option icon's background is a layer list, and the layer with id
        // share_action_share_id is a GradientDrawable that holds the option's colour.
        LayerDrawable background = (LayerDrawable) grid.getChildAt(position)
                .findViewById(R.id.upload_avatar_action_selection_item_icon).getBackground();
        return ((GradientDrawable) background.findDrawableByLayerId(R.id.share_action_share_id)).getColor().getDefaultColor();
    }

    @Test
    public void avatarSheetColoursEachOptionAndAnOptionStillWorksOnceTheScreenIsRebuilt() {
        activity.findViewById(R.id.edit_profile_change_profile_photo).performClick();
        shadowOf(getMainLooper()).idle();
        // Option 0 takes the get-link colour and option 1 the download colour.
        assertEquals(activity.getColor(R.color.com_seenit_share_action_get_link_background), optionColour(avatarSheet(), 0));
        assertEquals(activity.getColor(R.color.com_seenit_share_action_download_background), optionColour(avatarSheet(), 1));

        // Recreating rebuilds the activity and restores the sheet fragment, so the grid is looked
        // up again on the new instance.
        activity = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        GridView grid = avatarSheet();
        // Option 1 on the restored sheet must still start ACTION_GET_CONTENT from the new
        // activity.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void changesNameAndSaves() {
        assertEquals("Ann", nameInput().getText().toString());
        assertEquals("@ann", ((EditText) activity.findViewById(R.id.edit_profile_twitter_input))
                .getText().toString());
        // The single name "Ann" gives the initials "A".
        assertEquals("A", ((TextView) activity.findViewById(R.id.profile_avatar_initials)).getText().toString());

        nameInput().setText("Bob");
        save();

        // Only the name changes; the twitter handle keeps its value, and saving finishes the
        // screen.
        assertEquals("Bob", CaptureSdk.getCurrentUser().getName());
        assertEquals("@ann", CaptureSdk.getCurrentUser().getTwitter());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNameShowsErrorAndSavesNothing() {
        // A name of only spaces counts as empty: an error snackbar appears, the name is unchanged
        // and the screen stays open.
        nameInput().setText("  ");
        save();

        assertEquals(activity.getString(R.string.edit_profile_name_not_empty), snackbarText());
        assertEquals("Ann", CaptureSdk.getCurrentUser().getName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backDiscardsChanges() {
        nameInput().setText("Bob");
        // Back finishes the screen without saving the typed name.
        activity.onBackPressed();

        assertEquals("Ann", CaptureSdk.getCurrentUser().getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryImageIsCroppedAndSavedAsAvatar() throws Exception {
        chooseAvatarOption(1);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        // The gallery returns a picked content uri.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picked/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // That uri is passed to UCropActivity as its input.
        assertEquals(Uri.parse("content://media/picked/7"), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop writes the cropped picture to the output uri.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            // A real 8x8 PNG at the output path lets the later avatar load succeed.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result returns the output uri, which becomes the user's avatar url.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        shadowOf(getMainLooper()).idle();

        assertEquals(cropped.toString(), CaptureSdk.getCurrentUser().getAvatarUrl());
        // The avatar view's tag holds the Glide request that loads the new picture.
        Request load = (Request) activity.findViewById(R.id.edit_profile_avatar).getTag();
        // Glide decodes off the main thread and posts back, so this polls up to 100 times, 50 ms
        // apart (about 5 s), idling the looper each time and stopping early on completion or
        // failure.
        for (int i = 0; i < 100 && !load.isComplete() && !load.isFailed(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(load.isComplete());
    }

    @Test
    public void deniedCameraPermissionShowsMessage() {
        chooseAvatarOption(0);
        // Option 0 asks for the CAMERA permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Answering with PERMISSION_DENIED under the same request code should show the
        // permission-required snackbar.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(activity.getString(R.string.edit_profile_camera_permission_required), snackbarText());
    }
}
