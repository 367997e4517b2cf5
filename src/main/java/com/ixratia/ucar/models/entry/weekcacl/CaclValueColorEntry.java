/*
 * Adds a name, which starts as null, to a ValueColorEntry.
 */
package com.ixratia.ucar.models.entry.weekcacl;

import com.ixratia.ucar.models.entry.ValueColorEntry;

/**
 * 周转计算
 */
public class CaclValueColorEntry extends ValueColorEntry {

    private static final long serialVersionUID = 1L;

    public String name;
}
