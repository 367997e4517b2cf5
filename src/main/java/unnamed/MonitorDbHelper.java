/*
 * Provides one shared database helper for the monitor table: it names the database file, reports
 * version 1, creates the table from MonitorTableSchema's statement in onCreate, and in onOpen
 * passes each listed table name to checkTable from BaseDatabaseHelper. getInstance builds it
 * lazily from the application context under mLock, unless PatchProxy reports the call as supported
 * and returns its own result.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class MonitorDbHelper extends BaseDatabaseHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] mLock = new byte[0];
    private static MonitorDbHelper instance = null;

    public static final MonitorDbHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7002, new Class[0], MonitorDbHelper.class);
        if (result.isSupported) {
            return (MonitorDbHelper) result.result;
        } else {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new MonitorDbHelper(DCarApplication.getAppContext());
                }

                return instance;
            }
        }
    }

    public MonitorDbHelper(Context context) {
        super(context);
    }

    @Override
    public String getDatabaseName() {
        // Shared file name; any other table kept in the same file lives alongside t_monitor.
        return "dcarframework.db";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 7003, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            // The statement uses IF NOT EXISTS, so it does no harm when the table already exists.
            db.execSQL(MonitorTableSchema.getCreateTableSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (!PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 7004, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            // Each table whose name is listed here is passed to checkTable on every open; it holds
            // only the monitor table.
            String[] tableNames = new String[]{MonitorTableSchema.TABLE_NAME};
            int count = tableNames.length;

            for (int i = 0; i < count; ++i) {
                String tableName = tableNames[i];
                checkTable(db, tableName);
            }

        }
    }
}
