/*
 * Response body holding the list of traffic-restriction fences; the setter stores the given list
 * reference and the getter returns that same reference, which is null until set.
 */
package com.ixratia.ucar.trafficrestrict.api;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class TrafficFenceInfo extends BaseEntry {

    private List<TrafficFenceVO> trafficFenceList;

    public List<TrafficFenceVO> getTrafficFenceList() {
        return trafficFenceList;
    }

    public void setTrafficFenceList(List<TrafficFenceVO> trafficFenceList) {
        this.trafficFenceList = trafficFenceList;
    }
}
