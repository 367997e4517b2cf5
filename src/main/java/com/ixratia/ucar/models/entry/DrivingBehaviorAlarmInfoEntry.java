/*
 * One driving behaviour alarm as four text fields, each starting as an empty string.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class DrivingBehaviorAlarmInfoEntry extends BaseEntry {

    public String alarmTime = "";

    public String alarmType = "";

    public String alarmOrder = "";

    public String alarmLocation = "";

}
