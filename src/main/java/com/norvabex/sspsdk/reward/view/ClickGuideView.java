/*
 * Draws a full-screen tap guide: a background layer that grows in, a ripple that repeatedly
 * expands and fades at a given point, a pulsing hand image beside it and an optional caption
 * below. setup must be called first, since it builds the child views and the three animator sets
 * that start runs and stop cancels. stop also removes the view from its parent. Calling setup
 * again cancels and replaces the animators and discards the earlier children.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.util.DensityUtils;

/**
 * 全屏点击引导
 */
class ClickGuideView extends FrameLayout {
    private View circleView;
    private ImageView rippleView;
    private ImageView handView;
    private TextView titleView;

    /**
     * Each set stays null until setup runs, which is why start and stop check each one.
     */
    private AnimatorSet rippleAnimator;
    private AnimatorSet handAnimator;
    private AnimatorSet enterAnimator;

    public ClickGuideView(@NonNull Context context) {
        super(context);
    }

    public void setup(Point center, Size rippleSize, Size handSize, @ColorRes int color, @Nullable String title) {
        // Cancels the animators and clears the children of any earlier setup, so a repeated call
        // leaves nothing running on removed views and does not stack views.
        if (enterAnimator != null) enterAnimator.cancel();
        if (rippleAnimator != null) rippleAnimator.cancel();
        if (handAnimator != null) handAnimator.cancel();
        removeAllViews();
        Context ctx = getContext();
        circleView = new View(ctx);
        circleView.setBackgroundColor(ContextCompat.getColor(ctx, color));
        addView(circleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The background starts at scale 0 and stays hidden until the enter animation grows it
        // from 0.3 to full size.
        circleView.setScaleX(0);
        circleView.setScaleY(0);

        rippleView = new ImageView(ctx);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rippleSize.getWidth(), rippleSize.getHeight());
        // The margins center the ripple on the point. For example, a 22px ripple at (540, 960)
        // gets a left margin of 529 and a top margin of 949.
        layoutParams.setMargins(center.x - rippleSize.getWidth() / 2, center.y - rippleSize.getHeight() / 2, 0, 0);
        rippleView.setImageResource(R.drawable.qy_click_ripple);
        rippleView.setAlpha(0);
        addView(rippleView, layoutParams);

        handView = new ImageView(ctx);
        layoutParams = new FrameLayout.LayoutParams(handSize.getWidth(), handSize.getHeight());
        // The hand is offset by a fifteenth of its size rather than half, so its top-left corner
        // sits just above and left of the point. A 64px hand at (540, 960) gets left 536 and top
        // 956 under integer division.
        layoutParams.setMargins(center.x - handSize.getWidth() / 15, center.y - handSize.getHeight() / 15, 0, 0);
        handView.setImageResource(R.drawable.qy_click_hand);
        addView(handView, layoutParams);

        // Without a title, no caption view is created and setTitle does nothing.
        if (!TextUtils.isEmpty(title)) {
            titleView = new TextView(ctx);
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            int padding = DensityUtils.dpToPx(getContext(), 20);
            // The caption's top lies the hand height plus 20dp below the point, centered
            // horizontally.
            layoutParams.setMargins(0, center.y + handSize.getHeight() + padding, 0, 0);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            addView(titleView, layoutParams);
        }

        handAnimator = new AnimatorSet();
        // The hand shrinks to 80% and back once per second, repeating without end.
        ObjectAnimator sx2 = ObjectAnimator.ofFloat(handView, "scaleX", 1, 0.8f, 1);
        ObjectAnimator sy2 = ObjectAnimator.ofFloat(handView, "scaleY", 1, 0.8f, 1);
        sx2.setRepeatCount(ValueAnimator.INFINITE);
        sy2.setRepeatCount(ValueAnimator.INFINITE);
        sx2.setDuration(1000);
        sy2.setDuration(1000);
        handAnimator.playTogether(sx2, sy2);

        rippleAnimator = new AnimatorSet();
        // The ripple grows from 0.8 to 2 times its size while fading out each second. Its 500ms
        // delay starts it at the midpoint of the hand's first pulse, when the hand is smallest.
        ObjectAnimator sx = ObjectAnimator.ofFloat(rippleView, "scaleX", 0.8f, 2f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(rippleView, "scaleY", 0.8f, 2f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rippleView, "alpha", 1, 0);
        sx.setRepeatCount(ValueAnimator.INFINITE);
        sy.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        sx.setDuration(1000);
        sy.setDuration(1000);
        alpha.setDuration(1000);
        rippleAnimator.playTogether(sx, sy, alpha);
        rippleAnimator.setStartDelay(500);

        enterAnimator = new AnimatorSet();
        sx = ObjectAnimator.ofFloat(circleView, "scaleX", 0.3f, 1);
        sy = ObjectAnimator.ofFloat(circleView, "scaleY", 0.3f, 1);
        sx.setDuration(400);
        sy.setDuration(400);
        // The decelerate interpolator applies only to the 400ms entry set.
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.playTogether(sx, sy);
    }

    public void start() {
        if (enterAnimator != null) enterAnimator.start();
        if (rippleAnimator != null) rippleAnimator.start();
        if (handAnimator != null) handAnimator.start();
    }

    public void setTitle(String title) {
        if (titleView != null) titleView.setText(title);
    }

    /**
     * The infinite animators keep running until cancelled, so they are cancelled before the view
     * is detached.
     */
    public void stop() {
        if (enterAnimator != null) enterAnimator.cancel();
        if (rippleAnimator != null) rippleAnimator.cancel();
        if (handAnimator != null) handAnimator.cancel();

        // A stopped guide is no longer attached, so it must be re-added before it can show again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
