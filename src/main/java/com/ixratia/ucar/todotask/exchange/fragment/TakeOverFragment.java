/*
 * Shows one exchange record passed in through the fragment arguments and lets the user accept or
 * reject it. initData reads the `exchange_info` and `exchange_start_work` arguments, and loadData
 * then fills the views from them through initView. The `deliveryCarType` of the record picks the
 * labels and what reject does. Type 1 sends the reject choice at once, while type 2 swaps this
 * fragment for TakeOverFormFragment. Accept always sends handle status 2 through submitOperation.
 * submitOperation updates the screen, reports the outcome to the shared OnResultListener and
 * broadcasts a work-state refresh.
 */
package com.ixratia.ucar.todotask.exchange.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.OnResultListener;
import unnamed.UpdateDeliveryCarRequest;

public class TakeOverFragment extends BaseFragment {
    @ViewInject(autoInject = false, value = "txt_exchange_type") private TextView mExchangeType;
    @ViewInject(autoInject = false, value = "txt_mileage") private TextView mMileage;
    @ViewInject(autoInject = false, value = "txt_gas") private TextView mGas;
    @ViewInject("reject") private Button mReject;
    @ViewInject("accept") private Button mAccept;
    @ViewInject(autoInject = false, value = "tip_txt") private TextView mTipTxt;
    @ViewInject("close_icon") private ImageView mClose;
    @ViewInject("rl_content") private RelativeLayout rlContent;
    @ViewInject("iv_close") private ImageView ivClose;

    /**
     * Stays null when the `exchange_info` argument is missing, and initView then leaves every view
     * as the layout defines it.
     */
    private ExchangeInfo exchangeInfo;
    /**
     * Picks the accept label for type 2 and is forwarded to the form fragment. It is false when
     * the argument is absent.
     */
    private boolean exchangeStartWork = false;

    /**
     * Kept here so it can be handed to TakeOverFormFragment, or called with the success flag after
     * submitOperation finishes.
     */
    private OnResultListener takeOverListener;
    public void setTakeOverListener(OnResultListener takeOverListener) {
        this.takeOverListener = takeOverListener;
    }

    /**
     * Fills the two fields that initView and the click handlers read later, so it must run before
     * loadData.
     */
    @Override public void initData() {
        super.initData();
        exchangeInfo = (ExchangeInfo) getSerializableArgument("exchange_info");
        exchangeStartWork = getBooleanArgumentOrDefault("exchange_start_work", false);
    }

    @Override public int getContentResId() {
        return 2131493176;
    }

    @Override public void loadData() {
        super.loadData();
        initView();
    }

    @Override public void initListeners() {
        super.initListeners();
        // 消费点击事件
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                return;
            }
        });
        mReject.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A tap that FastClickGuard reports as too quick is dropped, which keeps a double
                // tap from sending two requests or adding the form twice.
                if (FastClickGuard.isFastClick()) return;
                // Reject does nothing for a type other than 1 or 2.
                switch (exchangeInfo.deliveryCarType) {
                    case 1:
                        LogHelper.logClick(getActivity().getClass(), "SJJJB_10");
                        // Reject sends handle status 1 and accept sends 2. No other value is sent
                        // from this fragment.
                        submitOperation(1);
                        break;
                    case 2:
                        // 跳转到交接表单页
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exchange_info", exchangeInfo);
                        bundle.putBoolean("exchange_start_work", exchangeStartWork);
                        // The form gets the same two arguments and the same listener, so it can
                        // report its own result. The detail fragment is removed only after the
                        // form has been added.
                        TakeOverFormFragment takeOverFormFragment = ((BaseActivity) getActivity()).addFragment(TakeOverFormFragment.class, "exchange_form_fragment");
                        takeOverFormFragment.setArguments(bundle);
                        takeOverFormFragment.setListener(takeOverListener);
                        ((BaseActivity) getActivity()).removeFragment("exchange_detail_fragment");
                        break;
                }
            }
        });
        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;
                LogHelper.logClick(getActivity().getClass(), "SJJJB_8");
                submitOperation(2);
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;
                finish();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;
                finish();
            }
        });
    }

    private void initView() {
        if (exchangeInfo == null) return;
        // Records of other types skip the label changes but still get mileage and gas below.
        switch (exchangeInfo.deliveryCarType) {
            case 1:
                mTipTxt.setText(DriverApp.getInstance2().getString(2131690164));
                mExchangeType.setText(DriverApp.getInstance2().getString(2131690157));
                mReject.setText(DriverApp.getInstance2().getString(2131690163));
                mAccept.setText(DriverApp.getInstance2().getString(2131690162));
                // The top close icon is hidden for type 1 and shown for type 2. ivClose is always
                // wired to finish().
                mClose.setVisibility(View.GONE);
                break;
            case 2:
                mTipTxt.setText(DriverApp.getInstance2().getString(2131690176));
                mExchangeType.setText(DriverApp.getInstance2().getString(2131690159));
                mReject.setText(DriverApp.getInstance2().getString(2131690174));
                mClose.setVisibility(View.VISIBLE);
                // For example, with `exchangeStartWork` true the accept button shows the first
                // string, and otherwise the second.
                mAccept.setText(exchangeStartWork? DriverApp.getInstance2().getString(2131690172) : DriverApp.getInstance2().getString(2131690171));
                break;
        }
        mMileage.setText(exchangeInfo.vehicleMileage);
        mGas.setText(exchangeInfo.tankRes);
    }

    private void submitOperation(int handleStatus) {
        UpdateDeliveryCarRequest updateDeliveryCarRequest = new UpdateDeliveryCarRequest(getActivity());
        // The two nulls and the literal "2" are fixed for both reject and accept. Only
        // `handleStatus` varies.
        updateDeliveryCarRequest.setParams(exchangeInfo.deliveryCarId, exchangeInfo.deliveryCarType, null, null, "2", handleStatus);
        updateDeliveryCarRequest.execute(new BaseOperater.DataCallback() {
            @Override public void onDataResult(boolean isSuccess, Object data) {
                // Success closes this fragment with finish(), while failure removes the detail
                // fragment through the activity. Both paths then notify the listener and
                // broadcast.
                if (isSuccess) {
                    finish();
                } else {
                    ((BaseActivity) getActivity()).removeFragment("exchange_detail_fragment");
                }
                if (takeOverListener != null) {
                    takeOverListener.onResult(isSuccess);
                }
                // 刷fetch_worksate
                DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.FETCH_WORKSTATE"));
            }
        });
    }
}
