/*
 * Robolectric tests for ProjectIntroActivity. Each test stores a project in CaptureSdk and accepts
 * its terms. It then launches the activity, through the open helper, with an intent built from the
 * SDK's current project details. The tests cover the header texts and page dots, the terms
 * dialog's failed link and cancel result, and the layout without attachments together with its
 * close button.
 */
package com.gartezo.seenit.feature.intro;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.base.BaseMvpActivity;
import io.seenit.capture.sdk.data.api.json.Attachment;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectIntroActivityTest {

    private AppCompatActivity open(ProjectDetails details) {
        // open relies on putProject leaving these details as the current project, because the
        // intent is built from getCurrentProjectDetails.
        CaptureSdk.putProject(details);
        CaptureSdk.acceptTerms(details.getId());
        return Robolectric.buildActivity(ProjectIntroActivity.class,
                ProjectIntroActivity.createIntent(RuntimeEnvironment.getApplication(), CaptureSdk.getCurrentProjectDetails())).setup().get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int dotResId(ViewGroup dots, int index) {
        // Reads the drawable resource a dot's background was created from, so selected and
        // unselected dots can be told apart by resource id.
        return shadowOf(dots.getChildAt(index).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheProjectAndMovesTheDotWithThePage() {
        ProjectDetails details = new ProjectDetails("p1", "River Walk");
        details.accountName = "Acme";
        details.contributorsCount = 3;
        details.description = "Film the river.";
        details.privacyPolicy = "https://example.org/privacy";
        // Three attachments are expected to give three pages, and so three indicator dots.
        details.attachments.add(new Attachment("Welcome", "https://example.org/v.mp4", "v.jpg", true));
        details.attachments.add(new Attachment("Map", null, "m.jpg", false));
        details.attachments.add(new Attachment("Route", null, "r.jpg", false));
        AppCompatActivity activity = open(details);

        assertEquals("River Walk", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        // The account name and the contributors count are checked as formatted text, so these
        // asserts also pin the wording of the string resources.
        assertEquals("by Acme", text(activity, R.id.project_intro_account_name));
        assertEquals("3 contributors", text(activity, R.id.project_intro_contributors_count));
        assertEquals("Film the river.", text(activity, R.id.project_intro_description));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.project_intro_privacy_policy).getVisibility());
        ViewGroup dots = activity.findViewById(R.id.page_indicator_wrapper);
        assertEquals(3, dots.getChildCount());
        // The first dot is selected at launch.
        assertEquals(R.drawable.page_indicator_selected, dotResId(dots, 0));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling the main looper runs the work that setCurrentItem posted before the dots are
        // read.
        shadowOf(getMainLooper()).idle();
        // Selecting page 1 moves the selection: the first dot goes back to page_indicator.
        assertEquals(R.drawable.page_indicator, dotResId(dots, 0));
        assertEquals(R.drawable.page_indicator_selected, dotResId(dots, 1));

        // On the third page, collapsing the app bar finds that page's player to stop it.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        // Calling onOffsetChanged with minus the total scroll range simulates a fully collapsed
        // app bar. Nothing is asserted afterwards, so the check is that this call completes
        // without throwing.
        AppBarLayout appBar = activity.findViewById(R.id.app_bar_layout);
        ((AppBarLayout.OnOffsetChangedListener) activity.getSupportFragmentManager()
                .findFragmentByTag(ProjectIntroFragment.FRAGMENT_TAG)).onOffsetChanged(appBar, -appBar.getTotalScrollRange());
    }

    @Test
    public void termsLinkNoAppOpensShowsFailedLinkAndDismissingEndsTheScreenWithFalse() {
        // A project with only an id and a title is enough to reach the terms link.
        AppCompatActivity activity = open(new ProjectDetails("p2", "Harbour"));
        activity.findViewById(R.id.project_intro_terms).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment terms = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("termsReadDialog");
        // With checkActivities(true), Robolectric makes starting an intent that no activity can
        // handle fail, so the unknown nolink scheme cannot be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView page = terms.getView().findViewById(R.id.terms_read_web_view);
        // shouldOverrideUrlLoading must return true, meaning the WebView does not load the link
        // itself. The failed start must also show the failed_load_link toast.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nolink://terms"));
        assertEquals(activity.getString(R.string.failed_load_link), ShadowToast.getTextOfLatestToast());

        // Cancelling the terms dialog is expected to finish the activity.
        terms.getView().findViewById(R.id.btn_terms_full_cancel).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The result must be RESULT_CANCELED with EXTRA_RESULT set to false. The default of true
        // in getBooleanExtra makes a missing extra fail the assert.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(BaseMvpActivity.EXTRA_RESULT, true));
    }

    @Test
    public void withoutAttachmentsShowsTheToolbarBackgroundAndCloseLeaves() {
        // Without attachments, the collapsible toolbar shows its background image and no dots are
        // created.
        AppCompatActivity activity = open(new ProjectDetails("p3", "Market"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collapsible_toolbar_background_image).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.page_indicator_wrapper)).getChildCount());

        // performClick runs the listener synchronously, so isFinishing can be checked without
        // idling the looper.
        activity.findViewById(R.id.toolbar_right_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
