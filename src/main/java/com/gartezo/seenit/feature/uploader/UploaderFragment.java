/*
 * Shows upload status in a header: queued count, status text, a percentage with a progress bar,
 * and a pause/resume button. The presenter drives it through the contract's view methods and reads
 * pause/resume clicks as Observables. The host activity must implement UploaderListener, which
 * receives messages passed through showMessage. The view fields are bound in onCreateView and
 * unbound in onDestroyView, so the view methods only work between those two calls.
 */
package com.gartezo.seenit.feature.uploader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.seenit.astrazeneca.R;

import io.reactivex.Observable;
import io.seenit.capture.sdk.base.BaseFragment;
import io.seenit.capture.sdk.util.AccessibilityUtils;
import io.seenit.capture.sdk.util.animation.ExpandAnimations;
import io.seenit.capture.sdk.view.AccessibilityHelper;

import java.util.Locale;

public class UploaderFragment extends BaseFragment<UploaderContract.Presenter> implements UploaderContract.View {

    /**
     * Callback that the host activity implements. onAttach enforces this by casting the context.
     */
    public interface UploaderListener{
        void onMessage(String message);
    }

    static final String TAG = UploaderFragment.class.getCanonicalName();

    private Unbinder unbinder;
    /**
     * The attached context, set in onAttach.
     */
    private UploaderListener listener;

    /**
     * These fields are filled by the binder and set back to null on unbind.
     */
    @BindView(R.id.header_text_queued_count)
    TextView mUIStatusQueued;
    @BindView(R.id.header_text_status_info)
    TextView mUIStatusInfo;
    @BindView(R.id.header_text_meta)
    TextView mUIStatusMeta;
    @BindView(R.id.header_progress)
    ProgressBar mUIUploadProgress;
    @BindView(R.id.header_upload_status_wrapper)
    LinearLayout mUIStatusWrapper;
    @BindView(R.id.header_text_separator)
    View mUIStatusSeparator;
    @BindView(R.id.header_pause_button)
    ImageView mUIPauseResumeButton;
    @BindView(R.id.header_pause_wrapper)
    View mUIPauseResumeButtonWrapper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is thrown again with the activity's class name, so the error shows
            // which host lacks the interface.
            listener = (UploaderListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must implement UploaderListener");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens only when the base class inflated a view. Otherwise the unbinder stays
        // null.
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDeterminate();
        mUIUploadProgress.setProgress(0);
        // A range of 0–100 matches the percentage passed to setUploadProgress.
        mUIUploadProgress.setMax(100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null, so calls made after this point cannot reach
        // the old views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setUploadProgress(float progress) {
        mUIUploadProgress.setProgress((int) progress);
        mUIStatusMeta.setText(String.format(Locale.US, "%.2f", progress) + "%");
        mUIStatusMeta.setVisibility(View.VISIBLE);
    }

    @Override
    public Observable<Object> getPauseResumeClicks() {
        // Clicks on the icon and on its wrapper are exposed as two streams, so the presenter can
        // listen to either one.
        return RxView.clicks(mUIPauseResumeButton);
    }

    @Override
    public Observable<Object> getPauseResumeWrapperClicks() {
        return RxView.clicks(mUIPauseResumeButtonWrapper);
    }

    @Override
    public void setPauseResumeIcon(boolean resumeIcon) {
        // Reads the drawable from a theme attribute so that the current theme decides the icon.
        // The TypedArray is recycled once the drawable is taken.
        TypedArray ta = getActivity().obtainStyledAttributes(new int[] {
                resumeIcon ? R.attr.com_seenit_ic_resume_upload_drawable
                        : R.attr.com_seenit_ic_pause_upload_drawable });
        mUIPauseResumeButton.setImageDrawable(ta.getDrawable(0));
        ta.recycle();

        // The wrapper carries the spoken label. The icon and its children are hidden from
        // accessibility so screen readers announce the wrapper alone.
        mUIPauseResumeButtonWrapper.setContentDescription(resumeIcon ? getString(R.string.accessibility_header_resume_button) : getString(R.string.accessibility_header_pause_button));
        ViewCompat.setImportantForAccessibility(mUIPauseResumeButton, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public void setQueuedVisible(boolean show) {
        mUIStatusQueued.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSeparatorVisible(boolean show) {
        mUIStatusSeparator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFinishedState() {
        // Captured before the collapse begins, so the finished announcement happens only if the
        // status wrapper was not already GONE.
        int previousStatusVisibility = mUIStatusWrapper.getVisibility();
        animateStatusWrapper(false);
        mUIUploadProgress.setProgress(0);
        mUIStatusMeta.setText(getString(R.string.zero_percent));
        // isAdded keeps getString and getActivity from running after the fragment is detached.
        if (AccessibilityUtils.isAccessibilityEnabled(getActivity()) && isAdded()) {
            if (previousStatusVisibility != View.GONE) {
                AccessibilityHelper.announce(getActivity(), getString(R.string.accessibility_uploader_state_finished), 2);
            }
        }
    }

    @Override
    public void setDeterminate() {
        mUIUploadProgress.setIndeterminate(false);
    }

    @Override
    public void setQueuedCount(int value) {
        mUIStatusQueued.setText(getString(R.string.text_header_status_queued, value));
    }

    @Override
    public void showIdleStatus() {
        // Idle, suspended and paused all reset the bar to 0. Uploading leaves it where it is, so
        // progress carries on.
        mUIStatusInfo.setText(getString(R.string.text_header_status_idle));
        mUIStatusInfo.setVisibility(View.VISIBLE);
        mUIUploadProgress.setProgress(0);
    }

    @Override
    public void hideStatusInfo() {
        // INVISIBLE keeps the text's space in the layout, which GONE would not.
        mUIStatusInfo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSuspendedStatus() {
        mUIStatusInfo.setText(getString(R.string.text_header_status_suspended));
        mUIStatusInfo.setVisibility(View.VISIBLE);
        mUIUploadProgress.setProgress(0);
    }

    @Override
    public void showPausedStatus() {
        mUIStatusInfo.setText(getString(R.string.text_header_status_paused));
        mUIStatusInfo.setVisibility(View.VISIBLE);
        mUIUploadProgress.setProgress(0);
    }

    @Override
    public void showUploadingStatus() {
        mUIStatusInfo.setText(getString(R.string.text_header_status_uploading));
        mUIStatusInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMetaVisible(boolean show) {
        mUIStatusMeta.setVisibility(show? View.VISIBLE: View.GONE);
    }

    @Override
    public void animateStatusWrapper(boolean show) {
        if (show) {
            ExpandAnimations.expand(mUIStatusWrapper, null, 0);
        } else {
            ExpandAnimations.collapse(mUIStatusWrapper, null, 0);
        }
    }

    @Override
    public void announceStatus() {
        if (AccessibilityUtils.isAccessibilityEnabled(getActivity())) {
            if (mUIStatusInfo.getText() != null) {
                // Move focus to the status text so that it is read out
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> {
                            if (getActivity() != null) {
                                getActivity().findViewById(R.id.header_upload_status_text_wrapper).requestFocus();
                            }
                        },
                        2000);
            }
        }
    }

    @Override
    public void showWifiHint() {
        showSnackbarMessage(getString(R.string.connect_to_wifi_to_start_uploading), getView());
    }

    @Override
    public void showMessage(String message) {
         // The message goes to the host activity rather than being shown here.
         listener.onMessage(message);
    }

    @Override
    public void showSnackbar(String message) {
        showSnackbarMessage(message, getView());
    }

    @Override
    public void fadeOutStatus(boolean queued) {
        long animationDuration = 100; // ms
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mUIStatusMeta, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(mUIStatusSeparator, "alpha", 1f, 0f));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mUIStatusMeta.setVisibility(View.GONE);
                mUIStatusSeparator.setVisibility(View.GONE);
                mUIStatusMeta.clearAnimation();
                mUIStatusMeta.setAlpha(1f);
                mUIStatusSeparator.clearAnimation();
                mUIStatusSeparator.setAlpha(1f);
                mUIStatusQueued.setVisibility(queued ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setDuration(animationDuration);
        set.start();
    }
}
