/*
 * Swaps an ImageView's image when an outgoing animation ends: onAnimationEnd starts fadeIn on the
 * view and then sets the resource resId. All three fields must be assigned before the animation
 * ends.
 */
package com.milavan.knight.client.utils;

import android.view.animation.Animation;
import android.widget.ImageView;

final class ImageSwapListener implements Animation.AnimationListener {

    Animation fadeIn;
    ImageView imageView;
    int resId;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.startAnimation(fadeIn);
        imageView.setImageResource(resId);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
