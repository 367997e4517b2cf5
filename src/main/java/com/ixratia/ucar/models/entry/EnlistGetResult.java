/*
 * Sign-up record returned for a driver: ids, status, validity, contact and basic personal data.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class EnlistGetResult extends BaseEntry {
    public long enlistId;
    public long serviceCityId;
    public int enlistStatus;
    public boolean valid;
    public String mobile;
    public int sex;
    public int age;
    public int channel;
    //舒适支持 1支持 2不支持
    public int identityFlag;
}
