/*
 * Logs what the host app reads from an ad, for feedback on an ad id.
 */
package com.norvabex.sspsdk.feedback;

import android.util.Log;

public class FeedbackLogger {
    private static final FeedbackLogger INSTANCE = new FeedbackLogger();

    public static FeedbackLogger getInstance() {
        return INSTANCE;
    }

    public void log(int adId, String msg, Object data) {
        Log.d("ssp_feedback", "adId:" + adId + "; " + msg + " " + data);
    }
}
