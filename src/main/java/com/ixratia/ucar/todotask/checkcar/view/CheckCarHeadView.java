/*
 * Header for a check task that shows the address, contact name and contact phone from a
 * CheckCarExplainResponse, with tap-to-dial on the phone. updateView copies the fields into the
 * text views, and onDataChanged attaches the dial listener.
 */
package com.ixratia.ucar.todotask.checkcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainResponse;

import unnamed.IntentUtils;

public class CheckCarHeadView extends MRelativeLayout<CheckCarExplainResponse> {
    // 位置信息
    @ViewInject("tv_position")
    private TextView mPos;

    // 联系人
    @ViewInject("tv_name")
    private TextView name;

    // 联系电话
    @ViewInject("tv_phone")
    private TextView phone;

    /**
     * Constructor context is kept for launching the dialer.
     */
    private Context mContext;

    public CheckCarHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public CheckCarHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CheckCarHeadView(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public void updateView() {
        mPos.setText(dataSource.address);
        name.setText(dataSource. linkmanName);
        phone.setText(dataSource.mobile);
    }


    @Override
    public void onDataChanged() {
        super.onDataChanged();

        phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打联系电话
                IntentUtils.dial(mContext, phone.getText().toString());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.checkcar_headview;
    }
}
