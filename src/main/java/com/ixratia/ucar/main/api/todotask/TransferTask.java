/*
 * Order-transfer to-do task holding who the order moves from and to, a deadline and a note, all as
 * strings. Its kind is reported as TRANSFER.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * 转单实体
 *
 */

public class TransferTask extends BaseEntry implements ITodoTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String transFrom;
    public String transTo;
    public String deadLineTime;
    public String note;

    @Override
    public TodoTaskType getTodoTaskType() {
        return TodoTaskType.TRANSFER;
    }
}
