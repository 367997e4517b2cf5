/*
 * Data for one coupon row: display strings plus an int type, with constants 0 for purchased and 1
 * for received; getItemViewType returns 0 for every entry.
 */
package com.ixratia.ucar.personalManager.coupon.api;

import com.ixratia.core.base.BaseEntry;

import unnamed.ItemViewTypeProvider;

public class CouponEntry extends BaseEntry implements ItemViewTypeProvider {

    public static final int COUPON_TYPE_PURCHASED = 0;
    public static final int COUPON_TYPE_RECEIVED = 1;

    public String phoneNumber;//绑定的手机号
    public String couponName;//优惠券名称
    public String time;//时间
    public String status;//使用
    public int type;//优惠券类型;

    @Override
    public int getItemViewType() {
        return 0;
    }
}
