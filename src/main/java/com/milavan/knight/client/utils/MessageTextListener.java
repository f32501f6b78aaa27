/*
 * When the animation it listens to ends, plays slide_down_and_fade_in on textView through
 * Anim.animate and replaces the text with message. Both fields must be set before then.
 */
package com.milavan.knight.client.utils;

import android.view.animation.Animation;
import android.widget.TextView;

import com.milavan.knight.client.R;

final class MessageTextListener implements Animation.AnimationListener {
    TextView textView;
    String message;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Anim.animate(R.anim.slide_down_and_fade_in, textView);
        textView.setText(message);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
