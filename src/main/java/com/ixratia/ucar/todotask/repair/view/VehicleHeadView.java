/*
 * Shows a location header from a VehicleView.HeadInfo: the title and subtitle fill two text views,
 * and the visible flag picks between the take and give images.
 */
package com.ixratia.ucar.todotask.repair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;

public class VehicleHeadView extends MRelativeLayout<VehicleView.HeadInfo>{

    @ViewInject("position")
    private TextView mPos;

    @ViewInject("position_detail")
    private TextView mPosDetail;

    @ViewInject("pos_image")
    private ImageView mPosImage;

    public VehicleHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VehicleHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleHeadView(Context context) {
        super(context);
    }

    @Override
    public void updateView() {
        // dataSource is read without a null check, so it must be set before this runs.
        mPosImage.setImageResource(dataSource.visible ? R.mipmap.take : R.mipmap.give);
        mPos.setText(dataSource.title);
        mPosDetail.setText(dataSource.subtitle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vehicle_head_view_layout;
    }
}
