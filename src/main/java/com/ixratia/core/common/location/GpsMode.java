/*
 * Two GPS modes with integer codes. fromValue maps 1 to gps and every other integer, including
 * unknown codes, to none.
 */
package com.ixratia.core.common.location;

public enum GpsMode {

    none(0),
    gps(1);

    private int value;

    GpsMode(int value) {
        this.value = value;
    }

    public static GpsMode fromValue(int value) {
        switch (value) {
            case 1:
                return gps;
            default:
                return none;
        }
    }

    public int getValue() {
        return value;
    }
}
