// Stand-in for the capture SDK's progress spinner: an arc that turns once per cycle while the view
// is shown, driven by an animator, and tells its CycleListener each time a cycle completes.
package io.seenit.capture.sdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a white 270-degree arc, stroked at a tenth of the smaller side and rotated by the
 * animator's 0 to 360 value each frame. The animator runs only while attached and shown; hiding
 * cancels it, so a partial turn never reports to cycleListener.
 */
public class SeenitProgressSpinner extends View {

    /** One turn of the arc. */
    static final long CYCLE_MS = 2000;

    public interface CycleListener {
        void onCycleComplete(SeenitProgressSpinner spinner);
    }

    public CycleListener cycleListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);

    public SeenitProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidate());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (cycleListener != null) {
                    cycleListener.onCycleComplete(SeenitProgressSpinner.this);
                }
            }
        });
    }

    public void setCycleListener(CycleListener cycleListener) {
        this.cycleListener = cycleListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateSpinning();
    }

    private void updateSpinning() {
        if (isAttachedToWindow() && isShown()) {
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, (Float) animator.getAnimatedValue(), 270f, false, paint);
    }
}
