/*
 * Lays a ClickGuideView over the whole root view for a welfare prompt and builds its caption from
 * several sources. It reports showing, clicks and dismissal to the callback, which must be a
 * WelfareController. start runs the guide animation and, for a positive duration, a
 * WelfareCountdownTimer that refreshes the caption each tick and destroys the overlay when it
 * ends. pause and stop affect only the timer; destroy removes the guide and notifies dismissal.
 */
package com.norvabex.sspsdk.reward.view;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo;
import com.norvabex.sspsdk.reward.support.CountDownTimer;
import com.norvabex.sspsdk.util.DensityUtils;
import com.norvabex.sspsdk.util.ErrorFormatter;

class WelfareOverlayView implements WelfareOverlay {
    private final WelfareCallback listener;
    private final ClickGuideView view;
    /**
     * Keeps the %dcd placeholder unreplaced so each tick can substitute the current remaining
     * seconds.
     */
    private String title;
    /**
     * Guide duration in seconds. A value of 0 or less means start never creates a timer.
     */
    private final int seconds;
    private CountDownTimer timer;
    private boolean shown = false;
    private final int type;

    public static WelfareCallback getListener(WelfareOverlayView overlay) {
        return overlay.listener;
    }

    public static String getTitle(WelfareOverlayView overlay) {
        return overlay.title;
    }

    public static ClickGuideView getView(WelfareOverlayView overlay) {
        return overlay.view;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    public WelfareOverlayView(ViewGroup root,
                              AdData ad,
                              int welfareSource,
                              String welfareTitle,
                              AdDisplayInfo.WelfareConfig config,
                              WelfareCallback callback
    ) {
        type = config.type;
        listener = callback;
        // Caption precedence is: welfareTitle for source 1, then the config title, then the ad's
        // extra JSON for source 1, then a prompt built from the button text.
        if (welfareSource == 1 && !TextUtils.isEmpty(welfareTitle)) {
            title = "点击屏幕" + welfareTitle;
        }
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(config.title)) {
                title = config.title;
            } else if (welfareSource == 1) {
                title = ad.getExtraJson().optString("fullScreenAnimationTitle");
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = "点击屏幕 " + ad.getButtonText();
        }
        // If the caption has a %dcd placeholder but the config gives no positive countdown, 999
        // seconds is used. Otherwise the config countdown is used as it is, even when it is zero.
        if (!title.contains("%dcd") || config.countdown > 0) {
            seconds = config.countdown;
        } else {
            seconds = 999;
        }
        view = new ClickGuideView(root.getContext());
        // NativeAdOverlayView looks up this id to register the guide as a clickable creative.
        view.setId(R.id.qy_trueview_welfare_container);
        // The center comes from the root's current size. If the root has not been laid out yet,
        // both sizes are 0 and the guide is centered at (0, 0).
        view.setup(
                new Point(root.getWidth() / 2, root.getHeight() / 2),
                new Size(DensityUtils.dpToPx(root.getContext(), 22), DensityUtils.dpToPx(root.getContext(), 22)),
                new Size(DensityUtils.dpToPx(root.getContext(), 64), DensityUtils.dpToPx(root.getContext(), 64)),
                R.color.qy_dialog_bg,
                title.replace("%dcd", seconds + "s后"));
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // shown is set only after this call, so isShown still returns false while onWelfareShown
        // runs.
        if (callback != null) {
            ((WelfareController) callback).onWelfareShown(this, welfareSource);
        }
        shown = true;
        // With welfare clicks disabled, the guide is still shown but gets no click listener.
        if (ad.isWelfareClickDisabled()) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRequest request = new ActionRequest.Builder().setActionType(ActionType.FULL_SCREEN_CLICK).setView(v).setExtra(ErrorFormatter.format(v)).build();
                if (listener != null) ((WelfareController) listener).onWelfareClick(request);
            }
        });
    }

    @Override
    public void start() {
        view.start();
        if (seconds > 0) {
            // The timer is created once and kept, so a start after pause calls start on the same
            // instance.
            if (timer == null) {
                timer = new WelfareCountdownTimer(this, seconds * 1000L);
            }

            timer.start();
        }
    }

    @Override
    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public void resume() {
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void destroy() {
        // Stops the animations and detaches the guide before dismissal is reported.
        view.stop();
        shown = false;
        if (timer != null) {
            timer.cancel();
        }
        if (listener != null) ((WelfareController) listener).onWelfareDismissed(this);
    }

    @Override
    public int getType() {
        return type;
    }
}
