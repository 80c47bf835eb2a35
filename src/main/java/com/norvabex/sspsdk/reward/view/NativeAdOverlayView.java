/*
 * Shows a native ad from a NativeAdLoader inside the AdBaseView frame and routes the native ad's
 * click and show events to the base view. When the loader reports success, the creative views are
 * registered; a false result instead marks the ad as shown. reportShow sends a single progress
 * report only after both onStart has run and the ad is marked shown, whichever happens last.
 * release also destroys the loader.
 */
package com.norvabex.sspsdk.reward.view;

import android.annotation.SuppressLint;
import android.view.View;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.action.ResultCallback;
import com.norvabex.sspsdk.util.ErrorFormatter;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 原生广告
 */
@SuppressLint("ViewConstructor")
public class NativeAdOverlayView extends AdBaseView {
    private final NativeAdLoader adSource;
    /**
     * Together with started and reported, gates reportShow. reported ensures the report is sent at
     * most once, even though both the start path and the loader path call reportShow.
     */
    private final AtomicBoolean adShown = new AtomicBoolean(false);
    private final AtomicBoolean reported = new AtomicBoolean(false);


    private NativeAdOverlayView(Builder builder) {
        super(builder);

        adSource = builder.adSource;
        adSource.addCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    bindClicks();
                } else {
                    adShown.set(true);
                    reportShow();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where the loader's false result arrived before start.
        reportShow();
    }

    @Override
    public void bindInteraction() {
        bindClicks();
    }

    @Override
    public void playVideo() {
        // do nothing
    }

    private void bindClicks() {
        // Without a loaded native ad there is nothing to register, so no clicks are bound.
        if (adSource.getNativeAd() == null) return;
        List<View> creatives = new ArrayList<>();
        setOnClickListener(this);
        // clickMode 0 makes the whole view clickable, 2 only the download button if it exists, and
        // any other value the base view's clickView.
        if (clickMode == 0) {
            creatives.add(this);
        } else if (clickMode == 2) {
            View downloadBtn = findViewById(R.id.qy_card_download_btn);
            if (downloadBtn != null) {
                creatives.add(downloadBtn);
            }
        } else {
            creatives.add(clickView);
        }
        // Adds the welfare guide that WelfareOverlayView attaches under this id, so taps on it
        // also count as ad clicks.
        View welfareView = findViewById(R.id.qy_trueview_welfare_container);
        if (welfareView != null) {
            creatives.add(welfareView);
        }

        // The button-click and general-click callbacks build the same NATIVE_AD_CLICK request, and
        // the show callback forwards to notifyShow. Status changes are ignored.
        adSource.getNativeAd().registerViewForInteraction(
                this,
                creatives,
                new ArrayList<View>(),
                null,
                new QiNativeAd.AdEventListener() {
                    public void onAdButtonClick(View view, QiNativeAd qiNativeAd) {
                        ActionRequest request = new ActionRequest.Builder().setView(view).setActionType(ActionType.NATIVE_AD_CLICK).setExtra(ErrorFormatter.format(view)).build();
                        handleClick(request);
                    }

                    public void onAdClicked(View view, QiNativeAd qiNativeAd) {
                        ActionRequest request = new ActionRequest.Builder().setView(view).setActionType(ActionType.NATIVE_AD_CLICK).setExtra(ErrorFormatter.format(view)).build();
                        handleClick(request);
                    }

                    public void onAdShow(QiNativeAd adInfo) {
                        notifyShow();
                    }

                    public void onAdStatusChanged(int status, QiNativeAd adInfo) {
                        // do nothing
                    }

                    public void onAdVideoStatusChanged(int status, long current, long total, String url, QiNativeAd adInfo) {
                        // do nothing
                    }
                });
        // Posted so it runs after the current message. It gives every direct child without an id a
        // generated one.
        post(new Runnable() {
            @Override
            public void run() {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getId() == View.NO_ID) {
                        child.setId(View.generateViewId());
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        adSource.destroy();
    }

    private void reportShow() {
        // compareAndSet lets only the first caller that sees both flags set send the report.
        if (started.get() && adShown.get() && reported.compareAndSet(false, true)) {
            reportTracker.onProgress(adData, -999, 0);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseBuilder<Builder> {
        NativeAdLoader adSource;

        @Override
        public AdBaseView build() {
            return new NativeAdOverlayView(this);
        }

        /**
         * Must be called before build, because the constructor adds a callback to the source
         * without a null check.
         */
        public Builder setAdSource(NativeAdLoader adSource) {
            this.adSource = adSource;
            return this;
        }
    }
}
