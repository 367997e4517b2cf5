/*
 * Request to rate a message conversation: a flag that defaults to false, plus invite and session
 * ids that default to empty.
 */
package com.ixratia.ucar.models.entry.leavemessage;

import com.ixratia.core.base.BaseEntry;

/** 留言回复评价邀请 */
public class InvitEvaluEntry extends BaseEntry {

	private static final long serialVersionUID = -5067321784179534490L;

	/** 是否评价会话 */
	public boolean isEvaInv = false;
	public String inviteId = "";
	public String serviceSessionId = "";
}
