/*
 * The view of a reward video ad: the video on top and, when the ad has a web page, the reward
 * card below it. The card is built on start (event 4) at its full height, animated to the screen
 * height when the video completes (event 8), and each action it sends becomes a handleClick. In
 * portrait the card opens below the video and can be dragged; in landscape it keeps one height.
 * Back goes through the card's web history first. openLink opens an ad's web address.
 */
package com.norvabex.sspsdk.reward.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.norvabex.sspsdk.constant.DownloadType;
import com.norvabex.sspsdk.constant.PlayMode;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.report.AdController;
import com.norvabex.sspsdk.util.DensityUtils;
import com.norvabex.sspsdk.util.Logger;

@SuppressLint("ViewConstructor")
class RewardVideoView extends InteractionAdView implements BaseDownloadCardView.Callback {
    private final VideoView videoView;
    private final RewardCardView card;
    private final PlayMode playMode;

    private RewardVideoView(Builder builder) {
        super(builder);
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        playMode = portrait ? PlayMode.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN : PlayMode.QY_REWARD_LANDSCAPE;
        videoView = new VideoView(getContext());
        int videoHeight = portrait ? DensityUtils.getScreenWidth(getContext()) * 9 / 16 : -1;
        addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, videoHeight, Gravity.TOP));
        if (TextUtils.isEmpty(adData.getWebUrl())) {
            card = null;
        } else {
            card = new RewardCardView(getContext(), adData, adData.getDisplayInfo());
            card.setCallback(this);
            addView(card, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            if (adData.getDownloadType() == DownloadType.DIRECT_DOWNLOAD) {
                // the card's download button holds the bottom 62dp: the ad's own controls stand above it
                for (int i = 0; i < getChildCount(); i++) {
                    LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                    if (getChildAt(i) != card && (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                        lp.bottomMargin += DensityUtils.dpToPx(getContext(), 56);
                    }
                }
            }
        }
        setFocusableInTouchMode(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        requestFocus();
        if (card == null) return;
        card.onEvent(4, playMode);
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        lp.height = RewardCardView.getSizes(card)[1];
        card.setLayoutParams(lp);
        card.playAnimation(adData.getExtraJson().optInt("buttonAnimation"));
    }

    @Override
    public void playVideo() {
        if (!TextUtils.isEmpty(adData.getVideoUrl())) {
            videoView.setVideoURI(Uri.parse(adData.getVideoUrl()));
            videoView.start();
        }
        notifyShow();
    }

    @Override
    void onVideoComplete() {
        videoView.stopPlayback();
        if (card != null) card.onEvent(8, playMode);
    }

    @Override
    public void onAction(ActionRequest request) {
        handleClick(request);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // the press goes to the web history; its release then finds no tracked back press
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && card != null && card.isBlocking()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void release() {
        super.release();
        videoView.stopPlayback();
        if (card != null) card.release();
    }

    public static void openLink(AdBaseView view) {
        String url = view.adData.getWebUrl();
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
            AdController.getInstance().report(view.adData, "open_link", null);
        } catch (ActivityNotFoundException e) {
            Logger.log("ssp_reward", "openLink(): no app for " + url, e);
        }
    }

    static class Builder extends BaseBuilder<Builder> {
        @Override
        public AdBaseView build() {
            return new RewardVideoView(this);
        }
    }
}
