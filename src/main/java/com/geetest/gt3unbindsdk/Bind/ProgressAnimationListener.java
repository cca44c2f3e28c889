/*
 * Copies each animation frame's value into the view's progress field. The animator must produce
 * Integer values, or the cast throws.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.animation.ValueAnimator;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final GT3View view;

    ProgressAnimationListener(GT3View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.progress = (Integer) valueAnimator.getAnimatedValue();
    }
}
