/*
 * Holds the monitor table's name and column names and builds its create statement, so MonitorDao
 * and MonitorDbHelper use the same names.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class MonitorTableSchema {
    public static ChangeQuickRedirect changeQuickRedirect;

    static final String TABLE_NAME = "t_monitor";
    static final String CONTENT = "content";
    static final String TIME = "time";

    static String getCreateTableSql() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7001, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuffer sb = new StringBuffer();
            // Produces CREATE TABLE IF NOT EXISTS t_monitor ( content TEXT NOT NULL,time LONG );
            // SQLite gives the declared type LONG numeric affinity, so integer stamps are stored
            // as integers. No primary key is declared, so rows are told apart only by SQLite's
            // rowid.
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" ( ");
            sb.append(CONTENT).append(" TEXT NOT NULL,");
            sb.append(TIME).append(" LONG ");
            sb.append(")");
            return sb.toString();
        }
    }
}
