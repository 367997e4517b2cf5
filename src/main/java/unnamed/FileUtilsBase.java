package unnamed;

import android.content.Context;

import com.ixratia.core.application.HostApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's cache folder, its log sub-folders and whole-file text reads and writes.
 */
public class FileUtilsBase {

    /** Daily logs, under {@link #getCachePath()}. */
    public static final String LOG_DIR = "/log";
    /** Crash logs, under {@link #getCachePath()}. */
    public static final String CRASH_LOG_DIR = "/crash";
    /** Database logs, under {@link #getCachePath()}. */
    public static final String DB_LOG_DIR = "/dblog";

    /**
     * The app's external cache folder, or its internal one when no external storage is mounted.
     */
    public static String getCachePath() {
        Context context = HostApplication.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** The whole file as UTF-8 text; null when it can't be read. */
    public static String readFileContent(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Same as {@link #readFileContent(String)}. */
    public static String readFile(String path) {
        return readFileContent(path);
    }

    /** Same as {@link #readFileContent(String)}. */
    public static String readTextFile(String path) {
        return readFileContent(path);
    }

    /**
     * Replaces the file's content with the text (UTF-8), creating its folder; false on failure.
     */
    public static boolean writeFile(String content, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Posts the file's bytes to the url; true when the server answers 2xx. An empty url or a
     * missing file sends nothing and gives false.
     */
    public static boolean uploadFile(String url, String path) {
        File file = new File(path);
        if (url == null || url.length() == 0 || !file.isFile()) {
            return false;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
