/*
 * Plain data holder for one sale plan in a shop listing: identity, display text, status codes and
 * a score.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class ShopInfoEntry extends BaseEntry {
	public long salePlanId;
	public String picPath;
	public String name;
	public String label;
	public String labelCustom;
	public int sellFlag;
	public int status;
	public String statusName;
	public int salePlanScore;
}
