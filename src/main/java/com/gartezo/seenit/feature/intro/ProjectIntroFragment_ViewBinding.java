/*
 * Binds ProjectIntroFragment's view fields to views found by id in a given root view, and clears
 * them again on unbind. The constructor looks up every view as a required view of the stated type,
 * so a layout lacking one of these ids, or holding the wrong type, makes Butterknife throw at bind
 * time, naming the field. unbind may run only once per binding.
 */
package com.gartezo.seenit.feature.intro;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seenit.astrazeneca.R;

public class ProjectIntroFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ProjectIntroFragment target;

  public ProjectIntroFragment_ViewBinding(ProjectIntroFragment target, View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy; the quoted field name is only used in the
    // error message when a view is missing or of the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.project_intro_account_name, "field 'mAccountName'", TextView.class);
    target.mContributors = Utils.findRequiredViewAsType(source, R.id.project_intro_contributors_count, "field 'mContributors'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.project_intro_description, "field 'mDescription'", TextView.class);
    target.mTermsConditions = Utils.findRequiredViewAsType(source, R.id.project_intro_terms, "field 'mTermsConditions'", TextView.class);
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.project_intro_privacy_policy, "field 'mPrivacyPolicy'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The toolbar id is taken from the Google Play services resource class rather than the app's
    // own, so the layout must use that same id.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.google.android.gms.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPageIndicatorWrapper = Utils.findRequiredViewAsType(source, R.id.page_indicator_wrapper, "field 'mPageIndicatorWrapper'", LinearLayout.class);
    target.mActionButton = Utils.findRequiredViewAsType(source, R.id.project_intro_action_button, "field 'mActionButton'", Button.class);
    target.mCollapsibleToolbarBackground = Utils.findRequiredViewAsType(source, R.id.collapsible_toolbar_background_image, "field 'mCollapsibleToolbarBackground'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ProjectIntroFragment target = this.target;
    // Clearing target before the fields ensures a second call always throws instead of silently
    // nulling an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to the destroyed views; any use of
    // them after this point sees null.
    target.mViewPager = null;
    target.mAccountName = null;
    target.mContributors = null;
    target.mDescription = null;
    target.mTermsConditions = null;
    target.mPrivacyPolicy = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mPageIndicatorWrapper = null;
    target.mActionButton = null;
    target.mCollapsibleToolbarBackground = null;
  }
}
