/*
 * Holds a single status string, left null until set.
 */
package com.ixratia.ucar.models.entry.complaint;

import com.ixratia.core.base.BaseEntry;

/**
 * 申述详情返回
 */
public class AppealDetailEntry extends BaseEntry {
    public String status;
}
