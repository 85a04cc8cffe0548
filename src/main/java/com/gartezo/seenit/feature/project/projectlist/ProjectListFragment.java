/*
 * Shows the user's projects in a vertical RecyclerView driven by a ProjectSelectionController.
 * onAttach takes the host as the selection listener, and onViewCreated hands it to a new
 * controller whose adapter feeds the list. showProjects pushes data into that controller and puts
 * the count in the toolbar title, so it relies on onViewCreated having already run. ButterKnife
 * binds the RecyclerView in onCreateView and unbinds it in onDestroyView.
 */
package com.gartezo.seenit.feature.project.projectlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.project.ProjectSelectionController;

import io.seenit.capture.sdk.base.BaseFragment;
import io.seenit.capture.sdk.data.api.json.user.UserProject;

import java.util.List;

public class ProjectListFragment extends BaseFragment<ProjectListContract.Presenter>
    implements ProjectListContract.View {

    public static final String TAG = ProjectListFragment.class.getCanonicalName();

    private ProjectSelectionController projectController;
    private ProjectSelectionController.ProjectSelectionListener listener;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;

    public static ProjectListFragment newInstance() {
        return new ProjectListFragment();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_project_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity has to implement ProjectSelectionListener; if it doesn't, the
            // ClassCastException is thrown again with a message naming the activity class.
            listener = (ProjectSelectionController.ProjectSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must implement ProjectSelectionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens only when the base class returns a view; onDestroyView expects the
        // unbinder to be set.
        if (resultView != null) {
            unbinder = ButterKnife.bind(this, resultView);
        }
        return resultView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach has already run by this point, so the listener is set when the controller is
        // created.
        projectController = new ProjectSelectionController(this.listener);
        mRecyclerView.setAdapter(projectController.getAdapter());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void showProjects(List<UserProject> userProjects) {
        // The first argument is passed as null and only the user project list is supplied.
        projectController.setData(null, userProjects);

        // For example, four projects give a title formatted with 4, replacing the 0 set by the
        // activity.
        int projectCount = userProjects.size();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.seenit_header_toolbar_my_projects, projectCount));
        }
    }
}
