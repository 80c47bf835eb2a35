package com.norvabex.sspsdk.reward.view;

import static com.norvabex.sspsdk.constant.ActionType.CARD_CLICK;
import static com.norvabex.sspsdk.constant.PlayMode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.PlayMode;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.util.DensityUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Tests RewardCardView, the card that holds a landing WebView and, for DIRECT_DOWNLOAD ads, a
 * download button. show builds a whole RewardVideoPage in a new activity so the card sits inside a
 * RewardVideoView. card builds a bare card, sends it event 4 with a play mode and records its
 * actions. The tests cover collapsed and expanded heights, drag limits and drag clicks, the 500 ms
 * window that turns a web click into a card click, expansion on completion, back through web
 * history, the button animations, and a package download from MockWebServer with its progress and
 * retry labels.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardCardViewTest {
    /**
     * It is not a JUnit rule, so stop shuts it down after each test; each ad points its sourceTag
     * at a path on this server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Action requests sent by cards made with card().
     */
    private final List<ActionRequest> actions = new ArrayList<>();
    private Activity activity;
    private RewardVideoView view;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void idle(long ms) {
        // Advances the clock in 10 ms steps, so a length that is not a multiple of 10 rounds up:
        // idle(15) runs 20 ms, and idle(0) runs nothing.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 1000 rounds of a 5 ms sleep plus 10 ms of clock; the condition is checked once
        // more at the end, so a timeout fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private AdData ad(String type, String path) throws Exception {
        return ad(type, path, 1);
    }

    private AdData ad(String type, String path, int clickMode) throws Exception {
        // The JSON uses bare keys and single-quoted strings; sourceTag is the server URL the
        // package is fetched from, and apkName is the name the file is saved under.
        return new AdData(new JSONObject("{duration:1000,clickMode:" + clickMode + ",webUrl:'http://ad.test/p',downloadType:" + type
                + ",sourceTag:'" + server.url(path) + "',extras:{apkName:'a.apk',buttonAnimation:1}}"));
    }

    private RewardCardView show(AdData ad) {
        // Each call pauses the choreographer, builds a fresh activity and idles 50 ms so the page
        // can lay out.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardVideoPage(activity, new QyAdSlot.Builder().build(), ad, true).showRewardVideoAd(activity);
        idle(50);
        // The RewardVideoView is the content frame's first child; it is kept in view for tests
        // that reach the whole ad.
        view = (RewardVideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return view.findViewById(R.id.qy_card_view);
    }

    private RewardCardView card(AdData ad, PlayMode mode) {
        // The activity is built but not taken through its lifecycle, and the card is never
        // attached to a window.
        RewardCardView card = new RewardCardView(Robolectric.buildActivity(Activity.class).get(), ad, ad.getDisplayInfo());
        card.setCallback(actions::add);
        // The callback is set before onEvent, so any action the event sends is recorded.
        card.onEvent(4, mode);
        return card;
    }

    // a finger's tap at the view's centre, through the window
    private void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre of the view in window coordinates, sent as a down and an up through the activity.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Rect inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static void collectControls(View v, List<View> found) {
        // Hidden views and everything under them are skipped, so only controls a user could see
        // are collected.
        if (!v.isShown()) return;
        if (v.isClickable()) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectControls(((ViewGroup) v).getChildAt(i), found);
    }

    private boolean clicked() {
        return shadowOf(activity).getNextStartedActivity() != null;
    }

    private int fullHeight() {
        return DensityUtils.getScreenHeight(activity) - DensityUtils.getStatusBarHeight(activity);
    }

    @Test
    public void startBuildsPageAndButtonAndDragSizes() throws Exception {
        RewardCardView card = show(ad("DIRECT_DOWNLOAD", "/a1"));
        WebView web = RewardCardView.getWebPanel(card).getWebView();
        assertEquals("http://ad.test/p", shadowOf(web).getLastLoadedUrl());
        View box = card.findViewById(R.id.qy_card_webview_container);
        assertTrue(card.findViewById(R.id.qy_card_download_btn).getTop() >= box.getBottom());
        // With h the screen height minus the status bar, collapsed is 4h/10 and expanded leaves
        // room for a 16:9 strip as wide as the screen; for h = 1800 and width 1080 that is 720 and
        // 1800 - 607 = 1193, and a shown card starts expanded.
        int h = fullHeight(), expanded = h - DensityUtils.getScreenWidth(activity) * 9 / 16;
        assertArrayEquals(new int[]{4 * h / 10, expanded}, RewardCardView.getSizes(card));
        assertEquals(expanded, card.getHeight());
        assertFalse(clicked());

        card = card(ad("DEFAULT", "/a1"), QY_REWARD_LANDSCAPE);
        int[] sizes = RewardCardView.getSizes(card);
        // This DEFAULT ad in landscape has equal sizes and no download button, and the one action
        // it sends has no action type.
        assertEquals(sizes[0], sizes[1]);
        assertNull(card.findViewById(R.id.qy_card_download_btn));
        assertNull(actions.get(0).getActionType());
    }

    @Test
    public void dragOnDefaultAdClicksAndResizesCard() throws Exception {
        RewardCardView card = show(ad("DEFAULT", "/a2"));
        int before = card.getHeight();
        View box = card.findViewById(R.id.qy_card_webview_container);
        // A 50 px downward drag on the web box of a DEFAULT ad counts as a click and, after a
        // layout pass, shrinks the card by those 50 px.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 550, 0));
        assertTrue(clicked());
        idle(50);
        assertEquals(before - 50, card.getHeight());
    }

    @Test
    public void dragStaysBetweenCollapsedAndExpanded() throws Exception {
        RewardCardView card = card(ad("DIRECT_DOWNLOAD", "/a3"), QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN);
        int[] sizes = RewardCardView.getSizes(card);
        card.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        CardDragChecker checker = new CardDragChecker(card);
        CardDragListener drag = new CardDragListener(card);
        measure(card, sizes[0]);
        // At the collapsed height only canScroll(true) holds, and a drag of +100 leaves the height
        // at the minimum; at the expanded height only canScroll(false) holds, and a drag of -100
        // keeps the maximum.
        assertTrue(checker.canScroll(true));
        assertFalse(checker.canScroll(false));
        drag.onDrag(0, 100);
        assertEquals(sizes[0], card.getLayoutParams().height);
        measure(card, sizes[1]);
        assertFalse(checker.canScroll(true));
        assertTrue(checker.canScroll(false));
        drag.onDrag(0, -100);
        assertEquals(sizes[1], card.getLayoutParams().height);
        // Once the web page is scrolled, canScroll(false) is refused; one pixel above collapsed,
        // both directions are allowed.
        RewardCardView.getWebPanel(card).getWebView().scrollTo(0, 10);
        assertFalse(checker.canScroll(false));
        measure(card, sizes[0] + 1);
        assertTrue(checker.canScroll(true) && checker.canScroll(false));
    }

    private static void measure(View v, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void webClickIsCardClickOnlyWithin500msOfDragStart() throws Exception {
        RewardCardView card = card(ad("DIRECT_DOWNLOAD", "/a4"), QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN);
        CardDragListener drag = new CardDragListener(card);
        actions.clear();
        // A web click before any drag start is not a card click. Index 1 is shifted right after
        // onDragStart to fake elapsed time: 400 ms later, exactly one of the two web clicks
        // becomes a CARD_CLICK, and 600 ms after a new drag start a click no longer counts.
        card.onWebClick();
        drag.onDragStart();
        assertTrue(actions.isEmpty());
        RewardCardView.getTimestamps(card)[1] -= 400;
        card.onWebClick("x");
        card.onWebClick();
        assertEquals(1, actions.size());
        assertEquals(CARD_CLICK, actions.get(0).getActionType());
        drag.onDragStart();
        RewardCardView.getTimestamps(card)[1] -= 600;
        card.onWebClick();
        assertEquals(1, actions.size());
    }

    @Test
    public void completionExpandsCardToScreen() throws Exception {
        RewardCardView card = show(ad("DEFAULT", "/a5"));
        // By 1700 ms the 1000 ms ad has completed, and the card takes the full height without any
        // click being made.
        idle(1700);
        assertEquals(fullHeight(), card.getLayoutParams().height);
        assertFalse(clicked());
    }

    @Test
    public void backGoesThroughWebHistoryFirst() throws Exception {
        RewardCardView card = show(ad("DEFAULT", "/a6"));
        WebView web = RewardCardView.getWebPanel(card).getWebView();
        shadowOf(web).pushEntryToHistory("http://ad.test/p");
        shadowOf(web).pushEntryToHistory("http://ad.test/q");
        // The first back goes back in web history and the activity stays; the second, with no
        // history left, finishes the activity.
        back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void animationsPlayAroundButtonAndStop() throws Exception {
        RewardCardView card = show(ad("DIRECT_DOWNLOAD", "/a7"));
        View button = card.findViewById(R.id.qy_card_download_btn);
        View ripple = card.findViewById(R.id.qy_card_download_cycle_heart_img);
        idle(250);
        // After 250 ms the ripple and the button are both scaled up. playAnimation(2) removes the
        // ripple, freezing its scale, and rotates the button. playAnimation(3) resets the rotation
        // and adds a box of particles, each tagged with its running Animator, which closeAd stops
        // and removes.
        assertTrue(ripple.getScaleX() > 1 && button.getScaleX() > 1);
        card.playAnimation(2);
        float scale = ripple.getScaleX();
        assertNull(card.findViewById(R.id.qy_card_download_cycle_heart_img));
        idle(150);
        assertEquals(scale, ripple.getScaleX(), 0);
        assertTrue(button.getRotation() > 0);
        card.playAnimation(3);
        assertEquals(0, button.getRotation(), 0);
        ViewGroup box = card.findViewById(R.id.qy_card_download_cycle_heart_img);
        View particle = box.getChildAt(0);
        assertTrue(((Animator) particle.getTag()).isRunning());
        AdBaseView.closeAd(view);
        assertFalse(((Animator) particle.getTag()).isRunning());
        assertNull(card.findViewById(R.id.qy_card_download_cycle_heart_img));
    }

    @Test
    public void tapDownloadsPackageAndHintFollows() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // The server blocks on the latch, so the download stays at 0% while the labels are
                // checked; the hint stays invisible until the body arrives.
                gate.await();
                return new MockResponse().setBody("APK");
            }
        });
        TextView button = show(ad("DIRECT_DOWNLOAD", "/a8")).findViewById(R.id.qy_card_download_btn);
        TextView hint = InteractionAdView.getDownloadTextView(view);
        tap(button);
        idle(20);
        assertEquals("下载中 0%", button.getText().toString());
        assertEquals(View.INVISIBLE, hint.getVisibility());
        gate.countDown();
        // Once the body arrives, the button and the hint both switch to the finished label, the
        // path from sourceTag was requested, and the body is saved under apkName in the files
        // folder.
        waitFor(() -> button.getText().toString().equals("立即安装"));
        assertEquals("应用下载 · 立即安装", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("/a8", server.takeRequest().getPath());
        assertEquals("APK", new String(Files.readAllBytes(new File(activity.getFilesDir(), "a.apk").toPath())));
    }

    @Test
    public void adControlsLieApartAndTheAdButtonTakesFingerTaps() throws Exception {
        show(ad("DIRECT_DOWNLOAD", "/b1", 0));
        // Runs once before and once after completion: at least three visible clickable controls
        // are expected, and no two may overlap in window coordinates.
        for (int pass = 0; pass < 2; pass++, idle(1700)) { // before and after completion
            List<View> controls = new ArrayList<>();
            for (int i = 0; i < view.getChildCount(); i++) collectControls(view.getChildAt(i), controls);
            assertTrue(controls.size() >= 3);
            for (View a : controls) {
                for (View b : controls) assertTrue(a + " over " + b, a == b || !Rect.intersects(inWindow(a), inWindow(b)));
            }
        }
        // With clickMode 0, a real touch on clickView still starts the landing activity.
        tap(view.clickView);
        idle(20);
        assertTrue(clicked());
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // The first request gets 404, which shows the retry label on both the button and the hint;
        // a second tap fetches the body and finishes.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("APK"));
        TextView button = show(ad("DIRECT_DOWNLOAD", "/a9")).findViewById(R.id.qy_card_download_btn);
        TextView hint = InteractionAdView.getDownloadTextView(view);
        button.performClick();
        waitFor(() -> button.getText().toString().equals("重新下载"));
        assertEquals("应用下载 · 重新下载", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        button.performClick();
        waitFor(() -> button.getText().toString().equals("立即安装"));
    }
}
