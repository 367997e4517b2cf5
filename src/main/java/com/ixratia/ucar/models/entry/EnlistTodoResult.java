/*
 * Status codes for each sign-up step, plus an overall status.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class EnlistTodoResult extends BaseEntry {
    public int registerStatus;
    public int faceStatus;
    public int vehicleStatus;
    public int videoStatus;
    public int doubleCertificateStatus;
    /**
     * Whether the double certificate step is required, kept apart from its status.
     */
    public int doubleCertificateRequire;
    public int status;
}
