/*
 * Writes recording-related log lines. Every message goes to FileLogger under a "RecordManager-"
 * tag prefix, and errors also go to LogHelper. When file logging is enabled, each message is
 * formatted with time, thread and tag and appended to a per-day file in the app's external files
 * directory. Each public method lets PatchProxy.proxy supply the outcome first.
 */
package unnamed;

import android.text.format.DateFormat;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RecordLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The flag is read once when the class initializes, so a later change in RecordConfig does not
     * affect it.
     */
    private static boolean debugEnabled = RecordConfig.getInstance().isLogToFile();

    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 5746, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("RecordManager-" + tag, "\t" + msg);
        if (debugEnabled) {
            String curThreadName = Thread.currentThread().getName();
            StringBuilder sb = new StringBuilder();
            // A new SimpleDateFormat is built per call, so no formatter instance is shared between
            // threads, since that class is not thread-safe.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            String date = sDateFormat.format(new Date());
            sb.append(date).append(" ").append(curThreadName).append(" ").append(tag).append("\t: ").append(msg).append("\n");
            appendToLogFile(sb.toString());
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, 5747, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.errorWithStackTrace("RecordManager-" + tag, "\t" + msg, throwable);
        // The tag and the message are joined with no separator for LogHelper.
        LogHelper.logError("录音异常", throwable, tag + msg);
        if (debugEnabled) {
            String curThreadName = Thread.currentThread().getName();
            StringBuilder sb = new StringBuilder("-----------Error-----------\n");
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            String date = sDateFormat.format(new Date());
            // Only the throwable's own message and stack frames are written; its cause chain is
            // not walked.
            sb.append(date).append(" ").append(curThreadName).append(" ").append(tag).append("\t: ").append(msg).append("\n").append(throwable.getMessage()).append("\n");
            StackTraceElement[] trace = throwable.getStackTrace();
            for (StackTraceElement traceElement : trace) {
                sb.append(traceElement).append("\n");
            }
            sb.append("-----------Error-----------\n");
            appendToLogFile(sb.toString());
        }
    }

    private static void appendToLogFile(String logText) {
        if (PatchProxy.proxy(new Object[]{logText}, null, changeQuickRedirect, true, 5748, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file name carries only month and day, so one file collects a day's lines, and since
        // the writer appends, the same name recurs each year.
        File logFile = new File(DriverApp.getInstance2().getExternalFilesDir("") + "/record_" + DateFormat.format("MMdd", Calendar.getInstance(Locale.CHINA)) + ".log");
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
            buf.write(logText);
        } catch (IOException e) {
            // A write failure is printed and dropped, so logging never throws to the caller.
            e.printStackTrace();
        }
    }
}
