/*
 * A rounded download button that shows the state of the download its binder drives: the normal
 * colour and label while idle, the progress filled in the downloading colour while downloading.
 * A tap starts the binder's download, unless the button is inactive.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norvabex.sspsdk.download.ProgressInfo;
import com.norvabex.sspsdk.reward.download.DownloadButtonBinder;

/**
 * Both the text and the background follow the current ProgressInfo. setProgress updates the label
 * through getStatusText and triggers a redraw of the fill in onDraw.
 */
public class DownloadButtonView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Zero until set, which draws square corners.
     */
    private float cornerRadius;
    private int normalColor = Color.BLUE;
    private int downloadingColor = Color.LTGRAY;
    private boolean active = true;
    /**
     * Starts idle at 0%, so the first label is the idle one and no progress fill is drawn.
     */
    private ProgressInfo progress = new ProgressInfo(ProgressInfo.IDLE, 0, -1);

    public DownloadButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // The label comes from the idle progress, before any binder is attached.
        setText(getStatusText());
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setDownloadingColor(int downloadingColor) {
        this.downloadingColor = downloadingColor;
        invalidate();
    }

    /**
     * A second call replaces the listener, so only the last binder is started. Clicks while
     * inactive are dropped.
     */
    public void bindTo(final DownloadButtonBinder binder) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active) binder.start(getContext());
            }
        });
    }

    public void setActive(boolean active) {
        this.active = active;
        // Inactive only dims the button to 80% opacity. The view still receives clicks, which the
        // listener then ignores.
        setAlpha(active ? 1f : 0.8f);
    }

    public void setProgress(ProgressInfo progress) {
        this.progress = progress;
        setText(getStatusText());
        invalidate();
    }

    public String getStatusText() {
        switch (progress.getStatus()) {
            case ProgressInfo.DOWNLOADING:
                // Statuses other than the three named fall through to the default label. The
                // percent is shown as given, with no clamping.
                return "下载中 " + progress.getPercent() + "%";
            case ProgressInfo.FINISHED:
                return "立即安装";
            case ProgressInfo.FAILED:
                return "重新下载";
            default:
                return "立即下载";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are read again on each draw, so a resize needs no extra bookkeeping.
        rect.set(0, 0, getWidth(), getHeight());
        boolean downloading = progress.getStatus() == ProgressInfo.DOWNLOADING;
        // While downloading, the whole rounded shape is first painted in the downloading colour as
        // the track.
        paint.setColor(downloading ? downloadingColor : normalColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (downloading) {
            paint.setColor(normalColor);
            canvas.save();
            // The normal colour is redrawn only inside a clip from the left edge to that percent
            // of the width. For example, 40% of a 300 px button fills 0–120 px, and the rounded
            // ends are kept.
            canvas.clipRect(0, 0, getWidth() * progress.getPercent() / 100f, getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.restore();
        }
        // The text is drawn last, so it sits above both fills.
        super.onDraw(canvas);
    }
}
