/*
 * Sends reports about ads to the configured ad server: POSTs {type, adId, codeId, ...} as JSON to
 * <server>/report without waiting for the answer. report() sends the outcome of loading an ad,
 * send() any other event. Without a config nothing is sent.
 */
package com.norvabex.sspsdk.reward.report;

import com.norvabex.sspsdk.reward.SdkConfig;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.util.Logger;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by every report the singleton sends.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    /**
     * A null msg leaves "msg" out of the body, because put with null removes the key. send then
     * adds type "load" and the ad's ids to the same object.
     */
    public void report(AdData ad, long costMillis, String msg, int code, boolean success) {
        JSONObject data = new JSONObject();
        try {
            data.put("costMs", costMillis);
            data.put("msg", msg);
            data.put("code", code);
            data.put("success", success);
        } catch (Exception ignored) {
        }
        send("load", ad, data);
    }

    /**
     * Writes type, adId, codeId and appId into the caller's own data object, so that JSON is
     * changed and any of those keys already in it are overwritten. A null ad throws inside the
     * try, and the request goes out with the keys added before it.
     */
    public void send(String type, AdData ad, JSONObject data) {
        SdkConfig config = SdkConfig.get();
        // This is checked before data is touched, so without a config the caller's object stays
        // unchanged.
        if (config == null) return;
        try {
            data.put("type", type);
            data.put("adId", ad.getId());
            data.put("codeId", ad.getCodeId());
            data.put("appId", config.getAppId());
        } catch (Exception ignored) {
        }
        Request request = new Request.Builder()
                .url(config.getServerUrl() + "/report")
                .post(RequestBody.create(JSON, data.toString()))
                .build();
        // enqueue returns at once and runs the call on OkHttp's threads; only a failure is logged.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("ssp_report", "report failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read; closing the response frees its connection.
                response.close();
            }
        });
    }
}
