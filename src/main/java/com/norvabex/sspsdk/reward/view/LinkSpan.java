/*
 * Clickable span for a SkipTextView: a click opens the reward video's link through the host's
 * listener, and the text is drawn white with no underline.
 */
package com.norvabex.sspsdk.reward.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class LinkSpan extends ClickableSpan {
    final SkipTextView host;

    public LinkSpan(SkipTextView host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Without a listener the click does nothing; otherwise the listener is cast to
        // SkipActionHandler and its owner is passed to openLink.
        if (SkipTextView.getListener(host) != null) {
            RewardVideoView.openLink(((SkipActionHandler) SkipTextView.getListener(host)).owner);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);

        ds.setUnderlineText(false);
        ds.setColor(Color.WHITE);
    }
}
