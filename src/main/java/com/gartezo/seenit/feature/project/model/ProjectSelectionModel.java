package com.gartezo.seenit.feature.project.model;

import com.airbnb.epoxy.ab;
import com.airbnb.epoxy.ah;
import com.airbnb.epoxy.k;
import com.airbnb.epoxy.o;
import com.airbnb.epoxy.q;
import com.airbnb.epoxy.r;
import com.airbnb.epoxy.y;
import com.airbnb.epoxy.z;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.project.view.ProjectSelection;

import io.seenit.capture.sdk.data.api.json.project.Project;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

/**
 * Model for one project row, bound to a ProjectSelection view from the project_selection layout.
 */
public final class ProjectSelectionModel extends ProjectSelectionItem implements r {
    private ab<ProjectSelectionModel, ProjectSelection> onUnboundListener;
    private y<ProjectSelectionModel, ProjectSelection> onBoundListener;

    /**
     * Every setter calls d() before writing its field, and new setters should keep that order.
     */
    public final ProjectSelectionModel setClickListener(z<ProjectSelectionModel, ProjectSelection> clickListener) {
        this.d();
        // The listener is always wrapped in ah here, so the instanceof check during binding passes
        // for any listener set through this method.
        this.mClickListener = new ah<>(this, clickListener);
        return this;
    }

    public final ProjectSelectionModel setUserProject(UserProject userProject) {
        this.d();
        this.mUserProject = userProject;
        return this;
    }

    public final ProjectSelectionModel setProject(Project project) {
        this.d();
        this.mProject = project;
        return this;
    }

    @Override
    public final o a(long id) {
        super.a(id);
        return this;
    }

    @Override
    public final o a(o.a_2 spanSizeCallback) {
        super.a(spanSizeCallback);
        return this;
    }

    @Override
    public final o a(CharSequence id) {
        super.a(id);
        return this;
    }

    /**
     * Reaches the same super call as a(CharSequence) and differs only in its return type.
     */
    public final ProjectSelectionModel setIdText(CharSequence idText) {
        super.a(idText);
        return this;
    }

    @Override
    public final void a(int position) {
        this.a("The model was changed during the bind call.", position);
    }

    @Override
    public final void a(q holder, Object object, int position) {
        ProjectSelection selection = (ProjectSelection) object;
        this.a("The model was changed between being added to the controller and being bound.", position);
        // A click listener of any other type is not wired to the holder.
        if (this.mClickListener instanceof ah) {
            ((ah) this.mClickListener).a(holder, selection);
        }

    }

    @Override
    public final void b(Object object) {
        super.a((ProjectSelection) object);
    }

    @Override
    public final void a(k controller) {
        super.a(controller);
        this.b(controller);
    }

    @Override
    public final void a(ProjectSelection selection) {
        super.a(selection);
    }

    @Override
    protected final int a() {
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
            // Listeners are compared only by presence, not identity, so two models that differ
            // only in listener instances are equal.
            if((this.onBoundListener == null) != (that.onBoundListener == null)) {
                return false;
            } else if((this.onUnboundListener == null) != (that.onUnboundListener == null)) {
                return false;
            } else if((this.mClickListener == null) != (that.mClickListener == null)) {
                return false;
            } else {
                // Null-safe comparison: both null counts as equal, one null as unequal.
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
        // Each presence flag adds 0 or 1, matching how equals compares listeners, so equal models
        // hash alike.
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
