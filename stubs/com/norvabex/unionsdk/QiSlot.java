/*
 * Stand-in for the ad networks' union SDK (not to be had here): what a native ad request asks
 * for, the network's code id, the count, the ad type and the token of the ad server.
 */
package com.norvabex.unionsdk;

public class QiSlot {
    final String codeId;
    final int count;
    final int adType;
    final String token;

    private QiSlot(Builder builder) {
        codeId = builder.codeId;
        count = builder.count;
        adType = builder.adType;
        token = builder.token;
    }

    public static class Builder {
        private String codeId;
        private int count = 1;
        private int adType;
        private String token;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public QiSlot build() {
            return new QiSlot(this);
        }
    }
}
