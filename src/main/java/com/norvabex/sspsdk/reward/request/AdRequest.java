/*
 * Asks the configured ad server for ads: POSTs the slot's code id, the ad type, the media extra
 * and the app id as JSON to <server>/ad, reads the answer into an AdResponse and answers the
 * callback on the main thread. A missing config, an unreachable server, a non-2xx answer or an
 * unreadable body goes to onError.
 */
package com.norvabex.sspsdk.reward.request;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.reward.SdkConfig;
import com.norvabex.sspsdk.reward.model.AdResponse;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AdRequest {
    /**
     * These codes are passed to onError. A non-2xx answer passes its HTTP status instead, which is
     * 100 or more and so never equals these codes.
     */
    public static final int ERROR_NO_CONFIG = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_PARSE = 3;

    /**
     * Package-visible, and shared by every request.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Holds the builder itself, not a copy, so setters called on it after build still change what
     * execute sends and whom it answers.
     */
    private final Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdRequest(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The callback must be set. Each call sends a new request, and the caller may call it again
     * after an answer. An exception while filling the body, such as from a null slot or ad type,
     * is caught, and the request goes out with the keys put before it.
     */
    public void execute() {
        final AdRequestCallback callback = builder.callback;
        // This is the only answer given at once on the calling thread rather than posted to the
        // main thread.
        if (builder.config == null) {
            callback.onError(null, ERROR_NO_CONFIG, "sdk config not set.");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("codeId", builder.slot.getCodeId());
            body.put("adType", builder.adType.name());
            body.put("mediaExtra", builder.slot.getMediaExtra());
            body.put("appId", builder.config.getAppId());
        } catch (Exception ignored) {
        }
        Request request = new Request.Builder()
                .url(builder.config.getServerUrl() + "/ad")
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // enqueue returns at once, and both callbacks run on OkHttp's worker threads, which is why
        // every answer is posted to mainHandler.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answerError(ERROR_NETWORK, "request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // The HTTP status becomes the error code: for example, a 503 answer gives
                        // code 503 and msg "http 503".
                        answerError(response.code(), "http " + response.code());
                        return;
                    }
                    // string() reads the whole body into memory. A body that is not a JSON object,
                    // or has no "ads" array, throws JSONException from AdResponse, and the catch
                    // turns it into ERROR_PARSE.
                    final AdResponse adResponse = new AdResponse(new JSONObject(response.body().string()));
                    // The response is parsed on the worker thread and only handed over on the main
                    // thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(adResponse);
                        }
                    });
                } catch (Exception e) {
                    answerError(ERROR_PARSE, "bad response: " + e.getMessage());
                } finally {
                    // Closes the response on every path, including the early return for a non-2xx
                    // answer.
                    response.close();
                }
            }
        });
    }

    /**
     * Always answers with a null response, posted so that the callback runs on the main thread
     * like onResponse does.
     */
    private void answerError(final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                builder.callback.onError(null, code, msg);
            }
        });
    }

    /**
     * No setter checks its value. Passing SdkConfig.get() before SdkConfig.init passes null, which
     * execute answers with ERROR_NO_CONFIG.
     */
    public static class Builder {
        private QyAdSlot slot;
        private AdType adType;
        private SdkConfig config;
        private AdRequestCallback callback;

        public Builder slot(QyAdSlot slot) {
            this.slot = slot;
            return this;
        }

        public Builder adType(AdType adType) {
            this.adType = adType;
            return this;
        }

        public Builder config(SdkConfig config) {
            this.config = config;
            return this;
        }

        public Builder callback(AdRequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
