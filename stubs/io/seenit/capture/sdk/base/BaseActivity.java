// Stand-in for the capture SDK's base activity: inflates the layout, takes its presenter from the
// application's PresenterFactory, starts it with the screen, and shows messages in a snackbar.
package io.seenit.capture.sdk.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.seenit.capture.sdk.util.navigation.Navigator;
import io.seenit.capture.sdk.util.rx.SchedulerProvider;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P presenter;
    protected final Navigator navigator = new Navigator();
    protected final SchedulerProvider schedulerProvider = new SchedulerProvider();
    protected CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = (P) ((PresenterFactory) getApplication()).createPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    protected void showSnackbarMessage(String message, View anchor) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
    }

    protected void showMessage(String message, View anchor) {
        showSnackbarMessage(message, anchor);
    }

    protected void showError(Throwable error, View anchor) {
        showSnackbarMessage(String.valueOf(error.getMessage()), anchor);
    }
}
