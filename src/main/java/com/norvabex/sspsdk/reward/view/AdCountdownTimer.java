/*
 * Reports ad playback progress while a countdown runs, and reports completion when it ends.
 */
package com.norvabex.sspsdk.reward.view;

import com.norvabex.sspsdk.reward.support.CountDownTimer;

/**
 * 广告倒计时，按剩余时间上报播放进度
 */
class AdCountdownTimer extends CountDownTimer {
    private final AdBaseView owner;

    public AdCountdownTimer(AdBaseView owner, long durationMillis) {
        super(durationMillis);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is the duration minus what remains; for example, a 15000 duration with 9000
        // left reports 6000.
        owner.reportTracker.onProgress(owner.adData, owner.adData.getDuration(), owner.adData.getDuration() - millisUntilFinished);
    }

    @Override
    public void onFinish() {
        owner.reportTracker.onComplete(owner.adData);
    }
}
