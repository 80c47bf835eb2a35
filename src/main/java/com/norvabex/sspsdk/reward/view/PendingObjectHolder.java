/*
 * Passes one object between callers through a single static slot; taking the value clears the
 * slot, so each value is taken at most once.
 */
package com.norvabex.sspsdk.reward.view;

import java.util.concurrent.atomic.AtomicReference;

public class PendingObjectHolder {

    private static final AtomicReference<Object> value = new AtomicReference<>();

    public static void setValue(Object v) {
        value.set(v);
    }

    public static Object takeValue() {
        return value.getAndSet(null);
    }
}
