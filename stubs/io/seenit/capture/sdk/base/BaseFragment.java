// Stand-in for the capture SDK's base fragment: inflates the layout, takes its presenter from the
// application's PresenterFactory, starts it with the fragment, and shows messages in a snackbar.
package io.seenit.capture.sdk.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) ((PresenterFactory) getActivity().getApplication()).createPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    protected void showSnackbarMessage(String message, View anchor) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
    }
}
