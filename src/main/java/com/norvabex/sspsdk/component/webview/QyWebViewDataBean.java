/*
 * What a QyWebViewPanel shows: the page address, the ad it belongs to, and whether the title,
 * a progress bar and a toolbar are shown with it.
 */
package com.norvabex.sspsdk.component.webview;

import com.norvabex.sspsdk.reward.model.AdData;

public class QyWebViewDataBean {
    private final String url;
    private final AdData ad;
    private boolean showTitle;
    private boolean showProgress;
    private boolean showToolbar;

    private QyWebViewDataBean(String url, AdData ad) {
        this.url = url;
        this.ad = ad;
    }

    public static QyWebViewDataBean create(String url, AdData ad) {
        return new QyWebViewDataBean(url, ad);
    }

    public String getUrl() {
        return url;
    }

    public AdData getAd() {
        return ad;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }
}
