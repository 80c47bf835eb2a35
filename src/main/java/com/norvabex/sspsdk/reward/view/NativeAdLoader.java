/*
 * Loads the third-party native ad behind a template ad from the constructor, and lets one waiting
 * callback learn when loading has finished. Non-template ads complete at once with success. The
 * lock guards the loaded flag and the pending callback, so a callback added during loading is
 * called exactly once, either immediately or from complete. Each template load outcome is reported
 * with its elapsed time.
 */
package com.norvabex.sspsdk.reward.view;

import android.content.Context;

import com.norvabex.sspsdk.reward.action.ResultCallback;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.report.AdReporter;
import com.norvabex.sspsdk.util.ErrorFormatter;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

public class NativeAdLoader {
    private final Object lock = new Object();

    private final AdData ad;
    private volatile QiNativeAd nativeAd;
    /**
     * Volatile so the lock-free check in addCallback sees a completed load.
     */
    private volatile boolean loaded = false;
    private volatile boolean success = false;

    /**
     * Only one callback is held; adding another before completion replaces the earlier one.
     */
    private ResultCallback<Boolean> callback;

    public NativeAdLoader(Context context, AdData ad) {
        this.ad = ad;
        loadAd(context);
    }

    public AdData getAd() {
        return ad;
    }

    public QiNativeAd getNativeAd() {
        return nativeAd;
    }

    public void addCallback(ResultCallback<Boolean> callback) {
        // After completion the callback gets the recorded outcome at once.
        if (loaded) {
            callback.onResult(success);
            return;
        }

        synchronized (lock) {
            // Rechecked under the lock because complete may run between the first check and taking
            // the lock.
            if (loaded) {
                callback.onResult(success);
            } else {
                this.callback = callback;
            }
        }
    }

    private void complete(boolean success) {
        ResultCallback<Boolean> copy;
        // The callback is taken and cleared under the lock but called outside it, so it runs at
        // most once and never while the lock is held.
        synchronized (lock) {
            this.success = success;
            loaded = true;
            copy = this.callback;
            this.callback = null;
        }

        if (copy != null) {
            copy.onResult(success);
        }
    }

    private void loadAd(Context context) {
        if (!ad.isTemplate()) { // do not need load;
            complete(true);
            return;
        }

        final long timestamp = System.currentTimeMillis();
        final QiClient qiClient;

        try {
            qiClient = QiClientFactory.getQiClient(ad.getAdnType(), context);
        } catch (Throwable e) {
            complete(false);
            Logger.log("ssp_reward", "load():", e);
            AdReporter.getInstance().report(ad,
                    System.currentTimeMillis() - timestamp, "adn type not support!", -999, false);
            return;
        }

        QiSlot slot = new QiSlot.Builder()
                .codeId(ad.getCodeId())
                .count(1)
                .adType(2)
                .token(ad.getToken())
                .build();

        Logger.log("ssp_reward", ad, "loadTemplateAd(): loading, adn :" + ad.getAdnType());
        qiClient.loadAd(slot, new QiClient.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                complete(false);
                String errorMsg = ErrorFormatter.format(getAd().getAdnType(), code, message);
                Logger.log("ssp_reward", "loadTemplateAd(): error, adId:" + getAd().getId() + ";" + errorMsg, null);
                AdReporter.getInstance().report(getAd(),
                        System.currentTimeMillis() - timestamp, message, code, false);
            }

            @Override
            public void onNativeAdLoad(List<QiNativeAd> ads) {
                Logger.log("ssp_reward", "loadTemplateAd(): success. adId: " + getAd().getId(), null);
                if (ads == null || ads.isEmpty()) {
                    complete(false);
                    return;
                }

                // Stored before complete so a callback told of success can read it through
                // getNativeAd.
                nativeAd = ads.get(0);
                complete(true);
                AdReporter.getInstance().report(getAd(),
                        System.currentTimeMillis() - timestamp, "", /* SUCCESS */0, true);
            }
        });
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public boolean isAvailable() {
        return ad.isTemplate();
    }


}
