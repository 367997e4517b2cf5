/*
 * Renders one selectable route option with a strategy label, distance, time, traffic-light count
 * and toll, in either a selected or an unselected look. The label comes from a layout attribute or
 * from setStrategy. setPathInfo fills distance and time and then resets the look to unselected, so
 * a caller that wants the selected look must call setSelectFg afterwards. setPathCosts looks up
 * the chosen path by id and shows or hides the two cost views.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;

import java.util.HashMap;

import unnamed.AppResourceIds;
import unnamed.NaviStrategy;
import unnamed.TimeUtils;

public class NaviRouteStrategy extends MRelativeLayout<String> {

    @ViewInject("navi_distance")
    private TextView mTvDistance;

    @ViewInject("navi_fee")
    private TextView mFee;

    @ViewInject("navi_strategy")
    private TextView mTvStrategy;

    @ViewInject("navi_time")
    private TextView mTvTime;


    @ViewInject("navi_red_light")
    private TextView mRedLight;

    /**
     * These are the views' own paints from getPaint, so toggling fake bold on them changes how
     * those views draw. They are set only in initAttributes, which the single-Context constructor
     * does not call.
     */
    TextPaint strategyPaint;
    TextPaint distancePaint;
    TextPaint timePaint;

    public NaviRouteStrategy(Context context) {
        super(context);
    }

    public NaviRouteStrategy(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public NaviRouteStrategy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attrs) {
        // The injected text views are dereferenced here, so they must already be bound when the
        // super constructor returns. Index 1 of the styled array supplies the first strategy text,
        // and the array is recycled right after.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.NaviRouteStrategy);
        String strategyText = typedArray.getString(1);
        mTvStrategy.setText(strategyText);
        typedArray.recycle();

        distancePaint = mTvDistance.getPaint();
        strategyPaint = mTvStrategy.getPaint();
        timePaint = mTvTime.getPaint();
    }

    @Override
    public int getLayoutResId() {
        return 2131492996;
    }

    @Override
    public void updateView() {
    }

    public void setPathInfo(AMapNaviPath naviPath) {
        try {
            // Formats the same way as NaviRouteOneStrategy: index 0 as hours, index 1 as minutes
            // with 0 raised to 1, and 1000 metres or more as kilometres with one truncated
            // decimal. For example, 2050 gives 2.0公里.
            long[] times = TimeUtils.splitMillis(naviPath.getAllTime() * 1000);
            int mileage = naviPath.getAllLength();
            if (times[1] == 0) {
                times[1] = 1;
            }

            String timeStr;
            String mileageStr;
            if (times[0] == 0) {
                timeStr = String.format("%d分钟", times[1]);
            } else {
                timeStr = String.format("%d小时%d分", times[0], times[1]);
            }

            // -1 means the path length is unknown
            if (mileage == -1) {
                mileageStr = "";
            } else if (mileage / 1000 < 1) {
                mileageStr = String.format("%d米", mileage);
            } else {
                mileageStr = String.format("%d.%d公里", (mileage / 1000), (mileage - (mileage / 1000) * 1000) / 100);
            }

            setPathTexts(mileageStr, timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the unselected look: one shared color on all five text views, the unselected icons on
     * the light and fee views, and regular weight for distance, strategy and time. setSelectFg
     * applies the other color, the other icons and bold.
     */
    public void setUnselectedStyle() {
        mTvDistance.setTextColor(getResources().getColor(2131099765));
        mTvTime.setTextColor(getResources().getColor(2131099765));
        mTvStrategy.setTextColor(getResources().getColor(2131099765));
        mRedLight.setTextColor(getResources().getColor(2131099765));
        mFee.setTextColor(getResources().getColor(2131099765));

        Drawable redLightDrawable = getResources().getDrawable(2131231416);
        // setCompoundDrawables draws with the drawable's existing bounds, so each icon is sized
        // here to a square taken from one dimension value. Without this, the icon would have empty
        // bounds.
        redLightDrawable.setBounds(0, 0, (int) getResources().getDimension(2131166524), (int) getResources().getDimension(2131166524));
        mRedLight.setCompoundDrawables(redLightDrawable, null, null, null);
        Drawable feeDrawable = getResources().getDrawable(2131231414);
        feeDrawable.setBounds(0, 0, (int) getResources().getDimension(2131166524), (int) getResources().getDimension(2131166524));
        mFee.setCompoundDrawables(feeDrawable, null, null, null);

        distancePaint.setFakeBoldText(false);
        strategyPaint.setFakeBoldText(false);
        timePaint.setFakeBoldText(false);
    }

    public void setSelectFg(int visibility) {
        mTvDistance.setTextColor(getResources().getColor(2131099817));
        mTvTime.setTextColor(getResources().getColor(2131099817));
        mTvStrategy.setTextColor(getResources().getColor(2131099817));
        mRedLight.setTextColor(getResources().getColor(2131099817));
        mFee.setTextColor(getResources().getColor(2131099817));

        Drawable redLightDrawable = getResources().getDrawable(2131231417);
        redLightDrawable.setBounds(0, 0, (int) getResources().getDimension(2131166524), (int) getResources().getDimension(2131166524));
        mRedLight.setCompoundDrawables(redLightDrawable, null, null, null);
        Drawable feeDrawable = getResources().getDrawable(2131231415);
        feeDrawable.setBounds(0, 0, (int) getResources().getDimension(2131166524), (int) getResources().getDimension(2131166524));
        mFee.setCompoundDrawables(feeDrawable, null, null, null);

        distancePaint.setFakeBoldText(true);
        strategyPaint.setFakeBoldText(true);
        timePaint.setFakeBoldText(true);
    }

    private void setPathTexts(String mileage, String time) {
        mTvDistance.setText(mileage);
        mTvTime.setText(time);
        setUnselectedStyle();
    }

    public void setStrategy(String strategyText) {
        mTvStrategy.setText(strategyText);
    }

    /**
     * pathIDs maps a display index to a key of mPaths, and selectIndex is compared with the map
     * size before it indexes pathIDs. A null or empty map, an index at or past the map size, or a
     * key with no path hides both cost views and returns.
     */
    public void setPathCosts(HashMap<Integer, AMapNaviPath> mPaths, int[] pathIDs, int selectIndex) {
        if (mPaths == null || mPaths.size() <= 0 || selectIndex >= mPaths.size()) {
            mRedLight.setVisibility(GONE);
            mFee.setVisibility(GONE);
            return;
        }
        AMapNaviPath path = mPaths.get(pathIDs[selectIndex]);
        if (path == null) {
            mRedLight.setVisibility(GONE);
            mFee.setVisibility(GONE);
            return;
        }
        int lightNum = NaviStrategy.getTrafficLightCount(path);
        int fee = path.getTollCost();

        // A cost view keeps its text only when its count is positive. Both views are shown first
        // and then hidden when their count is not positive.
        mRedLight.setVisibility(VISIBLE);
        mFee.setVisibility(VISIBLE);
        // Example: 5 lights and a toll of 0 take the second branch, so the light view shows the
        // formatted 5 and the fee view is hidden. Both texts use the same format string resource.
        if (lightNum > 0 && fee > 0) {
            mRedLight.setText(String.format(getResources().getString(2131690597), lightNum));
            mFee.setText(String.format(getResources().getString(2131690597), fee));
        } else if (lightNum > 0) {
            mRedLight.setText(String.format(getResources().getString(2131690597), lightNum));
            mFee.setVisibility(GONE);
        } else if (fee > 0) {
            mRedLight.setVisibility(GONE);
            mFee.setText(String.format(getResources().getString(2131690597), fee));
        } else {
            mRedLight.setVisibility(GONE);
            mFee.setVisibility(GONE);
        }
    }
}
