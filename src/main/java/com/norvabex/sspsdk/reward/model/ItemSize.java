/*
 * A width and a height in pixels.
 */
package com.norvabex.sspsdk.reward.model;

public class ItemSize {
    public final int width;
    public final int height;

    public ItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
