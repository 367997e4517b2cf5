package com.ixratia.ucar.cache.image;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Images kept in memory by URL (an eighth of the heap at most, least recently used first out),
 * and the file names the disk caches store them under.
 */
public class ImageCache {

    /** Format of a cached image file. */
    public enum CompressFormat {
        JPEG, PNG, WEBP
    }

    private final LruCache<String, BitmapDrawable> memory =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap() != null ? value.getBitmap().getByteCount() : 1;
                }
            };

    /** A file name for the URL: the hex MD5 of its text. */
    public static String getCacheKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    public void put(String url, BitmapDrawable drawable) {
        if (url != null && drawable != null) {
            memory.put(url, drawable);
        }
    }

    /** The image kept for the URL, or null. */
    public BitmapDrawable get(String url) {
        return url != null ? memory.get(url) : null;
    }
}
