/*
 * Stand-in for the ad networks' union SDK (not to be had here): gives the client of a known ad
 * network type (ADN_TYPES) and throws for any other.
 */
package com.norvabex.unionsdk;

import android.content.Context;

public class QiClientFactory {
    static final int[] ADN_TYPES = {1, 2};

    public static QiClient getQiClient(int adnType, Context context) {
        for (int type : ADN_TYPES) {
            if (type == adnType) return new QiClient(adnType, context);
        }
        throw new IllegalArgumentException("unsupported adn type: " + adnType);
    }
}
