/*
 * Routes tagged messages at debug, info and error level to Logcat when the app config marks a
 * debug build. When the config enables file logging, it also appends them to a per-day log file
 * under the cache directory. Each file-logging call first checks that the current day's file
 * exists, calling init to choose a new one when the date has moved on. It then hands the line to a
 * single background thread that appends it. The static logFile and logDate hold the chosen file
 * and its day, and the path is built from logDate, so the two change together; error also reports
 * every message through EventReporter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Log 工具类
 */
public class HttpLogUtils {

    /**
     * Every method in this class passes its arguments to PatchProxy.proxy together with this
     * field; when the returned result reports isSupported, the method returns at once, with that
     * result where it has one, and skips its own body.
     */
    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init runs with storage mounted; writeLogLine drops lines while it is null or the
     * file is missing.
     */
    private static File logFile = null;
    /**
     * Day string (yyyy-MM-dd) the current file belongs to; it is compared with today's string to
     * detect a new day and is embedded in the file name.
     */
    private static String logDate = null;
    /**
     * One worker thread, so file lines are appended in the order they were submitted and the file
     * work never runs on the caller's thread.
     */
    private static final ExecutorService logExecutor = Executors.newSingleThreadExecutor();

    /**
     * The Logcat line carries the calling thread's id; the file line puts the tag and a tab in
     * front and is written at level 0, which writeLogLine labels debug.
     */
    public static void debug(String tag, String msg) {

        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1901, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebugBuild()) {
            Log.d(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
        }
        if (isFileLogEnabled()) {
            // Checked on every call, so the first line after the date changes, or after the file
            // is deleted, makes init pick a fresh file.
            if (!isLogFileReady()) {
                init();
            }
            writeLogLine(logFile, tag + "\t" + "thread Id: " + Thread.currentThread().getId() + "  " + msg, 0);
        }
    }

    /**
     * Same flow as debug, at level 1, labelled info in the file.
     */
    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1902, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebugBuild()) {
            Log.i(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
        }
        if (isFileLogEnabled()) {
            if (!isLogFileReady()) {
                init();
            }
            writeLogLine(logFile, tag + "\t" + "thread Id: " + Thread.currentThread().getId() + "  " + msg, 1);
        }
    }

    /**
     * Same flow as debug at level 3; writeLogLine maps any level other than 0, 1, 2 and 100 to
     * error, so these lines are labelled error.
     */
    public static void error(String tag, String msg) {

        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1904, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebugBuild()) {
            Log.e(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
        }

        // Runs on every call whatever the debug and file-logging settings are, with a fresh id
        // from IdGenerator and an empty second argument.
        EventReporter.getInstance().reportLog(IdGenerator.nextId(), "", tag, msg);

        if (isFileLogEnabled()) {
            if (!isLogFileReady()) {
                init();
            }
            writeLogLine(logFile, tag + "\t" + "thread Id: " + Thread.currentThread().getId() + "  " + msg, 3);
        }
    }

    /**
     * logDate is set before the path is built because getLogFilePath reads it; in the other order
     * the file would be named after the previous day. When storage is not mounted nothing changes,
     * so logFile can stay null and lines are discarded.
     */
    private static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1907, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                logDate = getLogDateString();
                logFile = new File(getLogFilePath());
                // Missing directories are made first; an IOException from createNewFile is only
                // printed, leaving logFile set to a file that does not exist.
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w("LogUtils", "can't find sdcard for log store.");
        }
    }

    /**
     * True only when a file has been chosen, still exists on disk and belongs to today; a deleted
     * file or a new date sends the caller back to init.
     */
    private static boolean isLogFileReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1908, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return logFile != null && logFile.exists() && !TextUtils.isEmpty(logDate) && logDate.equals(getLogDateString());
    }

    /**
     * @param logLevel 0 debug, 1 info, 2 warn, 100 crash, 其他 error
     */
    private static void writeLogLine(final File outfile, final String msg, final int logLevel) {

        if (PatchProxy.proxy(new Object[]{outfile, msg, new Integer(logLevel)}, null, changeQuickRedirect, true, 1909, new Class[]{File.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The guard reads the static logFile, not outfile; callers pass logFile, so both match.
        // Lines are dropped, not queued, when no file exists.
        if (logFile == null || !logFile.exists()) {
            return;
        }
        // Only string building happens on the caller's thread; opening and writing the file is
        // left to the single worker.
        logExecutor.execute(new Runnable() {
            static public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1917, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The class lock also serialises these writes with any other code that
                // synchronises on HttpLogUtils.class.
                synchronized(HttpLogUtils.class)
                {
                    BufferedWriter wr = null;
                    try {
                        // The file is opened in append mode and closed in finally for every line,
                        // so each line is on disk before the next task starts.
                        wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outfile, true), "UTF-8"), 8192);
                        // Layout: MM-dd HH:mm:ss,SSS time, tab and space, level label, tab, then
                        // the message (which already starts with the tag), ending in CRLF.
                        wr.write(new StringBuffer().append(new SimpleDateFormat("MM-dd HH:mm:ss,SSS").format(new Date())).append("\t ").append(logLevel == 0 ? "debug" : logLevel == 1 ? "info" : logLevel == 2 ? "warn" : logLevel == 100 ? "crash" : "error").append("\t").append(msg).append("\r\n").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (wr != null) {
                            try {
                                wr.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The path comes from the stored logDate, so this sends the file of the day init last chose,
     * which need not be today's.
     */
    public static void uploadLogFile() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1911, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtils2.uploadFile("", getLogFilePath());
        } else {
            Log.w("LoggerExt", "No log found!!");
        }
    }

    /**
     * Returns the text of the same file uploadLogFile sends, or null when external storage is not
     * mounted.
     */
    public static String readLogFile() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1912, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return FileUtils2.readTextFile(getLogFilePath());
        } else {
            Log.w("LoggerExt", "No log found!!");
        }
        return null;
    }

    /**
     * Read from the application config on each call, so a changed setting applies from the next
     * message.
     */
    private static boolean isDebugBuild() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1913, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return DCarApplication.getInstance().getAppConfig().isDebug();
    }

    /**
     * When false, nothing is written and no file is created.
     */
    private static boolean isFileLogEnabled() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1914, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return DCarApplication.getInstance().getAppConfig().isSaveLogToFile();
    }

    private static String getLogFilePath() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1915, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // One file per day: the cache path, LOG_DIR, then /dcar-http- followed by logDate and
        // .log.
        return FileUtils2.getCachePath() + FileUtils2.LOG_DIR + "/dcar-http-" + logDate + ".log";
    }

    @SuppressLint("SimpleDateFormat")
    private static String getLogDateString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1916, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formatted in local time; only its equality with logDate matters, so any change of day
        // starts a new file.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
