/*
 * The host app's answer to RewardAdLoader.loadRewardAd: a loaded ad, or the error.
 */
package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.reward.model.AdResponse;

public interface AdLoadCallback {
    void onLoaded(IQyRewardVideoAd ad);

    void onError(AdResponse response, int code, String msg);
}
