// Stand-in for the capture SDK's MVP activity base: a BaseActivity that can close itself, report
// errors and finish with a boolean result.
package io.seenit.capture.sdk.base;

import android.content.Intent;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity<P> {

    public static final String EXTRA_RESULT = "io.seenit.capture.extra.RESULT";

    public void closeScreen() {
        finish();
    }

    public void handleError(Throwable error) {
        showError(error, findViewById(android.R.id.content));
    }

    public void finishWithResult(boolean result) {
        setResult(result ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }
}
