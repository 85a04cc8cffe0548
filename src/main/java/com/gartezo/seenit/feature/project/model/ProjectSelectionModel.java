/*
 * An Epoxy model for one project row on the project_selection layout, carrying a UserProject, a
 * Project and a click listener. Each setter marks the model as mutated and returns the model for
 * chaining. Before each bind, Epoxy's validation checks that the model has not changed since it
 * was added to a controller, and the check runs again after the bind. equals and hashCode decide
 * whether a row needs rebinding: listeners count only by whether they are present, and the two
 * data fields count by value.
 */
package com.gartezo.seenit.feature.project.model;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.project.view.ProjectSelection;

import io.seenit.capture.sdk.data.api.json.project.Project;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

public final class ProjectSelectionModel extends ProjectSelectionItem implements GeneratedModel {
    private OnModelUnboundListener<ProjectSelectionModel, ProjectSelection> onUnboundListener;
    private OnModelBoundListener<ProjectSelectionModel, ProjectSelection> onBoundListener;

    /**
     * Every setter calls onMutation() before writing its field, and new setters should keep that
     * order.
     */
    public final ProjectSelectionModel setClickListener(OnModelClickListener<ProjectSelectionModel, ProjectSelection> clickListener) {
        this.onMutation();
        // The listener is always wrapped in WrappedEpoxyModelClickListener here, so the instanceof
        // check during binding passes for any listener set through this method.
        this.mClickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
        return this;
    }

    public final ProjectSelectionModel setUserProject(UserProject userProject) {
        this.onMutation();
        this.mUserProject = userProject;
        return this;
    }

    public final ProjectSelectionModel setProject(Project project) {
        this.onMutation();
        this.mProject = project;
        return this;
    }

    /**
     * The id overrides call the superclass and return this same model.
     */
    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Reaches the same super call as id(CharSequence) and differs only in its return type.
     */
    public final ProjectSelectionModel setIdText(CharSequence idText) {
        super.id(idText);
        return this;
    }

    @Override
    public final void handlePostBind(Object object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        ProjectSelection selection = (ProjectSelection) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
        if (this.mClickListener instanceof WrappedEpoxyModelClickListener) {
            ((WrappedEpoxyModelClickListener) this.mClickListener).bind(holder, selection);
        }

    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the normal add, the debug validation records the model's state; the later
        // handlePreBind and handlePostBind checks compare against that record.
        this.addWithDebugValidation(controller);
    }

    @Override
    public final void unbind(ProjectSelection selection) {
        super.unbind(selection);
    }

    @Override
    protected final int getDefaultLayout() {
        return R.layout.project_selection;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof ProjectSelectionModel)) {
            return false;
        } else if(!super.equals(o)) {
            return false;
        } else {
            ProjectSelectionModel that = (ProjectSelectionModel)o;
            // Listeners are compared only by whether they are null, so swapping one non-null
            // listener for another does not make the models unequal.
            if((this.onBoundListener == null) != (that.onBoundListener == null)) {
                return false;
            } else if((this.onUnboundListener == null) != (that.onUnboundListener == null)) {
                return false;
            } else if((this.mClickListener == null) != (that.mClickListener == null)) {
                return false;
            } else {
                if(this.mUserProject != null) {
                    if(!this.mUserProject.equals(that.mUserProject)) {
                        return false;
                    }
                } else if(that.mUserProject != null) {
                    return false;
                }

                if(this.mProject != null) {
                    if(!this.mProject.equals(that.mProject)) {
                        return false;
                    }
                } else if(that.mProject != null) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // The hash mirrors equals: each listener adds 1 or 0, and the data fields add their own
        // hashes, so equal models always give equal hashes.
        result = 31 * result + (this.onBoundListener != null?1:0);
        result = 31 * result + (this.onUnboundListener != null?1:0);
        result = 31 * result + (this.mClickListener != null?1:0);
        result = 31 * result + (this.mUserProject != null?this.mUserProject.hashCode():0);
        result = 31 * result + (this.mProject != null?this.mProject.hashCode():0);
        return result;
    }

    @Override
    public final String toString() {
        return "ProjectSelectionModel_{mClickListener=" + mClickListener + ", mUserProject=" + mUserProject + ", mProject=" + mProject + "}" + super.toString();
    }
}
