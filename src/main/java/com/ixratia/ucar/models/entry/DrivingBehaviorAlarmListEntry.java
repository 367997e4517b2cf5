/*
 * A paged list of driving behaviour alarms, paged by ArrayEntry.
 */
package com.ixratia.ucar.models.entry;

public class DrivingBehaviorAlarmListEntry extends ArrayEntry<DrivingBehaviorAlarmInfoEntry> {

    /**
     * Fixed serialization id for this list type.
     */
    private static final long serialVersionUID = -613560737722071264L;

}
