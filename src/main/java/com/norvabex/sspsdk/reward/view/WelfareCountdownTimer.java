/*
 * Counts down the welfare guide, rewriting its caption on every tick and destroying the overlay
 * when time runs out.
 */
package com.norvabex.sspsdk.reward.view;

import com.norvabex.sspsdk.reward.support.CountDownTimer;

/**
 * 福利引导倒计时
 */
class WelfareCountdownTimer extends CountDownTimer {
    private final WelfareOverlayView owner;

    public WelfareCountdownTimer(WelfareOverlayView owner, long durationMillis) {
        super(durationMillis);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining time is floored to whole seconds; for example, 4500ms left gives "4s后".
        WelfareOverlayView.getView(owner).setTitle(WelfareOverlayView.getTitle(owner).replace("%dcd", millisUntilFinished / 1000 + "s后"));
    }

    @Override
    public void onFinish() {
        owner.destroy();
    }
}
