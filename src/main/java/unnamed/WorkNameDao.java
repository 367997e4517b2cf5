/*
 * Inserts a name and work spec id pair into the WorkName table through a Room insertion adapter,
 * inside a transaction that commits only when the insert completes.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

public class WorkNameDao implements MessageDao2 {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public WorkNameDao(RoomDatabase database) {
        this.database = database;

        // 初始化数据访问对象 insertionAdapter
        this.insertionAdapter = new EntityInsertionAdapter<Dependency>(database) {
            @Override public String createQuery() {
                // OR IGNORE makes SQLite skip a row that breaks a uniqueness constraint instead of
                // raising an error.
                return "INSERT OR IGNORE INTO `WorkName`(`name`,`work_spec_id`) VALUES (?,?)";
            }

            @Override public void bind(SupportSQLiteStatement stmt, Dependency entity) {
                bindValues(stmt, entity); }

            // Positions 1 and 2 follow the column order, name then work_spec_id; a null field
            // binds SQL NULL instead of throwing.
            public void bindValues(SupportSQLiteStatement stmt, Dependency entity) {
                if (entity.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.name);
                }

                if (entity.workSpecId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.workSpecId);
                }
            }
        };
    }

    @Override
    public void insert(Dependency workNames) {
        // endTransaction in finally commits only if setTransactionSuccessful ran, so an exception
        // from insert rolls the write back and still closes the transaction.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(workNames);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
