/*
 * Turns the person's joined projects into one Epoxy row each and forwards a row tap to the
 * listener with that row's UserProject.
 */
package com.gartezo.seenit.feature.project;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.gartezo.seenit.feature.project.model.ProjectSelectionModel;

import io.seenit.capture.sdk.data.api.json.project.Project;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

import java.util.List;

/**
 * Builds one row for each of the person's projects; a tapped row goes to the listener.
 */
public class ProjectSelectionController extends Typed2EpoxyController<Project, List<UserProject>> {

    private final ProjectSelectionListener listener;

    public ProjectSelectionController(ProjectSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void buildModels(Project project, List<UserProject> userProjects) {
        for (UserProject userProject : userProjects) {
            // Every row gets the same Project argument, and only the UserProject differs. The
            // click lambda captures this iteration's userProject, so a tap reports the row's own
            // project whatever position Epoxy passes.
            new ProjectSelectionModel()
                .setIdText(userProject.getProjectId())
                .setUserProject(userProject)
                .setProject(project)
                .setClickListener((model, view, clickedView, position) -> listener.onProjectSelected(userProject))
                .addTo(this);
        }
    }

    public interface ProjectSelectionListener {
        void onProjectSelected(UserProject userProject);
    }
}
