package com.norvabex.sspsdk.reward.view;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.List;

/**
 * Bundles a non-null list of items with their ad slot and an interaction listener.
 */
public class AdListHolder<T> {

    final List<T> items;
    final QyAdSlot slot;
    /**
     * This class never sets it, so it stays null until code in this package assigns it.
     */
    IQyRewardVideoAd.IAdInteractionListener listener;

    public AdListHolder(@NonNull List<T> items, QyAdSlot slot) {
        this.items = items;
        this.slot = slot;
    }

    @NonNull
    public List<T> getItems() {
        return items;
    }

    public IQyRewardVideoAd.IAdInteractionListener getListener() {
        return listener;
    }

    public QyAdSlot getSlot() {
        return slot;
    }


}
