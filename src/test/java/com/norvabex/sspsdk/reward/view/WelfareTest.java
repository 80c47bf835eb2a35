/*
 * Runs the reward-video welfare overlays end to end under Robolectric. show() builds an ad page
 * from a JSON fragment and returns its root AdBaseView. The guide (WelfareOverlayView) and the
 * dialog (WelfareDialogView) are either reached through that page or built directly with a Rec
 * controller that logs its callbacks into events. A MockWebServer serves a real drawable for
 * /ok.png, answers 404 for any other file, and records /report bodies in reports. Time moves only
 * through step(), which advances the main looper in 50 ms slices, while await() and reported()
 * poll for work done on other threads, such as image loads and reports.
 */
package com.norvabex.sspsdk.reward.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.IQyRewardVideoAd.IAdInteractionListener;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.reward.SdkConfig;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo.WelfareConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the server's dispatcher thread and read from the test thread, hence the
     * copy-on-write list; each entry is one raw /report body.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * Filled by Rec's callbacks in call order; tests compare it with an exact list, so one extra
     * or missing callback fails them.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    /**
     * Raised on each onAdClick by the listener proxy that show() installs, so tests can tell ad
     * clicks from taps that only close an overlay.
     */
    private int clicks;

    @Before
    public void setUp() throws Exception {
        // With the choreographer paused, frame callbacks, and so the dialog's scale animation,
        // advance only as step() moves the main looper clock.
        ShadowChoreographer.setPaused(true);
        // The real drawable's bytes are served so that image loads decode and succeed; the path is
        // relative to the module directory the tests run from.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/qy_click_hand.png"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Paths are compared exactly, so only /report and /ok.png succeed; /gone.png and
                // every other path get 404, which drives the failed-image cases.
                if (r.getPath().equals("/report")) reports.add(r.getBody().readUtf8());
                return r.getPath().equals("/ok.png") ? new MockResponse().setBody(new Buffer().write(png))
                        : new MockResponse().setResponseCode(r.getPath().equals("/report") ? 200 : 404);
            }
        });
        server.start();
        // The SDK gets the server root without its trailing slash, so paths added to that base
        // keep a single slash and match the dispatcher's exact comparisons.
        SdkConfig.init(server.url("").toString().replaceAll("/$", ""), "app");
        // setup() takes the activity through create, start and resume, so views added later are
        // attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // one load first, so that the dialog's 1.5 s wait measures loads, not class loading
        CountDownLatch warm = new CountDownLatch(1);
        QYNiceImageView image = new QYNiceImageView(activity);
        image.setImageLoadListener(result -> warm.countDown());
        image.setImageUrl(server.url("/ok.png").toString());
        warm.await(10, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void guideCountsDownTakesTheTapAndRemovesItself() throws Exception {
        // Type 1 is the tap guide; the guide fills the %dcd in its caption template with the
        // seconds left followed by s后.
        AdBaseView ad = show(",'displayInfo':{'welfare':{'type':1,'title':'领%dcd过期','countdown':3}}");
        ClickGuideView guide = ad.findViewById(R.id.qy_trueview_welfare_container);
        step(500);
        // Reads the count after half a second instead of assuming 3, so only the one-second
        // decrement is pinned; a count of 3, for example, must then read 领2s后过期.
        int left = secs(caption(guide));
        step(1000);
        assertEquals("领" + (left - 1) + "s后过期", caption(guide));
        // The tap counts as an ad click through the page listener, not just as a dismissal.
        guide.performClick();
        assertEquals(1, clicks);
        // The 3-second countdown runs out within these two seconds and the guide removes itself
        // from the page.
        step(2000);
        assertNull(ad.findViewById(R.id.qy_trueview_welfare_container));
        // Reports arrive on the server thread, so each check polls: the guide is reported with
        // source 0, its tap as a full-screen click, and then its removal.
        assertTrue(reported("welfare_show", "\"source\":0") && reported("\"click\"", "FULL_SCREEN_CLICK") && reported("welfare_dismiss"));
    }

    @Test
    public void disabledWelfareClickLeavesTheGuideDeaf() throws Exception {
        // welfareClickDisabled leaves the guide without a click listener, so performClick returns
        // false and no ad click is counted.
        AdBaseView ad = show(",'welfareClickDisabled':true,'displayInfo':{'welfare':{'type':1,'title':'t'}}");
        View guide = ad.findViewById(R.id.qy_trueview_welfare_container);
        assertFalse(guide.performClick());
        assertEquals(0, clicks);
    }

    @Test
    public void captionPrecedence() throws Exception {
        // The page is needed here only as the owner of overlays built by hand.
        AdBaseView owner = show("");
        // Each row holds the source, the text passed to the constructor, the config title and
        // countdownTemplate, the expected guide title and the expected dialog template. Source 1
        // with text W puts 点击屏幕 before W in both. Source 0 takes the config value C. Empty text
        // and empty config fall back to the ad's fullScreenAnimationTitle E. Source 0 with no
        // config value builds the guide title from buttonText 领取 and gives the dialog its default
        // template.
        String[][] cases = {{"1", "W", "C", "点击屏幕W", "点击屏幕W"}, {"0", "W", "C", "C", "C"},
                {"1", "", "", "E", "E"}, {"0", "W", "", "点击屏幕 领取", "点击屏幕领取福利，%dcd过期"}};
        for (String[] c : cases) {
            // The ad supplies the buttonText and the extras title E that the fallback rows expect.
            AdData ad = new AdData(new JSONObject("{'buttonText':'领取','extras':{'fullScreenAnimationTitle':'E'}}"));
            WelfareConfig cfg = cfg("'title':'" + c[2] + "','countdownTemplate':'" + c[2] + "'");
            int src = Integer.parseInt(c[0]);
            assertEquals(c[3], WelfareOverlayView.getTitle(new WelfareOverlayView(owner, ad, src, c[1], cfg, null)));
            assertEquals(c[4], WelfareDialogView.getCountdownTemplate(new WelfareDialogView(owner, ad, src, c[1], cfg, null)));
        }
    }

    @Test
    public void placeholderWithoutCountdownGets999Seconds() throws Exception {
        AdBaseView owner = show("");
        // With no countdown in the config, the %dcd placeholder still expands, to 999 seconds.
        WelfareOverlayView guide = new WelfareOverlayView(owner, owner.adData, 0, null, cfg("'title':'a%dcd'"), null);
        assertEquals("a999s后", caption(WelfareOverlayView.getView(guide)));
        WelfareDialogView dialog = new WelfareDialogView(owner, owner.adData, 0, null, cfg("'countdownTemplate':'a%dcd'"), null);
        assertEquals("a999s后", WelfareDialogView.getCountdownText(dialog).getText().toString());
        guide = new WelfareOverlayView(owner, owner.adData, 0, null, cfg("'title':'b'"), null);
        // A guide with no countdown is still attached to its owner after a full minute, so no
        // timer of its own removes it.
        guide.start();
        step(60000);
        assertTrue(guide.isShown() && WelfareOverlayView.getView(guide).getParent() == owner);
    }

    @Test
    public void guidePauseResumeStopDestroy() throws Exception {
        AdBaseView owner = show("");
        WelfareOverlayView guide = new WelfareOverlayView(owner, owner.adData, 0, null,
                cfg("'title':'%dcd','countdown':5"), new Rec(owner));
        ClickGuideView view = WelfareOverlayView.getView(guide);
        guide.start();
        // One second off the 5-second countdown gives 4s后.
        step(1000);
        assertEquals("4s后", caption(view));
        // While paused, three seconds pass without a tick.
        guide.pause();
        step(3000);
        assertEquals("4s后", caption(view));
        guide.resume();
        step(1000);
        assertEquals("3s后", caption(view));
        // stop halts the countdown but leaves the view attached; it is destroy that detaches it.
        guide.stop();
        step(9000);
        assertEquals("3s后", caption(view));
        assertSame(owner, view.getParent());
        guide.destroy();
        assertTrue(view.getParent() == null && !guide.isShown());
        // Pause, resume and stop report nothing; start reported shown once with source 0, and
        // destroy reported dismissed once.
        assertEquals(Arrays.asList("shown0", "dismissed"), events);
    }

    @Test
    public void dialogShowsAnimatesCountsDownAndClosesItself() throws Exception {
        // Type 2 is the dialog; both of its images load from /ok.png and its countdown is 3
        // seconds.
        AdBaseView ad = show(",'displayInfo':{'welfare':{'type':2,'titleImageUrl':'" + server.url("/ok.png")
                + "','logoUrl':'" + server.url("/ok.png") + "','countdownSeconds':3}}");
        // The dialog appears only after its images load over the network, so this polls rather
        // than stepping a fixed time.
        assertTrue(await(() -> ad.findViewById(R.id.qy_trueview_welfare_container) != null));
        View content = ad.findViewById(R.id.qy_trueview_welfare_main);
        TextView countdown = ad.findViewById(R.id.qy_trueview_welfare_sub_title);
        // The content starts at scale 0, and the pop-in must peak above 1.15 while it is sampled
        // every 100 ms.
        assertEquals(0f, content.getScaleX(), 0f);
        float max = 0;
        // step(100) runs after each sample, so 25 samples cover 2.5 s of animation.
        for (int i = 0; i < 25; i++, step(100)) max = Math.max(max, content.getScaleX());
        assertTrue(max > 1.15f);
        int left = secs(countdown.getText());
        step(1000);
        assertEquals(left - 1, secs(countdown.getText()));
        // Tapping the container closes the dialog: it reports event 2 and the dismissal but counts
        // no ad click.
        ad.findViewById(R.id.qy_trueview_welfare_container).performClick();
        step(2000);
        assertNull(ad.findViewById(R.id.qy_trueview_welfare_container));
        assertTrue(reported("welfare_event", "\"event\":2") && reported("welfare_dismiss"));
        assertEquals(0, clicks);
    }

    @Test
    public void dialogTapsStopTheCountdownAndCloseReportsFirst() throws Exception {
        AdBaseView owner = show("");
        WelfareDialogView dialog = dialog(owner, "/ok.png");
        assertTrue(await(dialog::isShown));
        step(2000);
        String text = WelfareDialogView.getCountdownText(dialog).getText().toString();
        // A logo tap is an ad click and also freezes the countdown, as the unchanged text three
        // seconds later shows.
        owner.findViewById(R.id.qy_trueview_welfare_logo).performClick();
        assertEquals(1, clicks);
        step(3000);
        assertEquals(text, WelfareDialogView.getCountdownText(dialog).getText().toString());
        // The close button detaches the dialog at once, with no step in between.
        owner.findViewById(R.id.qy_trueview_welfare_close).performClick();
        assertNull(owner.findViewById(R.id.qy_trueview_welfare_container));
        // Order matters: the logo tap reports event 2 and then a content click aimed at the owner,
        // and close sends its CLOSE action before dismissed.
        assertEquals(Arrays.asList("event2", "CONTENT_CLICK@owner", "CLOSE", "dismissed"), events);
    }

    @Test
    public void dialogPausedAndResumedStillClosesItself() throws Exception {
        AdBaseView owner = show("");
        WelfareDialogView dialog = dialog(owner, "/ok.png");
        assertTrue(await(dialog::isShown));
        step(2000);
        // Two of the nine seconds are gone; a 20-second pause must not end the dialog.
        dialog.pause();
        step(20000);
        assertTrue(dialog.isShown());
        dialog.resume();
        // The seven seconds left fit within these ten, so the dialog closes itself.
        step(10000);
        assertNull(owner.findViewById(R.id.qy_trueview_welfare_container));
    }

    @Test
    public void dialogWithAFailedImageIsNeverShown() throws Exception {
        AdBaseView owner = show("");
        // The logo gets 404, and await gives up after its 500 polls.
        WelfareDialogView dialog = dialog(owner, "/gone.png");
        assertFalse(await(dialog::isShown));
        assertNull(owner.findViewById(R.id.qy_trueview_welfare_container));
        // The dialog never showed, so no callback fires, not even dismissed.
        assertTrue(events.isEmpty());
    }

    /**
     * Builds a started dialog with a 9-second countdown, title image /ok.png and the given logo;
     * because the fragment names logoUrl, cfg adds none of its /gone.png defaults.
     */
    private WelfareDialogView dialog(AdBaseView owner, String logo) throws Exception {
        WelfareDialogView dialog = new WelfareDialogView(owner, owner.adData, 0, null, cfg("'type':2,'titleImageUrl':'"
                + server.url("/ok.png") + "','logoUrl':'" + server.url(logo) + "','countdownSeconds':9"), new Rec(owner));
        dialog.start();
        return dialog;
    }

    /**
     * Controller that logs each callback into events as a short tag; onWelfareAction still passes
     * the action on to WelfareController after logging it.
     */
    private class Rec extends WelfareController {
        private final AdBaseView owner;

        Rec(AdBaseView owner) throws Exception {
            super(owner, cfg(""));
            this.owner = owner;
        }

        @Override
        void onWelfareShown(WelfareOverlay overlay, int source) {
            events.add("shown" + source);
        }

        @Override
        void onWelfareDismissed(WelfareOverlay overlay) {
            events.add("dismissed");
        }

        @Override
        void onWelfareEvent(WelfareOverlay overlay, int event) {
            events.add("event" + event);
        }

        @Override
        void onWelfareAction(ActionRequest r) {
            // Tags the action type, with @owner added when its container is the page this
            // controller was built for.
            events.add(r.getActionType() + (r.getContainer() == owner ? "@owner" : ""));
            super.onWelfareAction(r);
        }
    }

    /**
     * Builds an ad from a JSON fragment, which must start with a comma, shows a reward page for it
     * and returns the AdBaseView that the page put first under the activity's content view. The
     * listener proxy counts onAdClick calls and answers null to every other call.
     */
    private AdBaseView show(String json) throws Exception {
        AdData ad = new AdData(new JSONObject("{'id':7,'duration':60000,'clickMode':1,'buttonText':'领取'" + json + "}"));
        RewardVideoPage page = new RewardVideoPage(activity, new QyAdSlot.Builder().setCodeId("s").build(), ad, true);
        page.setRewardVideoAdInteractionListener((IAdInteractionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAdInteractionListener.class}, (p, m, a) -> m.getName().equals("onAdClick") ? clicks++ : null));
        page.showRewardVideoAd(activity);
        // 50 ms lets work posted while showing run before the view is looked up.
        step(50);
        return (AdBaseView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private WelfareConfig cfg(String json) throws Exception {
        // Unless the fragment names logoUrl, both images point at /gone.png, which gets 404, so
        // overlays built from this config never load real images.
        String gone = json.contains("logoUrl") ? "" : ",'titleImageUrl':'" + server.url("/gone.png") + "','logoUrl':'" + server.url("/gone.png") + "'";
        // The 'x':0 entry lets every fragment be appended after a comma.
        return new WelfareConfig(new JSONObject("{'x':0" + gone + (json.isEmpty() ? "" : "," + json) + "}"));
    }

    private static String caption(ClickGuideView guide) {
        // Relies on the caption being the guide's fourth child.
        return ((TextView) guide.getChildAt(3)).getText().toString();
    }

    private static int secs(CharSequence text) {
        // Keeps only the digits: 领2s后过期 gives 2 and a999s后 gives 999; any other digit in the text
        // would join the number.
        return Integer.parseInt(text.toString().replaceAll("\\D", ""));
    }

    // idleFor moves the clock at once and runs one frame; small steps let frames and ticks run on time
    private static void step(long ms) {
        // Slices are at most 50 ms: step(120) idles 50, 50 and then 20, and step(0) does nothing.
        for (long t = 0; t < ms; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
    }

    private boolean reported(String... parts) throws Exception {
        // True once any recorded /report body contains every given part; it polls because the
        // server records on its own thread.
        return await(() -> reports.stream().anyMatch(b -> Arrays.stream(parts).allMatch(b::contains)));
    }

    private static boolean await(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times, each sleeping 5 ms of real time for other threads and advancing
        // the main looper 1 ms, so a false result costs about 2.5 s of wall time and 500 ms of
        // looper time; the condition is checked once more at the end.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            step(1);
        }
        return condition.getAsBoolean();
    }
}
