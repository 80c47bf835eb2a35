/*
 * Waits up to 1500 ms for the dialog's load latch. Only if the latch opens in time is the animated
 * show handed to the task executor; on timeout or interruption nothing is shown.
 */
package com.norvabex.sspsdk.reward.view;

import com.norvabex.sspsdk.executor.TaskExecutor;

import java.util.concurrent.TimeUnit;

class CountDownAwaiter implements Runnable {
    final WelfareDialogView owner;

    public CountDownAwaiter(WelfareDialogView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (WelfareDialogView.getLoadLatch(owner).await(1500, TimeUnit.MILLISECONDS)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        WelfareDialogView.showWithAnimation(owner);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }
}
