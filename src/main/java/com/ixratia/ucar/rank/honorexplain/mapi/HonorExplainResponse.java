/*
 * Serializable data holder for a score breakdown. The total, base, added and other scores are kept
 * as text, each paired with a matching Move string. Two lists of single-string items sit alongside
 * them, one under a grow name and one under a reduce name.
 */
package com.ixratia.ucar.rank.honorexplain.mapi;

import java.io.Serializable;
import java.util.ArrayList;

public class HonorExplainResponse implements Serializable {
    public String scoreValue;
    public String scoreValueMove;
    public String baseValue;
    public String baseValueMove;
    public String addedValue;
    public String addedValueMove;
    public String otherValue;
    public String otherValueMove;
    public ArrayList<MainGrowItem> mainGrowItems;
    public ArrayList<MainReduceItem> mainReduceItems;

    public static class MainGrowItem implements Serializable {
        public String item;
    }

    public static class MainReduceItem implements Serializable {
        public String item;
    }
}
