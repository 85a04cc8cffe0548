/*
 * A row layout that shows one joined project's name.
 */
package com.gartezo.seenit.feature.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.data.api.json.user.UserProject;

/**
 * The row view for one of the person's projects.
 */
public class ProjectSelection extends LinearLayout {

    public ProjectSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The TextView is looked up on each bind, so the inflated layout must contain
     * project_selection_name before bind runs.
     */
    public void bind(UserProject userProject) {
        ((TextView) findViewById(R.id.project_selection_name)).setText(userProject.getName());
    }
}
