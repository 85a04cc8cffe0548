package com.gartezo.seenit.feature.project.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.gartezo.seenit.feature.project.view.ProjectSelection;

import io.seenit.capture.sdk.data.api.json.project.Project;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

/**
 * A project row: shows the project and reports taps through its click listener.
 */
public abstract class ProjectSelectionItem extends EpoxyModel<ProjectSelection> {
    View.OnClickListener mClickListener;
    UserProject mUserProject;
    Project mProject;

    @Override
    public void bind(ProjectSelection view) {
        view.bind(mUserProject);
        view.setOnClickListener(mClickListener);
    }
}
