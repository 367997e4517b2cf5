/*
 * Data for the star strategy screen: three score thresholds kept as strings and shown as they are,
 * plus the grow and reduce lists, each item holding a title and a description.
 */
package com.ixratia.ucar.rank.strategy.mapi;

import java.io.Serializable;
import java.util.List;

 public class StarStrategyResponse implements Serializable {
    public String starThree;

    public String starFour;

    public String starFive;

    public List<GrowItem> growItems;

    public List<ReduceItem> reduceItems;

    public static class GrowItem  implements Serializable{
        public String item; //标题
        public String des; //详情
    }

    public static class ReduceItem implements Serializable {
        public String item; //标题
        public String des; //详情
    }
}
