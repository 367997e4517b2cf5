package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixratia.core.application.HostApplication;

/**
 * 数据库管理类（主入口）
 * 负责建表、数据库升级与删表
 */
public class DcarDatabase extends BaseDatabaseHelper {

    /**
     * A zero-length array serving only as the monitor for getInstance.
     */
    private static final byte[] LOCK = new byte[0];
    private static DcarDatabase instance = null;

    public DcarDatabase(Context context) {
        super(context);
    }

    /**
     * The null check and the creation both run under LOCK, so concurrent first calls share one
     * instance built on the application context.
     */
    public static final DcarDatabase getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DcarDatabase(HostApplication.getInstance());
            }
            return instance;
        }
    }

    @Override
    public String getDatabaseName() {
        return "dcar.db";
    }

    @Override
    public int getDatabaseVersion() {
        // Raising this needs a new step at the end of onUpgrade and the matching schema in
        // TableSchemas.
        return 7;
    }

    /**
     * 创建数据库表
     * 按顺序调用各个表的创建方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建 GPS 数据表
        db.execSQL(TableSchemas.gpsTableSql());

        // 创建 DataCollect 数据表
        db.execSQL(TableSchemas.dataCollectTableSql());

        // 创建 Msg 消息表
        db.execSQL(TableSchemas.msgTableSql());

        // 创建延迟提示信息表
        db.execSQL(TableSchemas.delayedPromptTableSql());

        // 创建空车GPS表
        db.execSQL(TableSchemas.gpsIdleCarTableSql());
    }

    /**
     * 数据库版本升级
     * 通过判断当前版本号来决定执行哪些升级方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps fall through in order. For example, a v3 database runs the v4, v5, v6 and v7
        // steps, and each one bumps current so the next check passes.
        int current = oldVersion;

        // v1 -> v2: 创建 DataCollect 和 Msg 表
        if (current <= 1) {
            DatabaseMigrations.upgradeToV2(db);
            current++;
        }

        // v2 -> v3: 创建 WarnPush 表
        if (current <= 2) {
            DatabaseMigrations.upgradeToV3(db);
            current++;
        }

        // v3 -> v4: 添加 GPS p_time 字段
        if (current <= 3) {
            DatabaseMigrations.addGpsPTime(db);
            current++;
        }

        // v4 -> v5: 添加 GPS state 字段
        if (current <= 4) {
            DatabaseMigrations.addGpsState(db);
            current++;
        }

        // v5 -> v6: WarnPush 改造为 DelayedPromptInfo
        if (current <= 5) {
            DatabaseMigrations.migrateWarnPushToPromptInfo(db);
            current++;
        }

        // v6 -> v7: 添加 source_id, bd_lat, bd_lon 字段
        if (current <= 6) {
            // This last step does not bump current. A step added after it needs current++ here
            // first.
            DatabaseMigrations.addSourceIdAndBdColumns(db);
        }
    }

    /**
     * 删除所有表
     */
    @Override
    public void dropAllTables(SQLiteDatabase db) {
        // Lists only the tables onCreate builds. t_warn_push is left out because the v5 to v6 step
        // drops it.
        String[] tables = {
                "t_gps",
                "t_data_collect",
                "t_msg",
                "t_delayed_prompt_info",
                "t_gps_idlecar"
        };

        for (String tableName : tables) {
            dropTable(db, tableName);
        }
    }

}
