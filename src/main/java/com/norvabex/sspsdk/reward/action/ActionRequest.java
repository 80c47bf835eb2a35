/*
 * One user action on an ad: its type, the view it came from, a description of that view and the
 * container it happened in. Built with Builder.
 */
package com.norvabex.sspsdk.reward.action;

import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.constant.ActionType;

/**
 * Nothing changes after build: each field is copied from the builder at construction, so later
 * setter calls on that builder leave an existing request untouched. Any field may be null, and
 * AdBaseView.handleClick ignores a request whose action type is null.
 */
public class ActionRequest {
    private final ActionType actionType;
    private final View view;
    private final String extra;
    /**
     * This is set only when the builder was given one; AdBaseView.onClick never sets it, so clicks
     * from that view carry null here.
     */
    private final ViewGroup container;

    private ActionRequest(Builder builder) {
        actionType = builder.actionType;
        view = builder.view;
        extra = builder.extra;
        container = builder.container;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public View getView() {
        return view;
    }

    /**
     * For clicks made in AdBaseView, this holds ErrorFormatter.format of the clicked view and is
     * reported under the "extra" key.
     */
    public String getExtra() {
        return extra;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public static class Builder {
        private ActionType actionType;
        private View view;
        private String extra;
        private ViewGroup container;

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * yield several requests.
         */
        public ActionRequest build() {
            return new ActionRequest(this);
        }
    }
}
