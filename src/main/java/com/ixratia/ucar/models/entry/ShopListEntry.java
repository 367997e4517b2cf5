/*
 * List of ShopInfoEntry items; the explicit constructor only calls ArrayEntry's.
 */
package com.ixratia.ucar.models.entry;

public class ShopListEntry extends ArrayEntry<ShopInfoEntry>{

	public ShopListEntry() {
		super();
	}
}
