/*
 * Decides whether a drag may move the card panel by comparing its measured height with the
 * collapsed size at index 0 and the expanded size at index 1 of the panel's sizes.
 */
package com.norvabex.sspsdk.reward.view;

import com.norvabex.sspsdk.widget.drag.CardScrollListener;

class CardDragChecker implements CardScrollListener {
    final RewardCardView panel;

    public CardDragChecker(RewardCardView panel) {
        this.panel = panel;
    }

    @Override
    public boolean canScroll(boolean slideUp) {
        int h = panel.getMeasuredHeight();
        if (slideUp) {
            if (h == RewardCardView.getSizes(panel)[1]) return false; // 已完全展开时，不允许上滑
            if (h == RewardCardView.getSizes(panel)[0]) return true; // 已收回到最小时，允许上滑
        } else {
            if (h == RewardCardView.getSizes(panel)[1]) { // 已完全展开时，仅当 WebView 未滚动时允许下滑
                // A null web panel blocks the downward drag.
                return RewardCardView.getWebPanel(panel) != null && RewardCardView.getWebPanel(panel).getWebView().getScrollY() <= 0;
            }

            if (h == RewardCardView.getSizes(panel)[0]) { // 已收回到最小时，不允许下滑
                return false;
            }
        }

        // Between the two sizes, both directions are allowed; for example, sizes {400, 900} with
        // height 600 gives true.
        return h < RewardCardView.getSizes(panel)[1] && h > RewardCardView.getSizes(panel)[0];
    }
}
