/*
 * Data for the personal performance view: two lists of titled parts, each with an optional jump
 * url, on top of PerformanceEntry's rule flags.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

/**
 * Des: 业绩 我的 数据
 */
public class PerformanceMine extends PerformanceEntry {
    private static final long serialVersionUID = 2436070112389342217L;

    public List<PerformancePart> list1;
    public List<PerformancePart> list2;

    public static class PerformancePart extends BaseEntry {
        public String part1; // 标题 名称
        public String part2;
        public String part3;
        public String url; // 跳转的 url
    }
}
