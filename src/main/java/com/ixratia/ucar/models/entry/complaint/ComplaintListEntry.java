/*
 * Binds ArrayEntry's element type to ComplaintEntry for complaint lists.
 */
package com.ixratia.ucar.models.entry.complaint;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class ComplaintListEntry extends ArrayEntry<ComplaintEntry> {
}
