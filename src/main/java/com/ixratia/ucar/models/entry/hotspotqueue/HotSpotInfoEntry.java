/*
 * Plain holder for the current queueing hotspot: its fence id and its display name.
 */
package com.ixratia.ucar.models.entry.hotspotqueue;

/**
 * 热点排队 当前热点详细信息
 */
public class HotSpotInfoEntry {
    public long hotFenceId;
    public String name;
}
