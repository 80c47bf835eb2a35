/*
 * Plays attention animations around a download button that a subclass supplies, inside a white
 * ConstraintLayout card built from an AdDisplayInfo. Each playAnimation call first clears what the
 * previous call left behind: the running animator, the overlay view and the particle views. It
 * then adds an overlay constrained to the button and starts an animator set, chosen by style: 1
 * pulses the button with a ripple image behind it, 2 rocks the button, and 3 spawns particles in a
 * container over it. Subclasses must assign downloadButton and give it the id
 * qy_card_download_btn, because every overlay is constrained to that id; release is the teardown
 * path.
 */
package com.norvabex.sspsdk.reward.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.constant.PlayMode;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo;
import com.norvabex.sspsdk.reward.model.ItemSize;
import com.norvabex.sspsdk.util.DensityUtils;

import java.util.List;

/**
 * base card view.
 */
abstract class BaseDownloadCardView extends ConstraintLayout {

    /**
     * Kept from the constructor and used to build overlay views and to convert dp sizes to pixels.
     */
    protected final Context context;

    // card's constant data.
    protected final AdDisplayInfo cardData;

    // download btn for interaction animation.
    protected DownloadButtonView downloadButton;

    // cycle light ripple view.
    private View cycleView;

    // animation.
    private Animator currentAnimator;
    /**
     * Particle views returned by DensityUtils.createParticles for style 3, kept so that
     * resetAnimation and the next style-3 call can cancel them.
     */
    private List<View> animatedViews;

    /**
     * The card always starts with a white background, and cardData is final, so it stays fixed for
     * the card's lifetime.
     */
    public BaseDownloadCardView(@NonNull Context context, AdDisplayInfo data) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.WHITE);
        this.cardData = data;
    }

    /**
     * Playing btn animation.
     *
     */
    public void playAnimation(int style) {
        // With no button assigned the call does nothing, not even the reset, so an earlier
        // animation keeps running.
        if (null == this.downloadButton) {
            return;
        }
        // The reset comes first so that only one overlay and one set of particles exist at a time;
        // a style other than 1, 2 or 3 just stops the previous animation.
        resetAnimation();
        switch (style) {
            case 1:
                // playing ripple animation.
                if (null == this.cycleView) {
                    // resetAnimation clears cycleView, so after the reset above a fresh ImageView
                    // is built here on every call.
                    this.cycleView = new ImageView(context);
                    ((ImageView) this.cycleView).setImageResource(R.drawable.qy_trueview_cycle);
                    this.cycleView.setId(R.id.qy_card_download_cycle_heart_img);
                    ((ImageView) cycleView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // The style-1 image and the style-3 container share the id
                // qy_card_download_cycle_heart_img, so this lookup keeps a second overlay from
                // being added on top of one already in the layout.
                if (null == findViewById(R.id.qy_card_download_cycle_heart_img)) {
                    // A 14dp square pinned on all four sides to the button, so it sits centred on
                    // the button; the H,1:1 ratio keeps it square.
                    ConstraintLayout.LayoutParams layoutParams =
                            new ConstraintLayout.LayoutParams(DensityUtils.dpToPx(context, 14), DensityUtils.dpToPx(context, 14));
                    layoutParams.topToTop = R.id.qy_card_download_btn;
                    layoutParams.leftToLeft = R.id.qy_card_download_btn;
                    layoutParams.rightToRight = R.id.qy_card_download_btn;
                    layoutParams.bottomToBottom = R.id.qy_card_download_btn;
                    layoutParams.dimensionRatio = "H,1:1";
                    addView(cycleView, layoutParams);
                }

                // Three keyframes: the ripple grows from 1x to 2.5x over the first 500 ms and
                // holds for the last 500 ms while the alpha animator fades it from 1 to 0, then it
                // restarts from 1x.
                ObjectAnimator aX = ObjectAnimator.ofFloat(cycleView, "scaleX", 1f, 2.5f, 2.5f);
                aX.setRepeatMode(ValueAnimator.RESTART);
                aX.setRepeatCount(ValueAnimator.INFINITE);
                aX.setDuration(1000);

                ObjectAnimator aY = ObjectAnimator.ofFloat(cycleView, "scaleY", 1f, 2.5f, 2.5f);
                aY.setRepeatMode(ValueAnimator.RESTART);
                aY.setRepeatCount(ValueAnimator.INFINITE);
                aY.setDuration(1000);

                ObjectAnimator aAlpha = ObjectAnimator.ofFloat(cycleView, "alpha", 1f, 0f);
                aAlpha.setDuration(1000);
                aAlpha.setRepeatMode(ValueAnimator.RESTART);
                aAlpha.setRepeatCount(ValueAnimator.INFINITE);

                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(aX, aY, aAlpha);

                // playing card's btn animation.
                ObjectAnimator bX = ObjectAnimator.ofFloat(downloadButton, "scaleX", 1f, 1.08f, 1f);
                // Each 1000 ms pass runs 1 to 1.08 to 1, a full grow-and-shrink, so REVERSE
                // replays the same pulse and the button never jumps in size.
                bX.setRepeatMode(ValueAnimator.REVERSE);
                bX.setRepeatCount(ValueAnimator.INFINITE);
                bX.setDuration(1000);

                ObjectAnimator bY = ObjectAnimator.ofFloat(downloadButton, "scaleY", 1f, 1.08f, 1f);
                bY.setRepeatMode(ValueAnimator.REVERSE);
                bY.setRepeatCount(ValueAnimator.INFINITE);
                bY.setDuration(1000);

                AnimatorSet btnAnim = new AnimatorSet();
                // The ripple plays in the same set, so that resetAnimation stops it too.
                btnAnim.playTogether(animSet, bX, bY);
                currentAnimator = btnAnim;
                btnAnim.start();

                break;
            case 2:
                // playing card's btn animation.
                ObjectAnimator object = ObjectAnimator.ofFloat(downloadButton, View.ROTATION,
                        0f, 5f);
                // Rotates between 0 and 5 degrees in 300 ms legs, reversing each time, so the
                // button rocks on one side of upright.
                object.setDuration(300);
                object.setInterpolator(new AccelerateDecelerateInterpolator());
                object.setRepeatCount(ObjectAnimator.INFINITE);
                object.setRepeatMode(ValueAnimator.REVERSE);
                object.addListener(new ButtonRotationListener(downloadButton));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(object);
                currentAnimator = animatorSet;
                animatorSet.start();
                break;
            case 3:
                // playing heart bumping animation.
                // Cancels any particles still tracked before the new list replaces them.
                DensityUtils.cancelAnimations(animatedViews, true);

                FrameLayout container = new FrameLayout(context);
                container.setId(R.id.qy_card_download_cycle_heart_img);
                // The container takes the button's current pixel size. Before the button is laid
                // out both values are 0, which ConstraintLayout reads as match-constraint, so the
                // four constraints then stretch the container over the button.
                LayoutParams lp = new LayoutParams(
                        downloadButton.getWidth(), downloadButton.getHeight());
                lp.topToTop = R.id.qy_card_download_btn;
                lp.leftToLeft = R.id.qy_card_download_btn;
                lp.rightToRight = R.id.qy_card_download_btn;
                lp.bottomToBottom = R.id.qy_card_download_btn;
                addView(container, lp);
                // Stored as cycleView so that resetAnimation removes the container together with
                // its particles.
                cycleView = container;

                // Particles start from a point three quarters across and halfway down the button:
                // a 200 x 80 px button gives (150, 40), with integer division dropping any
                // fraction. The two ItemSize values are 21dp and 48dp squares.
                animatedViews = DensityUtils.createParticles(
                        container,
                        new Point(downloadButton.getWidth() * 3 / 4, downloadButton.getHeight() / 2),
                        new ItemSize(DensityUtils.dpToPx(getContext(), 21),
                                DensityUtils.dpToPx(getContext(), 21)),
                        new ItemSize(DensityUtils.dpToPx(getContext(), 48),
                                DensityUtils.dpToPx(getContext(), 48)),
                        0, null, -1);

                break;
        }
    }

    /**
     * Stops the running animator, detaches the overlay and cancels the particles; each step checks
     * for null, so it can be called when nothing is playing.
     */
    public void resetAnimation() {
        if (null != currentAnimator && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        if (null != cycleView) {
            removeView(cycleView);
            // Nulling it makes the next style-1 call build a new image view.
            cycleView = null;
        }
        DensityUtils.cancelAnimations(animatedViews, true);
    }

    /**
     * Stops all animations, then runs the onHidden hook, which does nothing here unless
     * overridden.
     */
    public void release() {
        resetAnimation();
        onHidden();
    }

    /**
     * Returns false here; a subclass may override it.
     */
    public boolean isBlocking() {
        return false;
    }

    public abstract void setCallback(Callback listener);

    public abstract void onEvent(int event, PlayMode mode);

    /**
     * No-op hooks; release calls onHidden.
     */
    public void onShown() {}

    public void onHidden() {}


    /**
     * Hears each action of the card, as the type that setCallback accepts.
     */
    public interface Callback {
        void onAction(ActionRequest request);
    }
}
