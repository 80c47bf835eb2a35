/*
 * Stand-in for a native ad of the union SDK (not to be had here). registerViewForInteraction
 * makes each click view report onAdClicked and each creative view onAdButtonClick, and reports
 * onAdShow once, when the container is first shown on screen. destroy unbinds the views.
 */
package com.norvabex.unionsdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class QiNativeAd {
    public interface AdEventListener {
        void onAdButtonClick(View view, QiNativeAd ad);

        void onAdClicked(View view, QiNativeAd ad);

        void onAdShow(QiNativeAd ad);

        void onAdStatusChanged(int status, QiNativeAd ad);

        void onAdVideoStatusChanged(int status, long current, long total, String url, QiNativeAd ad);
    }

    private final List<View> boundViews = new ArrayList<>();
    private boolean showReported;

    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdEventListener listener) {
        for (View view : clickViews) {
            bind(view, listener, false);
        }
        for (View view : creativeViews) {
            bind(view, listener, true);
        }
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!showReported && container.isShown()) {
                    showReported = true;
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    listener.onAdShow(QiNativeAd.this);
                }
                return true;
            }
        });
    }

    private void bind(View view, final AdEventListener listener, final boolean button) {
        boundViews.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button) {
                    listener.onAdButtonClick(v, QiNativeAd.this);
                } else {
                    listener.onAdClicked(v, QiNativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        for (View view : boundViews) {
            view.setOnClickListener(null);
        }
        boundViews.clear();
    }
}
