package com.gartezo.seenit.feature.project.joined;

/**
 * The list itself is loaded by the fragment's presenter; the screen only returns the chosen id.
 */
public class JoinedProjectListPresenter implements JoinedProjectListContract.Presenter {

    private final JoinedProjectListContract.View view;

    public JoinedProjectListPresenter(JoinedProjectListContract.View view) {
        this.view = view;
    }
}
