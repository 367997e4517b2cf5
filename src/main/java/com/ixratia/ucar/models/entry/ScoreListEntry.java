/*
 * List of ScoreInfoEntry rows; all list handling comes from ArrayEntry.
 */
package com.ixratia.ucar.models.entry;

public class ScoreListEntry extends ArrayEntry<ScoreInfoEntry> {

}
