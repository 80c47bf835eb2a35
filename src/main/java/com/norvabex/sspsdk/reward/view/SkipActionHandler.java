/*
 * Links skip-bar taps to the ad view whose completion state decides between close and skip.
 */
package com.norvabex.sspsdk.reward.view;

// 跳过文本的点击回调，持有所属的广告视图
class SkipActionHandler implements SkipTextView.SkipCallback {
    final AdBaseView owner;

    public SkipActionHandler(AdBaseView owner) {
        this.owner = owner;
    }
}
