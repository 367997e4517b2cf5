/*
 * Holds one fee entry as code, name and hint strings, each starting empty rather than null.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class OrderFee extends BaseEntry {

	/**
	 * 	费用明细
	 */
	private static final long serialVersionUID = -6690962783110414600L;
	public String code = "";
	public String name = "";
	public String hint = "";

	
}
