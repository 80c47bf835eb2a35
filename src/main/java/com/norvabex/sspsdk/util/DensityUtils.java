/*
 * Screen sizes, dp to pixel conversion and the particle animation of the download button.
 * dpToPx rounds to the nearest pixel.
 */
package com.norvabex.sspsdk.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.reward.model.ItemSize;

import java.util.ArrayList;
import java.util.List;

/**
 * All sizes come from the context's current display metrics, so values change with rotation and
 * density.
 */
public class DensityUtils {
    private static final int PARTICLE_COUNT = 3;
    /**
     * Milliseconds for one growth cycle; it also sets the gap between particles, 1200 / 3 = 400
     * ms.
     */
    private static final long PARTICLE_DURATION = 1200;

    public static int dpToPx(Context context, int dp) {
        // Rounds instead of truncating: at density 2.75, 14dp is 38.5 and gives 39 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The shorter side whatever the orientation, e.g. 1080 for a 1080 x 2340 screen.
     */
    public static int getMinScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform exposes no "status_bar_height" dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Adds PARTICLE_COUNT images to the container, centred on origin, each growing from startSize
     * to endSize while it rises and fades; they start one after another, startDelay apart at the
     * least. A null drawable uses the cycle image. repeatCount -1 repeats without end. The
     * returned views carry their animator as tag, for cancelAnimations.
     */
    public static List<View> createParticles(ViewGroup container, Point origin, ItemSize startSize, ItemSize endSize,
                                             long startDelay, Drawable drawable, int repeatCount) {
        List<View> views = new ArrayList<>();
        // One factor from the widths scales both axes, so the end height only sets how far a
        // particle rises; start 40 wide and end 100 wide give 2.5, and a zero start width gives 1
        // so nothing divides by zero.
        float scale = startSize.width == 0 ? 1f : (float) endSize.width / startSize.width;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            ImageView particle = new ImageView(container.getContext());
            if (drawable != null) {
                // newDrawable gives each particle its own drawable instance so the three views do
                // not share bounds or alpha; without constant state the same drawable is reused.
                particle.setImageDrawable(drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable());
            } else {
                particle.setImageResource(R.drawable.qy_trueview_cycle);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(startSize.width, startSize.height);
            // Margins place the start-sized image with its centre on origin; FrameLayout params
            // assume the container lays children out by margins.
            lp.leftMargin = origin.x - startSize.width / 2;
            lp.topMargin = origin.y - startSize.height / 2;
            container.addView(particle, lp);

            ObjectAnimator sx = ObjectAnimator.ofFloat(particle, View.SCALE_X, 1f, scale);
            ObjectAnimator sy = ObjectAnimator.ofFloat(particle, View.SCALE_Y, 1f, scale);
            ObjectAnimator rise = ObjectAnimator.ofFloat(particle, View.TRANSLATION_Y, 0f, -endSize.height);
            ObjectAnimator fade = ObjectAnimator.ofFloat(particle, View.ALPHA, 1f, 0f);
            for (ValueAnimator a : new ValueAnimator[]{sx, sy, rise, fade}) {
                // Repeats are set on each animator because the set's start delay applies only
                // once, so repeats keep the 400 ms stagger between particles.
                a.setRepeatCount(repeatCount);
                a.setDuration(PARTICLE_DURATION);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(sx, sy, rise, fade);
            // i * 1200 / 3 in long math: particles start at startDelay, +400 and +800 ms.
            set.setStartDelay(startDelay + i * PARTICLE_DURATION / PARTICLE_COUNT);
            // The tag is the only reference kept to the set; cancelAnimations reads it back.
            particle.setTag(set);
            set.start();
            views.add(particle);
        }
        return views;
    }

    /**
     * Cancels each view's tagged animator and, with remove, detaches it from its parent; a null
     * list does nothing and views without an Animator tag are still removed.
     */
    public static void cancelAnimations(List<View> views, boolean remove) {
        if (views == null) return;
        for (View view : views) {
            if (view.getTag() instanceof Animator) {
                ((Animator) view.getTag()).cancel();
            }
            if (remove && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
