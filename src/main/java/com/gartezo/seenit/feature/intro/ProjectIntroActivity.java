/*
 * Hosts the project introduction screen. The activity requires a ProjectDetails parcelable in its
 * launching intent and adds a ProjectIntroFragment built from it once. After that it acts as the
 * fragment's listener. The fragment's requests to play a video, open a link or show terms become a
 * new video player activity, a view intent or a TermsReadFragment dialog. That dialog's decline
 * answer finishes the activity with a false result. Both exit paths, the up button and
 * closeScreen, clear backNavigationLock before handing over to the base class.
 */
package com.gartezo.seenit.feature.intro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.intro.mvp.ProjectIntroActivityPresenter;
import com.gartezo.seenit.feature.intro.mvp.ProjectIntroActivityView;
import com.gartezo.seenit.feature.terms.TermsReadFragment;

import io.seenit.capture.sdk.base.BaseMvpActivity;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.feature.videoplayer.SeenitVideoPlayerActivity;
import io.seenit.capture.sdk.session.navigation.NavigationLock;
import io.seenit.capture.sdk.util.Utils;
import io.seenit.capture.sdk.util.analytics.AnalyticsTracker;
import io.seenit.capture.sdk.util.fragment.FragmentUtils;
import io.seenit.capture.sdk.util.log.Logger;

public class ProjectIntroActivity extends BaseMvpActivity<ProjectIntroActivityPresenter> implements TermsReadFragment.TermsReadFragmentListener, ProjectIntroFragment.ProjectIntroFragmentListener, ProjectIntroActivityView {
    private static final String TAG = ProjectIntroActivity.class.getCanonicalName();

    /**
     * Cleared by onBackPressed and closeScreen before the base class handles the exit; nothing in
     * this class sets it to locked.
     */
    NavigationLock backNavigationLock = new NavigationLock();

    /**
     * Stores the details under the same extra key that onCreate reads; if the activity is started
     * without it, onCreate fails its null check.
     */
    public static Intent createIntent(Context context, ProjectDetails projectDetails) {
        Intent intent = new Intent(context, ProjectIntroActivity.class);
        intent.putExtra("extraProjectDetails", projectDetails);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProjectDetails projectDetails = getIntent().getParcelableExtra("extraProjectDetails");
        Utils.checkNotNull(projectDetails, "projectDetails cannot be null");
        // After a configuration change the fragment manager restores the fragment under its tag,
        // so adding it only when it is absent avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentByTag(ProjectIntroFragment.FRAGMENT_TAG) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), ProjectIntroFragment.newInstance(projectDetails), R.id.container, ProjectIntroFragment.FRAGMENT_TAG);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_project_intro;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar up arrow, which the fragment enables, goes through onBackPressed so it
            // follows the same unlock path as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        backNavigationLock.setLocked(false);
        super.onBackPressed();
    }

    @Override
    public final void closeScreen() {
        backNavigationLock.setLocked(false);
        super.closeScreen();
    }

    @Override
    public final void playVideo(String uri, String title, long millis) {
        // A null uri cannot be parsed into a player intent, so it is reported through handleError
        // instead; a null title is replaced by an empty string.
        if (uri == null) {
            Logger.log(TAG, ".onProjectIntroVideoFullScreenClicked() - uri is null - returning");
            handleError(new IllegalArgumentException("uri cannot be null"));
        } else {
            startActivity(SeenitVideoPlayerActivity.createIntent(this, Uri.parse(uri), title == null ? "" : title, millis));
        }
    }

    @Override
    public final void showTermsDialog(String termsData, String projectId) {
        // Removes any earlier terms dialog under the same tag before showing a new one, so
        // repeated requests leave a single dialog on screen.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("termsReadDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commit();
        // Passing false hides the consent checkbox and the accept button, leaving only a dismiss
        // button that reports through onDecline.
        TermsReadFragment.newInstance(termsData, projectId, false).show(getSupportFragmentManager(), "termsReadDialog");
    }

    @Override
    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public final void onAccept(String projectId) {
    }

    /**
     * Records the decline for the project id, then finishes with a false result.
     */
    @Override
    public final void onDecline(String projectId) {
        AnalyticsTracker.getInstance().trackTermsDeclined(projectId);
        finishWithResult(false);
    }
}
