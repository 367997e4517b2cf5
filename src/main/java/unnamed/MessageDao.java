/*
 * Reads and writes chat messages in the Message table. queryMessages runs caller-supplied SQL on a
 * readable database and maps each row to a MessageBean. While reading, it fixes any row still
 * marked as sending (status 1) whose out time has passed: that row is changed to status 2 in the
 * bean and in the database. buildInsertSql provides the 16-placeholder insert. bindMessage fills a
 * statement compiled from that SQL with a bean and executes it, and insertMessage does the same
 * with fixed defaults.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty list if dbHelper is null. Otherwise it reads every row of rawSql, logs any
     * error and returns whatever rows were collected before the error. callback supplies the type
     * that each row's data JSON is parsed into.
     */
    static <D> List<MessageBean<D>> queryMessages(String rawSql, SQLiteOpenHelper dbHelper, ResultCallback<D> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rawSql, dbHelper, callback}, null, changeQuickRedirect, true, 2764, new Class[]{String.class, SQLiteOpenHelper.class, ResultCallback.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ImLogger.logDebug(rawSql);
        List arrayList2 = new ArrayList();
        if (dbHelper == null) {
            return arrayList2;
        }
        SQLiteDatabase readableDatabase = null;
        Cursor cursor = null;
        try {
            readableDatabase = dbHelper.getReadableDatabase();
            cursor = readableDatabase.rawQuery(rawSql, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Column indexes are looked up once, before the loop, and are reused for every
                // row.
                int columnIndex = cursor.getColumnIndex("sendStatus");
                int columnIndex2 = cursor.getColumnIndex("rowKey");
                int columnIndex3 = cursor.getColumnIndex("outTime");
                int columnIndex4 = cursor.getColumnIndex("fromUser");
                int columnIndex5 = cursor.getColumnIndex("fromUserName");
                int columnIndex6 = cursor.getColumnIndex("toUser");
                int columnIndex7 = cursor.getColumnIndex("toUserName");
                int columnIndex8 = cursor.getColumnIndex("msgType");
                int columnIndex9 = cursor.getColumnIndex("content");
                int columnIndex10 = cursor.getColumnIndex("clientMsgId");
                int columnIndex11 = cursor.getColumnIndex("sessionId");
                int columnIndex12 = cursor.getColumnIndex("status");
                int columnIndex13 = cursor.getColumnIndex("createTime");
                int columnIndex14 = cursor.getColumnIndex("showStatus");
                int columnIndex15 = cursor.getColumnIndex("data");
                while (cursor.moveToNext()) {
                    try {
                        MessageBean messageBean = new MessageBean();
                        // Inserting at index 0 reverses the cursor order, so rows A, B, C come
                        // back as C, B, A. The bean is added before its fields are filled, so a
                        // row that throws partway through stays in the list with only the fields
                        // set up to that point.
                        arrayList2.add(0, messageBean);
                        int i = cursor.getInt(columnIndex);
                        String string = cursor.getString(columnIndex2);
                        // a message still sending past its out time is marked as failed
                        if (i == 1) {
                            long j = cursor.getLong(columnIndex3);
                            // The current time plus ImSocketClient's getTimestamp() is compared
                            // with outTime. For example, if now plus the timestamp is 10000 and
                            // outTime is 9000, the status becomes 2 and the stored row, keyed by
                            // rowKey, is rewritten to match.
                            if (System.currentTimeMillis() + ImSocketClient.getInstance().getTimestamp() > j) {
                                i = 2;
                                ImSocketClient.getInstance().getDatabase().updateSendStatus(2, "", 0L, string);
                            }
                        }
                        messageBean.fromUser = cursor.getString(columnIndex4);
                        messageBean.fromUserName = cursor.getString(columnIndex5);
                        messageBean.toUser = cursor.getString(columnIndex6);
                        messageBean.toUserName = cursor.getString(columnIndex7);
                        messageBean.msgType = cursor.getString(columnIndex8);
                        messageBean.content = cursor.getString(columnIndex9);
                        messageBean.rowKey = string;
                        messageBean.clientMsgId = cursor.getString(columnIndex10);
                        messageBean.sessionId = cursor.getString(columnIndex11);
                        messageBean.sendStatus = i;
                        messageBean.status = cursor.getInt(columnIndex12);
                        messageBean.createTime = cursor.getLong(columnIndex13);
                        messageBean.showStatus = cursor.getInt(columnIndex14);
                        // If parsing fails here, the per-row catch logs the error and the loop
                        // moves on. The bean stays in the list with data unset.
                        messageBean.data = JSON.parseObject(cursor.getString(columnIndex15), callback.getType());
                    } catch (Exception e2) {
                        ImLogger.logDebug(e2);
                    }
                }
            }
        } catch (Exception e3) {
            ImLogger.logDebug(e3);
        } finally {
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList2;
    }

    /**
     * The order of these 16 columns fixes the bind indexes 1 to 16 used in bindMessage, so any
     * change here must be matched there.
     */
    static String buildInsertSql() {
        return "insert into Message (fromUser,fromUserName,toUser,toUserName,msgType,content,rowKey,clientMsgId,data,sessionId,orderId,createTime,outTime,sendStatus,status,showStatus) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds with sendStatus 0 and an offset of 0, so the stored outTime equals createTime.
     */
    static void insertMessage(SQLiteStatement sqLiteStatement, MessageBean bean) {
        if (!PatchProxy.proxy(new Object[]{sqLiteStatement, bean}, null, changeQuickRedirect, true, 2765, new Class[]{SQLiteStatement.class, MessageBean.class}, Void.TYPE).isSupported) {
            bindMessage(sqLiteStatement, bean, 0, 0);
        }
    }

    /**
     * The string fields of the bean must be non-null, because SQLiteStatement.bindString rejects
     * null. clearBindings runs first so that nothing bound for an earlier bean carries over when
     * the statement is reused.
     */
    static void bindMessage(SQLiteStatement sqLiteStatement, MessageBean bean, int sendStatus, int outTimeOffset) {
        if (!PatchProxy.proxy(new Object[]{sqLiteStatement, bean, new Integer(sendStatus), new Integer(outTimeOffset)}, null, changeQuickRedirect, true, 2766, new Class[]{SQLiteStatement.class, MessageBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, bean.fromUser);
            sqLiteStatement.bindString(2, bean.fromUserName);
            sqLiteStatement.bindString(3, bean.toUser);
            sqLiteStatement.bindString(4, bean.toUserName);
            sqLiteStatement.bindString(5, bean.msgType);
            sqLiteStatement.bindString(6, bean.content);
            sqLiteStatement.bindString(7, bean.rowKey);
            sqLiteStatement.bindString(8, bean.clientMsgId);
            // data is stored as JSON text. orderId is then read out of the same object; if it is
            // absent, JsonFieldReader returns "", so toString never sees null.
            sqLiteStatement.bindString(9, JSON.toJSONString(bean.data));
            sqLiteStatement.bindString(10, bean.sessionId);
            sqLiteStatement.bindString(11, JsonFieldReader.getField(bean.data, "orderId").toString());
            sqLiteStatement.bindLong(12, bean.createTime);
            // outTimeOffset is in seconds. For example, a createTime of 1000000 with an offset of
            // 30 stores an outTime of 1030000.
            sqLiteStatement.bindLong(13, bean.createTime + ((long) (outTimeOffset * 1000)));
            sqLiteStatement.bindLong(14, (long) sendStatus);
            sqLiteStatement.bindLong(15, (long) bean.status);
            sqLiteStatement.bindLong(16, (long) bean.showStatus);
            sqLiteStatement.executeInsert();
        }
    }
}
