/*
 * How the ad view lays out the video and its card: portrait with a card that opens below the
 * video, or landscape with a card of one height.
 */
package com.norvabex.sspsdk.constant;

public enum PlayMode {
    QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN,
    QY_REWARD_LANDSCAPE
}
