/*
 * Lets the user pick or type a project and join it. The selection fragment reports a project
 * through three callbacks, all of which go to enterProject, which logs an analytics event and asks
 * the presenter to join. The presenter answers through the view methods: navigateToMain on
 * success, showTermsDialog when terms must be accepted, or an error message. The terms dialog and
 * the full terms reader are kept under the tags "termsDialog" and "termsReadDialog" so only one is
 * ever on screen, and an acceptance from either goes to presenter.acceptTerms.
 */
package com.gartezo.seenit.feature.join;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.join.mvp.JoinProjectPresenter;
import com.gartezo.seenit.feature.join.mvp.JoinProjectView;
import com.gartezo.seenit.feature.main.MainActivity;
import com.gartezo.seenit.feature.project.ProjectSelectionController;
import com.gartezo.seenit.feature.project.projectselection.ProjectSelectionFragment;
import com.gartezo.seenit.feature.terms.TermsDialogFragment;
import com.gartezo.seenit.feature.terms.TermsReadFragment;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.data.api.json.user.UserProject;
import io.seenit.capture.sdk.base.BaseActivity;
import io.seenit.capture.sdk.util.SdkUtils;
import io.seenit.capture.sdk.util.analytics.AnalyticsTracker;
import io.seenit.capture.sdk.util.fragment.FragmentUtils;

public class JoinProjectActivity extends BaseActivity<JoinProjectPresenter>
  implements TermsDialogFragment.TermsSelectionListener, TermsReadFragment.TermsReadFragmentListener,
  JoinProjectView, ProjectSelectionController.ProjectSelectionListener {

  private static final String TAG = JoinProjectActivity.class.getCanonicalName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_project);
    setSupportActionBar(findViewById(com.google.android.gms.R.id.toolbar));
    ActionBar actionBar = this.getSupportActionBar();
    SdkUtils.checkNotNull(actionBar, "action bar cannot be null");
    // The Up arrow is offered only when the SDK already has a current project to go back to.
    actionBar.setDisplayHomeAsUpEnabled(CaptureSdk.getCurrentProjectId() != null);
    actionBar.setTitle(this.getString(R.string.seenit_header_toolbar_select_project));

    // After recreation the fragment manager still holds the fragment, so it is added only when
    // none is found by tag, avoiding a duplicate.
    ProjectSelectionFragment selectionFragment =
      (ProjectSelectionFragment) this.getSupportFragmentManager().findFragmentByTag(ProjectSelectionFragment.TAG);
    if (selectionFragment == null) {
      selectionFragment = ProjectSelectionFragment.newInstance();
      FragmentUtils.showFragment(getSupportFragmentManager(), selectionFragment, R.id.container, ProjectSelectionFragment.TAG);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    switch (item.getItemId()) {
      // Up is routed through onBackPressed so it sets the same cancelled result and exit
      // animation.
      case android.R.id.home:
        this.onBackPressed();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @SuppressLint("PrivateResource")
  @Override
  public void onBackPressed() {
    // The result must be set before super.onBackPressed finishes the activity, or it would not
    // reach the caller.
    this.setResult(Activity.RESULT_CANCELED, new Intent());
    super.onBackPressed();
    // Overriding the transition right after the finish replaces the default exit animation.
    this.overridePendingTransition(com.yalantis.ucrop.R.anim.abc_grow_fade_in_from_bottom,
      com.yalantis.ucrop.R.anim.abc_shrink_fade_out_from_bottom);
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_join_project;
  }

  @Override
  public final void onProjectCodeEntered(final String projectId) {
    enterProject(projectId);
  }

  @Override
  public final void onProjectSelected(final UserProject userProject) {
    enterProject(userProject.getProjectId());
  }

  @Override
  public final void onProjectCodeSubmitted(final String projectId) {
    enterProject(projectId);
  }

  /**
   * All three selection callbacks end here, so each entry is logged exactly once before the
   * presenter is asked to join.
   */
  private void enterProject(final String projectId) {
    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER,
      projectId,
      io.seenit.capture.sdk.R.string.ga_action_enter,
      io.seenit.capture.sdk.R.string.ga_label_empty,
      io.seenit.capture.sdk.R.string.sa_event_type_project_entered,
      null);
    presenter.joinProject(projectId);
  }

  @Override
  public final void onProjectLoadError() {
    super.showMessage(this.getString(R.string.join_project_error_load_project),
      this.findViewById(R.id.container));
  }

  @Override
  public final void navigateToMain() {
    startActivity(MainActivity.createIntent(this));
    // Finishing removes this screen from the back stack, so Back from the main screen does not
    // return here.
    finish();
  }

  @Override
  public final void showTermsDialog(final ProjectDetails projectDetails) {
    // Any terms dialog already showing is removed first, so repeated calls never stack dialogs.
    this.dismissTermsDialogs();
    final TermsDialogFragment termsDialog = TermsDialogFragment.newInstance(projectDetails);
    // Not cancelable, so the user must choose an action rather than tap outside.
    termsDialog.setCancelable(false);
    termsDialog.show(this.getSupportFragmentManager(), "termsDialog");
  }

  private void dismissTermsDialogs() {
    final Fragment dialog = this.getSupportFragmentManager().findFragmentByTag("termsDialog");
    final Fragment readDialog = this.getSupportFragmentManager().findFragmentByTag("termsReadDialog");
    // Both dialogs are removed in one transaction, which is committed even when neither exists.
    final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    if (dialog != null) {
      transaction.remove(dialog);
    }
    if (readDialog != null) {
      transaction.remove(readDialog);
    }
    transaction.commit();
  }

  @Override
  public final void onTermsAction(final ProjectDetails termsProjectDetails, final int action) {
    // 0 accepts the terms, 2 opens the full terms, anything else declines
    switch (action) {
      case 0:
        // Analytics uses the SDK's current project id, while acceptance uses the id carried by the
        // terms details.
        AnalyticsTracker.getInstance().trackTermsAccepted(CaptureSdk.getCurrentProjectId());
        presenter.acceptTerms(termsProjectDetails.getId());
        break;
      case 2:
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER,
          CaptureSdk.getCurrentProjectId(),
          io.seenit.capture.sdk.R.string.ga_action_terms,
          io.seenit.capture.sdk.R.string.ga_label_read,
          io.seenit.capture.sdk.R.string.sa_event_type_terms_conditions_read_clicked,
          null);

        // The link is read before the dialog is dismissed, then the reader replaces the dialog
        // under its own tag.
        final String link = termsProjectDetails.getCompiledTcsLink();
        this.dismissTermsDialogs();

        final TermsReadFragment termsReadFragment =
          TermsReadFragment.newInstance(link, termsProjectDetails.getId(), true);
        termsReadFragment.show(this.getSupportFragmentManager(), "termsReadDialog");

        break;
      default:
        trackTermsDismissed();
    }
  }

  /**
   * Called by the terms reader; acceptance from the reader follows the same path as action 0 in
   * the dialog.
   */
  @Override
  public final void onAccept(final String projectId) {
    AnalyticsTracker.getInstance().trackTermsAccepted(CaptureSdk.getCurrentProjectId());
    presenter.acceptTerms(projectId);
  }

  /**
   * Declining is only tracked; the presenter is not called, so the user stays on this screen
   * without joining.
   */
  @Override
  public final void onDecline(final String projectId) {
    trackTermsDismissed();
  }

  private static void trackTermsDismissed() {
    AnalyticsTracker.getInstance().trackTermsDeclined(CaptureSdk.getCurrentProjectId());
  }

  @Override
  public final void onLinkFailed(String message) {
    // Link and error messages anchor to the outer wrapper, while onProjectLoadError anchors to the
    // inner container.
    super.showMessage(message, findViewById(R.id.container_wrapper));
  }

  @Override
  public final void showException(Throwable error) {
    super.showError(error, findViewById(R.id.container_wrapper));
  }

  @Override
  public final void showLoading() {

  }

  /**
   * Needs no extras; the screen takes everything it needs from the SDK and the selection fragment.
   */
  public static Intent createIntent(final Context context) {
    return new Intent(context, JoinProjectActivity.class);
  }
}
