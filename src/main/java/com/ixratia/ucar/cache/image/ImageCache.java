package com.ixratia.ucar.cache.image;

import java.security.MessageDigest;

/**
 * Names of cached pictures: one file name per url.
 */
public class ImageCache {

    /** Formats a cached picture may be stored in. */
    public enum CompressFormat {
        JPEG, PNG, WEBP
    }

    /**
     * The url's MD5 as 32 lower-case hex digits, e.g. the same name for the same url.
     */
    public static String getCacheKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
