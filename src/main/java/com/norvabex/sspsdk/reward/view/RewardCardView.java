/*
 * Card panel shown with a reward video. On event 4 it builds a draggable container holding a web
 * page, plus a download button below it for direct downloads. On event 8 it animates to full
 * height. Every action becomes an action request carrying the web panel and is sent to the
 * callback. The drag helper classes reach its sizes, web panel, ad, timestamps and action dispatch
 * through the static accessors.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.DownloadType;
import com.norvabex.sspsdk.constant.PlayMode;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.download.DownloadButtonBinder;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo;
import com.norvabex.sspsdk.util.DensityUtils;
import com.norvabex.sspsdk.util.ErrorFormatter;
import com.norvabex.sspsdk.widget.drag.DraggableContainer;

@SuppressLint("ViewConstructor")
class RewardCardView extends BaseDownloadCardView implements QyWebViewPanel.Listener {
    private QyWebViewPanel webPanel;
    private Callback listener;
    /**
     * Null until event 4 fills it; the drag helpers that read it are only added in that same step.
     */
    private int[] sizes; // 收回的高度，展开高度

    private final AdData ad;
    /**
     * Index 0 is a drag flag that becomes 1 when a drag starts, and index 1 is that start time in
     * milliseconds.
     */
    private final long[] timestamps = new long[2];
    private final String apkName;
    private final String sourceTag;
    private final DownloadType downloadType;

    @SuppressLint("ClickableViewAccessibility")
    public RewardCardView(@NonNull Context context, AdData ad, AdDisplayInfo info) {
        super(context, info);
        setId(R.id.qy_card_view);
        this.ad = ad;
        this.apkName = ad.getExtraJson().optString("apkName");
        this.sourceTag = ad.getSourceTag();
        this.downloadType = ad.getDownloadType();
    }

    public static int[] getSizes(RewardCardView view) {
        return view.sizes;
    }

    public static QyWebViewPanel getWebPanel(RewardCardView view) {
        return view.webPanel;
    }

    public static AdData getAd(RewardCardView view) {
        return view.ad;
    }

    public static void dispatchAction(RewardCardView view, ActionType actionType) {
        view.finishWith(actionType);
    }

    public static long[] getTimestamps(RewardCardView view) {
        return view.timestamps;
    }

    @Override
    public void onCardClick() {
        finishWith(ActionType.CARD_CLICK);
    }

    @Override
    public boolean isBlocking() {
        // Back navigation is used by the web page's history first; false is returned only when the
        // page cannot go back.
        if (webPanel != null && webPanel.canGoBack()) {
            webPanel.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        resetAnimation();

        if (webPanel != null) {
            webPanel.destroy();
        }
    }

    @Override
    public void onEvent(int eventType, PlayMode mode) {
        if (eventType == 4) {
            DraggableContainer container = new DraggableContainer(context);
            container.setId(R.id.qy_card_webview_container);
            // Height 0 with top and bottom constraints stretches the container from the card top
            // to either the download button or the card bottom.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            lp.topToTop = R.id.qy_card_view;
            if (downloadType == DownloadType.DIRECT_DOWNLOAD) {
                lp.bottomToTop = R.id.qy_card_download_btn;
            } else {
                lp.bottomToBottom = R.id.qy_card_view;
            }
            addView(container, lp);

            QyWebViewDataBean webData = QyWebViewDataBean.create(ad.getWebUrl(), ad);
            webData.setShowTitle(true);
            webData.setShowProgress(false);
            webData.setShowToolbar(false);
            webPanel = new QyWebViewPanel(context);
            webPanel.bindData(webData);
            webPanel.setListener(this);
            container.addView(webPanel);

            if (downloadType == DownloadType.DIRECT_DOWNLOAD) {
                // For example, with screen width and min screen size both 1080 and dpToPx(20) equal to
                // 60, the width is 1020.
                int buttonWidth = Math.min(DensityUtils.getScreenWidth(context), DensityUtils.getMinScreenSize(context)) - DensityUtils.dpToPx(context, 20);
                int buttonHeight = DensityUtils.dpToPx(context, 42);

                downloadButton = new DownloadButtonView(getContext());
                downloadButton.setId(R.id.qy_card_download_btn);
                downloadButton.setWidth(buttonWidth);
                downloadButton.setHeight(buttonHeight);
                downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                downloadButton.setCornerRadius(DensityUtils.dpToPx(getContext(), 4));

                DownloadButtonBinder binder = new DownloadButtonBinder(downloadButton);
                binder.bind(sourceTag, apkName);
                downloadButton.bindTo(binder);

                downloadButton.setNormalColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
                downloadButton.setDownloadingColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_downloading_btn_color));

                ConstraintLayout.LayoutParams dlp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                dlp.bottomToBottom = R.id.qy_card_view;
                dlp.topToBottom = R.id.qy_card_webview_container;
                dlp.rightToRight = R.id.qy_card_view;
                dlp.leftToLeft = R.id.qy_card_view;
                dlp.bottomMargin = DensityUtils.dpToPx(context, 20);
                dlp.topMargin = DensityUtils.dpToPx(context, 10);
                addView(downloadButton, dlp);
            }

            // 初始最小/最大（初始）
            int height = DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
            // Example: screen 1080x2340 with an 80 status bar gives height 2260 and video 607.
            // Portrait auto-open sizes are then {904, 1653}, and other modes get {1653, 1653}.
            int video = DensityUtils.getScreenWidth(context) * 9 / 16;
            int minHeight = 0;

            if (mode == PlayMode.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
                minHeight = 4 * height / 10; // 收回时高度为 40%
                sizes = new int[]{minHeight, height - video};

                // Dragging and the scroll checker are enabled only in this mode; elsewhere both
                // sizes are equal, so the card keeps one height.
                container.setDragEnabled(true);
                container.addScrollListener(new CardDragChecker(this));
            } else {
                sizes = new int[]{height - video, height - video};
            }

            container.addDragListener(new CardDragListener(this));

            finishWith(ActionType.forCode(0));
        } else if (eventType == 8) {
            // Grows from the current measured height to screen height minus status bar over 500
            // ms. The action for code -1 is sent at once, without waiting for the animation.
            ValueAnimator animator = ValueAnimator.ofFloat(getMeasuredHeight(), DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
            animator.setDuration(500);
            animator.addUpdateListener(new CardHeightAnimator(this));
            animator.start();
            finishWith(ActionType.forCode(-1));
        }
    }

    @Override
    public void setCallback(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onWebClick(String clickId) {
        // With a drag started at t, a click at t+300 becomes a card click and a click at t+700
        // does nothing. Clearing both values means one drag yields at most one click.
        if (timestamps[0] == 1 && System.currentTimeMillis() - timestamps[1] <= 500) {
            timestamps[0] = timestamps[1] = 0;
            finishWith(ActionType.CARD_CLICK);
        }
    }

    @Override
    public void onWebClick() {
        if (timestamps[0] == 1 && System.currentTimeMillis() - timestamps[1] <= 500) {
            timestamps[0] = timestamps[1] = 0;
            finishWith(ActionType.CARD_CLICK);
        }
    }

    private void finishWith(ActionType actionType) {
        // The tag comes from the download button for download button clicks and from the web panel
        // otherwise.
        ActionRequest request = new ActionRequest.Builder()
                .setActionType(actionType)
                .setView(webPanel)
                .setExtra(ErrorFormatter.format(actionType == ActionType.DOWNLOAD_BUTTON_CLICK ? downloadButton : webPanel))
                .build();
        listener.onAction(request);
    }
}
