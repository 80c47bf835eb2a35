package com.norvabex.sspsdk.reward.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.reward.AdLoadCallback;
import com.norvabex.sspsdk.reward.SdkConfig;
import com.norvabex.sspsdk.reward.model.AdResponse;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs RewardAdLoader.loadRewardAd against a MockWebServer that answers /ad with a chosen status
 * and body, and every other path with an empty JSON object, then checks what the callback got and
 * what was posted. load waits for exactly one answer and keeps it only if it came on the main
 * thread, so a test compares either an ad object or a "code msg" string. Cases cover the adType
 * chosen from mediaExtra's funType, empty ad lists, HTTP and parse failures, template ads that
 * load a native ad and post a load report, and the win and loss hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Callback answers for the current load, which must add exactly one.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * The AdResponse passed to onError, or null when onError was not called or was given null.
     */
    private AdResponse errorResponse;

    private void serve(final int code, final String adBody) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /ad gets the configured status and body; other paths such as /report get
                // 200 with an empty object.
                return request.getPath().equals("/ad") ? new MockResponse().setResponseCode(code).setBody(adBody)
                        : new MockResponse().setBody("{}");
            }
        });
    }

    private void serveAd(String ad) {
        serve(200, "{\"ads\":[" + ad + "]}");
    }

    // loads for slot-1 and gives the one answer: the ad, or "code msg"
    private Object load(String mediaExtra) throws Exception {
        // The server address is set before every load, so once the server is shut down, later
        // loads fail to connect.
        SdkConfig.init("http://" + server.getHostName() + ":" + server.getPort(), "app-1");
        results.clear();
        errorResponse = null;
        QyAdSlot slot = new QyAdSlot.Builder().setCodeId("slot-1").setMediaExtra(mediaExtra).build();
        RewardAdLoader.loadRewardAd(RuntimeEnvironment.getApplication(), slot, new AdLoadCallback() {
            @Override
            public void onLoaded(IQyRewardVideoAd ad) {
                answer(ad);
            }

            @Override
            public void onError(AdResponse response, int code, String msg) {
                errorResponse = response;
                answer(code + " " + msg);
            }
        });
        // Waits up to 1000 rounds of a 5 ms sleep and a main-looper idle, about five seconds, for
        // the first answer; the extra sleep and idle after it give a second answer a chance to
        // appear, so the size check catches duplicate callbacks.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        return results.get(0);
    }

    private void answer(Object result) {
        // An answer that arrives off the main thread is stored as a marker string, so the equality
        // checks below fail for it.
        results.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread");
    }

    private JSONObject sent(String path) throws Exception {
        // Requests come back in the order the server got them, so callers read /ad before /report;
        // each wait lasts up to five seconds.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(path, request.getPath());
        return new JSONObject(request.getBody().readUtf8());
    }

    /**
     * getDeclaredField looks only in the object's runtime class, not in its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void loadsSingleAdFromConfiguredServer() throws Exception {
        serveAd("{\"id\":7}");
        // funType 1 gives a RewardVideoPage with singleAd true, and the request carries the code
        // id, adType REWARD, the raw mediaExtra string and the app id.
        RewardVideoPage page = (RewardVideoPage) load("{\"funType\":1}");
        assertEquals(7, page.getAdId());
        assertEquals(true, field(page, "singleAd"));
        JSONObject request = sent("/ad");
        assertEquals("slot-1", request.getString("codeId"));
        assertEquals("REWARD", request.getString("adType"));
        assertEquals("{\"funType\":1}", request.getString("mediaExtra"));
        assertEquals("app-1", request.getString("appId"));
    }

    @Test
    public void funTypePicksAdTypeAndPage() throws Exception {
        serveAd("{\"id\":7}");
        // funType 2 gives REWARD_MORE with singleAd false, while malformed JSON or a null
        // mediaExtra falls back to REWARD with singleAd true.
        String[][] cases = {{"{\"funType\":2}", "REWARD_MORE", "false"}, {"{bad", "REWARD", "true"}, {null, "REWARD", "true"}};
        for (String[] c : cases) {
            Object page = load(c[0]);
            assertEquals(c[1], sent("/ad").getString("adType"));
            assertEquals(c[0], Boolean.valueOf(c[2]), field(page, "singleAd"));
        }
    }

    @Test
    public void noAdOrNullFirstAdIsError() throws Exception {
        // An empty ads array and an array whose first entry is null both end in code 5 with a
        // non-null AdResponse; the later entry with id 7 is not used.
        for (String ads : new String[]{"", "null,{\"id\":7}"}) {
            serveAd(ads);
            assertEquals("5 has empty ad.", load(null));
            assertNotNull(errorResponse);
        }
    }

    @Test
    public void serverErrorsGoToOnError() throws Exception {
        serve(500, "{\"ads\":[{\"id\":7}]}");
        // HTTP 500 gives code 500, an unparsable body gives code 3, and a refused connection after
        // shutdown gives code 2 with no AdResponse.
        assertEquals("500 http 500", load(null));
        serve(200, "not json");
        assertEquals("3", load(null).toString().split(" ")[0]);
        server.shutdown();
        assertEquals("2", load(null).toString().split(" ")[0]);
        assertNull(errorResponse);
    }

    @Test
    public void templateAdLoadsItsNativeAdAndReportsIt() throws Exception {
        serveAd("{\"id\":8,\"codeId\":\"n8\",\"token\":\"t\",\"template\":true,\"adnType\":1}");
        // A template ad comes back as a RewardPlayerView whose loader already holds its native ad,
        // and a load report follows the /ad request.
        RewardPlayerView view = (RewardPlayerView) load(null);
        assertNotNull(((NativeAdLoader) field(view, "loader")).getNativeAd());
        sent("/ad");
        JSONObject report = sent("/report");
        assertEquals("load", report.getString("type"));
        assertEquals(8, report.getInt("adId"));
        assertEquals("n8", report.getString("codeId"));
        assertEquals("app-1", report.getString("appId"));
        assertEquals(0, report.getInt("code"));
        assertTrue(report.getBoolean("success"));
        assertTrue(report.getLong("costMs") >= 0);
    }

    @Test
    public void templateLoadFailuresAreErrorsAndReported() throws Exception {
        // the network refuses a slot without token; adn 9 is not supported
        String[][] cases = {{"1", "40001", "adn 1: slot needs a code id and a token"}, {"9", "-999", "adn type not support!"}};
        for (String[] c : cases) {
            // Without a token, adnType 1 fails with code 40001, and adnType 9 fails with -999;
            // either way the loader answers code 6, and the report carries the network's code and
            // message with success false.
            serveAd("{\"id\":8,\"codeId\":\"n8\",\"template\":true,\"adnType\":" + c[0] + "}");
            assertEquals("6 template ad load failed.", load(null));
            sent("/ad");
            JSONObject report = sent("/report");
            assertEquals(Integer.parseInt(c[1]), report.getInt("code"));
            assertEquals(c[2], report.getString("msg"));
            assertEquals(false, report.getBoolean("success"));
        }
    }

    @Test
    public void hostReadsExtrasRecordsWinAndReportsLoss() throws Exception {
        serveAd("{\"id\":7,\"codeId\":\"c7\",\"extras\":{\"k\":\"v\"}}");
        // The ad's extras become the getAdExtra map, win keeps the very map it is given on ad.ad,
        // and loss posts a loss report with its map under info.
        BaseRewardVideoAd ad = (BaseRewardVideoAd) load(null);
        sent("/ad");
        assertEquals(Collections.singletonMap("k", "v"), ad.getAdExtra());
        Map<String, Object> win = Collections.<String, Object>singletonMap("price", 3);
        ad.win(win);
        assertSame(win, ad.ad.getWinInfo());
        ad.loss(Collections.<String, Object>singletonMap("why", "low"));
        JSONObject report = sent("/report");
        assertEquals("loss", report.getString("type"));
        assertEquals(7, report.getInt("adId"));
        assertEquals("c7", report.getString("codeId"));
        assertEquals("low", report.getJSONObject("info").getString("why"));
    }
}
