/*
 * A template reward ad: loads the ad network's native ad through a NativeAdLoader and answers
 * the load callback itself, onLoaded with itself when the native ad loaded and onError when it
 * did not. It shows as a NativeAdOverlayView over that loader.
 */
package com.norvabex.sspsdk.reward.view;

import android.app.Activity;
import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.reward.AdLoadCallback;
import com.norvabex.sspsdk.reward.action.ResultCallback;
import com.norvabex.sspsdk.reward.model.AdData;

class RewardPlayerView extends BaseRewardVideoAd {
    static final int ERROR_TEMPLATE_LOAD = 6;

    private final NativeAdLoader loader;

    RewardPlayerView(Context context, QyAdSlot slot, AdData ad, final AdLoadCallback callback) {
        super(slot, ad);
        loader = new NativeAdLoader(context, ad);
        loader.addCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean loaded) {
                if (loaded) {
                    callback.onLoaded(RewardPlayerView.this);
                } else {
                    callback.onError(null, ERROR_TEMPLATE_LOAD, "template ad load failed.");
                }
            }
        });
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        AdBaseView.show(activity, NativeAdOverlayView.newBuilder()
                .setAdSource(loader)
                .setContext(activity)
                .setAdData(ad)
                .setSlot(slot)
                .setRewardAd(true)
                .setListener(adInteractionListener)
                .build());
    }
}
