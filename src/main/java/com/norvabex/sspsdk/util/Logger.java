/*
 * Writes the SDK's log lines to the Android log.
 */
package com.norvabex.sspsdk.util;

import android.util.Log;

import com.norvabex.sspsdk.reward.model.AdData;

/**
 * Sends lines without a throwable at debug level and lines with one at warning level.
 */
public class Logger {
    public static void log(String tag, String msg, Throwable throwable) {
        if (throwable == null) {
            Log.d(tag, msg);
        } else {
            // The throwable is passed on so its stack trace appears with the message.
            Log.w(tag, msg, throwable);
        }
    }

    public static void log(String tag, AdData ad, String msg) {
        // A null ad leaves the id blank rather than failing, giving "adId:; msg".
        Log.d(tag, "adId:" + (ad == null ? "" : ad.getId()) + "; " + msg);
    }
}
