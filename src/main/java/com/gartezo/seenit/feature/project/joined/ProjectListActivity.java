/*
 * Hosts the project list and returns the chosen project id to whichever screen started it for a
 * result. onCreate adds a ProjectListFragment unless one is already attached, and the fragment
 * reports selections back through the listener methods. All three selection callbacks go through
 * returnProjectId, which sets RESULT_OK with the id and then finishes. Back and Up both end with
 * RESULT_CANCELED and an empty intent.
 */
package com.gartezo.seenit.feature.project.joined;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.project.ProjectSelectionController;
import com.gartezo.seenit.feature.project.projectlist.ProjectListFragment;

import io.seenit.capture.sdk.base.BaseActivity;
import io.seenit.capture.sdk.data.api.json.user.UserProject;
import io.seenit.capture.sdk.util.CommonUtils;
import io.seenit.capture.sdk.util.fragment.FragmentUtils;

public class ProjectListActivity extends BaseActivity<JoinedProjectListContract.Presenter>
        implements ProjectSelectionController.ProjectSelectionListener, JoinedProjectListContract.View {

    private static final String TAG = ProjectListActivity.class.getCanonicalName();

    public static Intent createIntent(Context context) {
        return new Intent(context, ProjectListActivity.class);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_joined_project_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar supportActionBar = getSupportActionBar();
        CommonUtils.checkNotNull(supportActionBar, "action bar cannot be null");
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The title is formatted with a count of 0 at first; ProjectListFragment.showProjects
        // replaces it with the real count once projects arrive.
        supportActionBar.setTitle(getString(R.string.seenit_header_toolbar_my_projects, 0));

        FragmentManager fm = getSupportFragmentManager();
        // The tag lookup finds a fragment restored after recreation, so a second copy is not
        // stacked into the container.
        ProjectListFragment fragment = (ProjectListFragment) fm.findFragmentByTag(ProjectListFragment.TAG);
        if (fragment == null) {
            fragment = ProjectListFragment.newInstance();
            FragmentUtils.addFragment(fm, fragment, R.id.container, ProjectListFragment.TAG);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed so it sets the same cancelled result and plays the
                // same exit animation as Back.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_shrink_fade_out_from_bottom);
    }

    @Override
    public final void openProject(String projectId) {
        returnProjectId(projectId);
    }

    @Override
    public final void onProjectSelected(UserProject userProject) {
        returnProjectId(userProject.getProjectId());
    }

    @Override
    public final void onProjectIdSelected(String projectId) {
        returnProjectId(projectId);
    }

    private void returnProjectId(String projectId) {
        Intent dataIntent = new Intent();
        // Callers read the selected id from this extra key.
        dataIntent.putExtra("io.seenit.capture.extra.PROJECT_ID", projectId);
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
    }
}
