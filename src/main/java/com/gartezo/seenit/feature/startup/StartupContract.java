package com.gartezo.seenit.feature.startup;

import io.seenit.capture.sdk.base.BasePresenter;

/**
 * The splash screen and its presenter.
 */
public interface StartupContract {

    interface Presenter extends BasePresenter {

        /** Picks the next screen from the SDK's current project. */
        void resolveDestination();
    }

    interface View {

        void setSplashBackground();

        void resetSpinner();

        void showSpinner();

        void scheduleDelay();

        void navigateNext();

        void showError();

        void openMainScreen();

        void openJoinScreen();

        boolean isSignupMode();
    }
}
