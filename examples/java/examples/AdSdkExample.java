/*
 * Start 2: does the host app's part for the ad SDK, under Robolectric as the Android host. Starts
 * the stand-in ad server on a loopback port with an ads file (-Dads, default examples/ads.json),
 * points SdkConfig at it, loads a reward ad for a slot (-Dslot, -DmediaExtra), shows it in an
 * Activity, lets its clock run for -Dseconds and taps what -Dtaps says ("<second>:<target>,...",
 * targets: click, skip, close, download, shake, twist, back), then prints the callbacks it got
 * and the reports the server recorded.
 */
package examples;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.reward.AdLoadCallback;
import com.norvabex.sspsdk.reward.SdkConfig;
import com.norvabex.sspsdk.reward.model.AdResponse;
import com.norvabex.sspsdk.reward.view.RewardAdLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.StubAdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a JUnit test under Robolectric, so the SDK gets an emulated Activity, main looper and
 * sensor service. The whole scenario is the single run() method, with play and tap driving the
 * shown ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    /**
     * Filled by onLoaded. run() polls it to know when loading has ended, and only its first entry
     * is ever played.
     */
    private final List<IQyRewardVideoAd> loaded = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // frames wait for the clock, which only the example moves
        ShadowChoreographer.setPaused(true);
        // start() returns the server itself, so its URL can be handed to SdkConfig. The ads file
        // is read from -Dads, falling back to examples/ads.json relative to the working directory.
        StubAdServer server = new StubAdServer(0, new File(System.getProperty("ads", "examples/ads.json")),
                new File("examples/files")).start();
        // Configured before loadRewardAd, so the load uses this server's address.
        SdkConfig.init(server.getUrl(), "example-app");
        System.out.println("ad server: " + server.getUrl());
        // setup() takes the Activity through create, start and resume, so it has a window and the
        // content view that play() searches.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the emulated device has an accelerometer and a rotation vector sensor
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // The emulated getDefaultSensor finds only sensors added here. Without them, QyTwistView
        // and SharkGestureListener get null and never register, so the shake and twist taps would
        // reach no listener.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));

        // An unset -DmediaExtra gives an empty string, not null.
        QyAdSlot slot = new QyAdSlot.Builder()
                .setCodeId(System.getProperty("slot", "reward-video"))
                .setMediaExtra(System.getProperty("mediaExtra", ""))
                .build();
        // The callbacks are not read right after this call; the list loaded is polled below while
        // step advances the looper.
        RewardAdLoader.loadRewardAd(activity, slot, new AdLoadCallback() {
            @Override
            public void onLoaded(IQyRewardVideoAd ad) {
                System.out.println("onLoaded: ad " + ad.getAdId() + " " + ad.getClass().getSimpleName() + " extra " + ad.getAdExtra());
                loaded.add(ad);
            }

            @Override
            public void onError(AdResponse response, int code, String msg) {
                System.out.println("onError: " + code + " " + msg);
            }
        });
        // Waits for at most 300 steps of 10 ms, which is 3 s of looper time, and stops as soon as
        // onLoaded has added an ad. After onError the list stays empty and the loop runs to its
        // end.
        for (int i = 0; i < 300 && loaded.isEmpty(); i++) step(Duration.ofMillis(10));
        // With no ad loaded nothing is shown, but the server's reports are still printed.
        if (!loaded.isEmpty()) play(activity, loaded.get(0));
        // Lets pending main-looper work run for half a second before the recorded reports are
        // read.
        step(Duration.ofMillis(500));
        System.out.println("reports recorded by the ad server:");
        for (JSONObject report : server.getReports()) System.out.println("  " + report);
        server.stop();
    }

    /**
     * Shows the ad, then walks a timeline of whole seconds, printing the skip bar each second and
     * running the taps scheduled for that second.
     */
    private void play(Activity activity, IQyRewardVideoAd ad) throws Exception {
        ad.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
            public void onAdShow() { System.out.println("  listener: onAdShow"); }
            public void onAdClick() { System.out.println("  listener: onAdClick"); }
            public void onAdSkip() { System.out.println("  listener: onAdSkip"); }
            public void onVideoComplete() { System.out.println("  listener: onVideoComplete"); }
            public void onAdClose() { System.out.println("  listener: onAdClose"); }
        });
        ad.showRewardVideoAd(activity);
        // the ad starts with the first frame after it is added
        for (int i = 0; i < 5; i++) step(Duration.ofMillis(10));
        // An unset -Dtaps splits into one empty entry, which the parts.length check below ignores.
        String[] taps = System.getProperty("taps", "").split(",");
        // Integer.getInteger falls back to 20 when the property is missing or not a number. The
        // loop covers seconds 0 to this value inclusive, so 20 gives 21 iterations.
        int seconds = Integer.getInteger("seconds", 20);
        // tap treats the first child of this container as the ad's view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int second = 0; second <= seconds; second++) {
            // A zero step runs only the tasks already due, so the skip bar read next reflects the
            // clock at exactly this second.
            step(Duration.ZERO);
            // Found by simple class name anywhere under the content view; when there is none, "-"
            // is printed.
            TextView skipBar = find(content, "SkipTextView");
            System.out.println("t=" + second + "s skip bar: " + (skipBar == null ? "-" : skipBar.getText()));
            for (String tap : taps) {
                String[] parts = tap.trim().split(":");
                // An entry fires only when it has exactly one colon and its number equals this
                // second. For example, "3:skip" fires at t=3s. Several entries may share a second
                // and run in the order given. A non-numeric second throws NumberFormatException
                // and ends the example.
                if (parts.length == 2 && Integer.parseInt(parts[0]) == second) {
                    System.out.println("  tap " + parts[1]);
                    tap(activity, content, parts[1]);
                }
            }
            // 100 steps of 10 ms advance one second of looper time, so the next iteration stands
            // at second+1.
            for (int i = 0; i < 100; i++) step(Duration.ofMillis(10));
        }
    }

    /**
     * Dispatches one named interaction to the shown ad, and does nothing when the content view has
     * no child. "skip", "close" and unknown names all go to the default branch.
     */
    private void tap(Activity activity, ViewGroup content, String target) {
        View ad = content.getChildCount() == 0 ? null : content.getChildAt(0);
        if (ad == null) return;
        switch (target) {
            case "click": {
                // Prefers the first TextView under the ad that has a click listener; otherwise it
                // clicks the ad view itself.
                View button = find((ViewGroup) ad, "TextView", true);
                (button != null ? button : ad).performClick();
                break;
            }
            case "download": {
                // the card's button; the hint belongs to the ad view's own button
                List<View> buttons = new ArrayList<>();
                collect((ViewGroup) ad, "DownloadButtonView", buttons);
                if (buttons.isEmpty()) return;
                // The first DownloadButtonView in depth-first order is the one tapped. The last
                // one found is used below to locate the hint.
                TextView button = (TextView) buttons.get(0);
                // a finger's tap at the button's centre, through the window
                int[] at = new int[2];
                button.getLocationInWindow(at);
                // The centre in window coordinates. For example, a 200×60 button at (40, 900)
                // gives (140, 930).
                float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
                // Sent through the Activity's touch dispatch, so the window's view hierarchy
                // routes the event as it would a finger's, instead of calling performClick.
                activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                // One second of looper time passes before the button text, hint and file size are
                // read.
                for (int i = 0; i < 100; i++) step(Duration.ofMillis(10));
                ViewGroup column = (ViewGroup) buttons.get(buttons.size() - 1).getParent();
                // The hint is the second child of the sibling just before the last download button
                // in its parent.
                TextView hint = (TextView) ((ViewGroup) column.getChildAt(column.indexOfChild(buttons.get(buttons.size() - 1)) - 1)).getChildAt(1);
                // File.length() gives 0 when demo.apk does not exist.
                System.out.println("  download button: " + button.getText() + "; hint: " + hint.getText()
                        + "; file " + new File(activity.getFilesDir(), "demo.apk").length() + " bytes");
                break;
            }
            case "shake":
            case "twist": {
                SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                ShadowSensorManager shadow = shadowOf(sm);
                // shake feeds the accelerometer a single reading; twist feeds the rotation vector
                // two.
                int type = target.equals("shake") ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_ROTATION_VECTOR;
                // For shake, |(30, 5, 9.8)| = √1021.04 ≈ 31.95 m/s², above SharkGestureListener's
                // 2.5 g ≈ 24.5. For twist, the first quaternion is no rotation and sets
                // QyTwistView's base roll at 0°. The second, (0, 0.5, 0, 0.866), turns 60° about
                // the y axis, which gives a roll of 60° and so passes the 35° limit.
                float[][] values = target.equals("shake")
                        ? new float[][]{{30f, 5f, 9.8f}}
                        : new float[][]{{0f, 0f, 0f, 1f}, {0f, 0.5f, 0f, 0.866f}};
                Sensor sensor = sm.getDefaultSensor(type);
                for (float[] v : values) {
                    // Each event goes to the listeners registered for that sensor.
                    shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(v).build(), sensor);
                }
                break;
            }
            case "back":
                // A DOWN followed by an UP makes one full back press for the Activity's key
                // dispatch.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            // Handles "skip" and "close" through the skip bar's clickable spans. Any other name
            // matches no span and does nothing.
            default: {
                TextView skipBar = find((ViewGroup) ad, "SkipTextView");
                // No skip bar, or plain text without spans, leaves nothing to tap.
                if (skipBar == null || !(skipBar.getText() instanceof Spanned)) return;
                Spanned text = (Spanned) skipBar.getText();
                for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    String name = span.getClass().getSimpleName();
                    boolean close = name.equals("CloseClickSpan");
                    boolean link = name.equals("LinkSpan");
                    // close picks the span whose class is CloseClickSpan. skip picks the first
                    // span that is neither CloseClickSpan nor LinkSpan, so a LinkSpan is never
                    // chosen.
                    if (target.equals("close") ? close : target.equals("skip") && !close && !link) {
                        // Calls the span's handler directly instead of touching the text, and
                        // stops at the first match.
                        span.onClick(skipBar);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Depth-first and pre-order. Unlike find, it gathers every match, including matches nested
     * inside other matches.
     */
    private static void collect(ViewGroup group, String simpleName, List<View> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getClass().getSimpleName().equals(simpleName)) found.add(child);
            if (child instanceof ViewGroup) collect((ViewGroup) child, simpleName, found);
        }
    }

    /**
     * Any view of that class, with or without a click listener.
     */
    private static <T extends View> T find(ViewGroup group, String simpleName) {
        return find(group, simpleName, false);
    }

    // the first view of that class, depth first; clickable: only one that has a click listener
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(ViewGroup group, String simpleName, boolean clickable) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The cast is unchecked: a caller expecting a type that the view does not have gets a
            // ClassCastException at the call site.
            if (child.getClass().getSimpleName().equals(simpleName) && (!clickable || child.hasOnClickListeners())) return (T) child;
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, simpleName, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    // moves the clock; the example moves it in small steps, as frames come on a device
    private static void step(Duration duration) {
        // The 1 ms real sleep gives threads outside the main looper a moment of real time between
        // looper advances.
        try {
            Thread.sleep(1);
        } catch (InterruptedException ignored) {
        }
        // idleFor moves the paused looper's clock forward by duration and runs every task due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
