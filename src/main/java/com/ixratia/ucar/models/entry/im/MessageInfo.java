/*
 * A batch of MessageBean messages under a rowkey; the list starts empty rather than null.
 */
package com.ixratia.ucar.models.entry.im;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.im.bean.MessageBean;

import java.util.ArrayList;

public class MessageInfo extends BaseEntry{

    //签名
    public String rowkey;

    //消息体
    public ArrayList<MessageBean> messagelist = new ArrayList<>();

}
