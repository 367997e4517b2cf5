/*
 * Queries the tired-driving level by posting to the queryTiredLevel action; the envelope's content
 * is parsed into a TiredEntry.
 */
package com.ixratia.ucar.tireddrive.model;

import com.ixratia.ucar.models.entry.TiredEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.tireddrive.core.MApiRequest;

import unnamed.RequestContext;

public class TiredCheckRquest extends MApiRequest<TiredEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TiredCheckRquest(RequestContext context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/fatigueDrive/queryTiredLevel";
    }
}
