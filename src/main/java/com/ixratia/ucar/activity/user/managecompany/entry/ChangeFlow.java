/*
 * Data holder for one change flow: its type, source and target texts, and its nodes.
 */
package com.ixratia.ucar.activity.user.managecompany.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class ChangeFlow extends BaseEntry {
    public int changeType;
    public String transFrom;
    public String transTo;
    public List<ChangeFlowNode> changeFlowNodes;//变更流程节点
}
