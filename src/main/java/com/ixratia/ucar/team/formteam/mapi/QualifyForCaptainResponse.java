/*
 * Serializable reply of the qualification check, which FormTeamActivity passes whole as an Intent
 * extra.
 */
package com.ixratia.ucar.team.formteam.mapi;

import java.io.Serializable;
import java.util.ArrayList;

public class QualifyForCaptainResponse implements Serializable {
    public int busiStatus;
    public String defaultTeamName;
    public String notes;
    public int result;
    public ArrayList<QualifyForCaptainItem> resultDetail;
    public String teamId;
}
