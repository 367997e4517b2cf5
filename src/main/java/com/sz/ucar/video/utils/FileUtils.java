package com.sz.ucar.video.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * File helpers of the video module: existence, size, names and suffixes, and the image/video
 * type by suffix.
 */
public class FileUtils {

    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_SUFFIXES = {"mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "webm", "ts"};

    public static boolean fileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Creates the file and its missing parent folders; an existing file is left as it is.
     */
    public static void createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Size in bytes, 0 when the file does not exist.
     */
    public static long getFileSizeByte(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /**
     * The name after the last separator, with its suffix.
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The lower-case suffix without the dot, or "" when the name has none.
     */
    public static String getFileSuffix(String path) {
        String name = getFileNameFromPath(path);
        if (name == null || name.lastIndexOf('.') < 0) {
            return "";
        }
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageFile(String path) {
        return hasSuffix(path, IMAGE_SUFFIXES);
    }

    public static boolean isVideoFile(String path) {
        return hasSuffix(path, VIDEO_SUFFIXES);
    }

    private static boolean hasSuffix(String path, String[] suffixes) {
        String suffix = getFileSuffix(path);
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /**
     * Deletes the file, then its folder when that is left empty.
     */
    public static void deleteFileWithParent(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        file.delete();
        File parent = file.getParentFile();
        String[] left = parent != null ? parent.list() : null;
        if (left != null && left.length == 0) {
            parent.delete();
        }
    }

    /**
     * Creates an empty .jpg in the temporary folder (the app's cache folder on a device) and
     * returns its path, or null when it can't be created.
     */
    public static String createJpgFileInBox() {
        try {
            return File.createTempFile("cover_", ".jpg").getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
