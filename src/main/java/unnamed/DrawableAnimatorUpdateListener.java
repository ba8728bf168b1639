/*
 * Copies each animation frame's Float value into the drawable's alpha and invalidates it so it
 * redraws; a non-Float animated value fails the cast.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RuleOfThirdsDrawable drawable;

    public DrawableAnimatorUpdateListener(RuleOfThirdsDrawable ruleOfThirdsDrawable) {
        this.drawable = ruleOfThirdsDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.drawable.alpha = (Float) valueAnimator.getAnimatedValue();
        this.drawable.invalidateSelf();
    }
}
