/*
 * A loaded reward video ad as the host app sees it. showRewardVideoAd puts it full screen into
 * the host's Activity; the interaction listener then hears what happens to it.
 */
package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

public interface IQyRewardVideoAd {
    Map<String, String> getAdExtra();

    int getAdId();

    void loss(Map<String, Object> info);

    void win(Map<String, Object> info);

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onVideoComplete();

        void onAdClose();
    }
}
