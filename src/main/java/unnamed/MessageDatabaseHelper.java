/*
 * Keeps chat messages in one SQLite table and runs each query and write as a task on a single
 * worker thread, off the caller's thread and in submission order. Queries build SQL text, read
 * rows through MessageDao and post the list to ImSocketClient's handler for the callback. Writes
 * open the database, do their work and close it. Batch writes reuse one compiled statement inside
 * a transaction and log and skip any row that throws. Text spliced into SQL first goes through
 * escapeSql. Each method and each queued task first asks PatchProxy and skips its body when the
 * result is isSupported.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ixratia.im.ImSelect;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MessageDatabaseHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There is one worker thread, so tasks never overlap: a query submitted after a save runs only
     * once that save has finished.
     */
    private ExecutorService executor;

    public MessageDatabaseHelper(Context context) {
        // Uses version 1 with no cursor factory. The file is opened on the first
        // getReadableDatabase call inside a task, not here.
        super(context, "message.db", (SQLiteDatabase.CursorFactory) null, 1);
        this.executor = Executors.newSingleThreadExecutor();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // A null value stays null, and StringBuilder.append writes it as the text null, so a null
        // key matches a stored 'null' string. Example: O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs when the database file is first created. rowKey is unique on its own, and
        // sendStatus and showStatus are not null, so every insert must supply them. The sessionId
        // index serves the extra filter that queryBySession adds.
        if (!PatchProxy.proxy(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, 2743, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            sqLiteDatabase.execSQL("create table if not exists Message (id integer not null primary key autoincrement,fromUser text not null,fromUserName text,toUser text not null,toUserName text,msgType text not null,content text not null,lon text ,lat text ,voice text ,video text ,image text ,file text ,rowKey text not null unique,clientMsgId text ,data text,sessionId text,orderId text,createTime integer ,outTime integer,status integer,sendStatus integer not null,showStatus integer not null)");
            sqLiteDatabase.execSQL("create unique index if not exists rowKey on Message(rowKey , status)");
            sqLiteDatabase.execSQL("create index if not exists sessionId on Message(sessionId)");
            sqLiteDatabase.execSQL("create index if not exists orderId on Message(orderId)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    <D> void queryBySession(String orderId, String sessionId, int limit, int offset, QueryCallback<D> callback) {
        // Filters on the column named by ImSelect.ORDER and adds a sessionId clause when sessionId
        // is not empty. Example: orderId A1 and sessionId s'1 yield where ... = 'A1' and sessionId
        // = 's''1'.
        if (!PatchProxy.proxy(new Object[]{orderId, sessionId, new Integer(limit), new Integer(offset), callback}, this, changeQuickRedirect, false, 2744, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, QueryCallback.class}, Void.TYPE).isSupported) {
            queryMessages(ImSelect.ORDER, orderId, limit, offset, callback, !TextUtils.isEmpty(sessionId) ? String.format("and sessionId = '%s'", escapeSql(sessionId)) : "");
        }
    }

    <D> void queryMessages(ImSelect imSelect, String selectValue, int limit, int offset, QueryCallback<D> callback, String... clauses) {
        // Only schedules work: the SQL is built and run later on the worker thread. Each extra
        // clause is appended as given after one space, so it must already carry its own leading
        // and and its own escaping.
        if (!PatchProxy.proxy(new Object[]{imSelect, selectValue, new Integer(limit), new Integer(offset), callback, clauses}, this, changeQuickRedirect, false, 2746, new Class[]{ImSelect.class, String.class, Integer.TYPE, Integer.TYPE, QueryCallback.class, String[].class}, Void.TYPE).isSupported) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // Both checks happen when the task runs, so a null callback still takes one
                    // queued task that does nothing.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2755, new Class[0], Void.TYPE).isSupported && callback != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("select * from ").append("Message").append(" where ").append(imSelect.name).append(" = '").append(escapeSql(selectValue)).append("'");
                        // Clauses follow the equality test in array order; with none, the where
                        // holds just that test.
                        for (String clause : clauses) {
                            sb.append(" ").append(clause);
                        }
                        sb.append(" order by createTime desc");
                        // Caps the page size at 200, but the offset passes through unchanged: limit =
                        // 500 and offset = 40 give "limit 200 offset 40". Rows come newest first by
                        // createTime.
                        sb.append(" limit ").append(limit > 200 ? 200 : limit).append(" offset ").append(offset);
                        // Runs the query synchronously on this worker thread, so the next queued
                        // task waits until the rows are read.
                        MessageDatabaseHelper.this.queryAndPost(sb.toString(), callback);
                    }
                }
            });
        }
    }

    /**
     * Must run on the worker thread: the read happens here, and only the finished list crosses to
     * the handler.
     */
    private <D> void queryAndPost(String sql, QueryCallback<D> callback) {
        if (!PatchProxy.proxy(new Object[]{sql, callback}, this, changeQuickRedirect, false, 2747, new Class[]{String.class, QueryCallback.class}, Void.TYPE).isSupported) {
            // Declared final so the posted Runnable below can use it.
            final List queryMessages = MessageDao.queryMessages(sql, this, callback);
            ImSocketClient.getInstance().getHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2756, new Class[0], Void.TYPE).isSupported) {
                        // callback is non-null here because queryMessages returns before calling
                        // this when it is null.
                        callback.onQueryResult(queryMessages);
                    }
                }
            });
        }
    }

    /**
     * Inserts one row without a transaction. sendStatus and outTimeOffset are handed to MessageDao.bindMessage
     * unchanged.
     */
    void saveMessage(final MessageBean messageBean, final int sendStatus, final int outTimeOffset) {
        // Queues the insert and returns at once; the caller gets no result or error back.
        if (!PatchProxy.proxy(new Object[]{messageBean, new Integer(sendStatus), new Integer(outTimeOffset)}, this, changeQuickRedirect, false, 2748, new Class[]{MessageBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], Void.TYPE).isSupported) {
                        SQLiteDatabase sQLiteDatabase = null;
                        try {
                            sQLiteDatabase = MessageDatabaseHelper.this.getReadableDatabase();
                            // Compiles a fresh statement on every call, unlike saveMessages, which
                            // compiles one and reuses it for the whole list.
                            MessageDao.bindMessage(sQLiteDatabase.compileStatement(MessageDao.buildInsertSql()), messageBean, sendStatus, outTimeOffset);
                            if (sQLiteDatabase == null) {
                                return;
                            }
                            // The database is closed at the end of every task, so each later task
                            // opens it again through the helper.
                            sQLiteDatabase.close();
                        } catch (Exception e) {
                            ImLogger.logDebug(e);
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.close();
                            }
                        } catch (Throwable th) {
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.close();
                            }
                            throw th;
                        }
                    }
                }
            });
        }
    }

    <M> void saveMessages(final List<MessageBean> messages) {
        // A null or empty list returns before anything is queued.
        if (!PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 2749, new Class[]{List.class}, Void.TYPE).isSupported && messages != null && messages.size() > 0) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], Void.TYPE).isSupported) {
                        SQLiteDatabase sQLiteDatabase = null;
                        try {
                            sQLiteDatabase = MessageDatabaseHelper.this.getReadableDatabase();
                            // One transaction covers the whole list, so every successful insert
                            // becomes visible together when it ends.
                            sQLiteDatabase.beginTransaction();
                            SQLiteStatement compileStatement = sQLiteDatabase.compileStatement(MessageDao.buildInsertSql());
                            for (MessageBean message : messages) {
                                // A row whose insert throws is logged and the loop moves on, so
                                // one bad message does not drop the others.
                                try {
                                    MessageDao.insertMessage(compileStatement, message);
                                } catch (Exception e) {
                                    ImLogger.logDebug(e);
                                }
                            }
                            // Marked successful only after the loop, so endTransaction below
                            // commits; without this mark, endTransaction would roll the whole
                            // batch back.
                            sQLiteDatabase.setTransactionSuccessful();
                            if (sQLiteDatabase == null) {
                                return;
                            }
                            // endTransaction must come before close so the transaction ends on the
                            // connection that began it.
                            sQLiteDatabase.endTransaction();
                            sQLiteDatabase.close();
                        } catch (Exception e2) {
                            ImLogger.logDebug(e2);
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.endTransaction();
                                sQLiteDatabase.close();
                            }
                        } catch (Throwable th) {
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.endTransaction();
                                sQLiteDatabase.close();
                            }
                            throw th;
                        }
                    }
                }
            });
        }
    }

    /**
     * Deletes the row whose rowKey matches exactly, on the worker thread; finding no matching row
     * is not an error.
     */
    void deleteMessage(final String rowKey) {
        if (!PatchProxy.proxy(new Object[]{rowKey}, this, changeQuickRedirect, false, 2750, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], Void.TYPE).isSupported) {
                        SQLiteDatabase sQLiteDatabase = null;
                        try {
                            sQLiteDatabase = MessageDatabaseHelper.this.getReadableDatabase();
                            // Example: rowKey a'b gives delete from Message where rowKey = 'a''b'.
                            String sb = new StringBuilder().append("delete from Message where rowKey = '").append(escapeSql(rowKey)).append("'").toString();
                            // The full statement text is logged before it runs.
                            ImLogger.logDebug(sb);
                            sQLiteDatabase.execSQL(sb);
                            if (sQLiteDatabase == null) {
                                return;
                            }
                            sQLiteDatabase.close();
                        } catch (Exception e) {
                            ImLogger.logDebug(e);
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.close();
                            }
                        } catch (Throwable th) {
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.close();
                            }
                            throw th;
                        }
                    }
                }
            });
        }
    }

    void deleteMessages(final List<String> rowKeys) {
        // Null or empty lists queue nothing; otherwise all deletes share one transaction, as in
        // saveMessages.
        if (!PatchProxy.proxy(new Object[]{rowKeys}, this, changeQuickRedirect, false, 2751, new Class[]{List.class}, Void.TYPE).isSupported && rowKeys != null && rowKeys.size() > 0) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2760, new Class[0], Void.TYPE).isSupported) {
                        SQLiteDatabase sQLiteDatabase = null;
                        try {
                            sQLiteDatabase = MessageDatabaseHelper.this.getReadableDatabase();
                            sQLiteDatabase.beginTransaction();
                            // Compiled once with a placeholder, so keys need no escaping and the
                            // statement is reused for every key.
                            SQLiteStatement compileStatement = sQLiteDatabase.compileStatement("delete from Message where rowKey = ?");
                            for (String rowKey : rowKeys) {
                                try {
                                    // Clears the previous key first. A null key then makes
                                    // bindString throw, which the per-row guard logs while the
                                    // other keys are still deleted.
                                    compileStatement.clearBindings();
                                    compileStatement.bindString(1, rowKey);
                                    // The count of removed rows is not read, so a key with no row
                                    // passes silently.
                                    compileStatement.executeUpdateDelete();
                                } catch (Exception e) {
                                    ImLogger.logDebug(e);
                                }
                            }
                            sQLiteDatabase.setTransactionSuccessful();
                            if (sQLiteDatabase == null) {
                                return;
                            }
                            sQLiteDatabase.endTransaction();
                            sQLiteDatabase.close();
                        } catch (Exception e2) {
                            ImLogger.logDebug(e2);
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.endTransaction();
                                sQLiteDatabase.close();
                            }
                        } catch (Throwable th) {
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.endTransaction();
                                sQLiteDatabase.close();
                            }
                            throw th;
                        }
                    }
                }
            });
        }
    }

    /**
     * sendStatus is the new status and currentRowKey is the current rowKey. A non-empty newRowKey replaces the rowKey,
     * and createTime above zero sets createTime. If newRowKey already belongs to another row, the unique rowKey
     * constraint fails, the error is logged, and this row stays unchanged.
     */
    void updateSendStatus(final int sendStatus, final String newRowKey, final long createTime, final String currentRowKey) {
        // Queues the update; the statement text is assembled on the worker thread from the
        // captured arguments.
        if (!PatchProxy.proxy(new Object[]{new Integer(sendStatus), newRowKey, new Long(createTime), currentRowKey}, this, changeQuickRedirect, false, 2752, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0], Void.TYPE).isSupported) {
                        StringBuilder sb = new StringBuilder();
                        // The trailing spaces keep each optional clause apart from the where that
                        // follows: sendStatus = 2, newRowKey = "", createTime = 0 gives "update Message set sendStatus = 2
                        // where rowKey = '...'".
                        sb.append("update ").append("Message").append(" set sendStatus = ").append(sendStatus).append(" ");
                        if (!TextUtils.isEmpty(newRowKey)) {
                            sb.append(", rowKey = '").append(escapeSql(newRowKey)).append("' ");
                        }
                        // The time is written in quotes, and SQLite's integer affinity on
                        // createTime stores the digits as a number. A zero or negative value
                        // leaves createTime as it was.
                        if (createTime > 0) {
                            sb.append(", createTime = '").append(createTime).append("' ");
                        }
                        // Only rows with exactly this rowKey change; an unknown key updates
                        // nothing and raises no error.
                        sb.append("where rowKey = '").append(escapeSql(currentRowKey)).append("'");
                        SQLiteDatabase sQLiteDatabase = null;
                        try {
                            sQLiteDatabase = MessageDatabaseHelper.this.getReadableDatabase();
                            // Logs the assembled statement before running it.
                            ImLogger.logDebug(sb);
                            sQLiteDatabase.execSQL(sb.toString());
                            if (sQLiteDatabase == null) {
                                return;
                            }
                            sQLiteDatabase.close();
                        } catch (Exception e) {
                            ImLogger.logDebug(e);
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.close();
                            }
                        } catch (Throwable th) {
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.close();
                            }
                            throw th;
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets status to 1 for each listed rowKey inside one transaction; a key that matches no row
     * changes nothing.
     */
    void markMessagesRead(final List<String> rowKeys) {
        // rowKeys must not be null, because size is read on the calling thread. An empty list submits
        // no work.
        if (!PatchProxy.proxy(new Object[]{rowKeys}, this, changeQuickRedirect, false, 2753, new Class[]{List.class}, Void.TYPE).isSupported && rowKeys.size() != 0) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2762, new Class[0], Void.TYPE).isSupported) {
                        SQLiteDatabase sQLiteDatabase = null;
                        try {
                            sQLiteDatabase = MessageDatabaseHelper.this.getReadableDatabase();
                            sQLiteDatabase.beginTransaction();
                            // rowKey alone is already unique, so the unique index on (rowKey,
                            // status) cannot reject this update.
                            SQLiteStatement compileStatement = sQLiteDatabase.compileStatement("update Message set status = 1 where rowKey = ?");
                            for (String rowKey : rowKeys) {
                                try {
                                    compileStatement.clearBindings();
                                    compileStatement.bindString(1, rowKey);
                                    compileStatement.executeUpdateDelete();
                                } catch (Exception e) {
                                    ImLogger.logDebug(e);
                                }
                            }
                            // Commits the updates that ran; rows whose update threw were already
                            // logged and stay as they were.
                            sQLiteDatabase.setTransactionSuccessful();
                            if (sQLiteDatabase == null) {
                                return;
                            }
                            sQLiteDatabase.endTransaction();
                            sQLiteDatabase.close();
                        } catch (Exception e2) {
                            ImLogger.logDebug(e2);
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.endTransaction();
                                sQLiteDatabase.close();
                            }
                        } catch (Throwable th) {
                            if (sQLiteDatabase != null) {
                                sQLiteDatabase.endTransaction();
                                sQLiteDatabase.close();
                            }
                            throw th;
                        }
                    }
                }
            });
        }
    }
}
