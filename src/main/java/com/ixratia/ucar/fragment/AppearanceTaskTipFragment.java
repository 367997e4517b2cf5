/*
 * Shows the standard hint for an appearance inspection task, made of a text and an image whose URL
 * comes from the fragment arguments, with a close button. initData reads the "standard_tip" and
 * "standard_url" arguments into fields, and loadData later pushes them into the injected views, so
 * loadData relies on initData having run first.
 */
package com.ixratia.ucar.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.widget.imageview.MThumbImageView;

/**
 * Description:  外观检测任务界面标准提示
 */
public class AppearanceTaskTipFragment extends BaseFragment {

    @ViewInject("ib_close")
    private ImageButton ib_close;
    @ViewInject("rl_root")
    private RelativeLayout rl_root;
    @ViewInject("tv_standard")
    private TextView tvStandard;
    @ViewInject("iv_standard")
    private MThumbImageView ivStandard;

    /**
     * These hold the argument values between initData and loadData; loadData shows whatever they
     * hold at that time.
     */
    private String standardTip;
    private String standardUrl;

    @Override
    public int getContentResId() {
        return 2131493163;
    }

    @Override
    public void initData() {
        super.initData();
        standardTip = getStringArgument("standard_tip");
        standardUrl = getStringArgument("standard_url");
    }

    @Override
    public void loadData() {
        super.loadData();
        setStandardText(standardTip);
        setStandardImageUrl(standardUrl);
    }

    //设置标准图片
    private void setStandardImageUrl(String standardImageUrl) {
        ivStandard.setImageUrl(standardImageUrl);
    }

    //设置标准文案
    private void setStandardText(String standardTip) {
        tvStandard.setText(standardTip);
    }



    @Override
    public void initListeners() {
        super.initListeners();
        // With the root disabled and its listener cleared, taps on the background do nothing, so
        // in this code only the close button finishes the fragment.
        rl_root.setEnabled(false);
        rl_root.setOnClickListener(null);
        //关闭事件
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
