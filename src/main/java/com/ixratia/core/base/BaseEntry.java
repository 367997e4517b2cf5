/*
 * Serializable base whose two string fields start empty rather than null.
 */
package com.ixratia.core.base;

import java.io.Serializable;

public class BaseEntry implements Serializable {

	private static final long serialVersionUID = -4550145365789046633L;

	public String spinnerTxt = "";
	
	public String extraFlag = "";
}
