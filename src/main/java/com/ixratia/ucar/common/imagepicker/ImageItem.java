/*
 * Describes one picked image by name, file path and the time it was added, with equality decided
 * by path and time.
 */
package com.ixratia.ucar.common.imagepicker;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 单张图片
 */
public class ImageItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String path;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {o}, this, changeQuickRedirect, false, 6307,
                new Class[] {Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        try {
            ImageItem other = (ImageItem)o;
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
