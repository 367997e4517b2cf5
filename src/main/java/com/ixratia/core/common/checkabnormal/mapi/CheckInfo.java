/*
 * Response body with three warning kinds (account, work and no-order), each given as an int flag
 * paired with its text.
 */
package com.ixratia.core.common.checkabnormal.mapi;

import com.ixratia.core.base.BaseEntry;

/**
 * Mapi返回的信息体
 */
public class CheckInfo extends BaseEntry {

	public int accountWarnFlag;
	public int workWarnFlag;
	public int noOrderWarnFlag;

	public String accountWarnContent;
	public String workWarnContent;
	public String noOrderWarnContent;
}
