/*
 * Resizes the card panel while it is dragged, and marks when a drag begins so that a quick web
 * click afterwards can count as a card click.
 */
package com.norvabex.sspsdk.reward.view;

import android.view.ViewGroup;

import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.DownloadType;
import com.norvabex.sspsdk.widget.drag.DraggableContainer;

class CardDragListener implements DraggableContainer.DragListener {

    final RewardCardView panel;

    public CardDragListener(RewardCardView panel) {
        this.panel = panel;
    }


    @Override
    public void onDrag(float tx, float ty) {
        // Subtracting ty gives the proposed height, and the branches below shift ty so the result
        // stays within sizes. For example, with sizes {400, 900}, measured 500 and ty 150, the
        // proposed height is 350, ty becomes 100, and the height set is 400.
        int proposedHeight = panel.getMeasuredHeight() - (int) ty;

        if (proposedHeight < RewardCardView.getSizes(panel)[0]) {
            ty -= RewardCardView.getSizes(panel)[0] - proposedHeight;
        } else if (proposedHeight > RewardCardView.getSizes(panel)[1]) {
            ty -= RewardCardView.getSizes(panel)[1] - proposedHeight;
        }

        ViewGroup.LayoutParams params = panel.getLayoutParams();
        params.height = panel.getMeasuredHeight() - (int) ty;
        panel.setLayoutParams(params);
    }

    @Override
    public void onDragStart() {
        // RewardCardView's web click handlers read this flag and start time.
        RewardCardView.getTimestamps(panel)[0] = 1;
        RewardCardView.getTimestamps(panel)[1] = System.currentTimeMillis();

        // For the default download type, starting a drag counts as a card click at once.
        if (RewardCardView.getAd(panel).getDownloadType() == DownloadType.DEFAULT) {
            RewardCardView.dispatchAction(panel, ActionType.CARD_CLICK);
        }
    }


}
