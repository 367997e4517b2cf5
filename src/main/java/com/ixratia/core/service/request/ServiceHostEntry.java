/*
 * Holds a server host as ip and port strings.
 */
package com.ixratia.core.service.request;

import com.ixratia.core.base.BaseEntry;

public class ServiceHostEntry extends BaseEntry {

    public String ip;
    public String port;

}
