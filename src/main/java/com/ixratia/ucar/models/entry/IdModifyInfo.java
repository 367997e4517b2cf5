/*
 * Data for an identity change screen: the change request, standards text, age and licence
 * settings, and the driver's age, sex and identity flag. Three nested classes hold each part.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class IdModifyInfo extends BaseEntry{
    /**
     * Current change request; it is null until filled.
     */
    public IdentityChangeInfo identityChangeInfo;

    public String driverStandard;

    public String vehicleStandard;

    public EnlistGetDriverConfigResult enlistGetDriverConfigResult;

    /**
     * The driver's own data, checked against the age settings.
     */
    public IdentityChangeDriverInfo driverInfo;

    /**
     * A submitted change: image, message, submit time text, id and approval status with its
     * description.
     */
    public static class IdentityChangeInfo extends BaseEntry{

        public String headImgUrl;

        public String msgInfo;

        public String submitTime;

        public int id;

        public int approvalStatus;

        public String approvalStatusDesc;
    }

    /**
     * Age ranges per sex and licence or certificate settings for drivers, companies and vehicle
     * age.
     */
    public static class EnlistGetDriverConfigResult extends BaseEntry{

        public int minAgeMan;

        public int maxAgeMan;

        public int minAgeWoman;

        public int maxAgeWoman;

        public int drivingLicense;

        public int transportCertificate;

        public int companyDrivingLicense;

        public int companyTransportCertificate;

        public int superiorCarAge;

        public int ordinaryCarAge;
    }

    /**
     * The driver's age, sex and identity flag as ints.
     */
    public static class IdentityChangeDriverInfo extends BaseEntry{

        public int age;

        public int sex;

        public int identityFlag;
    }
}
