/*
 * Runs the launch screen: a progress spinner plays, and when it completes a cycle the logo slides
 * in while the spinner shrinks aside, both fade out, and control passes to the signup or default
 * flow. The presenter drives it through the contract's view methods, and scheduleDelay lets it
 * pick a destination after three seconds via openMainScreen or openJoinScreen. The spinner and
 * root view are looked up in onCreate, and the other methods use them from then on. The timer
 * subscription is kept in the inherited disposables composite.
 */
package com.gartezo.seenit.feature.startup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.join.JoinProjectActivity;
import com.gartezo.seenit.feature.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.seenit.capture.sdk.base.BaseActivity;
import io.seenit.capture.sdk.util.navigation.ActivityLauncher;
import io.seenit.capture.sdk.util.tracking.ActivityTracker;
import io.seenit.capture.sdk.view.SeenitProgressSpinner;

import java.util.concurrent.TimeUnit;

public class StartupActivity extends BaseActivity<StartupContract.Presenter> implements StartupContract.View {

    static final String TAG = StartupActivity.class.getSimpleName();

    /**
     * Looked up in onCreate and used by resetSpinner and showSpinner. It is the same view that the
     * cycle listener finds again by id.
     */
    private SeenitProgressSpinner spinner;
    private View rootView;

    /**
     * Attached by showSpinner. From the end of the spinner's cycle to navigateNext takes 300 ms of
     * entry animation, an 800 ms hold and 300 ms of fade-out, 1400 ms in all.
     */
    private SeenitProgressSpinner.CycleListener cycleListener = new SeenitProgressSpinner.CycleListener() {

        @Override
        public void onCycleComplete(SeenitProgressSpinner spinner) {

            // Clearing the listener first means later spinner cycles cannot start the sequence
            // again and navigate a second time.
            spinner.cycleListener = null;
            final View spinnerView = findViewById(R.id.spinner);
            final ImageView logo = findViewById(R.id.startup_logo);

            // The width is read after layout, so sliding by `-spinnerWidth` moves the spinner
            // left by its own width. For example, a 200 px spinner ends at -200 px, scaled to 0.7.
            int spinnerWidth = spinnerView.getWidth();
            // The entry set and the fade-out set both use this duration.
            long totalDuration = 300;

            AnimatorSet set = new AnimatorSet();
            // All five run together. The logo moves right by a third of its width, with integer
            // division, so a 301 px logo ends at +100 px.
            set.playTogether(
                    ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(spinnerView, "translationX", -spinnerWidth),
                    ObjectAnimator.ofFloat(spinnerView, "scaleX", 0.7f),
                    ObjectAnimator.ofFloat(spinnerView, "scaleY", 0.7f),
                    ObjectAnimator.ofFloat(logo, "translationX", 0, logo.getWidth() / 3)
            );
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The logo stays hidden until the set starts. Its alpha begins at 0, so it
                    // still fades in rather than popping up.
                    logo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Holds the finished entry pose for 800 ms before fading out. The Handler
                    // posts to the looper of the thread running the animator callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimatorSet fadeOut = new AnimatorSet();
                            fadeOut.playTogether(
                                    ObjectAnimator.ofFloat(logo, "alpha", 1f, 0f),
                                    ObjectAnimator.ofFloat(spinnerView, "alpha", 1f, 0f)
                            );
                            fadeOut.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);

                                    // The views are removed only after they reach alpha 0, and
                                    // only then does navigation begin.
                                    spinnerView.setVisibility(View.GONE);
                                    logo.setVisibility(View.GONE);
                                    navigateNext();
                                }
                            });
                            fadeOut.setInterpolator(new LinearInterpolator());
                            fadeOut.setDuration(totalDuration).start();
                        }
                    }, 800);
                }
            });
            set.setInterpolator(new LinearInterpolator());
            set.setDuration(totalDuration).start();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_startup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        spinner = findViewById(R.id.spinner);
        rootView = findViewById(R.id.activity_startup);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop reports are paired in onStart and onStop so the analytics library can see
        // when this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigator.resume();
    }

    @Override
    public void resetSpinner() {
        spinner.setAlpha(1.0f);
        spinner.setScaleX(1.0f);
        spinner.setScaleY(1.0f);
        spinner.setTranslationX(0.0f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused();
    }

    @Override
    public void navigateNext() {
        if (isSignupMode()) {
            navigator.startSignupFlow(this);
        } else {
            navigator.startDefaultFlow(this);
        }
    }

    @Override
    public void setSplashBackground() {
        // Loads the drawable with the current theme, so theme attributes inside it resolve.
        Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.splash, getTheme());
        ViewCompat.setBackground(rootView, background);
    }

    @Override
    public void showSpinner() {
        // The listener is set before the spinner is shown so that its first completed cycle is
        // caught.
        spinner.setCycleListener(cycleListener);
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void scheduleDelay() {

        Disposable d = Observable
                .timer(3, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.background())
                .observeOn(schedulerProvider.mainThread())
                .doOnNext(aLong -> presenter.resolveDestination())
                .subscribe();
        // A disposed composite no longer accepts subscriptions, so start a fresh one
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    @Override
    public void showError() {
        super.showSnackbarMessage(getString(R.string.seenit_unexpected_server_error), rootView);
        navigator.startDefaultFlow(this);
    }

    @Override
    public void openMainScreen() {
        // Skips the launch when the activity is already closing, so a late call cannot open a
        // screen over a finishing one.
        if (!isFinishing()) {
            ActivityLauncher.launch(this, MainActivity.class);
        }
    }

    @Override
    public void openJoinScreen() {
        if (!isFinishing()) {
            ActivityLauncher.launch(this, JoinProjectActivity.class);
        }
    }

    @Override
    public boolean isSignupMode() {
        return getIntent().getBooleanExtra("io.seenit.extra.SIGNUP_MODE", false);
    }
}
