/*
 * One ad as the ad server describes it, read from its JSON object. Durations are milliseconds,
 * waits, countdowns and the close delay seconds. Win and loss info are kept as the host gives them.
 */
package com.norvabex.sspsdk.reward.model;

import com.norvabex.sspsdk.constant.DownloadType;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Most getters read the JSON again on each call. The extras object and the display info are fixed
 * at construction. A missing key gives the opt default (0, false or an empty string) unless a
 * getter names another default.
 */
public class AdData {
    private final JSONObject json;
    private final JSONObject extraJson;
    private final AdDisplayInfo displayInfo;
    private Map<String, Object> lossInfo;
    private Map<String, Object> winInfo;

    public AdData(JSONObject json) {
        this.json = json;
        JSONObject extras = json.optJSONObject("extras");
        // A missing or non-object "extras" becomes an empty object, so getExtras and getExtraJson
        // never work on null.
        this.extraJson = extras == null ? new JSONObject() : extras;
        // AdDisplayInfo treats null as an empty object, so an ad without "displayInfo" still gets
        // one, with empty strings and no welfare.
        this.displayInfo = new AdDisplayInfo(json.optJSONObject("displayInfo"));
    }

    public int getId() {
        return json.optInt("id");
    }

    /**
     * Builds a new map on each call, and optString turns every value into its string form, so the
     * number 5 becomes "5". Changes to the returned map do not reach the JSON.
     */
    public Map<String, String> getExtras() {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = extraJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, extraJson.optString(key));
        }
        return map;
    }

    /**
     * Returns the held object itself, so edits made through it show up in later getExtras calls.
     */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    public Map<String, Object> getLossInfo() {
        return lossInfo;
    }

    public void setLossInfo(Map<String, Object> lossInfo) {
        this.lossInfo = lossInfo;
    }

    public Map<String, Object> getWinInfo() {
        return winInfo;
    }

    public void setWinInfo(Map<String, Object> winInfo) {
        this.winInfo = winInfo;
    }

    public long getDuration() {
        return json.optLong("duration");
    }

    public boolean isTemplate() {
        return json.optBoolean("template");
    }

    public int getAdnType() {
        return json.optInt("adnType");
    }

    public String getCodeId() {
        return json.optString("codeId");
    }

    public String getToken() {
        return json.optString("token");
    }

    /**
     * valueOf throws IllegalArgumentException for a string that names no constant, for example a
     * lower-case name. A missing key gives DEFAULT.
     */
    public DownloadType getDownloadType() {
        return DownloadType.valueOf(json.optString("downloadType", DownloadType.DEFAULT.name()));
    }

    // where the ad's package file is downloaded from
    public String getSourceTag() {
        return json.optString("sourceTag");
    }

    public String getWebUrl() {
        return json.optString("webUrl");
    }

    public String getVideoUrl() {
        return json.optString("videoUrl");
    }

    public String getButtonText() {
        return json.optString("buttonText");
    }

    public boolean isWelfareClickDisabled() {
        return json.optBoolean("welfareClickDisabled");
    }

    public int getCountdownSeconds() {
        return json.optInt("countdownSeconds", -1);
    }

    /**
     * Gives -1 when absent. AdBaseView shows the skip label on a wait only for a value of 0 or
     * more; for example, 5 shows it once elapsed reaches 5000 ms.
     */
    public int getWaitSeconds() {
        return json.optInt("waitSeconds", -1);
    }

    /**
     * Gives Integer.MAX_VALUE when absent; AdBaseView passes it to SkipTextView.bind as the close
     * delay.
     */
    public int getCloseDelay() {
        return json.optInt("closeDelay", Integer.MAX_VALUE);
    }

    /**
     * A value of 0, which is also the result when the key is absent, makes the whole AdBaseView
     * take clicks; any other value limits clicks to the button.
     */
    public int getClickMode() {
        return json.optInt("clickMode");
    }

    public AdDisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    public String getReplayText() {
        return json.optString("replayText");
    }

    public String getSkipTemplate() {
        return json.optString("skipTemplate");
    }

    public String getRewardTips() {
        return json.optString("rewardTips");
    }

    public String getCloseText() {
        return json.optString("closeText");
    }
}
