/*
 * Reports suspected with the list from RootDetector.findSuBinaries when it is non-empty, otherwise
 * with the list from findSuViaWhich, queried only then; with both null or empty it reports
 * unsuspected with null details.
 */
package com.ixratia.ucar.cheatdetect.internal;

import java.util.ArrayList;

import unnamed.RootDetector;

public final class BasicRootDetector extends BaseDetector {
    @Override
    public void detect(int hashCode) {
        ArrayList<String> suBins = RootDetector.findSuBinaries();
        if (suBins != null && suBins.size() > 0) {
            reportResult(hashCode, true, suBins);
        } else {
            ArrayList<String> suViaWhich = RootDetector.findSuViaWhich();
            if (suViaWhich != null && suViaWhich.size() > 0) {
                reportResult(hashCode, true, suViaWhich);
            } else {
                reportResult(hashCode, false, null);
            }
        }
    }
}
