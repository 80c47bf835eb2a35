/*
 * An icon inside the skip bar's text.
 */
package com.norvabex.sspsdk.component.button;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class IconSpan extends ImageSpan {
    public IconSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
