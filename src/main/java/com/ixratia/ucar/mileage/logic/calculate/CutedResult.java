/*
 * Serializable holder pairing hireFreeTime with the per-segment cutedDistance array.
 */
package com.ixratia.ucar.mileage.logic.calculate;

import java.io.Serializable;

/**
 * 里程车服务分段结果数据
 */
public class CutedResult implements Serializable {
    public long hireFreeTime;
    // 车服务分段后的result
    public double[] cutedDistance;
}
