/*
 * Stand-in for one ad network's client (not to be had here). loadAd answers on the main looper,
 * never inside the call: a slot with a code id and a token gets count native ads, any other slot
 * an error.
 */
package com.norvabex.unionsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QiClient {
    public static final int ERROR_INVALID_SLOT = 40001;

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<QiNativeAd> ads);
    }

    private final int adnType;
    private final Handler handler = new Handler(Looper.getMainLooper());

    QiClient(int adnType, Context context) {
        this.adnType = adnType;
    }

    public void loadAd(final QiSlot slot, final NativeAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId) || TextUtils.isEmpty(slot.token)) {
                    listener.onError(ERROR_INVALID_SLOT, "adn " + adnType + ": slot needs a code id and a token");
                    return;
                }
                List<QiNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.count); i++) {
                    ads.add(new QiNativeAd());
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }
}
