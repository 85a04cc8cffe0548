package com.gartezo.seenit.feature.intro.mvp;

import io.seenit.capture.sdk.base.BasePresenter;

/**
 * Presenter of the project intro host screen. The intro itself is run by the fragment's presenter.
 */
public class ProjectIntroActivityPresenter implements BasePresenter {
    private final ProjectIntroActivityView view;

    public ProjectIntroActivityPresenter(ProjectIntroActivityView view) {
        this.view = view;
    }
}
