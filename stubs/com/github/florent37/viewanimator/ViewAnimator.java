/*
 * Stand-in for com.github.florent37:viewanimator, which no registry here serves. It holds only the
 * members PermissionActivity calls and hands the shake on to YoYo (com.daimajia.androidanimations).
 */
package com.github.florent37.viewanimator;

import android.view.View;
import android.view.animation.Interpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ViewAnimator {
    private final View view;
    private Techniques technique;
    private Interpolator interpolator;
    private long duration = 1000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    /**
     * Here animate takes a single view and returns this class itself, whereas the library's
     * animate accepts several views and returns an AnimationBuilder.
     */
    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator shake() {
        technique = Techniques.Shake;
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        YoYo.AnimationComposer composer = YoYo.with(technique).duration(duration);
        if (interpolator != null) {
            composer.interpolate(interpolator);
        }
        composer.playOn(view);
    }
}
