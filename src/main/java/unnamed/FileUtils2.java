/*
 * Static file helpers for storage checks, directory creation, cache paths, byte and text writes,
 * URL downloads into the cache, content-URI copying, expiry cleanup and size formatting. Each
 * public method except saveCacheFile first passes its arguments to PatchProxy.proxy with the
 * shared changeQuickRedirect field. When that result is marked supported, it is returned, or for
 * void methods the body is skipped, instead of running the code below. Cache paths start from
 * getCachePath: getCacheFile names a file directly under it, and the download methods write there
 * through openOutputStream, which creates parent directories first. Most failures come back as
 * false or null, but copyUriToStream rethrows them unchecked.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;

public class FileUtils2 extends FileUtilsBase {
    /**
     * Shared by every proxied method below; each call also passes its own numeric id, the argument
     * values and their types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isExternalStorageWritable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1806, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String state = Environment.getExternalStorageState();
        // "mounted" is the state for media present with read/write access; any other state, such
        // as read-only or removed, answers false before the directory is probed.
        if (!state.equals("mounted")) {
            return false;
        }
        // Even when mounted, the storage root must also report canWrite for a true result.
        boolean canWrite = new File(Environment.getExternalStorageDirectory().getPath()).canWrite();
        return canWrite;
    }

    public static boolean ensureDirectoryPath(String pathName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, 1807, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Wraps the string in a File, so the rules of ensureDirectory apply unchanged.
        return ensureDirectory(new File(pathName));
    }

    public static boolean ensureDirectory(File directory) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{directory}, null, changeQuickRedirect, true, 1808, new Class[]{File.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (directory == null) {
            return false;
        }
        // An existing path passes only if it is a directory, so an existing plain file gives
        // false; a missing path passes only if mkdirs creates it along with any missing parents.
        if (directory.exists() ? !directory.isDirectory() : !directory.mkdirs()) {
            return false;
        }
        return true;
    }

    public static String downloadToCache(String src, String fileName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{src, fileName}, null, changeQuickRedirect, true, 1810, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null relativePath makes download keep the file directly under the cache directory.
        return downloadToCacheDir(src, fileName, null);
    }

    public static String downloadToCacheDir(String src, String fileName, String relativePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{src, fileName, relativePath}, null, changeQuickRedirect, true, 1811, new Class[]{String.class, String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String cachePath = getCachePath();
        // Without a cache directory nothing is fetched and the caller gets null.
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        // Example: cache path /c and fileName a.png give /c/a.png, though download may still place
        // the file in a relativePath subfolder.
        String dest = cachePath + File.separator + fileName;
        return download(src, dest, relativePath);
    }

    public static boolean writeBytesToFile(byte[] buffer, String destPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{buffer, destPath}, null, changeQuickRedirect, true, 1812, new Class[]{byte[].class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean success = true;
        OutputStream os = null;
        try {
            // openOutputStream creates missing parent directories first; an existing file at
            // destPath is truncated and overwritten.
            os = openOutputStream(destPath);
            os.write(buffer);
        } catch (Exception e) {
            // Any failure, including a null buffer or a path that cannot be opened, is reported as
            // false rather than thrown; a failure while closing alone still leaves true.
            success = false;
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return success;
    }
    public static String getCacheFile(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1813, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Equivalent to getCacheFileWithExt with no extension, so the key is used as the file name
        // unchanged.
        return getCacheFileWithExt(url, null);
    }

    public static String getCacheFileWithExt(String url, String extension) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, extension}, null, changeQuickRedirect, true, 1814, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String cachePath = getCachePath();
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        // The key is appended as a path segment without escaping, so separators in it become
        // subdirectories; cache /c, key a and extension json give /c/a.json.
        return buildFilePath(cachePath + File.separator + url, extension);
    }
    /**
     * Stores the text as the cache file that {@link #getCacheFile(String)} names for the key;
     * nothing is written for an empty key or a null text.
     */
    public static boolean saveCacheFile(String content, String key) {
        if (TextUtils.isEmpty(key) || content == null) {
            return false;
        }
        String path = getCacheFile(key);
        // getCacheFile returns null when there is no cache directory, and the && then stops before
        // writeFile is reached.
        return path != null && writeFile(content, path);
    }

    public static void createDirectory(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1816, new Class[]{String.class}, Void.TYPE).isSupported) {
            File file = new File(path);
            // An existing plain file at the path also counts as present, so nothing is created;
            // the result of mkdirs is ignored, so a failed creation is silent.
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    public static void copyUriToStream(Context ctx, Uri file, OutputStream outputStream) {
        if (!PatchProxy.proxy(new Object[]{ctx, file, outputStream}, null, changeQuickRedirect, true, 1817, new Class[]{Context.class, Uri.class, OutputStream.class}, Void.TYPE).isSupported) {
            InputStream in = null;
            try {
                in = ctx.getContentResolver().openInputStream(file);
                // Copies in 1 KB chunks until read returns -1, writing only the first len bytes of
                // each read.
                byte[] buf = new byte[1024];
                while (true) {
                    int len = in.read(buf);
                    if (len == -1) {
                        break;
                    }
                    outputStream.write(buf, 0, len);
                }
            } catch (Exception ex) {
                // Any failure while opening, reading or writing reaches the caller as an unchecked
                // exception, unlike the false or null results elsewhere in this class.
                throw new RuntimeException(ex);
            } finally {
                // Only the input stream is closed here; outputStream stays open and belongs to the
                // caller.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
    public static boolean deleteFile(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1827, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean success = true;
        File file = new File(path);
        // A missing file counts as success, so true does not mean that anything was removed.
        if (file.exists()) {
            success = file.delete();
        }
        return success;
    }
    public static void deleteExpiredFiles(String dir, long expiredTime) {
        if (!PatchProxy.proxy(new Object[]{dir, new Long(expiredTime)}, null, changeQuickRedirect, true, 1830, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            String exPath;
            // One trailing separator is dropped, so /c/tmp/ becomes /c/tmp.
            if (!TextUtils.isEmpty(dir) && dir.endsWith(File.separator)) {
                exPath = dir.substring(0, dir.length() - 1);
            } else {
                exPath = dir;
            }
            File directory = new File(exPath);
            if (directory != null) {
                // listFiles yields null when the path is missing or not a directory, and then
                // nothing is deleted; only direct children are checked, never nested files.
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Age is the current time minus the last-modified time, in ms: with
                        // expiredTime 86400000, a file touched 25 hours ago is deleted and one
                        // touched 23 hours ago is kept. A non-empty subdirectory is not removed by
                        // delete, and failed deletions are ignored.
                        if (System.currentTimeMillis() - file.lastModified() > expiredTime) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }
    public static String formatFileSize(long size) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 1831, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Only zero keeps this literal; every other size is printed with two decimals.
        String filesize = "0B";
        int KB = 1024;
        int MB = KB * KB;
        int GB = KB * KB * KB;
        // "#.00" always prints two decimal places: 512 gives 512.00B, 1536 gives 1.50KB and
        // 1572864 gives 1.50MB.
        DecimalFormat format = new DecimalFormat("#.00");
        if (size != 0) {
            // Negative sizes also fall into this branch and are printed as bytes.
            if (size < KB) {
                filesize = format.format((double) size) + "B";
            } else if (size < MB) {
                filesize = format.format((double) size / KB) + "KB";
            } else if (size < GB) {
                filesize = format.format((double) size / MB) + "MB";
            } else {
                filesize = format.format((double) size / GB) + "GB";
            }
        }
        return filesize;
    }
    public static boolean isRegularFile(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1832, new Class[]{File.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // True only for an existing path that is not a directory; null gives false.
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        return true;
    }

    /**
     * Fetches src into dest, or into relativePath under the cache directory when one is given;
     * returns the file's path, or null when the fetch fails.
     */
    private static String download(String src, String dest, String relativePath) {
        File file = new File(dest);
        if (!TextUtils.isEmpty(relativePath)) {
            // The file keeps the name from dest but moves into relativePath under the cache
            // directory, ignoring the folder part of dest: dest /c/a.png with relativePath img
            // becomes /c/img/a.png.
            file = new File(getCachePath() + File.separator + relativePath, file.getName());
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new URL(src).openStream();
            // The output file is opened only after the URL stream opens, so an unreachable source
            // leaves no empty file behind.
            os = openOutputStream(file.getPath());
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                os.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whether the copy succeeded or not, and either may still be
            // null at this point.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(os);
        }
    }

    /**
     * Creates the file's directory first.
     */
    private static OutputStream openOutputStream(String path) throws IOException {
        File file = new File(path);
        // The result is not checked; if the directory cannot be made, the FileOutputStream
        // constructor fails with FileNotFoundException instead.
        ensureDirectory(file.getParentFile());
        return new FileOutputStream(file);
    }

    private static String buildFilePath(String path, String extension) {
        // A null or empty extension returns the path unchanged; otherwise a dot and the extension
        // are appended.
        return TextUtils.isEmpty(extension) ? path : path + "." + extension;
    }
}
