/*
 * Puts the download button upright again when its rocking animation stops.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

/**
 * Resets the button's rotation to 0 whether its animation is cancelled or runs out, so a rocking
 * animation stopped mid-swing never leaves the button tilted.
 */
class ButtonRotationListener extends AnimatorListenerAdapter {
    private final DownloadButtonView button;

    ButtonRotationListener(DownloadButtonView button) {
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is not always followed by an end callback here, so this handler resets the
        // rotation on its own.
        button.setRotation(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.setRotation(0);
    }
}
