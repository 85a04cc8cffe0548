/*
 * Robolectric tests that drive the join-project screen through its UI: typing a code and pressing
 * join, answering the terms dialog or the full terms reached from it, tapping the privacy link, or
 * picking a listed project. Each test starts from the project published in publishProject, then
 * builds a fresh activity through submitCode or directly, and helpers read whichever instance was
 * built last. After every click the main looper is idled, so posted work such as dialogs and
 * snackbars is in place before assertions read it. A successful join is judged by the started
 * MainActivity intent, the current project id and the activity finishing.
 */
package com.gartezo.seenit.feature.join;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartezo.seenit.feature.main.MainActivity;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinProjectActivityTest {

    /**
     * Used to read resource strings and started intents; getNextStartedActivity removes each
     * intent it returns, so repeated calls see later starts in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by submitCode or by a test that builds the activity itself; dialog, press and
     * tapPrivacyLink read it, so one of those must run first.
     */
    private JoinProjectActivity activity;

    @Before
    public void publishProject() {
        // Before each test this publishes "walks" with a partner name, which makes "walks" a known
        // code, while "nope" in the load-error test is not.
        ProjectDetails details = new ProjectDetails("walks", "Walks");
        details.partnerName = "Parks";
        CaptureSdk.putProject(details);
    }

    /** Opens the join screen, types a code and presses the join button, as a person would. */
    private void submitCode(String code) {
        // setup() takes the activity to resumed, so the code input and the submit button exist
        // before text is typed.
        activity = Robolectric.buildActivity(JoinProjectActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.project_code_input)).setText(code);
        activity.findViewById(R.id.project_code_submit).performClick();
        // Runs the work posted by the click, such as showing the terms dialog or a snackbar,
        // before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) {
        // Returns null when no fragment has the tag, which tests use to check that a dialog was
        // dismissed or never shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Takes an AlertDialog button constant and clicks that button on the dialog tagged
     * termsDialog; if that dialog is not showing, the lookup throws.
     */
    private void press(int button) {
        ((AlertDialog) dialog("termsDialog").getDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Shared success check: MainActivity was started, "walks" is current and the join screen is
     * finishing.
     */
    private void assertMainOpensWithWalksCurrent() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("walks", CaptureSdk.getCurrentProjectId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownCodeThenAcceptOpensMainWithProjectCurrent() {
        submitCode("walks");
        // Submitting the code only brings up the terms, so no project is current until they are
        // accepted.
        assertNull(CaptureSdk.getCurrentProjectId());
        press(AlertDialog.BUTTON_POSITIVE);
        assertMainOpensWithWalksCurrent();
    }

    @Test
    public void unknownCodeShowsLoadErrorAndJoinsNothing() {
        submitCode("nope");
        // The error appears in a Snackbar, whose text view uses the design library's snackbar_text
        // id.
        TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.join_project_error_load_project), message.getText().toString());
        // An unknown code must neither join a project nor start any screen.
        assertTrue(CaptureSdk.getJoinedProjects().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listedProjectWithAcceptedTermsOpensMainWithoutTerms() {
        // Both projects have their terms accepted beforehand, so tapping a row should skip the
        // terms dialog; row 0 is expected to be "walks".
        CaptureSdk.acceptTerms("walks");
        CaptureSdk.putProject(new ProjectDetails("rivers", "Rivers"));
        CaptureSdk.acceptTerms("rivers");
        activity = Robolectric.buildActivity(JoinProjectActivity.class).setup().get();
        // Idles so the list has bound its rows; otherwise findViewHolderForAdapterPosition(0)
        // could return null.
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(dialog("termsDialog"));
        assertMainOpensWithWalksCurrent();
    }

    /** Taps the middle of the link in the terms dialog's text, as a finger would. */
    private void tapPrivacyLink() {
        // The terms message is the first child of the dialog's android.R.id.custom container.
        TextView text = (TextView) ((ViewGroup) dialog("termsDialog").getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        Spanned spanned = (Spanned) text.getText();
        URLSpan link = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
        // Takes the middle character of the link so the tap lands inside it rather than on an
        // edge, e.g. a span from 10 to 20 gives offset 15.
        int offset = (spanned.getSpanStart(link) + spanned.getSpanEnd(link)) / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout coordinates are relative to the text area, so the total left and top padding are
        // added to turn them into view coordinates, the way a real touch reports them.
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft();
        // Vertical middle of the line holding that offset.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        // A down followed by an up at the same point, 10 ms apart, forms one tap on whatever span
        // lies under it.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void privacyLinkNoAppOpensShowsFailedLinkAndOneThatOpensIsStarted() {
        // Gives the stored details a privacy policy url before submitting, so the terms dialog has
        // a link to tap.
        CaptureSdk.getProjectDetails("walks").privacyPolicy = "https://example.org/privacy";
        submitCode("walks");
        tapPrivacyLink();
        TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        // With no app able to open the url, the tap shows the failed-link snackbar and starts
        // nothing.
        assertEquals(app.getString(R.string.failed_load_link), message.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/privacy"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for this exact VIEW intent, so the second tap resolves and its start
        // is recorded.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        tapPrivacyLink();
        assertEquals(view.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    /** Clicks a button of the full terms, opened by the terms dialog's action 2 (its negative button). */
    private void pressOnFullTerms(int buttonId) {
        // The negative button closes the short terms and opens the full terms under the tag
        // termsReadDialog; buttonId is a view id inside that dialog, not an AlertDialog constant.
        submitCode("walks");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(dialog("termsDialog"));
        dialog("termsReadDialog").getDialog().findViewById(buttonId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fullTermsAcceptJoins() {
        pressOnFullTerms(R.id.btn_terms_full_accept);
        assertMainOpensWithWalksCurrent();
    }

    @Test
    public void declineJoinsNothing() {
        pressOnFullTerms(R.id.btn_terms_full_cancel);
        // Cancelling from the full terms leaves no project joined or current, and nothing started.
        assertTrue(CaptureSdk.getJoinedProjects().isEmpty());
        assertNull(CaptureSdk.getCurrentProjectId());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
