/*
 * Describes one picker album by display name, directory path and image list, with equality decided
 * by the name alone.
 */
package com.ixratia.ucar.common.imagepicker;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文件夹
 */
public class ImageFolder implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String path;
    /**
     * Transient, so the image list is left out of serialization; ImageDataSource fills it when it
     * builds folders.
     */
    public transient ArrayList<ImageItem> images;

    @Override
    public boolean equals(Object o) {

        PatchProxyResult result = PatchProxy.proxy(new Object[] {o}, this, changeQuickRedirect, false, 6295,
                new Class[] {Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        try {
            ImageFolder other = (ImageFolder)o;
            return this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            return super.equals(o);
        }
    }
}
