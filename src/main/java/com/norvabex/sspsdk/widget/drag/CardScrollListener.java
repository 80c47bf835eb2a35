/*
 * Decides whether a vertical drag may move the card, up (slideUp) or down.
 */
package com.norvabex.sspsdk.widget.drag;

public interface CardScrollListener {
    boolean canScroll(boolean slideUp);
}
