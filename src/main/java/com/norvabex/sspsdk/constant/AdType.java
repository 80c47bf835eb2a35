/*
 * The kind of reward ad a request asks for: one ad, or a flow of several.
 */
package com.norvabex.sspsdk.constant;

public enum AdType {
    REWARD,
    REWARD_MORE
}
