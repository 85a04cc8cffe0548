/*
 * Lists the signed-in person's joined projects and takes a project code. The presenter calls
 * showProjects, which hands the list to ProjectSelectionController. Row taps from the controller
 * go to the host activity, and so does the code from the field, through the keyboard action or the
 * submit button.
 */
package com.gartezo.seenit.feature.project.projectselection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.join.mvp.JoinProjectView;
import com.gartezo.seenit.feature.project.ProjectSelectionController;
import com.gartezo.seenit.feature.project.projectlist.ProjectListContract;

import io.seenit.capture.sdk.base.BaseFragment;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

import java.util.List;

/**
 * The person's joined projects as rows, and a field to enter a project code. The host activity is
 * both the rows' listener and the view that takes the code.
 */
public class ProjectSelectionFragment extends BaseFragment<ProjectListContract.Presenter>
    implements ProjectListContract.View {

    public static final String TAG = ProjectSelectionFragment.class.getCanonicalName();

    private ProjectSelectionController projectController;

    public static ProjectSelectionFragment newInstance() {
        return new ProjectSelectionFragment();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_project_selection;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JoinProjectView host = (JoinProjectView) getActivity();
        // The host is cast to two interfaces, JoinProjectView and ProjectSelectionListener. An
        // activity that lacks either one fails here with ClassCastException as soon as the view is
        // created.
        projectController = new ProjectSelectionController((ProjectSelectionController.ProjectSelectionListener) host);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // projectController is set only here, so showProjects must not run before onViewCreated.
        recyclerView.setAdapter(projectController.getAdapter());

        EditText codeInput = view.findViewById(R.id.project_code_input);
        // The keyboard's action enters the code, the button submits it.
        codeInput.setOnEditorActionListener((textView, actionId, event) -> {
            // Returning true consumes every editor action, whatever action id the keyboard sends.
            // The text is trimmed first, so surrounding spaces never reach the host.
            host.onProjectCodeEntered(codeInput.getText().toString().trim());
            return true;
        });
        view.findViewById(R.id.project_code_submit).setOnClickListener(
            button -> host.onProjectCodeSubmitted(codeInput.getText().toString().trim()));
    }

    @Override
    public final void showProjects(List<UserProject> userProjects) {
        // The project is passed as null, so every row gets a null Project. Each call replaces the
        // previous rows with a rebuild from this list.
        projectController.setData(null, userProjects);
    }
}
