/*
 * Formats load errors and describes views for reports. format(View) gives the view's class,
 * resource name or id, and its bounds on screen; a null view gives "".
 */
package com.norvabex.sspsdk.util;

import android.content.res.Resources;
import android.view.View;

public class ErrorFormatter {
    public static String format(int adnType, int code, String msg) {
        return "adn:" + adnType + ", code:" + code + ", msg:" + msg;
    }

    public static String format(View view) {
        if (view == null) return "";
        String id = String.valueOf(view.getId());
        try {
            if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException ignored) {
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return view.getClass().getSimpleName() + "#" + id + "[" + location[0] + "," + location[1] + ","
                + view.getWidth() + "x" + view.getHeight() + "]";
    }
}
