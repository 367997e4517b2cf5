/*
 * Reply holder with an int inWorkTime and a message text, tipMsg.
 */
package com.ixratia.ucar.todotask.checkcar.request;

import com.ixratia.core.base.BaseEntry;

public class CheckCarPreResponse extends BaseEntry {

    public int inWorkTime;
    public String tipMsg;
}
