/*
 * Stores and reads location fixes and prompt strings in the shared DcarDatabase, using three
 * tables. t_gps holds fixes keyed by order number plus state, t_gps_idlecar holds fixes keyed by a
 * device id, and t_delayed_prompt_info holds content/type pairs. The writers flatten a LatnEntry
 * into ContentValues and store the four coordinate doubles as strings. The readers parse those
 * strings back with Double.parseDouble, so the write and read column formats must change together.
 * Every method first hands the call to PatchProxy, and the body runs only when the proxy reports
 * no supported result.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.database.entry.delayedprompt.PromptInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class GpsRecordDao {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the proxy returns a supported
     * result, the method returns that value instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final String key = "YOUR_KEY_HERE";

    /**
     * Zero-length array used only as the monitor that guards lazy creation of instance.
     */
    private static final byte[] mLock = new byte[0];
    /**
     * Stays null until the first getInstance call that reaches the locked block.
     */
    private static GpsRecordDao instance = null;

    /**
     * 构造函数
     */
    private GpsRecordDao() {
    }

    /**
     * 获取单例
     */
    public static final GpsRecordDao getInstance() {
        // A supported patch result replaces the whole method, including the singleton creation
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 958, new Class[0], GpsRecordDao.class);
        if (result.isSupported) {
            return (GpsRecordDao) result.result;
        }
        // Check and create run inside one lock, so concurrent first callers all receive the same
        // instance.
        synchronized (mLock) {
            if (instance == null) {
                instance = new GpsRecordDao();
            }
            return instance;
        }
    }

    /**
     * 让GPs与订单关联
     */
    public boolean insertRecord(String orderNo, LatnEntry location, int state) {
        // location must not be null, because every one of its fields is read below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderNo, location, new Integer(state)}, this, changeQuickRedirect, false, 959, new Class[]{String.class, LatnEntry.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        DcarDatabase db = DcarDatabase.getInstance();
        ContentValues values = new ContentValues();
        // uid holds the order number, which is the key that deleteRecords and queryRecords match
        // on.
        values.put("uid", orderNo);
        values.put("source_id", location.sourceID);
        // Coordinates are stored as text, for example 39.9 becomes "39.9", and queryRecords parses
        // them back with Double.parseDouble.
        values.put("bd_lat", String.valueOf(location.bd_lat));
        values.put("bd_lon", String.valueOf(location.bd_lon));
        values.put("lat", String.valueOf(location.lat));
        values.put("lon", String.valueOf(location.lon));
        values.put("time", location.time);
        values.put("accuracy", location.accuracy);
        values.put("altitude", location.altitude);
        values.put("bearing", location.bearing);
        values.put("speed", location.speed);
        values.put("provider", location.provider);
        values.put("p_time", location.localTime);
        // Storing state with each row lets one order hold several sets of fixes that can be read
        // or deleted separately.
        values.put("state", state);
        long rowId = db.insert("t_gps", null, values);
        // Success needs a positive row id from insert; zero or a negative id returns false.
        if (rowId > 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据状态删除GPS
     */
    public boolean deleteRecords(String orderNo, int state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderNo, new Integer(state)}, this, changeQuickRedirect, false, 960, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both the order number and the state must match for a row to be removed.
        String whereClause = "uid=? and state=?";
        DcarDatabase db = DcarDatabase.getInstance();
        // String.valueOf turns a null orderNo into the text "null", which then matches only rows
        // whose uid is literally that text. The deleted-row count is ignored, so the method
        // returns true even when nothing matched.
        db.delete("t_gps", whereClause, new String[]{String.valueOf(orderNo), String.valueOf(state)});
        return true;
    }

    /**
     * @param orderNo 订单号
     * @param state   状态
     * @return gps数据
     */
    public ArrayList<LatnEntry> queryRecords(String orderNo, int state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderNo, new Integer(state)}, this, changeQuickRedirect, false, 962, new Class[]{String.class, Integer.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Always returned, never null: the list is empty when nothing matches or the query throws.
        ArrayList<LatnEntry> entryArray = new ArrayList<LatnEntry>();
        LatnEntry entry;
        Cursor cursor = null;
        try {
            DcarDatabase db = DcarDatabase.getInstance();
            String WhereCondition = "uid=? and state=?";
            // Passing null columns selects every column, and with no ORDER BY the row order is
            // whatever the database yields.
            cursor = db.query("t_gps", null, WhereCondition, new String[]{String.valueOf(orderNo), String.valueOf(state)}, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    // A row that fails to convert is logged and skipped, and the loop moves on.
                    // For example, a null bd_lat string makes Double.parseDouble throw.
                    try {
                        entry = new LatnEntry();
                        entry.sourceID = cursor.getInt(cursor.getColumnIndex("source_id"));
                        entry.bd_lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lat")));
                        entry.bd_lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lon")));
                        entry.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lat")));
                        entry.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lon")));
                        entry.time = cursor.getLong(cursor.getColumnIndex("time"));
                        entry.accuracy = cursor.getFloat(cursor.getColumnIndex("accuracy"));
                        entry.altitude = cursor.getDouble(cursor.getColumnIndex("altitude"));
                        entry.bearing = cursor.getFloat(cursor.getColumnIndex("bearing"));
                        entry.speed = cursor.getFloat(cursor.getColumnIndex("speed"));
                        entry.provider = cursor.getString(cursor.getColumnIndex("provider"));
                        // orderId is filled from uid here; queryIdleRecords leaves it unset.
                        entry.orderId = cursor.getString(cursor.getColumnIndex("uid"));
                        entry.localTime = cursor.getLong(cursor.getColumnIndex("p_time"));
                        entryArray.add(entry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entryArray;
    }

    /**
     * 保存预提示信息
     *
     * @param content 内容
     * @param type    类型
     * @return if true 成功
     */
    public boolean insertPrompt(String content, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, type}, this, changeQuickRedirect, false, 971, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null or empty content or type returns false without touching the database.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(type)) {
            return false;
        }
        DcarDatabase db = DcarDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("type", type);
        long rowId = db.insert("t_delayed_prompt_info", null, values);
        if (rowId > 0) {
            return true;
        }
        return false;
    }

    /**
     * 读取预提示信息
     */
    public List<PromptInfo> queryPrompts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 972, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<PromptInfo> list = new ArrayList<PromptInfo>();
        Cursor cursor = null;
        try {
            DcarDatabase db = DcarDatabase.getInstance();
            // Reads every stored prompt with no filter; clearPrompts is what empties the table.
            String sql = "SELECT * FROM t_delayed_prompt_info";
            cursor = db.rawQuery(sql, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    // Rows with empty content or type are silently dropped, which matches the rule
                    // insertPrompt enforces on write.
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(type)) {
                        PromptInfo mPromptInfo = new PromptInfo();
                        mPromptInfo.content = content;
                        mPromptInfo.type = type;
                        list.add(mPromptInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 清空预提示信息
     *
     * @return if true 成功
     */
    public boolean clearPrompts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 973, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        DcarDatabase db = DcarDatabase.getInstance();
        // Returns true only when at least one row was removed, so clearing an already empty table
        // gives false.
        if (db.delete("t_delayed_prompt_info", null, null) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 保存空闲定位
     */
    public boolean insertIdleRecord(String imei, LatnEntry location) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imei, location}, this, changeQuickRedirect, false, 974, new Class[]{String.class, LatnEntry.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses the same column mapping as insertRecord, except that idle_id takes the device id in
        // place of uid and no state is written.
        DcarDatabase db = DcarDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("source_id", location.sourceID);
        values.put("bd_lat", String.valueOf(location.bd_lat));
        values.put("bd_lon", String.valueOf(location.bd_lon));
        values.put("idle_id", imei);
        values.put("lat", String.valueOf(location.lat));
        values.put("lon", String.valueOf(location.lon));
        values.put("time", location.time);
        values.put("accuracy", location.accuracy);
        values.put("altitude", location.altitude);
        values.put("bearing", location.bearing);
        values.put("speed", location.speed);
        values.put("provider", location.provider);
        values.put("p_time", location.localTime);
        long rowId = db.insert("t_gps_idlecar", null, values);
        // As in insertRecord, only a positive row id counts as success.
        if (rowId > 0) {
            return true;
        }
        return false;
    }

    /**
     * 清除空闲定位
     *
     * @return if true 成功
     */
    public boolean clearIdleRecords() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 975, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        DcarDatabase db = DcarDatabase.getInstance();
        // Deletes every idle row whatever its idle_id; the result is ignored and true is always
        // returned.
        db.delete("t_gps_idlecar", null, null);
        return true;
    }

    /**
     * 查询空闲定位
     *
     * @param imei 设备编号
     * @return 定位点集合
     */
    public ArrayList<LatnEntry> queryIdleRecords(String imei) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imei}, this, changeQuickRedirect, false, 976, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<LatnEntry> entryArray = new ArrayList<LatnEntry>();
        LatnEntry entry;
        Cursor cursor = null;
        try {
            DcarDatabase db = DcarDatabase.getInstance();
            // Matches on idle_id alone, and each returned entry has no orderId set.
            String WhereCondition = "idle_id=?";
            cursor = db.query("t_gps_idlecar", null, WhereCondition, new String[]{String.valueOf(imei)}, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    try {
                        entry = new LatnEntry();
                        entry.sourceID = cursor.getInt(cursor.getColumnIndex("source_id"));
                        entry.bd_lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lat")));
                        entry.bd_lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lon")));
                        entry.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lat")));
                        entry.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lon")));
                        entry.time = cursor.getLong(cursor.getColumnIndex("time"));
                        entry.accuracy = cursor.getFloat(cursor.getColumnIndex("accuracy"));
                        entry.altitude = cursor.getDouble(cursor.getColumnIndex("altitude"));
                        entry.bearing = cursor.getFloat(cursor.getColumnIndex("bearing"));
                        entry.speed = cursor.getFloat(cursor.getColumnIndex("speed"));
                        entry.provider = cursor.getString(cursor.getColumnIndex("provider"));
                        entry.localTime = cursor.getLong(cursor.getColumnIndex("p_time"));
                        entryArray.add(entry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entryArray;
    }
}
