/*
 * A pull-to-refresh list of CouponEntry rows for one coupon type. The type chosen by setCouponType
 * is passed to CouponHistoryOperater when the model is created, and each row is drawn by a new
 * CouponItemView.
 */
package com.ixratia.ucar.personalManager.coupon.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.personalManager.coupon.api.CouponEntry;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.CouponHistoryOperater;
import unnamed.VideoSource;

public class CouponListView extends MListView<CouponEntry> {

    private int couponType;

    public CouponListView(Context context) {
        super(context);
        initDivider();
    }

    public CouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider();
    }

    /**
     * Called from both constructors; sets a solid-color divider whose height comes from
     * line_height, cast from float to int, so for example 1.5 px becomes 1 px.
     */
    private void initDivider() {
        ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.model_request_light));
        pullListView.getRefreshableView().setDivider(divider);

        int dividerSize = (int) getResources().getDimension(R.dimen.line_height);
        pullListView.getRefreshableView().setDividerHeight(dividerSize);
    }

    @Override
    public IArrayOperater<CouponEntry> createModel() {
        return new CouponHistoryOperater(getContext(), couponType);
    }

    @Override
    public VideoSource<CouponEntry> createItemView(int position, CouponEntry dataSource, int type) {
        return new CouponItemView(getContext());
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

}
