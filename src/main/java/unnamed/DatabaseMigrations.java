package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级逻辑类
 * 负责处理数据库版本升级时的表结构变更
 */
public class DatabaseMigrations {

    /**
     * v1 -> v2: 创建 DataCollect 和 Msg 表
     */
    static void upgradeToV2(SQLiteDatabase db) {
        db.execSQL(TableSchemas.dataCollectTableSql());
        db.execSQL(TableSchemas.msgTableSql());
    }

    /**
     * v2 -> v3: 创建 WarnPush 表
     */
    static void upgradeToV3(SQLiteDatabase db) {
        db.execSQL(TableSchemas.warnPushTableSql());
    }

    /**
     * v3 -> v4: 添加 GPS p_time 字段
     */
    static void addGpsPTime(SQLiteDatabase db) {
        // Rows that already exist read p_time as null.
        db.execSQL("ALTER TABLE t_gps ADD p_time LONG;");
    }

    /**
     * v4 -> v5: 添加 GPS state 字段
     * 存量 GPS 数据的 state 设置为 6
     */
    static void addGpsState(SQLiteDatabase db) {
        // The new column is null for every existing row until the UPDATE below runs.
        db.execSQL("ALTER TABLE t_gps ADD state INTEGER;");
        // 存量数据的 state 统一置为 6
        db.execSQL("UPDATE t_gps SET state = 6;");
    }

    /**
     * v5 -> v6: WarnPush 表改造为 DelayedPromptInfo 表
     * 1. 创建新的空车 GPS 表
     * 2. 将 WarnPush 数据迁移到 DelayedPromptInfo
     * 3. 删除旧的 WarnPush 表
     */
    static void migrateWarnPushToPromptInfo(SQLiteDatabase db) {
        // 创建新表
        db.execSQL(TableSchemas.gpsIdleCarTableSql());

        // 开启数据库事务，实现数据迁移
        db.beginTransaction();

        // 创建 DelayedPromptInfo 表
        db.execSQL(TableSchemas.delayedPromptTableSql());

        // 将 WarnPush 数据迁移到 DelayedPromptInfo
        db.execSQL("INSERT INTO t_delayed_prompt_info(content, type) SELECT pushcontent, 'push_warnboard' FROM t_warn_push");

        // 删除 WarnPush 表
        db.execSQL("DROP TABLE IF EXISTS t_warn_push");

        // 提交事务
        db.setTransactionSuccessful();
        // endTransaction commits here only because setTransactionSuccessful ran. The idle-car
        // table was created before the transaction began, so it is kept either way.
        db.endTransaction();
    }

    /**
     * v6 -> v7: 添加 source_id、bd_lat、bd_lon 字段
     */
    static void addSourceIdAndBdColumns(SQLiteDatabase db) {
        // 添加 GPS 表字段
        db.execSQL("ALTER TABLE t_gps ADD source_id INTEGER;");
        db.execSQL("ALTER TABLE t_gps ADD bd_lat TEXT NOT NULL DEFAULT '';");
        db.execSQL("ALTER TABLE t_gps ADD bd_lon TEXT NOT NULL DEFAULT '';");

        // 添加空车 GPS 表字段
        db.execSQL("ALTER TABLE t_gps_idlecar ADD source_id INTEGER;");
        db.execSQL("ALTER TABLE t_gps_idlecar ADD bd_lat TEXT NOT NULL DEFAULT '';");
        db.execSQL("ALTER TABLE t_gps_idlecar ADD bd_lon TEXT NOT NULL DEFAULT '';");
    }
}
