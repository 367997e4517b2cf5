/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.facelight.contants;

import java.io.Serializable;

/** Why a login or a verification failed: domain, code, description and reason. */
public class WbFaceError implements Serializable {
    public static final String WBFaceErrorDomainParams = "WBFaceErrorDomainParams";
    public static final String WBFaceErrorDomainLoginServer = "WBFaceErrorDomainLoginServer";
    public static final String WBFaceErrorDomainCompareServer = "WBFaceErrorDomainCompareServer";

    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }
}
