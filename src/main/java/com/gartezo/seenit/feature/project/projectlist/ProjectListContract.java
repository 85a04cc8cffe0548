package com.gartezo.seenit.feature.project.projectlist;

import io.seenit.capture.sdk.base.BasePresenter;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

import java.util.List;

/**
 * A list of the projects the person joined.
 */
public interface ProjectListContract {

    interface Presenter extends BasePresenter {
    }

    interface View {
        void showProjects(List<UserProject> userProjects);
    }
}
