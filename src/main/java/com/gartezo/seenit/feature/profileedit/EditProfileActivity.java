/*
 * Hosts the profile-edit form fragment in a container under a toolbar with an up arrow and title,
 * and inflates the save menu. The base context is wrapped with Calligraphy so inflated views pick
 * up custom fonts. A back press first asks the fragment to cancel the edit, then runs the default
 * handling. The fragment reaches this activity as its AuthenticationAwareListener, and
 * onAuthenticated forwards to onSaveComplete.
 */
package com.gartezo.seenit.feature.profileedit;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.google.android.gms.R;

import com.gartezo.seenit.feature.profileedit.EditProfileActivityContract.EditProfilePresenter;
import com.gartezo.seenit.feature.profileedit.EditProfileActivityContract.EditProfileView;

import io.seenit.capture.sdk.util.CommonUtils;
import io.seenit.capture.sdk.util.fragment.FragmentUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * An activity that lets the user edit their profile information.
 */
public class EditProfileActivity extends io.seenit.capture.sdk.base.BaseMvpActivity<EditProfilePresenter>
        implements EditProfileView, io.seenit.capture.sdk.auth.AuthenticationAwareListener {
    @Override
    protected final int getLayoutId() {
        return com.seenit.astrazeneca.R.layout.activity_edit_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setSupportActionBar must run before getSupportActionBar, or the lookup below finds no
        // bar to configure.
        setSupportActionBar(findViewById(R.id.toolbar));
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Guards the dereferences below when the layout has no toolbar.
        CommonUtils.checkNotNull(actionBar, "action bar cannot be null");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(com.seenit.astrazeneca.R.string.edit_profile));

        // Add EditProfileFragment to the container view
        EditProfileFragment fragment = (EditProfileFragment) getSupportFragmentManager().findFragmentByTag(
                EditProfileFragment.TAG);
        // Looking up by tag first means that after recreation, the fragment restored by the
        // fragment manager is reused rather than a second copy being stacked into the container.
        if (fragment == null) {
            fragment = EditProfileFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                    com.seenit.astrazeneca.R.id.container, EditProfileFragment.TAG);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.seenit.astrazeneca.R.menu.edit_profile_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Found by the same tag used when adding it; it is null only if the fragment was never
        // added.
        EditProfileContract.FormView fragment = (EditProfileContract.FormView) getSupportFragmentManager()
                .findFragmentByTag(EditProfileFragment.TAG);
        if (fragment != null) {
            fragment.cancelEdit();
        }
        super.onBackPressed();
    }

    @Override
    public void onAuthenticated(String name) {
        // Reached through the fragment's notifyAuthenticated, which calls the host it cast in
        // onAttach.
        onSaveComplete();
    }

    @Override
    public final void onSaveComplete() {

    }

    @Override
    public final void finishActivity() {
        // Called by the presenter through the view contract to close the screen.
        finish();
    }
}
