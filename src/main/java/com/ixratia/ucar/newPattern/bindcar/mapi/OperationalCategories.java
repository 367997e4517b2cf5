/*
 * Holds a category code with button and link texts, nested in both vehicle info classes.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class OperationalCategories extends BaseEntry {
    public int categories;
    public String buttonText;
    public String linkText;

}
