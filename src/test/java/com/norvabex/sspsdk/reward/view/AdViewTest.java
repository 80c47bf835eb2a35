package com.norvabex.sspsdk.reward.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.IconSpan;
import com.norvabex.sspsdk.reward.AdLoadCallback;
import com.norvabex.sspsdk.reward.SdkConfig;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.StubAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exercises the reward ad views end to end against a local StubAdServer. An ad is built from JSON
 * and shown in a real Activity, then driven by stepping a paused main-looper clock, while a proxy
 * records listener callbacks and the server's collected reports are polled by type. The tests
 * cover countdown and completion labels, skip and close spans, link, tap and sensor clicks, native
 * template overlays picked by clickMode, and the single native show report. setUp must run first:
 * SdkConfig points the SDK at the stub server, and the accelerometer and rotation sensors must
 * exist before a view registers for them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private static final String WEB = "https://ad.example/landing";
    /**
     * Names of listener methods in the order they were called, filled by the proxy that show
     * installs.
     */
    private final List<String> events = new ArrayList<>();
    private StubAdServer server;
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        // Paused, the choreographer posts frame callbacks to the looper, so they run only as the
        // clock is stepped.
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the server pick a free port, and getUrl then hands the real address to
        // SdkConfig.
        server = new StubAdServer(0, new File("none"), new File("none")).start();
        SdkConfig.init(server.getUrl(), "test-app");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AdData ad(String fields) throws Exception {
        // Every ad starts with id 7, a 15000 ms duration, 15 wait seconds and the landing URL;
        // extra fields are appended, and tests that pass duration, waitSeconds or id again rely on
        // the later value replacing the default.
        return new AdData(new JSONObject("{\"id\":7,\"duration\":15000,\"waitSeconds\":15,\"webUrl\":\"" + WEB + "\"," + fields + "}"));
    }

    private AdBaseView show(IQyRewardVideoAd ad) {
        // A dynamic proxy stands in for the listener, so every callback, whatever its name, is
        // appended to events.
        ad.setRewardVideoAdInteractionListener((IQyRewardVideoAd.IAdInteractionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IQyRewardVideoAd.IAdInteractionListener.class},
                (proxy, method, args) -> events.add(method.getName())));
        ad.showRewardVideoAd(activity);
        // showRewardVideoAd adds the ad view as the last child of the activity's content frame,
        // which is where it is found here.
        AdBaseView view = (AdBaseView) content.getChildAt(content.getChildCount() - 1);
        // Steps the clock 1 ms at a time, at most 100 times, until the view reports it has
        // started; the test carries on even if it never does.
        for (int i = 0; i < 100 && !view.started.get(); i++) idle(1);
        return view;
    }

    private AdBaseView showPage(String fields, boolean singleAd) throws Exception {
        return show(new RewardVideoPage(activity, new QyAdSlot.Builder().build(), ad(fields), singleAd));
    }

    // lets the clock run in steps, as it does on a device (idleFor alone jumps straight to the end)
    private static void idle(long millis) {
        // For idle(250) the steps are 100, 100, 50 and a final 0, which runs tasks due at the end
        // time once more before the loop breaks; a negative argument does nothing.
        for (long step; millis >= 0; millis -= step) {
            step = Math.min(millis, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            if (step == 0) break;
        }
    }

    private List<JSONObject> reports(String type, int atLeast) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Polls up to 400 times with 5 ms sleeps, about two seconds, since reports may arrive
        // after the call that causes them; the list is rebuilt on each pass and returned even if
        // fewer than atLeast matched.
        for (int i = 0; i < 400; i++) {
            found.clear();
            for (JSONObject r : server.getReports()) if (r.optString("type").equals(type)) found.add(r);
            if (found.size() >= atLeast) break;
            Thread.sleep(5);
        }
        return found;
    }

    private static void tapSpan(AdBaseView view, boolean close) {
        Spanned text = (Spanned) view.skipBar.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Fires the first clickable span whose close-ness matches the flag; LinkSpans are
            // never chosen, so the landing link is not opened here.
            if (span instanceof CloseClickSpan == close && !(span instanceof LinkSpan)) {
                span.onClick(view.skipBar);
                return;
            }
        }
        throw new AssertionError("no such label in " + text);
    }

    @Test
    public void rewardAdPlaysOnItsClockToCompletion() throws Exception {
        // closeDelay 5 brings in the close label after five seconds, and replayText with
        // replayIcon set the bar that is shown on completion.
        AdBaseView view = showPage("\"closeDelay\":5,\"replayText\":\"再看一遍\",\"displayInfo\":{\"replayIcon\":\"1\"}", true);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
        assertTrue(events.contains("onAdShow"));
        // The bar counts down the 15 wait seconds, and after 5000 ms it reads 10 with the close
        // label added because the delay has passed.
        assertEquals("15秒后可领取奖励", view.skipBar.getText().toString());

        idle(5000);
        assertEquals("10秒后可领取奖励  |  关闭", view.skipBar.getText().toString());
        idle(10000);
        // At 15000 ms the full duration has played, so the ad completes and onVideoComplete is the
        // last callback.
        assertTrue(AdBaseView.isCompleted(view));
        assertEquals("onVideoComplete", events.get(events.size() - 1));
        Spanned bar = (Spanned) view.skipBar.getText();
        assertEquals("  再看一遍  |  关闭", bar.toString());
        // With replayIcon set, the completed bar carries exactly one IconSpan.
        assertEquals(1, bar.getSpans(0, bar.length(), IconSpan.class).length);

        List<Long> elapsed = new ArrayList<>();
        // One progress report is expected per whole second of play: elapsed divided by 1000 gives
        // 0 through 14 for this 15000 ms ad, each exactly once and each with the full duration;
        // sorting removes any effect of arrival order.
        for (JSONObject r : reports("progress", 15)) {
            assertEquals(15000, r.getLong("duration"));
            elapsed.add(r.getLong("elapsed") / 1000);
        }
        elapsed.sort(null);
        assertEquals(List.of(0L, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 11L, 12L, 13L, 14L), elapsed);
        assertEquals(1, reports("complete", 1).size());
    }

    @Test
    public void skipLabelSkipsBeforeCompletionAndClosesAfter() throws Exception {
        // Duration 10000 and waitSeconds 5 override the defaults, and singleAd is false; after 5 s
        // the bar shows the skip label beside close.
        AdBaseView view = showPage("\"duration\":10000,\"waitSeconds\":5", false);
        idle(5000);
        assertEquals("跳过当前广告  |  关闭", view.skipBar.getText().toString());
        // Before completion the non-close label skips: the listener gets onAdSkip, but the view
        // stays attached.
        tapSpan(view, false);
        assertEquals("onAdSkip", events.get(events.size() - 1));
        assertTrue(view.isAttachedToWindow());

        // Five more seconds reach the 10000 ms end, and the same label now closes the ad and
        // removes the view from its parent.
        idle(5000);
        tapSpan(view, false);
        assertEquals("onAdClose", events.get(events.size() - 1));
        assertNull(view.getParent());
    }

    @Test
    public void closeLabelShowsAfterTheDelayThenClosesAndReleases() throws Exception {
        AdBaseView view = showPage("\"closeDelay\":3", true);
        idle(2000);
        // At 2 s the close label is still absent; after one more second it appears, matching
        // closeDelay 3.
        assertFalse(view.skipBar.getText().toString().contains("关闭"));
        idle(1000);
        Spanned bar = (Spanned) view.skipBar.getText();
        // The LinkSpan opens the landing URL in a new activity.
        bar.getSpans(0, bar.length(), LinkSpan.class)[0].onClick(view.skipBar);
        assertEquals(WEB, shadowOf(activity).getNextStartedActivity().getDataString());
        tapSpan(view, true);
        assertNull(view.getParent());
        assertEquals("onAdClose", events.get(events.size() - 1));
        // About three seconds have played, so at least four progress reports are expected; after
        // closing, the count must not grow through five more seconds of clock and a 200 ms wait,
        // and exactly one close report is sent.
        int progress = reports("progress", 4).size();
        idle(5000);
        Thread.sleep(200);
        assertEquals(progress, reports("progress", 0).size());
        assertEquals(1, reports("close", 1).size());
    }

    @Test
    public void tapsShakesAndTwistsBecomeClicksThatOpenTheLink() throws Exception {
        // With clickMode 1, only clickView is a click target, so a tap on the view itself gives no
        // onAdClick.
        AdBaseView view = showPage("\"clickMode\":1", true);
        view.performClick();
        assertFalse(events.contains("onAdClick"));
        view.clickView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(WEB, opened.getDataString());

        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Two accelerometer readings jumping from 3 to 30 on x make a shake; two rotation vectors,
        // the identity and then a turn of about 60 degrees around y, make a twist.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{3f, 2f, 9.8f}).build(), accel);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{30f, 5f, 9.8f}).build(), accel);
        Sensor rotation = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(new float[]{0f, 0f, 0f, 1f}).build(), rotation);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(new float[]{0f, 0.5f, 0f, 0.866f}).build(), rotation);

        // A second ad, id 8 with clickMode 0, takes a click anywhere on the view.
        AdBaseView full = showPage("\"id\":8,\"clickMode\":0", true);
        full.performClick();

        List<String> actions = new ArrayList<>();
        for (JSONObject r : reports("click", 4)) actions.add(r.getString("action"));
        actions.sort(null); // reports may arrive in any order
        // Four clicks in all: the content click, the full-screen tap, the shake and the twist,
        // each of which also fires onAdClick.
        assertEquals(List.of("CONTENT_CLICK", "FULL_SCREEN_CLICK", "SHAKE", "TWIST"), actions);
        assertEquals(4, events.stream().filter("onAdClick"::equals).count());
    }

    /**
     * Builds a template ad of adnType 1 through RewardPlayerView, steps the clock up to 100 times
     * 10 ms until the loaded ad reaches the callback, then shows it like any other ad; a load
     * error fails the test.
     */
    private AdBaseView showTemplate(String fields) throws Exception {
        List<IQyRewardVideoAd> loaded = new ArrayList<>();
        new RewardPlayerView(activity, new QyAdSlot.Builder().build(),
                ad("\"template\":true,\"adnType\":1,\"codeId\":\"c\",\"token\":\"t\"," + fields), new AdLoadCallback() {
            public void onLoaded(IQyRewardVideoAd ad) {
                loaded.add(ad);
            }

            public void onError(AdResponse response, int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) idle(10);
        return show(loaded.get(0));
    }

    @Test
    public void nativeOverlayRegistersTheCreativesThatClickModePicks() throws Exception {
        // clickMode 0, 1 and 2 make the whole view, clickView and the welfare container the click
        // target; each click is reported as NATIVE_AD_CLICK, and each ad sends one show report.
        showTemplate("\"clickMode\":0").performClick();
        AdBaseView byButton = showTemplate("\"clickMode\":1");
        byButton.clickView.performClick();
        AdBaseView byWelfare = showTemplate("\"clickMode\":2,\"displayInfo\":{\"welfare\":{\"type\":1,\"countdown\":9}}");
        byWelfare.findViewById(R.id.qy_trueview_welfare_container).performClick();

        List<String> actions = new ArrayList<>();
        for (JSONObject r : reports("click", 3)) actions.add(r.getString("action"));
        assertEquals(List.of("NATIVE_AD_CLICK", "NATIVE_AD_CLICK", "NATIVE_AD_CLICK"), actions);
        assertEquals(3, reports("show", 3).size());
    }

    @Test
    public void nativeShowReportIsSentOnceAfterStartAndShow() throws Exception {
        // adnType 99 is built straight through the overlay builder without a load callback, to
        // check when its show report is sent.
        AdData ad = ad("\"template\":true,\"adnType\":99");
        AdBaseView view = NativeAdOverlayView.newBuilder()
                .setAdSource(new NativeAdLoader(activity, ad))
                .setContext(activity).setAdData(ad).setSlot(new QyAdSlot.Builder().build()).build();
        // Building the view sends nothing; exactly one such report is present once show and
        // onStart have both run.
        Thread.sleep(100);
        assertEquals(0, countShowReports());
        AdBaseView.show(activity, view);
        idle(50);
        view.onStart();
        assertEquals(1, countShowReports());
    }

    private long countShowReports() throws Exception {
        // The sleep comes first because atLeast 0 makes reports return after its first poll; only
        // progress reports whose duration is -999 are counted.
        Thread.sleep(100);
        return reports("progress", 0).stream().filter(r -> r.optLong("duration") == -999).count();
    }
}
