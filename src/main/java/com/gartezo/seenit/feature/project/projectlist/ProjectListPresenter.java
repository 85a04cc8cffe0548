package com.gartezo.seenit.feature.project.projectlist;

import io.seenit.capture.sdk.CaptureSdk;

import java.util.ArrayList;

/**
 * Shows the person's joined projects whenever the list comes on screen.
 */
public class ProjectListPresenter implements ProjectListContract.Presenter {

    private final ProjectListContract.View view;

    public ProjectListPresenter(ProjectListContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.showProjects(new ArrayList<>(CaptureSdk.getJoinedProjects().values()));
    }
}
