/*
 * Renders an ad's skip bar as one spanned text. While state is 0, bind and updateCountdown fill
 * the template with the remaining wait and countdown seconds, and once the close delay has passed
 * they add a clickable close label. showReplay and showSkip change state and replace the text with
 * an optional icon, a clickable replay or skip label, a separator and the close label. bind must
 * run first, because it loads the template, texts, tint and timing that every later render reads.
 * The clickable parts are drawn in iconTint and depend on the LinkMovementMethod that appendClose
 * installs on first use.
 */
package com.norvabex.sspsdk.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.IconSpan;
import com.norvabex.sspsdk.reward.model.AdData;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo;
import com.norvabex.sspsdk.util.DensityUtils;

/**
 * 跳过文本控件
 *
 * 根据当前的状态变化来动态改变文本和图标
 */
class SkipTextView extends AppCompatTextView {
    // 跳过/关闭点击回调
    interface SkipCallback{
    }
    /**
     * Colors the last three characters of each "  |  " separator. The same instance is attached to
     * every builder this view creates.
     */
    private final ForegroundColorSpan separatorSpan;

    // 跳过文本的模板，可由广告数据覆盖
    private String template = "%wd%rc";
    // 领奖文本，可由广告位或广告数据覆盖
    private String rewardText = "可领取奖励";
    // 重播图标类型
    private String replayIcon;
    // 重播文本
    private String replayText;
    // 跳过图标类型
    private String skipIcon;
    // 跳过或退出文本
    private String skipText;
    // 关闭文本
    private String closeText;
    // 标记模板中是否有倒计时参数
    private boolean hasCountdown = false;
    // 标记模板中是否有等待时间参数
    private boolean hasWaitCountdown = true;
    // 倒计时总时间
    private int cdSeconds = -1;
    // 等待时间
    private int wdSeconds = -1;
    // 图标及跳过文本颜色
    private int iconTint;
    // 关闭文本显示时间，默认不显示
    private int closeAfterSeconds = Integer.MAX_VALUE;
    // 状态信息 0-进行中 1-重播 2-退出/跳过
    private int state = 0;
    /**
     * Must be a SkipActionHandler, because the skip and replay click span casts it to that type.
     * While it is null, those clicks do nothing.
     */
    private SkipCallback listener;
    /**
     * Created on the first appendClose call and reused for every later close label.
     * LinkMovementMethod is installed at the same moment.
     */
    private ClickableSpan clickSpan;

    public static SkipCallback getListener(SkipTextView view) {
        return view.listener;
    }

    public static int getIconTint(SkipTextView view) {
        return view.iconTint;
    }

    public SkipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, null, defStyle);
        //去掉上下padding
        this.setIncludeFontPadding(false);
        // A transparent highlight keeps tapped clickable spans from flashing a selection color.
        this.setHighlightColor(this.getResources().getColor(android.R.color.transparent));
        this.setTextColor(Color.WHITE);
        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        this.setBackgroundDrawable(getResources().getDrawable(R.drawable.qy_text_corners_bg));
        int horizontalPadding = DensityUtils.dpToPx(getContext(), 12);
        int verticalPadding = DensityUtils.dpToPx(getContext(), 6);
        this.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding);

        separatorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.qy_text_color_white_60alpha));
    }

    // 绑定广告数据并显示倒计时文本
    public void bind(AdData ad, QyAdSlot slot, boolean isRewardAd, int duration) {
        // The countdown and wait values are seconds, compared in updateCountdown against elapsed
        // whole seconds.
        this.cdSeconds = ad.getCountdownSeconds();
        this.wdSeconds = ad.getWaitSeconds();
        this.closeAfterSeconds = duration;
        AdDisplayInfo displayInfo = ad.getDisplayInfo();
        this.replayIcon = displayInfo.replayIcon;
        this.skipIcon = displayInfo.skipIcon;
        this.skipText = displayInfo.skipText;

        // An empty or unparsable color string leaves icons and skip text white, the same as the
        // default text color.
        int textColor = Color.WHITE;
        String colorString = displayInfo.textColor;
        if (!TextUtils.isEmpty(colorString)) {
            try {
                textColor = Color.parseColor(colorString);
            } catch (Exception ignored) {
            }
        }

        this.iconTint = textColor;

        this.replayText = ad.getReplayText();
        // Reward ads keep an empty replay or skip text, and appendSkip then shows only the close
        // label. Other ads fall back to a default label.
        if (!isRewardAd) {
            if(TextUtils.isEmpty(replayText)){
                this.replayText = "跳过当前广告";
            }
            if(TextUtils.isEmpty(skipText)){
                this.skipText = "跳过当前广告";
            }
        }
        // hasCountdown and hasWaitCountdown are recomputed only when the ad supplies a template.
        // Their defaults, false and true, match the built-in "%wd%rc" template.
        String adTemplate = ad.getSkipTemplate();
        if (!TextUtils.isEmpty(adTemplate)) {
            template = adTemplate;
            hasCountdown = template.contains("%cd");
            hasWaitCountdown = template.contains("%wd");
        }

        // A reward tip on the slot takes precedence over one from the ad. If both are empty, the
        // default reward text stays.
        String rewardTips;
        if (TextUtils.isEmpty(slot.getRewardTips())) {
            rewardTips = ad.getRewardTips();
        } else {
            rewardTips = slot.getRewardTips();
        }
        if (!TextUtils.isEmpty(rewardTips)) {
            rewardText = rewardTips;
        }

        // %rc is resolved once here, so afterwards the stored template holds only the %cd and %wd
        // placeholders that updateCountdown fills on each call.
        template = template.replace("%rc", rewardText);
        closeText = ad.getCloseText();
        if (TextUtils.isEmpty(closeText)) {
            closeText = "关闭";
        }

        // Elapsed time 0 renders the initial text. For example, a 15-second wait with the default
        // template shows "15秒后可领取奖励".
        updateCountdown(0);
    }

    // 显示重播文本
    public void showReplay() {
        // Any state other than 0 makes updateCountdown do nothing, so later ticks cannot overwrite
        // the replay or skip text.
        state = 1;
        appendSkip(replayIcon, replayText);
    }

    // 显示跳过文本
    public void showSkip() {
        state = 2;
        appendSkip(skipIcon, skipText);
    }

    /**
     * Builds "[icon] label  |  close", or only the close label when label is empty. The icon
     * appears only when both an icon type and a label are present.
     */
    private void appendSkip(String iconType, String label){
        Context ctx = getContext();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 只有退出文本时才显示
        if (!TextUtils.isEmpty(label)) {
            if (!TextUtils.isEmpty(iconType)) {
                // The two spaces are placeholders: the icon span covers only the first, and the
                // second leaves a gap before the label.
                builder.append("  ");
                // icon
                float textSize = this.getTextSize();
                Paint paint = new Paint();
                paint.setTextSize(textSize);
                Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();

                // The icon side equals the font's ascent-to-descent height at the current text
                // size, so the square icon matches the line height.
                int size = metricsInt.descent - metricsInt.ascent;

                int resId;
                // Icon type "1" selects the skip-next drawable. Any other non-empty value selects
                // the play drawable.
                if ("1".equals(iconType)) {
                    resId = R.drawable.qy_play_skip_next;
                } else {
                    resId = R.drawable.qy_play;
                }

                Drawable iconDrawable = ctx.getResources().getDrawable(resId);
                if (Color.GREEN != iconTint) {
                    // mutate gives this drawable its own state, so the color filter does not tint
                    // other drawables loaded from the same resource.
                    iconDrawable.mutate();
                    iconDrawable.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
                }
                iconDrawable.setBounds(0, 0, size, size);
                IconSpan image = new IconSpan(iconDrawable, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(image, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(label);
            // The span covers the icon and the label. If the owner has completed, a tap closes the
            // ad; otherwise it reports a skip to the owner's ad listener.
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        SkipActionHandler handler = (SkipActionHandler) listener;
                        if (AdBaseView.isCompleted(handler.owner)) {
                            AdBaseView.closeAd(handler.owner);
                        } else {
                            AdBaseView.getAdListener(handler.owner).onAdSkip();
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the default link underline and color so the label is drawn in
                    // iconTint.
                    ds.setUnderlineText(false);
                    ds.setColor(iconTint);
                }
            };
            builder.setSpan(cs, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("  |  ");
            int length = builder.length();
            builder.setSpan(separatorSpan, length - 3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        appendClose(builder, closeText);
        setText(builder);
    }

    /**
     * elapsedMillis is floored to whole seconds. With wdSeconds 15 and elapsedMillis
     * 3500, time is 3 and %wd becomes "12秒后". Once 15 seconds have elapsed, %wd shows "0秒后", while
     * an expired %cd is simply removed.
     */
    public void updateCountdown(long elapsedMillis) {
        if (state == 0) {
            long time = elapsedMillis / 1000;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String text = template;
            if (hasCountdown) {
                if (cdSeconds > time) {
                    text = text.replace("%cd", cdSeconds - time + "秒后");
                } else {
                    text = text.replace("%cd", "");
                }
            }
            if (hasWaitCountdown) {
                if (wdSeconds > time) {
                    text = text.replace("%wd", wdSeconds - time + "秒后");
                } else {
                    text = text.replace("%wd", "0秒后");
                }
            }
            builder.append(text);
            builder.setSpan(new LinkSpan(this), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // closeAfterSeconds comes from bind and defaults to Integer.MAX_VALUE, so the close
            // label stays hidden until that many seconds have elapsed. This path always appends
            // the literal "关闭", not closeText.
            if (closeAfterSeconds <= time) {
                builder.append("  |  ");
                int length = builder.length();
                builder.setSpan(separatorSpan, length - 3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                appendClose(builder, "关闭");
            }
            setText(builder);
        }
    }

    public void setListener(SkipCallback listener) {
        this.listener = listener;
    }

    private void appendClose(SpannableStringBuilder builder, String text) {
        builder.append(text);
        int length = builder.length();
        // In a TextView, taps reach clickable spans only through a link movement method, so it is
        // installed together with the first span.
        if (clickSpan == null) {
            clickSpan = new CloseClickSpan(this);
            this.setMovementMethod(LinkMovementMethod.getInstance());
        }
        builder.setSpan(clickSpan, length - text.length(), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
