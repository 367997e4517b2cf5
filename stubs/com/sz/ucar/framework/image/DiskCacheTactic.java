/*
 * Replacement for the missing part of the vendor framework com.sz.ucar (not public): the disk-cache
 * choice of an image request. The image loader maps it onto Glide's DiskCacheStrategy.
 */
package com.sz.ucar.framework.image;

/** What an image request keeps on disk: everything, nothing, the source data or the result. */
public enum DiskCacheTactic {
    ALL, NONE, SOURCE, RESULT
}
