package com.cylerex.skradio.enums;

/**
 * A notice attached to a station; stored as a number, 0 meaning none.
 */
public enum InfoTypeEnum {
    /**
     * The stored number must stay unique and non-zero, because 0 means no notice.
     */
    hoax(1);

    private final int value;

    InfoTypeEnum(int value) {
        this.value = value;
    }

    /**
     * The type stored as the value, or null for 0 and unknown values.
     */
    public static InfoTypeEnum fromInt(int value) {
        for (InfoTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public static int toInt(InfoTypeEnum type) {
        // null is stored as 0, so fromInt(toInt(null)) is null again.
        return type == null ? 0 : type.value;
    }
}
