package com.gartezo.seenit.feature.startup;

import io.seenit.capture.sdk.CaptureSdk;

/**
 * Shows the splash and, once the view's delay has passed, sends the person to the main screen when
 * a project is current and to the join screen when none is.
 */
public class StartupPresenter implements StartupContract.Presenter {

    private final StartupContract.View view;

    public StartupPresenter(StartupContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setSplashBackground();
        view.resetSpinner();
        view.showSpinner();
        // In signup mode the splash's own reveal takes the signup flow.
        if (!view.isSignupMode()) {
            view.scheduleDelay();
        }
    }

    @Override
    public void resolveDestination() {
        String projectId = CaptureSdk.getCurrentProjectId();
        if (projectId == null) {
            view.openJoinScreen();
        } else if (CaptureSdk.getCurrentProjectDetails() == null) {
            // The current project could not be loaded.
            view.showError();
        } else {
            view.openMainScreen();
        }
    }
}
