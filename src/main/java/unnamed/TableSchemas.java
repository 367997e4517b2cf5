/*
 * Static builders that return CREATE TABLE IF NOT EXISTS statements as strings, executed by
 * DcarDatabase.onCreate and by DatabaseMigrations. IF NOT EXISTS makes running a statement against
 * an existing table a no-op: it neither fails nor changes that table's columns. Types such as
 * LONG, FLOAT and DOUBLE are only affinity hints in SQLite: LONG matches none of SQLite's keywords
 * and gets NUMERIC affinity, while FLOAT and DOUBLE get REAL.
 */
package unnamed;

/**
 * 表结构定义类
 * 负责生成所有表的SQL创建语句
 */
public class TableSchemas {

    /**
     * 生成 GPS 数据表SQL
     */
    static String gpsTableSql() {
        // Fresh installs get bd_lat and bd_lon as NOT NULL with no default, so inserts must supply
        // them; tables upgraded to v7 instead get DEFAULT '' for these columns, and rows that
        // existed at v5 hold state 6.
        return new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("t_gps").append(" ( ")
                .append("uid").append(" TEXT NOT NULL,")
                .append("source_id").append(" INTEGER,")
                .append("lat").append(" TEXT NOT NULL,")
                .append("lon").append(" TEXT NOT NULL,")
                .append("bd_lat").append(" TEXT NOT NULL,")
                .append("bd_lon").append(" TEXT NOT NULL,")
                .append("time").append(" LONG,")
                .append("accuracy").append(" FLOAT,")
                .append("altitude").append(" DOUBLE,")
                .append("bearing").append(" FLOAT,")
                .append("speed").append(" FLOAT,")
                .append("provider").append(" TEXT NOT NULL,")
                .append("p_time").append(" LONG,")
                .append("state").append(" INTEGER")
                .append(")")
                .toString();
    }

    /**
     * 生成 DataCollect 数据表SQL
     */
    static String dataCollectTableSql() {
        // Used both by onCreate and by the v1-to-v2 upgrade, so both paths end with the same
        // t_data_collect layout.
        return new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("t_data_collect").append(" ( ")
                .append("systime").append(" LONG,")
                .append("dataInfo").append(" TEXT NOT NULL")
                .append(")")
                .toString();
    }

    /**
     * 生成 Msg 消息表SQL
     */
    static String msgTableSql() {
        // Both columns are NOT NULL, so each row needs a message id and a driver id.
        return new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("t_msg").append(" ( ")
                .append("msg_id").append(" TEXT NOT NULL,")
                .append("msg_driver_id").append(" LONG NOT NULL")
                .append(")")
                .toString();
    }

    /**
     * 生成警告推送表SQL
     */
    static String warnPushTableSql() {
        // Only the v2-to-v3 upgrade uses this table; onCreate never creates it, and the v5-to-v6
        // step copies pushcontent into t_delayed_prompt_info and drops it.
        return new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("t_warn_push").append(" ( ")
                .append("pushcontent").append(" TEXT NOT NULL")
                .append(")")
                .toString();
    }

    /**
     * 生成延迟提示信息表SQL
     */
    static String delayedPromptTableSql() {
        // Rows carried over from t_warn_push get type 'push_warnboard'; the table has no key, so
        // duplicate rows are allowed.
        return new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("t_delayed_prompt_info").append(" ( ")
                .append("content").append(" TEXT NOT NULL,")
                .append("type").append(" TEXT NOT NULL")
                .append(")")
                .toString();
    }

    /**
     * 生成空车GPS表SQL
     */
    static String gpsIdleCarTableSql() {
        // Same location columns as t_gps, but keyed by idle_id instead of uid and without a state
        // column; source_id, bd_lat and bd_lon are already part of this statement.
        return new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("t_gps_idlecar").append(" ( ")
                .append("idle_id").append(" TEXT NOT NULL,")
                .append("source_id").append(" INTEGER,")
                .append("bd_lat").append(" TEXT NOT NULL,")
                .append("bd_lon").append(" TEXT NOT NULL,")
                .append("lat").append(" TEXT NOT NULL,")
                .append("lon").append(" TEXT NOT NULL,")
                .append("time").append(" LONG,")
                .append("accuracy").append(" FLOAT,")
                .append("altitude").append(" DOUBLE,")
                .append("bearing").append(" FLOAT,")
                .append("speed").append(" FLOAT,")
                .append("provider").append(" TEXT NOT NULL,")
                .append("p_time").append(" LONG")
                .append(")")
                .toString();
    }
}
