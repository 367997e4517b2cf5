/*
 * Holds one car hand-over request, either delivering a car (side 1) or taking one over (side 2),
 * as a serializable BaseEntry that is also a to-do task. Its int and string constants give the
 * codes stored in or sent with its fields, and resCode decides which kind of message it carries.
 * Each method first calls PatchProxy.proxy with its own id and returns the proxied result whenever
 * isSupported is set, running its own body otherwise.
 */
package com.ixratia.ucar.todotask.exchange.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 交车请求对象
 */
public class ExchangeInfo extends BaseEntry implements ITodoTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps instances readable after serialization, as when
     * TakeOverFormFragment reads one back with getSerializableArgument.
     */
    private static final long serialVersionUID = -5067127906250631268L;
    /**
     * 交车、还车
     */
    public static final int SIDE_DELIVER = 1;
    public static final int SIDE_TAKEOVER = 2;
    public static final int DETAIL_STATUS_APPLYED = 0;
    public static final int DETAIL_STATUS_REJECTED = 1;
    public static final int DETAIL_STATUS_WAIT_CONFIRM = 2;
    public static final int DETAIL_STATUS_ACCEPTED = 4;
    public static final int DETAIL_STATUS_CANCELED = 5;
    /**
     * 是否启用验证公里数
     */
    public static final String ENABLE_VALIDATE_MILE = "1";
    /**
     * Sent as the mileage-validation flag: TakeOverFormFragment passes "1" normally and "2" after
     * a confirm reply.
     */
    public static final String DISABLE_VALIDATE_MILE = "2";
    public static final int TYPE_FACE2FACE = 1;
    public static final int TYPE_NON_FACE2FACE = 2;
    /**
     * 请求状态
     */
    public static final int UPDATE_STATUS_REJECT = 1;
    public static final int UPDATE_STATUS_ACCEPT = 2;
    public static final int UPDATE_STATUS_MODIFY_SUBMIT = 3;
    public static final int UPDATE_STATUS_CANCEL = 4;
    /**
     * 用车ID
     */
    public String deliveryCarId;
    /**
     * 1交车 2收车<br>
     */
    public int deliveryCarSide;
    /**
     * 用车类型 <br>
     * 1面对面 2非面对面
     */
    public int deliveryCarType;
    public int queryStatus;
    public String appTime;
    /**
     * Defaults to "0", so neither isAlertMsg nor isConfirmMsg is true until a reply sets "-1" or
     * "-2".
     */
    public String resCode = "0";
    public String msg;
    public String pushMsg;

    public boolean isAlertMsg() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10986, new Class[0], Boolean.TYPE);
        // Calling equals on the literal makes a null resCode return false instead of throwing.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : "-1".equals(this.resCode);
    }

    public boolean isConfirmMsg() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10987, new Class[0], Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : "-2".equals(this.resCode);
    }

    public String voiceDesc;
    public String vehicleMileage;
    /**
     * 送交油量
     */
    public String tankRes;

    @Override
    public TodoTaskType getTodoTaskType() {
        // Returns DELIVERY whatever deliveryCarSide holds, so takeovers share the delivery task
        // type.
        return TodoTaskType.DELIVERY;
    }
}
