/*
 * Driver statistics model: five metrics, each held as a Data of four string parts, plus per-day
 * and per-week vehicle figures and two flags.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.base.BaseEntry;

public class DriverDataResponse extends BaseEntry {

    public Data turnoverAmount = new Data();
    public Data finishOrderCount = new Data();
    public Data respRate = new Data();
    public Data workTime = new Data();
    public Data taskRatio = new Data();
    /**
     * Unlike the metric fields this starts null, so readers must check it before use.
     */
    public VehicleData vehicleData;
    public boolean isDoubleClass;/* 当前是否为双班*/
    public boolean isNewRule;/*是否勾选报名车型*/

    public static class Data extends BaseEntry {

        public String part1 = "";
        public String part2 = "";
        public String part3 = "";
        public String part4 = "";

    }

    public static class VehicleData extends BaseEntry {

        public Data dayCompleteOrder;//订单数

        public Data weekCompleteOrder;

        public Data dayBaseBonus;

        public Data weekBaseBonus;
    }

}
