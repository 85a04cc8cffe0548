// Stand-in for the capture SDK's MVP fragment base: a BaseFragment that shows messages, logs and
// can finish its host activity.
package io.seenit.capture.sdk.base;

import android.view.View;

import io.seenit.capture.sdk.util.log.Logger;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment<P> {

    protected final Logger logger = new Logger();

    protected void showMessage(String message, View anchor) {
        showSnackbarMessage(message, anchor);
    }

    public void finishActivity() {
        getActivity().finish();
    }
}
