/*
 * Wraps one loaded ad and its slot behind the reward video ad interface. Extras and id are read
 * from that ad, and win and loss info is recorded on it. The interaction listener is stored for
 * subclasses to use.
 */
package com.norvabex.sspsdk.reward.view;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.feedback.FeedbackLogger;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.report.AdController;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class BaseRewardVideoAd implements IQyRewardVideoAd {
    final AdData ad;
    final QyAdSlot slot;
    /**
     * Starts false and is shared with subclasses in this package.
     */
    final AtomicBoolean closed = new AtomicBoolean(false);
    IAdInteractionListener adInteractionListener;

    public BaseRewardVideoAd(QyAdSlot qyAdSlot, AdData adData) {
        ad = adData;
        slot = qyAdSlot;
    }

    @Override
    public Map<String, String> getAdExtra() {
        FeedbackLogger.getInstance().log(ad.getId(), "getAdExtra():", ad.getExtras());
        return ad.getExtras();
    }

    @Override
    public int getAdId() {
        return ad.getId();
    }

    @Override
    public void loss(Map<String, Object> info) {
        ad.setLossInfo(info);
        // Loss info is stored on the ad first, and then the loss is reported with that same ad and
        // a fixed 0.
        AdController.getInstance().reportLoss(ad, 0);
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        adInteractionListener = listener;
    }

    @Override
    public void win(Map<String, Object> info) {
        // Unlike loss, a win only records the info on the ad and reports nothing here.
        ad.setWinInfo(info);
    }
}
