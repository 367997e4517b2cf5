/*
 * Shows a dialog of ride options whose visible choices and default selection depend on an integer
 * type passed in the arguments, and reports the chosen option code together with that type to an
 * OptionListener. loadData lays out the radio buttons and starts a one-second Handler countdown.
 * Both the OK button and the countdown reaching zero go through submitSelection, which maps the
 * checked button to a code and closes the dialog. Pending countdown messages are cleared before a
 * manual submit and when the view is destroyed, so a queued tick cannot submit again afterwards.
 */
package com.ixratia.ucar.fragment.freeride;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;

/**
 * 顺路选项弹窗，倒计时结束后自动提交当前选项
 */
public class FreeRideFragment extends BaseDialogFragment {
    @ViewInject("fragment_bg")
    private View mBackground;

    @ViewInject("stayhere")
    private RadioButton mStayhere;
    @ViewInject("worknormal")
    private RadioButton mWorkNormal;
    @ViewInject("gohome")
    private RadioButton mGohome;
    @ViewInject("exchange")
    private RadioButton mExchange;
    @ViewInject("seperator_stayhere")
    private View mStayhereSep;
    @ViewInject("seperator_worknormal")
    private View mWorkNormalSep;
    @ViewInject("seperator_gohome")
    private View mGohomeSep;
    @ViewInject("seperator_exchange")
    private View mExchangeSep;
    @ViewInject("ok_btn")
    private Button mOkBtn;

    /**
     * Type read from the arguments; only 2 and 3 change the layout in loadData, and the value is
     * passed back unchanged as the second callback argument.
     */
    int mType = -1;
    private String mCityName;

    @Override
    public void initData() {
        // A missing int key yields 0, which matches neither layout branch in loadData; the city
        // name may be absent or empty.
        mType = getArguments().getInt("freeride_arg");
        mCityName = getArguments().getString("freeride_arg_cityname");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The empty listener makes the background clickable, so taps on it are consumed and do
        // nothing instead of reaching views behind it.
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drop any queued countdown tick first, so the timer cannot call submitSelection a
                // second time after this manual submit.
                mHandler.removeCallbacksAndMessages(null);
                submitSelection();
            }
        });
    }

    /**
     * Notifies the listener with the code of the checked button. If nothing is checked the code is
     * -1, no case matches, and the dialog closes without a callback.
     */
    private void submitSelection() {
        switch (getSelectedOption()) {
            case 6:
                listener.onOptionSelected(6, mType);
                break;
            case 4:
                listener.onOptionSelected(4, mType);
                break;
            case 3:
                listener.onOptionSelected(3, mType);
                break;
            case 2:
                listener.onOptionSelected(2, mType);
                break;
            default:
                break;
        }
        // finish runs in every case, including when there is no selection.
        finish();
    }

    @Override
    public void loadData() {
        if (mType == 2) {
            // Only an empty or missing city name keeps the layout's default text for this button.
            if (!TextUtils.isEmpty(mCityName))
                mStayhere.setText("留在" + mCityName + "接单");
            mStayhere.setVisibility(View.VISIBLE);
            mStayhereSep.setVisibility(View.GONE);

            mGohome.setText("我要回程");
            mGohome.setVisibility(View.VISIBLE);
            mGohomeSep.setVisibility(View.VISIBLE);
            mGohome.setChecked(true);
        } else if(mType == 3){
            mGohome.setVisibility(View.VISIBLE);
            mGohomeSep.setVisibility(View.VISIBLE);
            mExchange.setVisibility(View.GONE);
            mExchangeSep.setVisibility(View.GONE);

            mWorkNormal.setText("我要正常接单");
            mWorkNormal.setVisibility(View.VISIBLE);
            mWorkNormalSep.setVisibility(View.VISIBLE);
            mWorkNormal.setChecked(true);
        }
        // Starts the countdown for every type; for types other than 2 and 3 the buttons keep their
        // layout defaults.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 获取选中的选项
     */
    private int getSelectedOption() {
        // Buttons are tested in this order, so the first checked one wins: normal work 4, stay
        // here 6, go home 3, exchange 2.
        if (mWorkNormal.isChecked()) {
            //正常接单
            return 4;
        } else if (mStayhere.isChecked()) {
            //留在此处接单
            return 6;
        } else if (mGohome.isChecked()){
            //我要回程
            return 3;
        } else if (mExchange.isChecked()){
            //我要换车
            return 2;
        }
        return -1;
    }

    //倒数计时
    private int countdown = 10;
    /**
     * Each message 0 posts the next tick one second later and shows the count before decrementing
     * it. Starting from 10, the button reads 10, 9 … 1 over nine seconds, and the following tick
     * sees 0 and submits, about ten seconds after loadData.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (countdown <= 0) {
                        mHandler.removeCallbacksAndMessages(null);
                        // 超时自动提交当前选项
                        submitSelection();
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                        mOkBtn.setText("确定(" + countdown-- + ")");
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Stop the ticks before the view is torn down, so submitSelection is not run against a
        // destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private OptionListener listener;

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentResId() {
        return R.layout.fragment_freeride;
    }

    /**
     * opt is one of 2, 3, 4 or 6 as returned by getSelectedOption, and arg is mType.
     */
    public interface OptionListener {
        /**
         * 点击后的回调方法
         *
         * @param opt :选中的选项
         * @param arg :当前的类型
         */
        void onOptionSelected(int opt, int arg);
    }
}
