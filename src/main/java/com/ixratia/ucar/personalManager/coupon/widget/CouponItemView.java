/*
 * A single coupon row that inflates view_coupon_item and copies the current entry's phone number,
 * name, time and status into its four text views.
 */
package com.ixratia.ucar.personalManager.coupon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.personalManager.coupon.api.CouponEntry;

/**
 * 我的优惠券列表项
 */
public class CouponItemView extends MFrameLayout<CouponEntry> {

    @ViewInject(autoInject = false, value = "tv_phone_number")
    TextView tvPhoneNumber;

    @ViewInject(autoInject = false, value = "tv_name")
    TextView tvName;

    @ViewInject(autoInject = false, value = "tv_time")
    TextView tvTime;

    @ViewInject(autoInject = false, value = "tv_status")
    TextView tvStatus;

    /**
     * All three constructors only delegate to MFrameLayout.
     */
    public CouponItemView(Context context) {
        super(context);
    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_coupon_item;
    }

    /**
     * Reads dataSource, so an entry must be set first. Only status is normalized, with a null or
     * empty status becoming an empty string, while the other three strings go to setText
     * unchanged.
     */
    @Override
    public void updateView() {
        tvPhoneNumber.setText(dataSource.phoneNumber);
        tvName.setText(dataSource.couponName);
        tvTime.setText(dataSource.time);
        tvStatus.setText(TextUtils.isEmpty(dataSource.status) ? "" : dataSource.status);
    }
}
