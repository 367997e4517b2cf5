package com.ixratia.ucar.httpplugin.common;

import java.util.ArrayList;

/**
 * One domain ("host" or "host:port") and the IP addresses it is reached through.
 */
public class MappingModel {
    public HostEntry domain;
    public ArrayList<HostEntry> ips = new ArrayList<>();

    /**
     * ips is one address or several joined by ",".
     */
    public MappingModel(String domain, String ips) {
        this.domain = new HostEntry(domain);
        for (String ip : ips.split(",")) {
            if (!ip.isEmpty()) {
                this.ips.add(new HostEntry(ip));
            }
        }
    }
}
