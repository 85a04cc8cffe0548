package com.gartezo.seenit.feature.join.mvp;

import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;

/**
 * The join screen: takes a project code and shows where joining it leads.
 */
public interface JoinProjectView {

    void onProjectCodeEntered(String projectId);

    void onProjectCodeSubmitted(String projectId);

    void onProjectLoadError();

    void showTermsDialog(ProjectDetails projectDetails);

    void navigateToMain();

    void showException(Throwable error);

    void showLoading();
}
