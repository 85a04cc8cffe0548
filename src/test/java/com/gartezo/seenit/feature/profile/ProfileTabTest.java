/*
 * Robolectric tests for the profile tab of the main screen: its header counts and edit button, the
 * grid of the signed-in user's uploads with their status, each upload's "more" menu, playing or
 * opening an upload, and the anonymous avatar. setUp signs in a user, joins one project and stores
 * three uploads; start opens MainActivity and taps the profile tab. Position 0 in the grid is the
 * header, so upload i of the stored list sits at grid position i + 1. The h1000dp qualifier gives
 * a tall screen, so the header and all three upload cells can be laid out and found by position.
 */
package com.gartezo.seenit.feature.profile;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.gartezo.seenit.feature.main.MainActivity;
import com.gartezo.seenit.view.SlidingTabLayout;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.data.api.json.user.User;
import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.upload.UploadQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ProfileTabTest {

    /**
     * Kept in fields so tests can change the user or compare against upload urls after setUp.
     */
    private User user;
    private Upload local;
    private Upload remote;

    @Before
    public void signInWithUploads() {
        user = new User("u1", "anna lee");
        CaptureSdk.setCurrentUser(user);
        CaptureSdk.putProject(new ProjectDetails("p1", "Stories"));
        CaptureSdk.acceptTerms("p1");
        // l1 has a file url and r1 an https url, which gives one local upload and one remote one;
        // r2 has no url, and only its title is checked.
        local = new Upload("l1", "On the way", true, true);
        local.url = "file:///data/shots/l1.mp4";
        remote = new Upload("r1", "Beach", true, false);
        remote.url = "https://videos.example/r1.mp4";
        // Stored in the order l1, r1, r2, so they appear at grid positions 1, 2 and 3.
        CaptureSdk.getUploads().addAll(Arrays.asList(local, remote, new Upload("r2", "Pier", false, false)));
    }

    /** Opens the main screen and taps its profile tab. */
    private static MainActivity start() {
        // The profile tab is tapped and the looper idled, so the grid has bound its cells before
        // tests read them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SlidingTabLayout) main.findViewById(R.id.sliding_tab_layout)).getProfileTabView().performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static View cell(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Only bound holders are found; a position that is not laid out gives null, which would
        // throw here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list in a popup window: the "more" menu's items. */
    private static ListView list(View view) {
        // Depth-first: returns the view itself if it is a ListView, otherwise the first ListView
        // among its children in order, stopping at the first hit; null if there is none.
        ListView found = view instanceof ListView ? (ListView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = list(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void showsHeaderNumbersAndEachUploadWithItsStatus() {
        MainActivity main = start();
        View header = cell(main, 0);
        // One joined project and three stored uploads are both counted in the header.
        assertEquals("1", text(header, R.id.profile_projects_joined_number));
        assertEquals("3", text(header, R.id.profile_total_uploads_number));
        assertEquals(View.VISIBLE, header.findViewById(R.id.profile_edit).getVisibility());

        View queued = cell(main, 1);
        assertEquals("On the way", text(queued, R.id.upload_item_title));
        // The local upload shows the Queued status, with its status wrapper and progress bar
        // visible.
        assertEquals("Queued", text(queued, R.id.upload_item_status));
        assertEquals(View.VISIBLE, queued.findViewById(R.id.upload_item_wrapper).getVisibility());
        assertEquals(View.VISIBLE, queued.findViewById(R.id.upload_item_queued_progress_bar).getVisibility());
        // Both uploaded entries hide the status wrapper and show the transparent preview overlay.
        for (int position = 2; position <= 3; position++) {
            View uploaded = cell(main, position);
            assertEquals(View.GONE, uploaded.findViewById(R.id.upload_item_wrapper).getVisibility());
            assertEquals(View.VISIBLE, uploaded.findViewById(R.id.upload_item_preview_transparent_overlay).getVisibility());
        }
        assertEquals("Pier", text(cell(main, 3), R.id.upload_item_title));
    }

    /** Opens the "more" menu of the cell at this position and taps the menu item at this index. */
    private static void tapMoreItem(MainActivity main, int position, int item) {
        // The more button opens a popup in its own window.
        cell(main, position).findViewById(R.id.upload_item_more).performClick();
        shadowOf(getMainLooper()).idle();
        // The popup is taken to be the most recently added window view, and the item at index item
        // in its list is clicked.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        list(windows.get(windows.size() - 1)).performItemClick(null, item, item);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void allowInFeedFlipsTheUploadsFlagEachTap() {
        MainActivity main = start();
        // Item 0 on r1's menu toggles isPublic on the stored upload at list index 1, the one shown
        // at grid position 2.
        tapMoreItem(main, 2, 0);
        assertTrue(CaptureSdk.getUploads().get(1).isPublic);
        tapMoreItem(main, 2, 0);
        assertFalse(CaptureSdk.getUploads().get(1).isPublic);
    }

    @Test
    public void shareStartsChooserWithTheUploadsUrl() {
        // Item 1 on r1's menu is share.
        tapMoreItem(start(), 2, 1);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, and that intent's text is the
        // upload's url.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(remote.url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void queuedCellLeavesQueuedOnceTheQueueFinishesIt() {
        UploadQueue queue = CaptureSdk.getUploadQueue();
        // Pausing before adding keeps l1 waiting in the queue, so its cell shows Queued when the
        // tab opens.
        queue.pause();
        queue.add(local);
        MainActivity main = start();
        assertEquals("Queued", text(cell(main, 1), R.id.upload_item_status));

        // Resuming and finishing the current item completes l1; once the looper runs, its cell
        // hides the status wrapper like an uploaded one.
        queue.resume();
        queue.finishCurrent();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, cell(main, 1).findViewById(R.id.upload_item_wrapper).getVisibility());
    }

    @Test
    public void remoteUploadIsPlayedAndLocalOneIsOpened() {
        MainActivity main = start();
        // The remote upload plays from its preview button and the local one opens from its
        // background; each starts an activity whose data is that upload's url.
        cell(main, 2).findViewById(R.id.upload_item_preview_button).performClick();
        assertEquals(Uri.parse(remote.url), shadowOf(main).getNextStartedActivity().getData());
        cell(main, 1).findViewById(R.id.upload_item_background).performClick();
        assertEquals(Uri.parse(local.url), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void anonymousProfileHidesEditAndShowsInitials() {
        // Set before start, so the header is bound for an anonymous user.
        user.anonymous = true;
        View header = cell(start(), 0);
        assertEquals(View.GONE, header.findViewById(R.id.profile_edit).getVisibility());
        // The initials are the upper-cased first letters of the two words of "anna lee".
        assertEquals("AL", text(header, R.id.profile_avatar_initials));
        assertEquals(View.VISIBLE, header.findViewById(R.id.profile_avatar_initials).getVisibility());
    }
}
