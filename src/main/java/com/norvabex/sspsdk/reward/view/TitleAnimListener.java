/*
 * Runs once the welfare dialog's intro animation ends. It starts an endless 1 to 1.2 to 1 pulse on
 * the content view, 1000 ms per pass, and, when the dialog has a positive countdown, starts a
 * timer. The timer rewrites the countdown line on each tick and destroys the dialog when it runs
 * out. It is stored on the dialog before it starts, so that destroy, pause and clicks can cancel
 * it.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.norvabex.sspsdk.reward.support.CountDownTimer;

class TitleAnimListener extends AnimatorListenerAdapter {
    final WelfareDialogView owner;
    final View targetView;

    public TitleAnimListener(WelfareDialogView owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // looping pulse animation for the content view.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1f, 1.2f, 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();

        // count down timer.
        if (WelfareDialogView.getCountdownSeconds(owner) > 0) {
            // The duration is in ms: 5 s gives 5000. The long literal keeps the product in long
            // arithmetic.
            WelfareDialogView.setCountDownTimer(owner, new CountDownTimer(WelfareDialogView.getCountdownSeconds(owner) * 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left replace the %dcd placeholder: 4300 ms left gives 4300 /
                    // 1000 = 4, shown as "4s后".
                    WelfareDialogView.getCountdownText(owner)
                            .setText(WelfareDialogView.getCountdownTemplate(owner)
                            .replace("%dcd", (millisUntilFinished / 1000) + "s后"));
                }

                @Override
                public void onFinish() {
                    owner.destroy();
                }
            });
            WelfareDialogView.getTimer(owner).start();
        }
    }
}
