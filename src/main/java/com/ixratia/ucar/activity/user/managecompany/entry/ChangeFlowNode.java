/*
 * Data holder for one node of a change flow: type, status, name, description, time and reason.
 */
package com.ixratia.ucar.activity.user.managecompany.entry;

import com.ixratia.core.base.BaseEntry;

public class ChangeFlowNode extends BaseEntry {
    public int nodeType;//节点类型
    public int confirmStatus;//节点处理状态
    public String nodeName;
    public String nodeDesc;
    public String operTime;//操作时间
    public String auditReason;//拒绝原因
}
