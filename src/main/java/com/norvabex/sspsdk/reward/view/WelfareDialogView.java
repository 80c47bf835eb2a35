/*
 * Builds and runs a full-screen welfare overlay attached to a parent container. The constructor
 * resolves the title image, logo, countdown template and countdown seconds from config, with
 * fallbacks, and then builds the view tree. start hands the dialog to a CountDownAwaiter on
 * TaskExecutor. showWithAnimation attaches the root, reports event 2 to the controller and spins
 * the content in; TitleAnimListener then pulses the content and runs the countdown. Both image
 * loads count down loadLatch, and the static accessors let other classes in the package reach this
 * private state.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.action.ResultCallback;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo;
import com.norvabex.sspsdk.reward.support.CountDownTimer;
import com.norvabex.sspsdk.util.DensityUtils;
import com.norvabex.sspsdk.util.ErrorFormatter;

import java.util.concurrent.CountDownLatch;

/**
 * native red pocket dialog.
 */
class WelfareDialogView implements WelfareOverlay, View.OnClickListener {

    /**
     * Copied from config.type and returned by getType.
     */
    private final int type;
    private final ViewGroup parentContainer;
    private ConstraintLayout rootLayout;
    private LinearLayout contentLayout;

    private final WelfareCallback listener;

    private String titleImageUrl = "https://img.example/welfare/red_pocket_title.png";
    private String countdownTemplate = "点击屏幕领取福利，%dcd过期";
    private final int countdownSeconds;
    private String logoUrl = "https://img.example/welfare/red_pocket.png";

    private CountDownTimer countDownTimer;
    private TextView countdownText;

    private boolean isShowing = false;

    /**
     * One count per image: the title and logo views share imageLoadListener, which counts down
     * only when the load result is 1, so the latch reaches zero only after both loads succeed.
     */
    private final CountDownLatch loadLatch = new CountDownLatch(2);

    /**
     * config is read without a null check, so it must be non-null; buildLayout runs last because
     * it reads the fields resolved above.
     */
    public WelfareDialogView(ViewGroup parentContainer, AdData adData, int showSource,
                             String bottomScreenText, AdDisplayInfo.WelfareConfig config, WelfareCallback callback) {
        this.parentContainer = parentContainer;
        this.type = config.type;
        this.listener = callback;

        if (!TextUtils.isEmpty(config.titleImageUrl)) {
            this.titleImageUrl = config.titleImageUrl;
        }
        // template text: bottom screen text first, then the style config, then the ad's extras
        String template = (1 == showSource
                && !TextUtils.isEmpty(bottomScreenText))
                ? ("点击屏幕" + bottomScreenText) : null;

        if (TextUtils.isEmpty(template)) {
            template = !TextUtils.isEmpty(config.countdownTemplate)
                    ? config.countdownTemplate
                    : (1 == showSource
                    ? adData.getExtraJson().optString("fullScreenAnimationTitle")
                    : null);
        }

        // When every source gives an empty result, the default template is kept.
        if (!TextUtils.isEmpty(template)) this.countdownTemplate = template;

        if (!TextUtils.isEmpty(config.logoUrl)) {
            this.logoUrl = config.logoUrl;
        }

        // A template holding %dcd with no positive configured seconds gets 999: config 0 gives
        // 999, and the text starts at "999s后". A template without the placeholder keeps the
        // configured value, so 0 starts no timer.
        this.countdownSeconds = (this.countdownTemplate.contains("%dcd") && config.countdownSeconds <= 0)
                ? 999 : config.countdownSeconds;

        buildLayout();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isShown() {
        return isShowing;
    }

    @Override
    public void start() {
        // Hands the dialog to a CountDownAwaiter on the shared TaskExecutor rather than showing it
        // here.
        TaskExecutor.getInstance().execute(new CountDownAwaiter(this));
    }

    @Override
    public void destroy() {
        // Cancels the timer first so it stops ticking before the views are detached; this is
        // reached from the close click and from the timer finishing.
        if (countDownTimer != null) countDownTimer.cancel();
        parentContainer.removeView(rootLayout);

        isShowing = false;
        // The listener must be a WelfareController; it is told after the flag is cleared, so
        // isShown already reports false.
        if (null != listener) {
            ((WelfareController) listener).onWelfareDismissed(this);
        }
    }

    @Override
    public void pause() {
        // Pauses the countdown if there is one; before the intro animation ends there is no timer,
        // so nothing happens.
        if (this.countDownTimer != null) this.countDownTimer.pause();
    }

    @Override
    public void resume() {
        if (this.countDownTimer != null) this.countDownTimer.start();
    }

    @Override
    public void stop() {
        if (this.countDownTimer != null) this.countDownTimer.cancel();
    }

    /**
     * Builds the view tree once. Orientation is read only here, so sizes and margins follow the
     * orientation at construction.
     */
    private void buildLayout() {
        Context context = parentContainer.getContext();
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // root layout
        rootLayout = new ConstraintLayout(context);
        rootLayout.setId(R.id.qy_trueview_welfare_container);
        rootLayout.setBackgroundResource(R.color.qy_dialog_bg);
        // The mask takes clicks so that onClick can swallow them instead of letting them reach the
        // views underneath.
        rootLayout.setOnClickListener(this);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(R.id.qy_trueview_welfare_main);
        // title
        QYNiceImageView imageView = new QYNiceImageView(context);
        // Shared by both image views below; see loadLatch.
        ResultCallback<Integer> imageLoadListener = new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                if (result != null && 1 == result) {
                    loadLatch.countDown();
                }
            }
        };
        imageView.setImageLoadListener(imageLoadListener);
        imageView.setImageUrl(titleImageUrl);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.qy_trueview_welfare_title);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48));
        imageView.setOnClickListener(this);
        contentLayout.addView(imageView, layoutParams);

        // countdown text
        countdownText = new TextView(context);
        // The initial text shows the full countdown: 999 seconds gives "999s后" in place of %dcd.
        countdownText.setText(countdownTemplate
                .replace("%dcd", (countdownSeconds + "s后")));
        countdownText.setTextColor(Color.WHITE);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setId(R.id.qy_trueview_welfare_sub_title);
        countdownText.setSingleLine(false);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 17));
        if (!isLandscape) {
            layoutParams.topMargin = DensityUtils.dpToPx(context, 12);
            layoutParams.bottomMargin = DensityUtils.dpToPx(context, 6);
        } else {
            layoutParams.topMargin = DensityUtils.dpToPx(context, 4);
        }
        countdownText.setOnClickListener(this);
        contentLayout.addView(countdownText, layoutParams);

        // bitmap logo.
        imageView = new QYNiceImageView(context);
        imageView.setImageLoadListener(imageLoadListener);
        imageView.setImageUrl(logoUrl);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.qy_trueview_welfare_logo);
        layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, isLandscape ? 200 : 265));
        if (!isLandscape) {
            layoutParams.topMargin = DensityUtils.dpToPx(context, 12);
            layoutParams.bottomMargin = DensityUtils.dpToPx(context, 6);
        } else {
            layoutParams.topMargin = DensityUtils.dpToPx(context, 4);
        }
        imageView.setOnClickListener(this);
        contentLayout.addView(imageView, layoutParams);

        // The content and the close button are constrained to each other: content bottom to close
        // top, and close top to content bottom. This forms a vertical chain, and the packed style
        // centres the pair together in the root.
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        contentParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.bottomToTop = R.id.qy_trueview_welfare_close;
        contentParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        if (!isLandscape) {
            contentParams.topMargin = DensityUtils.dpToPx(context, 28);
        }
        rootLayout.addView(contentLayout, contentParams);

        // close button.
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.qy_base_close_36_icon);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeView.setId(R.id.qy_trueview_welfare_close);
        closeView.setForeground(ContextCompat.getDrawable(context, R.drawable.qy_fg_2dp_stroke_round_white));
        ConstraintLayout.LayoutParams closeContentParams = new ConstraintLayout.LayoutParams(
                DensityUtils.dpToPx(context, 34),
                DensityUtils.dpToPx(context, 34));
        closeContentParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        closeContentParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        closeContentParams.topToBottom = R.id.qy_trueview_welfare_main;
        closeContentParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (!isLandscape) {
            closeContentParams.topMargin = DensityUtils.dpToPx(context, 28);
        }
        closeView.setOnClickListener(this);
        rootLayout.addView(closeView, closeContentParams);

        // disclaimer
        TextView disclaimer = new TextView(context);
        disclaimer.setText("以上为广告创意内容，请以广告详情页或第三方app中为准");
        disclaimer.setTextSize(5f);
        disclaimer.setTextColor(Color.GRAY);
        ConstraintLayout.LayoutParams disclaimerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        disclaimerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        disclaimerParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // These margins are raw pixels, not dp.
        disclaimerParams.setMargins(0, 0, 40, 40);
        rootLayout.addView(disclaimer, disclaimerParams);
    }

    /**
     * This and the static accessors below expose private state to other classes in this package,
     * such as TitleAnimListener.
     */
    public static CountDownLatch getLoadLatch(WelfareDialogView dialog) {
        return dialog.loadLatch;
    }

    /**
     * Adds views, so it must run on the UI thread. It attaches the root full-size, marks the
     * dialog as showing and reports event 2. The content then spins one full turn in 1000 ms while
     * it scales from 0 to 1 over 1500 ms.
     */
    public static void showWithAnimation(WelfareDialogView dialog) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.parentContainer.addView(dialog.rootLayout, layoutParams);
        dialog.isShowing = true;

        // animation
        if (null != dialog.listener) {
            ((WelfareController) dialog.listener).onWelfareEvent(dialog, 2);
        }
        View view = dialog.contentLayout;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        scaleX.setDuration(1500);
        scaleY.setDuration(1500);
        rotate.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, rotate);
        animatorSet.start();
        // TitleAnimListener fires when the set ends, after the 1500 ms scale, and starts the pulse
        // and the countdown.
        animatorSet.addListener(new TitleAnimListener(dialog, view));
    }

    public static int getCountdownSeconds(WelfareDialogView dialog) {
        return dialog.countdownSeconds;
    }

    public static CountDownTimer getTimer(WelfareDialogView dialog) {
        return dialog.countDownTimer;
    }

    public static String getCountdownTemplate(WelfareDialogView dialog) {
        return dialog.countdownTemplate;
    }

    public static TextView getCountdownText(WelfareDialogView dialog) {
        return dialog.countdownText;
    }

    /**
     * Returns the timer it stores so the caller can chain the call.
     */
    public static CountDownTimer setCountDownTimer(WelfareDialogView dialog, CountDownTimer timer) {
        dialog.countDownTimer = timer;
        return timer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the dimmed mask end here, so the dialog closes only through the close button or
        // the countdown.
        if (R.id.qy_trueview_welfare_container == id) {
            // ignore dialog mask.
            return;
        }

        if (R.id.qy_trueview_welfare_close == id) {
            // Reported before destroy, so the controller sees CLOSE before onWelfareDismissed.
            ActionRequest actionParams = new ActionRequest.Builder()
                    .setActionType(ActionType.CLOSE)
                    .build();
            if (null != listener) {
                ((WelfareController) listener).onWelfareAction(actionParams);
            }
            destroy();
            return;
        }

        // Covers the title, countdown text and logo. With a listener, the countdown stops and a
        // CONTENT_CLICK carrying the container and a description of the tapped view is sent; the
        // dialog stays attached. Without a listener, the tap is ignored.
        if (null != listener) {
            if (null != countDownTimer) countDownTimer.cancel();

            ActionRequest actionParams = new ActionRequest.Builder()
                    .setActionType(ActionType.CONTENT_CLICK)
                    .setContainer(parentContainer)
                    .setExtra(ErrorFormatter.format(v))
                    .build();
            ((WelfareController) listener).onWelfareAction(actionParams);
        }
    }
}
