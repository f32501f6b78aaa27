/*
 * Finishes a text swap: when the outgoing animation ends, starts fadeIn on textView and sets the
 * string resource stringResId. All three fields must be assigned before the animation ends.
 */
package com.milavan.knight.client.utils;

import android.view.animation.Animation;
import android.widget.TextView;

final class TextSwapListener implements Animation.AnimationListener {
    TextView textView;
    int stringResId;
    Animation fadeIn;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.startAnimation(fadeIn);
        textView.setText(stringResId);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
