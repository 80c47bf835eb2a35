/*
 * Shows an ad's web page, with its title, a progress bar and a toolbar as the data bean asks.
 * A tap on the page reaches the listener as onWebClick(); the page's script reaches it through
 * the "qyBridge" object: qyBridge.click(id) as onWebClick(id) and qyBridge.cardClick() as
 * onCardClick(), on the main thread.
 */
package com.norvabex.sspsdk.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stacks the title, progress bar, toolbar and web view vertically. The first three start hidden
 * until bindData shows them, and the web view takes all leftover height.
 */
public class QyWebViewPanel extends LinearLayout {
    public interface Listener {
        void onWebClick(String clickId);

        void onWebClick();

        void onCardClick();
    }

    private final WebView webView;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final LinearLayout toolbar;
    /**
     * Read on the main thread by the touch listener and by the bridge's posted runnables. While it
     * is null, events are dropped.
     */
    private Listener listener;
    /**
     * Where the current touch went down; compared at ACTION_UP to tell a tap from a scroll.
     */
    private float downX, downY;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public QyWebViewPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toolbar = new LinearLayout(context);
        toolbar.setVisibility(GONE);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes one page back in the web view's history, and does nothing when there is no
                // history.
                if (canGoBack()) goBack();
            }
        });
        toolbar.addView(back);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages call the annotated Bridge methods as qyBridge. WebView runs those methods off the
        // main thread, which is why Bridge posts its work.
        webView.addJavascriptInterface(new Bridge(), "qyBridge");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The 0–100 progress is applied whether or not the bar is visible.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null
                        && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    listener.onWebClick();
                }
                // Returning false leaves the event to the WebView, so the page still gets taps and
                // scrolling still works.
                return false;
            }
        });
        // A height of 0 with weight 1 makes the web view fill whatever space the other rows leave.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void bindData(QyWebViewDataBean data) {
        titleView.setVisibility(data.isShowTitle() ? VISIBLE : GONE);
        progressBar.setVisibility(data.isShowProgress() ? VISIBLE : GONE);
        toolbar.setVisibility(data.isShowToolbar() ? VISIBLE : GONE);
        // Visibility is set before the load, and each call starts a new load of the bean's
        // address.
        webView.loadUrl(data.getUrl());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * The WebView must not be used after destroy.
     */
    public void destroy() {
        webView.destroy();
    }

    private class Bridge {
        @JavascriptInterface
        public void click(final String id) {
            // The captured id is delivered later on the main thread, to whichever listener is set
            // when the runnable runs.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onWebClick(id);
                }
            });
        }

        @JavascriptInterface
        public void cardClick() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onCardClick();
                }
            });
        }
    }
}
