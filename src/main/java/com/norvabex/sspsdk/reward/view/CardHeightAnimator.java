/*
 * Applies each animated float to the card panel as its layout height, truncated to int; for
 * example, 812.7 becomes 812.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

class CardHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final RewardCardView panel;

    public CardHeightAnimator(RewardCardView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        Float value = (Float) animation.getAnimatedValue();
        params.height = value.intValue();
        panel.setLayoutParams(params);
    }
}
