/*
 * An evaluation label with a name and id, where two labels count as equal by id. equals can be
 * answered by the patch hook first; hashCode is built from marksId alone.
 */
package com.ixratia.ucar.models.entry;

import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 评价标签
 */
public class EvaluateLabel extends BaseEntry {

    /**
     * Hook object used only by equals, patch id 8391.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标签名称
     */
    public String marksName = "";
    /**
     * 标签ID
     */
    public String marksId = "";

    //按标签id比较
    @Override
    public boolean equals(Object o) {
        // A supported patch result decides equality and the id check below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8391,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Anything other than an EvaluateLabel, including null, is never equal.
        if (o instanceof EvaluateLabel) {
            EvaluateLabel e = (EvaluateLabel) o;
            // An empty or null id on the other label gives false, so two labels with id "" are not
            // equal.
            if (!TextUtils.isEmpty(e.marksId)) {
                // Compares ids only: ids "7" and "7" match even when marksName differs.
                return e.marksId.equals(marksId);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; labels that are equal share an id, so they share a hash.
        return marksId == null ? 0 : marksId.hashCode();
    }
}
