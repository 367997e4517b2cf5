/*
 * Typed ArrayEntry whose elements are MyPerformanceEntry rows. It adds no members of its own.
 */
package com.ixratia.ucar.models.entry.performance;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class MyPerformanceListEntry extends ArrayEntry<MyPerformanceEntry> {

    private static final long serialVersionUID = -545501306130275201L;

}
