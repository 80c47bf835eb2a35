/*
 * Hears a twist of the device, as QyTwistView senses it.
 */
package com.norvabex.sspsdk.component.interaction;

public interface TwistListener {
    void onTwist();
}
