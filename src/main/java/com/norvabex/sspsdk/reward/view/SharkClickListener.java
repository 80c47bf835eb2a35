/*
 * Turns a detected shake into an interaction on the owning InteractionAdView, passing SHAKE and
 * the shake view as the source of the action.
 */
package com.norvabex.sspsdk.reward.view;

import android.view.View;

import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.component.interaction.SharkGestureListener;
import com.norvabex.sspsdk.constant.ActionType;

/**
 * 摇一摇监听
 */
class SharkClickListener extends SharkGestureListener {
    private final InteractionAdView owner;
    private final QySharkView sharkView;

    public SharkClickListener(InteractionAdView owner, View parent, QySharkView sharkView) {
        // The parent view is passed to the gesture listener base class.
        super(parent);
        this.owner = owner;
        this.sharkView = sharkView;
    }

    @Override
    public void onShake() {
        InteractionAdView.handleInteraction(owner, ActionType.SHAKE, sharkView);
    }
}
