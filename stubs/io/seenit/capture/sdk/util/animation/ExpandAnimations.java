// Stand-in for the capture SDK's expand/collapse animations: grows a view from no height to its own
// height, or shrinks it to none and hides it, over the given milliseconds.
package io.seenit.capture.sdk.util.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ExpandAnimations {

    public static void expand(View view, Animator.AnimatorListener listener, int duration) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, view.getMeasuredHeight(), listener, duration, View.VISIBLE);
    }

    public static void collapse(View view, Animator.AnimatorListener listener, int duration) {
        animateHeight(view, view.getHeight(), 0, listener, duration, View.GONE);
    }

    private static void animateHeight(View view, int from, int to, Animator.AnimatorListener listener, int duration, int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(endVisibility);
                view.requestLayout();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(duration);
        animator.start();
    }
}
