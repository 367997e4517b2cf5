package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One app database: a subclass names it, gives its version and builds or upgrades its tables; the
 * database is opened on first use and its rows are read and written through here.
 */
public abstract class BaseDatabaseHelper {
    private final Context context;
    private SQLiteOpenHelper openHelper;

    public BaseDatabaseHelper(Context context) {
        this.context = context;
    }

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Called each time the database is opened.
     */
    public void onOpen(SQLiteDatabase db) {
    }

    public void dropAllTables(SQLiteDatabase db) {
    }

    protected void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Builds the tables again when this one is missing.
     */
    protected void checkTable(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            if (!cursor.moveToFirst()) {
                onCreate(db);
            }
        } finally {
            cursor.close();
        }
    }

    private synchronized SQLiteDatabase database() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(context, getDatabaseName(), null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    BaseDatabaseHelper.this.onCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    BaseDatabaseHelper.this.onUpgrade(db, oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    BaseDatabaseHelper.this.onOpen(db);
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database().insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database().delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database().rawQuery(sql, selectionArgs);
    }
}
