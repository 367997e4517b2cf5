/*
 * Data holder for a commit result: a confirmation flag plus a company list.
 */
package com.ixratia.ucar.activity.user.managecompany.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class CommitResult extends BaseEntry {
    public int needConfirm;//是否需要确认
    public List<Company> companys;
}
