/*
 * Hears the ad server's answer to an AdRequest, on the main thread.
 */
package com.norvabex.sspsdk.reward.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.reward.model.AdResponse;

public interface AdRequestCallback {
    void onResponse(@NonNull AdResponse response);

    void onError(@Nullable AdResponse response, int error, @NonNull String msg);
}
