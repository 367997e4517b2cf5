/*
 * Writes tagged log lines to logcat when the app config's debug flag is on, and appends them to a
 * text file named after the current day when its save-to-file flag is on; error calls also report
 * to EventReporter. The day's file is kept in the static file and logDate fields. Each logging
 * call checks them with isLogFileValid, reruns init when the day has changed or the file is gone,
 * then hands the line to writeToFile, which queues it on a single-thread executor so file writes
 * run off the caller's thread in submission order. Crash and database entries instead write
 * synchronously to their own per-day files in other directories, wrapping to the file's start past
 * 1 MB. Each method except the one-line delegates and the anonymous writer first consults
 * PatchProxy.proxy.
 */
package unnamed;

import android.content.ContentValues;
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
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志工具类
 */
public class FileLogger {
	
	/**
	 * Hook passed to PatchProxy.proxy; it is never assigned within this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Current day's log file as set by init; stays null until external storage is found mounted.
	 */
	private static File file = null;
	/**
	 * The yyyy-MM-dd string the current file was opened for; isLogFileValid compares it with
	 * today's to switch files when the local date changes.
	 */
	private static String logDate = null;
	/**
	 * One worker thread, so queued writes never overlap and run in the order they were queued.
	 */
	private static ExecutorService writerExecutor = Executors.newSingleThreadExecutor();
	
	private static void init() {
	    if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7151, new Class[0], Void.TYPE).isSupported) {
	        // Only a "mounted" state proceeds; otherwise file and logDate keep their earlier
	        // values and a warning is logged.
	        if (Environment.getExternalStorageState().equals("mounted")) {
	            try {
	                logDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	                // Cache path plus LOG_DIR plus a name built from the date, giving one file per
	                // calendar day.
	                file = new File(FileUtilsBase.getCachePath() + FileUtilsBase.LOG_DIR + "/dcar-" + logDate + ".log");
	                if (!file.getParentFile().exists()) {
	                    file.getParentFile().mkdirs();
	                }
	                if (!file.exists()) {
	                    // An IOException from here is printed and ignored, leaving file set even
	                    // though it may not exist.
	                    file.createNewFile();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        } else {
	            Log.w("LogUtils", "can't find sdcard for log store.");
	        }
	    }
	}

	private static boolean isLogFileValid() {
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7152, new Class[0], Boolean.TYPE);
	    if (result.isSupported) {
	        return ((Boolean) result.result).booleanValue();
	    } else if (file == null || !file.exists() || TextUtils.isEmpty(logDate) || !logDate.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
	        return false;
	    } else {
	        return true;
	    }
	}

	private static void writeToFile(final File file, final String msg, final int level) {
	    // Drops the message without queueing when there is no existing log file, for example while
	    // storage is unmounted.
	    if (!PatchProxy.proxy(new Object[]{file, msg, new Integer(level)}, null, changeQuickRedirect, true, 7153, new Class[]{File.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && FileLogger.file != null && FileLogger.file.exists()) {
	        writerExecutor.execute(new Runnable() {
	            public static ChangeQuickRedirect changeQuickRedirect;

	            @Override
	            public void run() {
	                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7165, new Class[0], Void.TYPE).isSupported) {
	                    // Locking the class object also serializes these writes against any other
	                    // code that synchronizes on FileLogger.class.
	                    synchronized (FileLogger.class) {
	                        BufferedWriter bw = null;
	                        try {
	                            // Opened in append mode as UTF-8 and closed after each entry, so
	                            // each line reaches the file before the next task runs.
	                            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"), 8192);
	                            // Line layout is timestamp, tab, level name, tab, message and
	                            // CRLF; level 0 prints debug, 1 info, 2 warn, 100 crash, and any
	                            // other value, including the 3 used by error calls, prints error.
	                            bw.write(new StringBuffer().append(new SimpleDateFormat("MM-dd HH:mm:ss,SSS").format(new Date())).append("\t ").append(level == 0 ? "debug" : level == 1 ? "info" : level == 2 ? "warn" : level == 100 ? "crash" : "error").append("\t").append(msg).append("\r\n").toString());
	                            if (bw != null) {
	                                try {
	                                    bw.close();
	                                } catch (IOException e) {
	                                    e.printStackTrace();
	                                }
	                            }
	                        } catch (Exception e2) {
	                            e2.printStackTrace();
	                            if (bw != null) {
	                                try {
	                                    bw.close();
	                                } catch (IOException e3) {
	                                    e3.printStackTrace();
	                                }
	                            }
	                        } catch (Throwable th) {
	                            if (bw != null) {
	                                try {
	                                    bw.close();
	                                } catch (IOException e4) {
	                                    e4.printStackTrace();
	                                }
	                            }
	                            // Only throwables that are not Exceptions reach here; they are
	                            // rethrown after the writer is closed.
	                            throw th;
	                        }
	                    }
	                }
	            }
	        });
	    }
	}
	
	/**
	 * 记录调试级别日志
	 */
	public static void d(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7154, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (isDebugEnabled()) {
                // The thread id is logged because file writes happen later on the executor thread.
                Log.d(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
            }
            if (isLogToFileEnabled()) {
                // Checking on every call lets the file follow the date change and recreates a
                // deleted file.
                if (!isLogFileValid()) {
                    init();
                }
                // The tag and a tab precede the message in the file; level 0 prints as debug.
                writeToFile(file, tag + "\tthread Id: " + Thread.currentThread().getId() + "  " + msg, 0);
            }
        }
    }

    /**
     * 记录信息级别日志
     */
    public static void i(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7155, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (isDebugEnabled()) {
                Log.i(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
            }
            if (isLogToFileEnabled()) {
                if (!isLogFileValid()) {
                    init();
                }
                // Level 1 prints as info.
                writeToFile(file, tag + "\tthread Id: " + Thread.currentThread().getId() + "  " + msg, 1);
            }
        }
    }

    /**
     * 记录警告级别日志
     */
    public static void w(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7156, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (isDebugEnabled()) {
                Log.w(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
            }
            if (isLogToFileEnabled()) {
                if (!isLogFileValid()) {
                    init();
                }
                // Level 2 prints as warn.
                writeToFile(file, tag + "\tthread Id: " + Thread.currentThread().getId() + "  " + msg, 2);
            }
        }
    }

    /**
     * 记录错误级别日志
     */
    public static void e(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7157, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (isDebugEnabled()) {
                Log.e(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
            }
            // Errors are reported regardless of the debug and file flags, with a fresh
            // IdGenerator.nextId value.
            EventReporter.getInstance().reportLog(IdGenerator.nextId(), "", tag, msg);
            if (isLogToFileEnabled()) {
                if (!isLogFileValid()) {
                    init();
                }
                writeToFile(file, tag + "\tthread Id: " + Thread.currentThread().getId() + "  " + msg, 3);
            }
        }
    }

    /**
     * 记录错误信息，可以输入异常
     */
    public static void errorWithException(String tag, Throwable e) {
        if (!PatchProxy.proxy(new Object[]{tag, e}, null, changeQuickRedirect, true, 7158, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            // A null Throwable yields an empty trace after the marker, as stackTraceToString
            // returns "" for null.
            String msg = " StackTrace:" + stackTraceToString(e);
            if (isDebugEnabled()) {
                Log.e(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
            }
            // The reported location string is "Log.e(" plus the tag plus ")".
            EventReporter.getInstance().reportException(IdGenerator.nextId(), "", "Log.e(" + tag + ")", e, msg);
            if (isLogToFileEnabled()) {
                if (!isLogFileValid()) {
                    init();
                }
                // Level 3 prints as error.
                writeToFile(file, tag + "\tthread Id: " + Thread.currentThread().getId() + "  " + msg, 3);
            }
        }
    }

    /**
     * 记录错误信息，可以输入异常
     */
    public static void e(String tag, String info, Throwable e) {
        if (!PatchProxy.proxy(new Object[]{tag, info, e}, null, changeQuickRedirect, true, 7159, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            // The caller's info text comes before the stack trace.
            String msg = info + " StackTrace:" + stackTraceToString(e);
            if (isDebugEnabled()) {
                Log.e(tag, "thread Id: " + Thread.currentThread().getId() + "  " + msg);
            }
            EventReporter.getInstance().reportException(IdGenerator.nextId(), "", "Log.e(" + tag + ")", e, msg);
            if (isLogToFileEnabled()) {
                if (!isLogFileValid()) {
                    init();
                }
                // Level 3 prints as error.
                writeToFile(file, tag + "\tthread Id: " + Thread.currentThread().getId() + "  " + msg, 3);
            }
        }
    }

    /** Same as {@link #d(String, String)}. */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /** Same as {@link #i(String, String)}. */
    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /** Same as {@link #w(String, String)}. */
    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    /** Same as {@link #e(String, String)}. */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /** Same as {@link #e(String, String, Throwable)}. */
    public static void error(String tag, String info, Throwable e) {
        e(tag, info, e);
    }

    /** Same as {@link #e(String, String, Throwable)}. */
    public static void errorWithStackTrace(String tag, String info, Throwable e) {
        e(tag, info, e);
    }

    /** Same as {@link #errorWithException(String, Throwable)}. */
    public static void logException(String tag, Throwable e) {
        errorWithException(tag, e);
    }

	public static String stackTraceToString(Throwable cause) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{cause}, null, changeQuickRedirect, true, 7160, new Class[]{Throwable.class}, String.class);
	    if (result.isSupported) {
	        return (String) result.result;
	    }
	    String stack = "";
	    // Returns "" for a null cause or if printing fails; closing pw flushes its text into sw
	    // first.
	    if (cause != null) {
	        try {
	            StringWriter sw = new StringWriter();
	            PrintWriter pw = new PrintWriter(sw);
	            cause.printStackTrace(pw);
	            pw.close();
	            return sw.toString();
	        } catch (Exception e) {
	            return stack;
	        }
	    } else {
	        return stack;
	    }
	}

    public static String appendCrashLog(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 7161, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isDebugEnabled()) {
            // Only the logcat line depends on debug mode; the crash file is written whether or not
            // saving logs to file is enabled.
            Log.e("DCar", "crash occured : " + Thread.currentThread().getId() + "  " + content);
        }
        // Crash entries go to CRASH_LOG_DIR, and this path is returned even when the write fails.
        String logPath = FileUtilsBase.getCachePath() + FileUtilsBase.CRASH_LOG_DIR + "/dcar-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
        try {
            File file = new File(logPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // "rw" does not truncate, so old bytes remain unless overwritten.
            RandomAccessFile opt = new RandomAccessFile(file, "rw");
            try {
            // 超过1MB时从文件开头覆盖写入
            if (file.length() > 1048576) {
                // At 1048577 bytes the write starts at offset 0 and overwrites only as many bytes
                // as the new entry; the rest of the old text stays and the length grows only if
                // the entry is longer than the file.
                opt.seek(0);
            } else {
                opt.seek(file.length());
            }
            // getBytes uses the platform default charset, unlike the UTF-8 writer used for regular
            // logs.
            opt.write((content + "\n").getBytes());
            } finally {
                opt.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return logPath;
    }

	/**
	 * 本地记录所有数据库操作
	 */
	public static void logDatabase(String table, String action, String exec, ContentValues cv, String where, String[] args) {
	    if (!PatchProxy.proxy(new Object[]{table, action, exec, cv, where, args}, null, changeQuickRedirect, true, 7162, new Class[]{String.class, String.class, String.class, ContentValues.class, String.class, String[].class}, Void.TYPE).isSupported) {
	        StringBuffer sb = new StringBuffer();
	        // Both flags are read once, and the text is built only when at least one output will
	        // use it.
	        boolean debugMode = isDebugEnabled();
	        boolean logToFile = isLogToFileEnabled();
	        if (debugMode || logToFile) {
	            // Produces text like "table:T; action:A; exec:E; values:[k1] v1,[k2] v2; where:[W]
	            // a1,a2"; a null argument appears as "null".
	            sb.append("table:").append(table).append("; action:").append(action).append("; exec:").append(exec).append("; values:");
	            if (cv != null && cv.size() > 0) {
	                boolean init = false;
	                for (Map.Entry<String, Object> set : cv.valueSet()) {
	                    // First-entry flag, so commas go only between values.
	                    if (init) {
	                        sb.append(",");
	                    }
	                    init = true;
	                    sb.append("[").append(set.getKey()).append("] ");
	                    sb.append(set.getValue());
	                }
	            }
	            sb.append("; where:[").append(where).append("] ");
	            if (args != null && args.length > 0) {
	                boolean init2 = false;
	                for (String arg : args) {
	                    if (init2) {
	                        sb.append(",");
	                    }
	                    init2 = true;
	                    sb.append(arg);
	                }
	            }
	        }
	        if (debugMode) {
	            // Logcat output is at info level and is prefixed with the calling thread id.
	            Log.i("DCar", Thread.currentThread().getId() + "  " + sb.toString());
	        }
	        if (logToFile) {
	            // Per-day file under DB_LOG_DIR, created on demand and written synchronously on
	            // the caller's thread.
	            String logPath = FileUtilsBase.getCachePath() + FileUtilsBase.DB_LOG_DIR + "/dcar-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
	            try {
	                File file = new File(logPath);
	                if (!file.getParentFile().exists()) {
	                    file.getParentFile().mkdirs();
	                }
	                if (!file.exists()) {
	                    file.createNewFile();
	                }
	                RandomAccessFile opt = new RandomAccessFile(file, "rw");
	                try {
	                // Same 1 MB wrap to offset 0 as the crash log.
	                if (file.length() > 1048576) {
	                    opt.seek(0);
	                } else {
	                    opt.seek(file.length());
	                }
	                opt.write((sb.toString() + "\n").getBytes());
	                } finally {
	                    opt.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
	
	private static boolean isDebugEnabled() {
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7163, new Class[0], Boolean.TYPE);
	    if (result.isSupported) {
	        return ((Boolean) result.result).booleanValue();
	    }
	    // Read from the app config on every call, so a change to it applies to the next log call.
	    return DCarApplication.getInstance().getAppConfig().isDebug();
	}
	
	private static boolean isLogToFileEnabled() {
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7164, new Class[0], Boolean.TYPE);
	    if (result.isSupported) {
	        return ((Boolean) result.result).booleanValue();
	    }
	    // Also read on every call; when false, d, i, w and e skip all file handling.
	    return DCarApplication.getInstance().getAppConfig().isSaveLogToFile();
	}
	
}
