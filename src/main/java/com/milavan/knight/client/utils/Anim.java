/*
 * Plays view animations: XML animation resources loaded through the inherited loadAnimation,
 * circular reveals, a background-color blink and a crossfade. Most public methods go through
 * animate, which loads one Animation and starts it on each given view. The overload with a boolean
 * flag adds a listener that makes the view VISIBLE when it starts or GONE when it ends.
 * circularRevealAnimation handles showing and hiding itself, and changes visibility at once with
 * no animation when a reveal cannot run.
 */
package com.milavan.knight.client.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.milavan.knight.client.R;

public class Anim extends AnimationUtils {

    /**
     * This method is package-private, and MessageTextListener calls it from the same package.
     */
    static void animate(int resId, View... views) {
        animate(resId, null, views);
    }

    private static void animate(int resId, Animation.AnimationListener listener, View... views) {
        // The context comes from views[0], so at least one view is required. A single Animation
        // instance, with at most one listener, is shared by every view, so all of them run the
        // same timing.
        Animation animation = loadAnimation(views[0].getContext(), resId);
        for (View view : views) {
            if (listener != null) animation.setAnimationListener(listener);
            view.startAnimation(animation);
        }
    }

    /**
     * With makeVisible true, the view becomes VISIBLE when the animation starts. With false, it
     * becomes GONE only at the end, so it stays on screen while it animates out.
     */
    private static void animate(final View view, int animation, final boolean makeVisible) {
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (makeVisible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!makeVisible) {
                    view.setVisibility(View.GONE);
                }
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        };
        animate(animation, listener, view);
    }

    public static void slideUp(View... views) {
        animate(R.anim.slide_up_fast, views);
    }

    public static void slideUp(View view, Animation.AnimationListener listener) {
        animate(R.anim.slide_up_fast, listener, view);
    }

    public static void slideDown(View... views) {
        animate(R.anim.slide_down, views);
    }

    public static void slideUpAndHide(View view) {
        animate(R.anim.slide_up_and_hide, view);
    }

    public static void slideDownAndReveal(View view) {
        animate(R.anim.slide_down_and_reveal, view);
    }

    public static void shakeInPlace(View view) {
        animate(R.anim.shake_in_place, view);
    }

    public static void circularRevealAnimation(final View view, final boolean setVisible, DIRECTION direction){
        // A circular reveal needs Lollipop or later and a view attached to a window. Otherwise the
        // else branch only sets the final visibility.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.isAttachedToWindow()) {
            int cx = 0;
            int cy = 0;
            float startRadius = 0f;
            float endRadius = 0f;
            switch (direction){
                case L2R:
                    cx = 0;
                    cy = view.getHeight() / 2;
                    startRadius = 0;
                    // Starting from the middle of the left edge, the circle must reach the far
                    // corners, so the radius is hypot(width, height/2). For a 400x200 view that is
                    // hypot(400, 100), about 412.
                    endRadius = (float) Math.hypot(view.getRight() - view.getLeft(), (view.getBottom() - view.getTop()) / 2);
                    break;
                case R2L:
                    // Mirrors L2R: the circle starts at the middle of the right edge and uses the
                    // same radius.
                    cx = view.getWidth();
                    cy = view.getHeight() / 2;
                    startRadius = 0;
                    endRadius = (float) Math.hypot(view.getRight() - view.getLeft(), (view.getBottom() - view.getTop()) / 2);
                    break;
                case CENTER:
                    cx = view.getWidth() / 2;
                    cy = view.getHeight() / 2;
                    startRadius = 0f;
                    // From the center the farthest points are the corners, so the radius is
                    // hypot(width/2, height/2). For 400x200 that is hypot(200, 100), about 224.
                    endRadius = (float) Math.hypot((view.getRight() - view.getLeft()) / 2,
                            (view.getBottom() - view.getTop()) / 2);
                    break;
            }

            Animator anim;
            if (setVisible) {
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, endRadius);
            } else {
                // Hiding swaps the radii, so the circle shrinks from endRadius down to 0.
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, startRadius);
            }
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(500);
            // The view is made VISIBLE at the start so the growing circle can be seen. It is made
            // GONE only at the end so the shrinking circle stays drawn until it closes.
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (setVisible) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!setVisible) {
                        view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        } else {
            if (setVisible){
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * slideL2RN2Z and slideR2LN2Z show the view as they start; slideR2LP2Z and slideL2RZ2P hide it
     * with GONE when they end.
     */
    public static void slideL2RN2Z(View view) {
        animate(view, R.anim.slide_l_r_neg_zero, true);
    }

    public static void slideR2LP2Z(View view) {
        animate(view, R.anim.slide_r_l_pos_zero, false);
    }

    public static void slideL2RZ2P(View view) {
        animate(view, R.anim.slide_l_r_zero_pos, false);
    }

    public static void slideR2LN2Z(View view) {
        animate(view, R.anim.slide_r_l_neg_zero, true);
    }

    public static void blink(View view) {
        // ObjectAnimator calls setBackgroundColor with values going from white to transparent over
        // 500 ms. ArgbEvaluator blends each color channel, so the in-between values are real
        // colors rather than steps through the raw integers.
        ObjectAnimator anim = ObjectAnimator.ofInt(view, "backgroundColor", Color.WHITE, Color.TRANSPARENT);
        anim.setDuration(500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    public static void fadeOutFadeIn(View out, View in) {
        Animation animOut = new AlphaAnimation(1.0f, 0.0f);
        animOut.setInterpolator(new AccelerateInterpolator());
        animOut.setDuration(500);
        // Fill-after keeps the out view at alpha 0 after the fade, since its visibility is never
        // changed.
        animOut.setFillAfter(true);
        Animation animIn = new AlphaAnimation(0.0f, 1.0f);
        animIn.setInterpolator(new DecelerateInterpolator());
        // The in view starts fading 250 ms after the out view and finishes at 1000 ms.
        animIn.setStartOffset(250);
        animIn.setDuration(750);
        animIn.setFillAfter(true);
        out.startAnimation(animOut);
        in.startAnimation(animIn);
    }

    /**
     * Only L2R, R2L and CENTER have a case in circularRevealAnimation.
     */
    public enum DIRECTION {
        U2D, D2U, L2R, R2L, CENTER
    }
}
