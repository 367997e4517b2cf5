package com.ixratia.im;

/**
 * A column of the local Message table that a history query selects rows by; name is the column
 * name put into the where clause.
 */
public final class ImSelect {
    /** Messages of one order. */
    public static final ImSelect ORDER = new ImSelect("orderId");

    public final String name;

    private ImSelect(String name) {
        this.name = name;
    }
}
