package com.gartezo.seenit.feature.join.mvp;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.base.BasePresenter;
import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;

/**
 * Looks a project code up in the SDK and leads to its terms, or straight to the main screen when
 * they were already accepted.
 */
public class JoinProjectPresenter implements BasePresenter {

    private final JoinProjectView view;

    public JoinProjectPresenter(JoinProjectView view) {
        this.view = view;
    }

    /**
     * An unknown or empty code joins nothing and reports a load error.
     */
    public void joinProject(String projectId) {
        ProjectDetails details = CaptureSdk.getProjectDetails(projectId);
        if (details == null) {
            view.onProjectLoadError();
        } else if (CaptureSdk.hasAcceptedTerms(projectId)) {
            CaptureSdk.setCurrentProjectId(projectId);
            view.navigateToMain();
        } else {
            view.showTermsDialog(details);
        }
    }

    /**
     * Accepting the terms joins the project and makes it current.
     */
    public void acceptTerms(String projectId) {
        CaptureSdk.acceptTerms(projectId);
        view.navigateToMain();
    }
}
