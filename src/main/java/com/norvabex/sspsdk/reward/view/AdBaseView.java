/*
 * The full-screen view of one ad, joining the parts every ad shows: the skip bar, the click view
 * with the ad's button text, the playback clock (AdCountdownTimer) and the welfare prompt that the
 * ad's display info asks for. onStart shows the welfare prompt, binds the clicks, plays the ad and
 * starts the clock. Each tick of the clock goes through reportTracker to the server and then moves
 * the skip bar; its end marks the ad completed, shows the replay label (reward ads) or the skip
 * label, and tells the host's listener. In the flow of several ads the skip label shows once the
 * wait has passed. Every click becomes one handleClick: reported, told to the listener, and the
 * ad's link opened. closeAd removes the view, releases it and tells the listener, once.
 */
package com.norvabex.sspsdk.reward.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo;
import com.norvabex.sspsdk.reward.report.AdController;
import com.norvabex.sspsdk.util.DensityUtils;
import com.norvabex.sspsdk.util.ErrorFormatter;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public abstract class AdBaseView extends FrameLayout implements View.OnClickListener {
    final AdData adData;
    final QyAdSlot slot;
    final boolean rewardAd;
    final IQyRewardVideoAd.IAdInteractionListener adListener;
    final AdController.Tracker reportTracker;
    final AtomicBoolean started = new AtomicBoolean(false);
    // 0: the whole view takes clicks; any other value: only clickView
    final int clickMode;
    final View clickView;
    final SkipTextView skipBar;
    private final WelfareController welfare;
    private final AtomicBoolean shown = new AtomicBoolean(false);
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private AdCountdownTimer timer;
    private boolean completed;
    private boolean skipShown;

    protected AdBaseView(BaseBuilder<?> builder) {
        super(builder.context);
        Context context = builder.context;
        adData = builder.adData;
        slot = builder.slot;
        rewardAd = builder.rewardAd;
        adListener = builder.listener;
        clickMode = adData.getClickMode();
        setBackgroundColor(Color.BLACK);

        TextView button = new TextView(context);
        button.setText(adData.getButtonText());
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0x99000000);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48), Gravity.BOTTOM);
        lp.setMargins(DensityUtils.dpToPx(context, 16), 0, DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 16));
        addView(button, lp);
        clickView = button;

        skipBar = new SkipTextView(context, null, 0);
        skipBar.bind(adData, slot, rewardAd, adData.getCloseDelay());
        skipBar.setListener(new SkipActionHandler(this));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(0, DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 16), 0);
        addView(skipBar, lp);

        reportTracker = AdController.getInstance().newTracker(new AdController.Tracker.Listener() {
            @Override
            public void onProgress(long duration, long elapsed) {
                // a negative duration marks a show report, not playback
                if (duration < 0 || completed) return;
                skipBar.updateCountdown(elapsed);
                if (!rewardAd && !skipShown && adData.getWaitSeconds() >= 0 && elapsed >= adData.getWaitSeconds() * 1000L) {
                    skipShown = true;
                    skipBar.showSkip();
                }
            }

            @Override
            public void onComplete() {
                completed = true;
                if (rewardAd) {
                    skipBar.showReplay();
                } else {
                    skipBar.showSkip();
                }
                onVideoComplete();
                if (adListener != null) adListener.onVideoComplete();
            }
        });
        AdDisplayInfo.WelfareConfig config = adData.getDisplayInfo().welfare;
        welfare = config == null ? null : new WelfareController(this, config);
    }

    /**
     * Adds the view full screen to the Activity and starts it once it is laid out.
     */
    static void show(Activity activity, final AdBaseView view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.post(new Runnable() {
            @Override
            public void run() {
                view.onStart();
            }
        });
    }

    public void onStart() {
        if (!started.compareAndSet(false, true)) return;
        if (welfare != null) welfare.show(0, null);
        bindInteraction();
        playVideo();
        timer = new AdCountdownTimer(this, adData.getDuration());
        timer.start();
    }

    public void bindInteraction() {
        // the button takes its own taps in every mode: it may lie over a part that keeps them
        clickView.setOnClickListener(this);
        if (clickMode == 0) setOnClickListener(this);
    }

    public abstract void playVideo();

    // called when the playback clock ends, before the listener hears it
    void onVideoComplete() {
    }

    @Override
    public void onClick(View v) {
        handleClick(new ActionRequest.Builder()
                .setActionType(v == this ? ActionType.FULL_SCREEN_CLICK : ActionType.CONTENT_CLICK)
                .setView(v)
                .setExtra(ErrorFormatter.format(v))
                .build());
    }

    /**
     * A request without an action type is not a click and is ignored.
     */
    public void handleClick(ActionRequest request) {
        if (request == null || request.getActionType() == null) return;
        JSONObject data = new JSONObject();
        try {
            data.put("action", request.getActionType().name());
            data.put("extra", request.getExtra());
        } catch (Exception ignored) {
        }
        AdController.getInstance().report(adData, "click", data);
        if (adListener != null) adListener.onAdClick();
        RewardVideoView.openLink(this);
    }

    public void notifyShow() {
        if (!shown.compareAndSet(false, true)) return;
        AdController.getInstance().report(adData, "show", null);
        if (adListener != null) adListener.onAdShow();
    }

    public void release() {
        if (timer != null) timer.cancel();
        if (welfare != null) welfare.destroy();
    }

    public static boolean isCompleted(AdBaseView view) {
        return view.completed;
    }

    public static void closeAd(AdBaseView view) {
        if (!view.closed.compareAndSet(false, true)) return;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.release();
        AdController.getInstance().report(view.adData, "close", null);
        if (view.adListener != null) view.adListener.onAdClose();
    }

    public static IQyRewardVideoAd.IAdInteractionListener getAdListener(AdBaseView view) {
        return view.adListener;
    }

    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {
        Context context;
        AdData adData;
        QyAdSlot slot;
        boolean rewardAd;
        IQyRewardVideoAd.IAdInteractionListener listener;

        public T setContext(Context context) {
            this.context = context;
            return self();
        }

        public T setAdData(AdData adData) {
            this.adData = adData;
            return self();
        }

        public T setSlot(QyAdSlot slot) {
            this.slot = slot;
            return self();
        }

        public T setRewardAd(boolean rewardAd) {
            this.rewardAd = rewardAd;
            return self();
        }

        public T setListener(IQyRewardVideoAd.IAdInteractionListener listener) {
            this.listener = listener;
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public abstract AdBaseView build();
    }
}
