package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.base.BaseEntry;

/**
 * 删除或添加对班司机结果Info
 */
public class AddOrRemoveResultInfo extends BaseEntry {

    /**
     * 0-成功, 其他-失败
     */
    public int busiStatus = -2;
}
