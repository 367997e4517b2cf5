package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * One slice of a pie chart: its value and the colour it is drawn in.
 */
public class ValueColorEntry extends BaseEntry {

    private static final long serialVersionUID = 1L;

    private double value;

    private int color;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
