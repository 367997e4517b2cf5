/*
 * Holds vehicle achievement details as a map from string keys to items, each with a count and a
 * list of integers.
 */
package com.ixratia.ucar.newPattern.carperformance;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <h3>描述</h3>
 * 车辆业绩详情
 */
public class VehicleAchievementInfo extends BaseEntry {
    public HashMap<String, AchievementItem> itemData;

    public static class AchievementItem {
        public int achieveCount;
        public ArrayList<Integer> achieveList;
    }
}
