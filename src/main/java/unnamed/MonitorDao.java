/*
 * Writes and reads text records in the monitor table through the shared MonitorDbHelper.
 * insertContent stamps each row's time as milliseconds times 1000 plus a random 0 to 999, and
 * queryRecords scales its millisecond cutoff the same way so it covers every stamp in that
 * millisecond. deleteBefore places its argument into the clause unscaled. getInstance lazily
 * creates one instance under mLock, and every method returns PatchProxy's result instead of
 * running its body when that result reports isSupported.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Random;

public class MonitorDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] mLock = new byte[0];
    private static MonitorDao instance = null;

    public static final MonitorDao getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6997, new Class[0], MonitorDao.class);
        if (result.isSupported) {
            return (MonitorDao) result.result;
        } else {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new MonitorDao();
                }
                return instance;
            }
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private MonitorDao() {
    }

    public boolean insertContent(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6998, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            Random random = new Random();
            MonitorDbHelper helper = MonitorDbHelper.getInstance();
            ContentValues values = new ContentValues();
            values.put("content", content);
            // microsecond-like timestamp with a random suffix to keep entries distinct
            values.put("time", (System.currentTimeMillis()) * 1000 + random.nextInt(1000));
            long rowid = helper.insert(MonitorTableSchema.TABLE_NAME, null, values);
            // A row id at or below 0 from helper.insert is read as failure.
            return rowid > 0;
        }
    }

    public boolean deleteBefore(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 6999, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The argument goes into the clause exactly as passed, and the method returns true
            // once delete has been called, whatever number of rows matched.
            String whereCause = MonitorTableSchema.TIME + "<=" + time;
            MonitorDbHelper helper = MonitorDbHelper.getInstance();
            helper.delete(MonitorTableSchema.TABLE_NAME, whereCause, null);
            return true;
        }
    }

    public ArrayList<EventReporter.LogEntry> queryRecords(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 7000, new Class[]{Long.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        } else {
            ArrayList<EventReporter.LogEntry> arrayList = new ArrayList<EventReporter.LogEntry>();
            Cursor cursor = null;
            try {
                // Example: time 5000 gives a bound of 5000999, the largest stamp insertContent can
                // produce within millisecond 5000. Rows come oldest first, at most 500 per call,
                // so a larger backlog takes several calls.
                String sql = "SELECT * FROM " + MonitorTableSchema.TABLE_NAME + " WHERE " + MonitorTableSchema.TIME + "<=" + ((time * 1000) + 999) + " ORDER BY " + MonitorTableSchema.TIME + " LIMIT 0,500";
                MonitorDbHelper dbHelper = MonitorDbHelper.getInstance();
                cursor = dbHelper.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long recordTime;
                        String content;
                        // A row that fails to read is logged and skipped, so the rest of the rows
                        // are still returned.
                        try {
                            recordTime = cursor.getLong(cursor.getColumnIndex(MonitorTableSchema.TIME));
                            content = cursor.getString(cursor.getColumnIndex(MonitorTableSchema.CONTENT));
                            arrayList.add(new EventReporter.LogEntry(recordTime, content));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The cursor is closed on every path, including after exceptions.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arrayList;
        }
    }
}
