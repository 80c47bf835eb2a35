/*
 * A loaded reward video ad that shows as a RewardVideoView. A single ad is a reward ad; in the
 * flow of several ads (singleAd false) the skip bar offers to skip the current one.
 */
package com.norvabex.sspsdk.reward.view;

import android.app.Activity;
import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.reward.model.AdData;

class RewardVideoPage extends BaseRewardVideoAd {
    private final boolean singleAd;

    RewardVideoPage(Context context, QyAdSlot slot, AdData ad, boolean singleAd) {
        super(slot, ad);
        this.singleAd = singleAd;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        AdBaseView.show(activity, new RewardVideoView.Builder()
                .setContext(activity)
                .setAdData(ad)
                .setSlot(slot)
                .setRewardAd(singleAd)
                .setListener(adInteractionListener)
                .build());
    }
}
