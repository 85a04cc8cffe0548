package com.gartezo.seenit.feature.project.joined;

import io.seenit.capture.sdk.base.BasePresenter;

/**
 * The screen that hands a chosen project back to its caller.
 */
public interface JoinedProjectListContract {

    interface Presenter extends BasePresenter {
    }

    interface View {
        void openProject(String projectId);

        void onProjectIdSelected(String projectId);
    }
}
