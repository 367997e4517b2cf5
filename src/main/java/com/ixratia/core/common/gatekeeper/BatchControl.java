/*
 * Response holder for batch control: a status code, a message, an overall flag, and per-module
 * flag and status maps.
 */
package com.ixratia.core.common.gatekeeper;

import com.ixratia.core.base.BaseEntry;

import java.util.HashMap;

public class BatchControl extends BaseEntry{
    public int status;
    public String msg;
    public Boolean flag;
    /**
     * transient leaves both maps out of Java serialization of this entry.
     */
    public transient HashMap<String, Boolean> moduleFlag;
    public transient HashMap<String, Integer> moduleStatus;
}
