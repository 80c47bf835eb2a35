/*
 * Turns a detected twist into an interaction on the owning InteractionAdView, reporting TWIST with
 * the twist view as the source of the action.
 */
package com.norvabex.sspsdk.reward.view;

import com.norvabex.sspsdk.component.interaction.QyTwistView;
import com.norvabex.sspsdk.component.interaction.TwistListener;
import com.norvabex.sspsdk.constant.ActionType;

/**
 * 旋转监听
 */
class TwistClickListener implements TwistListener {
    private final InteractionAdView owner;
    private final QyTwistView twistView;

    public TwistClickListener(InteractionAdView owner, QyTwistView twistView) {
        this.owner = owner;
        this.twistView = twistView;
    }

    @Override
    public void onTwist() {
        InteractionAdView.handleInteraction(owner, ActionType.TWIST, twistView);
    }
}
