/*
 * The ad server's answer to one request: the ads in its "ads" array, in order. A null entry in
 * that array stays null.
 */
package com.norvabex.sspsdk.reward.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdResponse {
    private final List<AdData> ads = new ArrayList<>();

    public AdResponse(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("ads");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            ads.add(item == null ? null : new AdData(item));
        }
    }

    public List<AdData> getAds() {
        return ads;
    }
}
