/*
 * Lifecycle contract for a welfare guide overlay: start, pause, stop, destroy and state queries.
 */
package com.norvabex.sspsdk.reward.view;

interface WelfareOverlay {
    interface WelfareCallback {
    }

    void start();

    boolean isShown();

    void pause();

    void resume();

    void stop();

    void destroy();

    int getType();
}
