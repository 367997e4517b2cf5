/*
 * Lets the user pick route preferences with four check boxes, prefilled from a map passed in the
 * arguments. On completion the choices are converted through the AMap navigation SDK into an
 * integer strategy and handed to a StrategyListener. Check changes update four boolean fields and
 * keep high-speed-first exclusive with avoid-cost and avoid-highway by unchecking the other side.
 * The complete button reads those fields, so they match the boxes only for changes made while this
 * class is attached as the check listener. Tapping the root area closes the page without a
 * callback.
 */
package com.ixratia.ucar.fragment.message;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.navi.AMapNavi;
import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.HashMap;

public class AMapRouterPreferFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    StrategyListener listener;
    /**
     * Preference flags read under the keys congestion, cost, avoidhightspeed and hightspeed;
     * replaced by the argument map in initData.
     */
    HashMap<String, Boolean> strategies = new HashMap<>();
    @ViewInject("rl_root")
    private RelativeLayout rlRoot;
    @ViewInject("ll_content")
    private LinearLayout llContent;
    @ViewInject("cb_avoid_jam")
    private CheckBox cbAvoidJam;
    @ViewInject("cb_avoid_cost")
    private CheckBox cbAvoidCost;
    @ViewInject("cb_avoid_speed")
    private CheckBox cbAvoidSpeed;
    @ViewInject("cb_speed_fist")
    private CheckBox cbSpeedFirst;
    @ViewInject("bt_complete")
    private Button btComplete;

    /*----------- 回调参数 ------------*/
    private boolean avoidJam;
    /**
     * Like avoidJam, these are written only by onCheckedChanged and start as false.
     */
    private boolean avoidHighway;
    private boolean avoidCost;
    private boolean highSpeedFirst;

    @Override
    public int getContentResId() {
        return R.layout.fragment_amaprouter_prefer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        // The map is read under the argument key exactly as spelled here.
        this.strategies = (HashMap<String, Boolean>) getSerializableArgument("startagy");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty listener makes the content area clickable, so its taps are consumed there and
        // not passed on to a parent.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cbAvoidJam.setOnCheckedChangeListener(this);
        cbAvoidCost.setOnCheckedChangeListener(this);
        cbAvoidSpeed.setOnCheckedChangeListener(this);
        cbSpeedFirst.setOnCheckedChangeListener(this);
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// These only warn; the conversion and callback below still run.
            	if(avoidHighway && highSpeedFirst){
            		DialogUtils.showToast("不走高速与高速优先不能同时为true.");
            	}
            	if(avoidCost && highSpeedFirst){
            		DialogUtils.showToast("高速优先与避免收费不能同时为true.");
            	}
            	// If the SDK call throws, convert stays 0, which still passes the check below. A
            	// negative result leaves the page open and skips the callback.
            	int convert = 0;
				try {
					AMapNavi aMapNavi = AMapNavi.getInstance(DriverApp.getAppContext());
					convert = aMapNavi.strategyConvert(avoidJam, avoidHighway, avoidCost, highSpeedFirst, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
                if (convert >= 0) {
                    listener.onStrategySelected(convert, avoidJam, avoidHighway, avoidCost, highSpeedFirst);
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // A missing key leaves the box unchecked. If the listener is already attached, each
        // setChecked that changes state fires onCheckedChanged and its exclusion rules. For
        // example, when both cost and hightspeed are true in the map, checking speed-first last
        // unchecks avoid-cost.
        this.cbAvoidJam.setChecked(strategies.containsKey("congestion") ? strategies.get("congestion") : false);
        this.cbAvoidCost.setChecked(strategies.containsKey("cost") ? strategies.get("cost") : false);
        this.cbAvoidSpeed.setChecked(strategies.containsKey("avoidhightspeed") ? strategies.get("avoidhightspeed") : false);
        this.cbSpeedFirst.setChecked(strategies.containsKey("hightspeed") ? strategies.get("hightspeed") : false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a box from inside this method re-enters it for that box, which sets that
        // box's field to false. For example, checking speed-first while avoid-cost is on sets
        // highSpeedFirst to true, and the nested call then sets avoidCost to false.
        switch (buttonView.getId()) {
            case R.id.cb_avoid_jam:
                this.avoidJam = isChecked;
                break;
            case R.id.cb_avoid_cost:
                this.avoidCost = isChecked;
                if (this.avoidCost) {
                    this.cbSpeedFirst.setChecked(false);
                }
                break;
            case R.id.cb_avoid_speed:
                this.avoidHighway = isChecked;
                if (this.avoidHighway) {
                    this.cbSpeedFirst.setChecked(false);
                }
                break;
            case R.id.cb_speed_fist:
                this.highSpeedFirst = isChecked;
                if (this.highSpeedFirst) {
                    this.cbAvoidSpeed.setChecked(false);
                    this.cbAvoidCost.setChecked(false);
                }
                break;
        }
    }

    public void setListener(StrategyListener listener) {
        this.listener = listener;
    }

    /**
     * strategy is the converted value, which is zero or greater whenever this is called.
     */
    public interface StrategyListener {
        /**
         * 点击后的回调方法
         *
         * @param strategy 整型的偏好参数设置
         */
        void onStrategySelected(int strategy, boolean avoidJam, boolean avoidHighway, boolean avoidCost, boolean highSpeedFirst);
    }
}
