/*
 * Checks the upload header on the main screen against the SDK's in-memory UploadQueue. Setup
 * publishes and accepts one project so MainActivity opens with a current project, then keeps the
 * queue. Each test adds two uploads and drives the queue through progress, finishing, pausing or
 * losing Wi-Fi. It then reads the header's texts, visibility, icon and content descriptions
 * through the activity's view tree.
 */
package com.gartezo.seenit.feature.uploader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartezo.seenit.feature.main.MainActivity;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.upload.UploadQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class UploaderFragmentTest {

    private Activity activity;
    private UploadQueue queue;

    @Before
    public void showMainScreen() {
        CaptureSdk.putProject(new ProjectDetails("p1", "Stories"));
        CaptureSdk.acceptTerms("p1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stub SDK builds this queue over the same list getUploads returns, so statuses set
        // through the queue can be read from getUploads.
        queue = CaptureSdk.getUploadQueue();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void queueTwo() {
        queue.add(new Upload("shot-1", "First", true, true));
        queue.add(new Upload("shot-2", "Second", false, true));
    }

    @Test
    public void headerFollowsTwoUploadsToTheFinishedState() {
        // This is the header before anything is queued.
        assertEquals("Nothing to upload", text(R.id.header_text_status_info));
        queueTwo();
        // With 42.5 reported, the header is expected to show "42.50%" with two decimals. The
        // progress bar is expected to hold the truncated whole value 42.
        queue.reportProgress(42.5f);
        assertEquals("Uploading", text(R.id.header_text_status_info));
        assertEquals("42.50%", text(R.id.header_text_meta));
        assertEquals(42, ((ProgressBar) activity.findViewById(R.id.header_progress)).getProgress());
        // With two uploads added, one counts as in progress and only the other as queued, giving
        // "1 queued".
        assertEquals("1 queued", text(R.id.header_text_queued_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_text_queued_count).getVisibility());

        queue.finishCurrent();
        queue.finishCurrent();
        // Finishing may post header updates to the main looper, so it is run before checking.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.header_upload_status_wrapper).getVisibility());
        // After the queue empties, the meta text resets to "0%" with no decimals.
        assertEquals("0%", text(R.id.header_text_meta));
        // Index 1 is the second entry in the shared upload list.
        assertEquals(Upload.STATUS_UPLOADED, CaptureSdk.getUploads().get(1).status);
    }

    @Test
    public void pauseAndResumeFlipStatusAndIcon() {
        queueTwo();
        ImageView button = activity.findViewById(R.id.header_pause_button);
        View wrapper = activity.findViewById(R.id.header_pause_wrapper);

        // The wrapper is clicked here and the image button below, so both views are shown to
        // toggle.
        wrapper.performClick();
        assertTrue(queue.isPaused());
        assertEquals("Paused", text(R.id.header_text_status_info));
        assertEquals("Resume uploads", wrapper.getContentDescription());
        // Each getDrawable call gives a new Drawable. Comparing constant states checks that both
        // come from the same resource.
        assertEquals(activity.getDrawable(R.drawable.ic_resume_upload).getConstantState(), button.getDrawable().getConstantState());

        button.performClick();
        assertEquals("Uploading", text(R.id.header_text_status_info));
        assertEquals("Pause uploads", wrapper.getContentDescription());
        assertEquals(activity.getDrawable(R.drawable.ic_pause_upload).getConstantState(), button.getDrawable().getConstantState());
    }

    @Test
    public void lostWifiSuspendsAndShowsTheHint() {
        queueTwo();
        queue.setWifiAvailable(false);
        // The Wi-Fi change may post its update to the main looper, which must run before reading
        // the header.
        shadowOf(getMainLooper()).idle();
        assertEquals("Waiting for Wi-Fi", text(R.id.header_text_status_info));
        // The hint has no known id, so it is searched for across the whole window.
        assertTrue(shows(activity.getWindow().getDecorView(), "Connect to Wi-Fi to start uploading"));
    }

    /**
     * Searches the view tree depth-first. It gives true when any TextView with exactly this text
     * is shown, meaning the view and all its ancestors are visible and attached. A match that is
     * hidden does not end the search, because siblings are still tried.
     */
    private static boolean shows(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
