/*
 * Requests a reward ad for a slot and turns the first returned ad into a displayable object for
 * the load callback. The slot's media extra JSON picks the request type. The ad then picks one of
 * three paths: a multi-ad page, a template player view, or a single-ad page. Request errors pass
 * straight through to the callback.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.reward.AdLoadCallback;
import com.norvabex.sspsdk.reward.SdkConfig;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdResponse;
import com.norvabex.sspsdk.reward.request.AdRequest;
import com.norvabex.sspsdk.reward.request.AdRequestCallback;

import java.util.List;

import org.json.JSONObject;

public class RewardAdLoader {
    public static void loadRewardAd(@NonNull final Context context, @NonNull final QyAdSlot slot, @NonNull final AdLoadCallback callback) {
        boolean singleAdFlow = true;
        String mediaExtra = slot.getMediaExtra();
        if (!TextUtils.isEmpty(mediaExtra)) {
            try {
                final JSONObject json = new JSONObject(mediaExtra);
                // A missing "funType" defaults to 1, so only an explicit other value such as
                // {"funType":2} turns the single-ad flow off. Unparsable JSON is ignored and keeps
                // the default true.
                singleAdFlow = json.optInt("funType", 1) == 1;
            } catch (Exception ignored) {
            }
        }
        // The final copy is needed because singleAdFlow is reassigned, so the anonymous callback
        // cannot capture it directly.
        final boolean isSingleAdFlow = singleAdFlow;
        AdRequest.builder().slot(slot).adType(singleAdFlow ? AdType.REWARD : AdType.REWARD_MORE).config(SdkConfig.get()).callback(new AdRequestCallback() {
            @Override
            public void onResponse(@NonNull AdResponse response) {
                List<AdData> ads = response.getAds();
                if (ads == null || ads.isEmpty()) {
                    callback.onError(response, 5, "has empty ad.");
                    return;
                }

                // Only the first ad is used. A null first entry fails with code 5, the same as an
                // empty list.
                AdData ad = ads.get(0);
                if (ad == null) {
                    callback.onError(response, 5, "has empty ad.");
                    return;
                }

                if (!isSingleAdFlow) {
                    RewardVideoPage page = new RewardVideoPage(context, slot, ad, false);
                    callback.onLoaded(page);
                } else if (ad.isTemplate()) {
                    // The callback is handed to the view and onLoaded is not called here, so the
                    // view is left to report the result.
                    new RewardPlayerView(context, slot, ad, callback);
                } else {
                    RewardVideoPage page = new RewardVideoPage(context, slot, ad, true);
                    callback.onLoaded(page);
                }
            }

            @Override
            public void onError(@Nullable AdResponse response, int error, @NonNull String msg) {
                callback.onError(response, error, msg);
            }
        }).build().execute();
    }

    /**
     * For example, ("alpha", 0f, 1f, 300) fades the view in over 300 ms.
     */
    public static void animateFloat(View view, String property, float from, float to, long duration) {
        ObjectAnimator a = ObjectAnimator.ofFloat(view, property, from, to);
        a.setDuration(duration);
        a.start();
    }
}
