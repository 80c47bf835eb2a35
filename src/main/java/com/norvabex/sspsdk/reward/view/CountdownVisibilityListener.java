/*
 * Keeps an InteractionAdView's download hint in step with download progress. DOWNLOADING hides the
 * hint text and icon and deactivates the download button. Any other status shows them, reactivates
 * the button and sets the text to the owner's prefix followed by the button's status text.
 */
package com.norvabex.sspsdk.reward.view;

import android.view.View;

import com.norvabex.sspsdk.download.ProgressInfo;
import com.norvabex.sspsdk.reward.download.DownloadButtonBinder;

/**
 * 下载状态监听，控制下载提示的显示
 */
class CountdownVisibilityListener implements DownloadButtonBinder.VisibilityListener {
    private final InteractionAdView owner;

    public CountdownVisibilityListener(InteractionAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(ProgressInfo info) {
        // Without a hint text view there is nothing to update, so the icon is left untouched too.
        if (InteractionAdView.getDownloadTextView(owner) == null) return;
        if (info.getStatus() == ProgressInfo.DOWNLOADING) {
            owner.downloadButton.setActive(false);
            // INVISIBLE keeps the hint's space in the layout so nearby views do not shift.
            InteractionAdView.getDownloadTextView(owner).setVisibility(View.INVISIBLE);
            if (InteractionAdView.getDownloadIcon(owner) != null)
                InteractionAdView.getDownloadIcon(owner).setVisibility(View.INVISIBLE);
        } else {
            owner.downloadButton.setActive(true);
            InteractionAdView.getDownloadTextView(owner).setVisibility(View.VISIBLE);
            if (InteractionAdView.getDownloadIcon(owner) != null)
                InteractionAdView.getDownloadIcon(owner).setVisibility(View.VISIBLE);
            InteractionAdView.getDownloadTextView(owner).setText(String.format("%s%s", InteractionAdView.getDownloadTextPrefix(owner), owner.downloadButton.getStatusText()));
        }
    }
}
