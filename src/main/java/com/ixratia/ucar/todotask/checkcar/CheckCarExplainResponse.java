/*
 * Holds the instruction reply: driver, vehicle and contact details, a location held as lat and lon
 * strings, a photo URL and required certificates.
 */
package com.ixratia.ucar.todotask.checkcar;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class CheckCarExplainResponse extends BaseEntry {

    public String driverName;
    public String vehicleNo;
    public String address;
    public String linkmanName;
    public String mobile;
    public int inProcess;
    public ArrayList<RequiredCert> requiredCerts;
    public String lat;
    public String lon;
    public String photoUrl;
    public int vehicleId;

    /**
     * Name and sample image URL of one required certificate.
     */
    public static class RequiredCert extends BaseEntry {
        public String certName;
        public String certDemoUrl;
    }
}
