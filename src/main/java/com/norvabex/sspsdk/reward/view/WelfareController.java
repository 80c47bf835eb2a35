/*
 * Runs the welfare prompt of one ad view. show creates the overlay that the ad's welfare config
 * asks for (type 2: WelfareDialogView, otherwise WelfareOverlayView) and starts it. The overlays
 * report back here: showing, events and dismissal go to the server, and clicks on them become the
 * ad view's handleClick; a CLOSE is only reported.
 */
package com.norvabex.sspsdk.reward.view;

import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.reward.action.ActionRequest;
import com.norvabex.sspsdk.reward.model.AdDisplayInfo;
import com.norvabex.sspsdk.reward.report.AdController;

import org.json.JSONObject;

class WelfareController implements WelfareOverlay.WelfareCallback {
    private final AdBaseView owner;
    private final AdDisplayInfo.WelfareConfig config;
    private WelfareOverlay overlay;

    WelfareController(AdBaseView owner, AdDisplayInfo.WelfareConfig config) {
        this.owner = owner;
        this.config = config;
    }

    void show(int source, String title) {
        if (overlay != null && overlay.isShown()) return;
        if (config.type == 2) {
            overlay = new WelfareDialogView(owner, owner.adData, source, title, config, this);
        } else {
            overlay = new WelfareOverlayView(owner, owner.adData, source, title, config, this);
        }
        overlay.start();
    }

    void destroy() {
        if (overlay == null) return;
        overlay.stop();
        if (overlay.isShown()) overlay.destroy();
    }

    void onWelfareShown(WelfareOverlay overlay, int source) {
        report(overlay, "welfare_show", "source", source);
    }

    void onWelfareClick(ActionRequest request) {
        owner.handleClick(request);
    }

    void onWelfareDismissed(WelfareOverlay overlay) {
        report(overlay, "welfare_dismiss", null, 0);
    }

    void onWelfareEvent(WelfareOverlay overlay, int event) {
        report(overlay, "welfare_event", "event", event);
    }

    void onWelfareAction(ActionRequest request) {
        if (request.getActionType() == ActionType.CLOSE) {
            report(overlay, "welfare_close", null, 0);
        } else {
            owner.handleClick(request);
        }
    }

    private void report(WelfareOverlay overlay, String event, String key, int value) {
        JSONObject data = new JSONObject();
        try {
            data.put("welfareType", overlay == null ? config.type : overlay.getType());
            if (key != null) data.put(key, value);
        } catch (Exception ignored) {
        }
        AdController.getInstance().report(owner.adData, event, data);
    }
}
