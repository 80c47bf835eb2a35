/*
 * Receives one result of an asynchronous step.
 */
package com.norvabex.sspsdk.reward.action;

public interface ResultCallback<T> {
    void onResult(T result);
}
