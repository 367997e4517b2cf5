/*
 * Counts of enforcement alarms per colour level, one int each for yellow, blue, red and orange.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 执法警报等级数
 *
 */
public class AlarmLevel extends BaseEntry{

    private static final long serialVersionUID = -6974456629633214708L;

    public int yellow;

    public int blue;

    public int red;

    public int orange;

}
