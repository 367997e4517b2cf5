/*
 * A MessageItem shown as a home-page popup, with an added end time.
 */
package com.ixratia.ucar.models.entry.message;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;

/**
 * 首页弹窗消息
 */
public class PopupMessage extends MessageItem {

    public long endTime; // 弹窗消息的结束时间
}
