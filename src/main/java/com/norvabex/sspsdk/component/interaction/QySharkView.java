/*
 * The "shake" hint shown on the ad; SharkGestureListener does the sensing.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class QySharkView extends TextView {
    public QySharkView(Context context) {
        super(context);
        setText("摇一摇 了解更多");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
