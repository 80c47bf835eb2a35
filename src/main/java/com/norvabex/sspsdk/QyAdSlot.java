/*
 * Where the host app shows an ad: the slot's code id, an optional media-extra JSON string and
 * optional reward tips for the skip bar. Built with Builder.
 */
package com.norvabex.sspsdk;

public class QyAdSlot {
    private final String codeId;
    private final String mediaExtra;
    private final String rewardTips;

    private QyAdSlot(Builder builder) {
        codeId = builder.codeId;
        mediaExtra = builder.mediaExtra;
        rewardTips = builder.rewardTips;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public static class Builder {
        private String codeId;
        private String mediaExtra;
        private String rewardTips;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setRewardTips(String rewardTips) {
            this.rewardTips = rewardTips;
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
