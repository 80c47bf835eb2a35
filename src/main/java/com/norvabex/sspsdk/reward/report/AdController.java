/*
 * Reports what happens to a shown ad. reportLoss sends the loss info that the host recorded on the
 * ad, report any named event. Each ad view gets its own Tracker: the playback clock's progress and
 * completion go through it to the server and then on to the view.
 */
package com.norvabex.sspsdk.reward.report;

import com.norvabex.sspsdk.reward.model.AdData;

import org.json.JSONObject;

import java.util.Map;

public class AdController {
    private static final AdController INSTANCE = new AdController();

    public static AdController getInstance() {
        return INSTANCE;
    }

    public void reportLoss(AdData ad, int reason) {
        JSONObject data = new JSONObject();
        try {
            data.put("reason", reason);
            Map<String, Object> info = ad.getLossInfo();
            if (info != null) data.put("info", new JSONObject(info));
        } catch (Exception ignored) {
        }
        report(ad, "loss", data);
    }

    public void report(AdData ad, String event, JSONObject data) {
        AdReporter.getInstance().send(event, ad, data == null ? new JSONObject() : data);
    }

    public Tracker newTracker(Tracker.Listener listener) {
        return new Tracker(listener);
    }

    public static class Tracker {
        public interface Listener {
            void onProgress(long duration, long elapsed);

            void onComplete();
        }

        private final Listener listener;

        Tracker(Listener listener) {
            this.listener = listener;
        }

        public void onProgress(AdData ad, long duration, long elapsed) {
            JSONObject data = new JSONObject();
            try {
                data.put("duration", duration);
                data.put("elapsed", elapsed);
            } catch (Exception ignored) {
            }
            getInstance().report(ad, "progress", data);
            listener.onProgress(duration, elapsed);
        }

        public void onComplete(AdData ad) {
            getInstance().report(ad, "complete", null);
            listener.onComplete();
        }
    }
}
