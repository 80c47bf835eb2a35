/*
 * How the ad's skip bar looks and which welfare prompt it shows, read from the ad's
 * "displayInfo" object. welfare is null when the ad asks for none.
 */
package com.norvabex.sspsdk.reward.model;

import org.json.JSONObject;

public class AdDisplayInfo {
    public final String replayIcon;
    public final String skipIcon;
    public final String skipText;
    public final String textColor;
    public final WelfareConfig welfare;

    public AdDisplayInfo(JSONObject json) {
        if (json == null) json = new JSONObject();
        replayIcon = json.optString("replayIcon");
        skipIcon = json.optString("skipIcon");
        skipText = json.optString("skipText");
        textColor = json.optString("textColor");
        JSONObject welfareJson = json.optJSONObject("welfare");
        welfare = welfareJson == null ? null : new WelfareConfig(welfareJson);
    }

    /**
     * type 2 asks for the welfare dialog, any other type for the full-screen click guide.
     */
    public static class WelfareConfig {
        public final int type;
        public final String title;
        public final int countdown;
        public final String titleImageUrl;
        public final String countdownTemplate;
        public final String logoUrl;
        public final int countdownSeconds;

        public WelfareConfig(JSONObject json) {
            type = json.optInt("type");
            title = json.optString("title");
            countdown = json.optInt("countdown");
            titleImageUrl = json.optString("titleImageUrl");
            countdownTemplate = json.optString("countdownTemplate");
            logoUrl = json.optString("logoUrl");
            countdownSeconds = json.optInt("countdownSeconds");
        }
    }
}
