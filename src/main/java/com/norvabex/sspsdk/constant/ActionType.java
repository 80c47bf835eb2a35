/*
 * What the user did to an ad. Each type has the code that reports carry; forCode finds the type
 * of a code and gives null for a code that names no action.
 */
package com.norvabex.sspsdk.constant;

public enum ActionType {
    CARD_CLICK(1),
    SHAKE(2),
    TWIST(3),
    NATIVE_AD_CLICK(4),
    DOWNLOAD_BUTTON_CLICK(5),
    FULL_SCREEN_CLICK(6),
    CLOSE(7),
    CONTENT_CLICK(8);

    private final int code;

    ActionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ActionType forCode(int code) {
        for (ActionType type : values()) {
            if (type.code == code) return type;
        }
        return null;
    }
}
