/*
 * Serializable entry of a captain qualification result, held in
 * QualifyForCaptainResponse.resultDetail.
 */
package com.ixratia.ucar.team.formteam.mapi;

import java.io.Serializable;

public class QualifyForCaptainItem implements Serializable {
    public String auditLevel;
    public int result;
    public String resultDesc;
}
