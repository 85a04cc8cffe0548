/*
 * Holds the name, avatar path and id of one project for a spinner row, copied from a UserProject.
 * It also works as a comparator that orders items by lastAccessed, ascending.
 */
package com.gartezo.seenit.feature.project;

import io.seenit.capture.sdk.data.api.json.user.UserProject;

import java.util.Comparator;

/**
 * One project row of ProjectSpinnerAdapter. As a Comparator it orders items by last use, oldest
 * first.
 */
public class ProjectSpinnerItem implements Comparator<ProjectSpinnerItem> {

    public String name;
    public String avatarPath;
    public String projectId;
    long lastAccessed;

    /**
     * Leaves every field null or 0.
     */
    public ProjectSpinnerItem() {
    }

    public ProjectSpinnerItem(UserProject userProject) {
        name = userProject.getName();
        avatarPath = userProject.getAvatarPath();
        projectId = userProject.getProjectId();
        lastAccessed = userProject.getLastAccessed();
    }

    @Override
    public int compare(ProjectSpinnerItem first, ProjectSpinnerItem second) {
        // Long.compare avoids the overflow that subtracting and casting to int could cause. For
        // example, lastAccessed 100 against 200 gives a negative result, so 100 sorts first; equal
        // times give 0.
        return Long.compare(first.lastAccessed, second.lastAccessed);
    }
}
