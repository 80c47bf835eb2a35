/*
 * The host app's settings for the SDK: the ad server's address and the app id. The host sets
 * them once with init; get returns them, or null before init.
 */
package com.norvabex.sspsdk.reward;

public class SdkConfig {
    private static volatile SdkConfig instance;

    private final String serverUrl;
    private final String appId;

    private SdkConfig(String serverUrl, String appId) {
        this.serverUrl = serverUrl;
        this.appId = appId;
    }

    public static void init(String serverUrl, String appId) {
        instance = new SdkConfig(serverUrl, appId);
    }

    public static SdkConfig get() {
        return instance;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppId() {
        return appId;
    }
}
