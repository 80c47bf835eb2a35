/*
 * The skip bar's close label: a click closes the ad of the bar's listener. Drawn in the bar's
 * icon tint, without underline.
 */
package com.norvabex.sspsdk.reward.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class CloseClickSpan extends ClickableSpan {
    private final SkipTextView host;

    CloseClickSpan(SkipTextView host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (SkipTextView.getListener(host) != null) {
            AdBaseView.closeAd(((SkipActionHandler) SkipTextView.getListener(host)).owner);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(SkipTextView.getIconTint(host));
    }
}
