/*
 * Binds the fragment's RecyclerView from the inflated layout and clears it on unbind.
 * findRequiredViewAsType throws if the view with that id is missing or has the wrong type.
 */
package com.gartezo.seenit.feature.project.projectlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seenit.astrazeneca.R;

public class ProjectListFragment_ViewBinding implements Unbinder {
    private ProjectListFragment target;

    public ProjectListFragment_ViewBinding(ProjectListFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        ProjectListFragment boundTarget = this.target;
        if(boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so any later unbind call throws "Bindings already
            // cleared."
            this.target = null;
            boundTarget.mRecyclerView = null;
        }
    }
}
