/*
 * An ad view that also takes interactions beyond a tap: a shake (SharkClickListener) and a twist
 * (TwistClickListener), each of which becomes one handleClick. An ad downloaded straight from
 * the ad also gets a download button with a hint above it; CountdownVisibilityListener keeps the
 * hint in step with the download.
 */
package com.norvabex.sspsdk.reward.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.component.interaction.QyTwistView;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.DownloadType;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.download.DownloadButtonBinder;
import com.norvabex.sspsdk.util.DensityUtils;
import com.norvabex.sspsdk.util.ErrorFormatter;

/**
 * Stacks shake and twist controls, plus the download hint and button for direct downloads, in one
 * column fixed near the bottom of the ad; a detected gesture reaches handleClick through
 * handleInteraction.
 */
@SuppressLint("ViewConstructor")
abstract class InteractionAdView extends AdBaseView {
    /**
     * Stays null unless the ad's download type is DIRECT_DOWNLOAD.
     */
    DownloadButtonView downloadButton;
    /**
     * Like downloadIcon, only created for DIRECT_DOWNLOAD ads, so it is null otherwise.
     */
    private TextView downloadText;
    private ImageView downloadIcon;
    /**
     * Fixed label placed before the button's status text, for example prefix + the current status
     * after bind.
     */
    private final String downloadTextPrefix = "应用下载 · ";

    /**
     * Children go into the column in a fixed order: shake view, twist view, then the hint row and
     * the download button, so the hint always sits directly above the button.
     */
    InteractionAdView(BaseBuilder<?> builder) {
        super(builder);
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // the white hints stay readable over the card's white page
        column.setBackgroundColor(0x99000000);

        QySharkView sharkView = new QySharkView(context);
        // The listener is not kept in a field: the constructor receives this view twice and the
        // shake view.
        new SharkClickListener(this, this, sharkView);
        column.addView(sharkView);
        QyTwistView twistView = new QyTwistView(context);
        twistView.setTwistListener(new TwistClickListener(this, twistView));
        column.addView(twistView);

        // Only a direct download gets the hint and button; other ads show just the two interaction
        // views.
        if (adData.getDownloadType() == DownloadType.DIRECT_DOWNLOAD) {
            LinearLayout hint = new LinearLayout(context);
            hint.setGravity(Gravity.CENTER_VERTICAL);
            downloadIcon = new ImageView(context);
            downloadIcon.setImageResource(R.drawable.qy_play);
            hint.addView(downloadIcon, new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 14), DensityUtils.dpToPx(context, 14)));
            downloadText = new TextView(context);
            downloadText.setTextColor(Color.WHITE);
            hint.addView(downloadText);
            column.addView(hint);

            downloadButton = new DownloadButtonView(context);
            downloadButton.setNormalColor(context.getResources().getColor(R.color.qy_trueview_dw_btn_color));
            downloadButton.setDownloadingColor(context.getResources().getColor(R.color.qy_trueview_downloading_btn_color));
            downloadButton.setCornerRadius(DensityUtils.dpToPx(context, 4));
            DownloadButtonBinder binder = new DownloadButtonBinder(downloadButton);
            // optString gives an empty name when the extra JSON has no "apkName".
            binder.bind(adData.getSourceTag(), adData.getExtraJson().optString("apkName"));
            binder.setVisibilityListener(new CountdownVisibilityListener(this));
            downloadButton.bindTo(binder);
            // Set after bindTo so the first hint text matches the status the binder has just given
            // the button.
            downloadText.setText(downloadTextPrefix + downloadButton.getStatusText());
            column.addView(downloadButton, new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 200), DensityUtils.dpToPx(context, 40)));
        }
        // RewardVideoView later adds 56dp to this bottom margin when its card carries a download
        // button, because the column is bottom-aligned.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = DensityUtils.dpToPx(context, 72);
        addView(column, lp);
    }

    /**
     * Static accessors that take the view as an argument; text and icon return null when the ad is
     * not a direct download.
     */
    public static TextView getDownloadTextView(InteractionAdView view) {
        return view.downloadText;
    }

    public static ImageView getDownloadIcon(InteractionAdView view) {
        return view.downloadIcon;
    }

    public static String getDownloadTextPrefix(InteractionAdView view) {
        return view.downloadTextPrefix;
    }

    /**
     * The extra field describes the touched view as class, resource name or id and on-screen
     * bounds, or "" for a null view, so the report can tell which control fired.
     */
    public static void handleInteraction(InteractionAdView owner, ActionType actionType, View view) {
        owner.handleClick(new ActionRequest.Builder()
                .setActionType(actionType)
                .setView(view)
                .setExtra(ErrorFormatter.format(view))
                .build());
    }
}
