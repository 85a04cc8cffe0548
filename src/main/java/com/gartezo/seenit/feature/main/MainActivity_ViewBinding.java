/*
 * Binds MainActivity's view fields to views found by id in a given root view and nulls them on
 * unbind. The fields cover the camera reveal overlay, the project background and pager, the
 * capture button, the navigation drawer with its header, counters and menu wrappers, the
 * interstitial overlay with its mobile data checkbox, and the sign-up prompt. Every lookup is
 * required, so a missing id or a wrong view type makes Butterknife throw at bind time, naming the
 * field. unbind may run only once per binding.
 */
package com.gartezo.seenit.feature.main;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.view.SlidingTabLayout;
import com.gartezo.seenit.view.SwipeDisabledViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRevealViewImage = Utils.findRequiredViewAsType(source, R.id.camera_reveal_image, "field 'mRevealViewImage'", ImageView.class);
    // Fields filled by findRequiredView take a plain View, with no type check; only the AsType
    // lookups verify the class.
    target.mUICameraRevealOverlay = Utils.findRequiredView(source, R.id.camera_reveal, "field 'mUICameraRevealOverlay'");
    target.mUIImageBackground = Utils.findRequiredViewAsType(source, R.id.image_project_background, "field 'mUIImageBackground'", ImageView.class);
    // The pager must be the app's SwipeDisabledViewPager, not a plain ViewPager, or the typed
    // lookup throws.
    target.mUIViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mUIViewPager'", SwipeDisabledViewPager.class);
    target.mUICaptureActionButton = Utils.findRequiredViewAsType(source, R.id.button_capture_action, "field 'mUICaptureActionButton'", FloatingActionButton.class);
    // As in the fragment binding, the toolbar id comes from the Google Play services resource
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.google.android.gms.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUINavigationDrawerList = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'mUINavigationDrawerList'", ListView.class);
    target.mUINavigationDrawerHeaderImage = Utils.findRequiredViewAsType(source, R.id.nav_drawer_project_header_image, "field 'mUINavigationDrawerHeaderImage'", ImageView.class);
    // The drawer menu entries are bound as their wrapper views, so any view type is accepted for
    // these ids.
    target.mUINavigationDrawerSupportWrapper = Utils.findRequiredView(source, R.id.nav_drawer_email_support_wrapper, "field 'mUINavigationDrawerSupportWrapper'");
    target.mUINavigationDrawerSettingsWrapper = Utils.findRequiredView(source, R.id.nav_drawer_settings_wrapper, "field 'mUINavigationDrawerSettingsWrapper'");
    target.mUINavigationDrawerAllProjectsWrapper = Utils.findRequiredView(source, R.id.nav_drawer_all_projects_wrapper, "field 'mUINavigationDrawerAllProjectsWrapper'");
    target.mUINavigationDrawerJoinProjectWrapper = Utils.findRequiredView(source, R.id.nav_drawer_join_project_wrapper, "field 'mUINavigationDrawerJoinProjectWrapper'");
    target.mUINavigationDrawerIntroProjectWrapper = Utils.findRequiredView(source, R.id.nav_drawer_project_intro_wrapper, "field 'mUINavigationDrawerIntroProjectWrapper'");
    target.mUINavigationDrawerNumContributions = Utils.findRequiredViewAsType(source, R.id.nav_drawer_num_contributions, "field 'mUINavigationDrawerNumContributions'", TextView.class);
    target.mUINavigationDrawerNumContributors = Utils.findRequiredViewAsType(source, R.id.nav_drawer_num_contributors, "field 'mUINavigationDrawerNumContributors'", TextView.class);
    target.mUINavigationDrawerProjectTitle = Utils.findRequiredViewAsType(source, R.id.nav_drawer_project_title, "field 'mUINavigationDrawerProjectTitle'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // The tab strip must be the app's own SlidingTabLayout for the typed lookup to succeed.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mFooterWrapper = Utils.findRequiredView(source, R.id.footer_wrapper, "field 'mFooterWrapper'");
    target.mInterstitialTitle = Utils.findRequiredViewAsType(source, R.id.seenit_interstitial_title_text, "field 'mInterstitialTitle'", TextView.class);
    target.mInterstitialBody = Utils.findRequiredViewAsType(source, R.id.seenit_interstitial_main_text, "field 'mInterstitialBody'", TextView.class);
    // The checkbox wrapper and the checkbox itself are bound separately, so each can be handled on
    // its own.
    target.mInterstitialMobileDataCheckboxWrapper = Utils.findRequiredView(source, R.id.mobile_data_checkbox_wrapper, "field 'mInterstitialMobileDataCheckboxWrapper'");
    target.mInterstitialMobileDataCheckbox = Utils.findRequiredViewAsType(source, R.id.mobile_data_checkbox, "field 'mInterstitialMobileDataCheckbox'", CheckBox.class);
    target.mInterstitialActionButton = Utils.findRequiredView(source, R.id.seenit_interstitial_button, "field 'mInterstitialActionButton'");
    target.mInterstitialOverlay = Utils.findRequiredView(source, R.id.seenit_preview_interstitial_wrapper, "field 'mInterstitialOverlay'");
    target.mSignupPrompt = Utils.findRequiredView(source, R.id.signup_prompt, "field 'mSignupPrompt'");
    target.mSignupPromptWrapper = Utils.findRequiredView(source, R.id.signup_prompt_wrapper, "field 'mSignupPromptWrapper'");
    // The main background view is stored as mDefaultAnchor and accepts any view type.
    target.mDefaultAnchor = Utils.findRequiredView(source, R.id.main_background, "field 'mDefaultAnchor'");
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    // Clearing target before the fields ensures any later call throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset, so the activity holds no references to its views after
    // unbinding.
    target.mRevealViewImage = null;
    target.mUICameraRevealOverlay = null;
    target.mUIImageBackground = null;
    target.mUIViewPager = null;
    target.mUICaptureActionButton = null;
    target.mToolbar = null;
    target.mUINavigationDrawerList = null;
    target.mUINavigationDrawerHeaderImage = null;
    target.mUINavigationDrawerSupportWrapper = null;
    target.mUINavigationDrawerSettingsWrapper = null;
    target.mUINavigationDrawerAllProjectsWrapper = null;
    target.mUINavigationDrawerJoinProjectWrapper = null;
    target.mUINavigationDrawerIntroProjectWrapper = null;
    target.mUINavigationDrawerNumContributions = null;
    target.mUINavigationDrawerNumContributors = null;
    target.mUINavigationDrawerProjectTitle = null;
    target.mDrawerLayout = null;
    target.mTabLayout = null;
    target.mFooterWrapper = null;
    target.mInterstitialTitle = null;
    target.mInterstitialBody = null;
    target.mInterstitialMobileDataCheckboxWrapper = null;
    target.mInterstitialMobileDataCheckbox = null;
    target.mInterstitialActionButton = null;
    target.mInterstitialOverlay = null;
    target.mSignupPrompt = null;
    target.mSignupPromptWrapper = null;
    target.mDefaultAnchor = null;
  }
}
