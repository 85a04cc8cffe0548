/*
 * Checks the joined-project picker under Robolectric. Setup joins three projects through the
 * in-memory CaptureSdk, leaves "walks" current and builds the activity. The tests then read the
 * toolbar title and list, or tap a row or press back, and check the result the activity sets.
 */
package com.gartezo.seenit.feature.project;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.gartezo.seenit.feature.project.joined.ProjectListActivity;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest {

    private ProjectListActivity activity;

    @Before
    public void joinThreeProjects() {
        // putProject must come first, because acceptTerms throws for a code the SDK does not hold;
        // each acceptTerms also makes its project current.
        for (String id : new String[] {"walks", "rivers", "birds"}) {
            CaptureSdk.putProject(new ProjectDetails(id, id));
            CaptureSdk.acceptTerms(id);
        }
        // The loop stamped walks 1, rivers 2, birds 3 on the SDK clock. This call moves "walks" to
        // 4 and makes it current again.
        CaptureSdk.setCurrentProjectId("walks");
        activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        // Runs work posted to the main looper during setup, so the list rows exist before the
        // tests look them up.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void titleCountsProjectsAndTapReturnsTheId() {
        assertEquals(activity.getString(R.string.seenit_header_toolbar_my_projects, 3),
            activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The assertion below expects the second row to carry "rivers".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("rivers", shadowOf(activity).getResultIntent().getStringExtra("io.seenit.capture.extra.PROJECT_ID"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void backCancelsAndCurrentProjectStays() {
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Backing out must not change which project is current.
        assertEquals("walks", CaptureSdk.getCurrentProjectId());
    }
}
