/*
 * Builds the performance panel: it inflates one layout into itself, switches between a car section
 * and a personal section through two tabs, and feeds achievement data into two daily arc charts
 * and two seven-day line charts. Both constructors run init, which caches every child view, so the
 * setters only work on those cached references. Each tab change writes the chosen tab under
 * "showCarTab" through PrefsUtil before any views are touched. Each data setter scales its chart
 * against the second entry of achieveList. Every method other than the constructors first calls
 * PatchProxy.proxy and returns at once when the result reports isSupported.
 */
package com.ixratia.ucar.newPattern.view.achievement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.newPattern.carperformance.VehicleAchievementInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.PrefsUtil;

public class AchievementChartView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, unlike the other views, so code outside the class can reach the header section of
     * the inflated layout.
     */
    public View headerView;
    private View rootView;

    /**
     * Containers around the two daily arcs; the daily setters hide or show these whole layouts,
     * not only the arcs.
     */
    private RelativeLayout dailyOrderLayout;
    private RelativeLayout dailyRevenueLayout;

    private ArcChartWithLevelView dailyOrderArc;
    private ArcChartWithLevelView dailyRevenueArc;
    private LineChartWithLevelView weekOrderChart;
    private LineChartWithLevelView weekRevenueChart;

    private LinearLayout tabLayout;
    private TextView personalTab;
    private TextView carTab;

    private RelativeLayout carDataLayout;
    private LinearLayout carTabLayout;

    private LinearLayout llPersonal;

    private TextView dailyOrderTitle;
    private TextView dailyRevenueTitle;
    private TextView weekOrderTitle;
    private TextView weekRevenueTitle;

    /**
     * Captions of the seven-day charts; the weekly setters show or hide each one together with its
     * chart.
     */
    private TextView weekOrderLabel;
    private TextView weekRevenueLabel;

    public AchievementChartView(Context context) {
        super(context);
        init();
    }

    public AchievementChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fills every view field the tab and data methods read, so it must finish before any of them
     * is called; both constructors call it for that reason.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a non-null root, View.inflate attaches the layout to that root and returns it, so
        // rootView is this view and the lookups below search the newly attached children.
        rootView = inflate(getContext(), R.layout.view_chart_viewpager, this);
        tabLayout = rootView.findViewById(R.id.ll_top_tab);
        headerView = rootView.findViewById(R.id.ll_performance_head);
        carTab = rootView.findViewById(R.id.car);
        personalTab = rootView.findViewById(R.id.person);
        dailyOrderLayout = rootView.findViewById(R.id.ll_achievement_daily_order);
        dailyRevenueLayout = rootView.findViewById(R.id.ll_achievement_daily_orders_amount);
        weekOrderLabel = rootView.findViewById(R.id.tv_car_last_seven_days_order_label);
        weekRevenueLabel = rootView.findViewById(R.id.tv_car_last_seven_days_orders_amount_label);
        dailyOrderArc = rootView.findViewById(R.id.arc_achievement_daily_order);
        dailyRevenueArc = rootView.findViewById(R.id.arc_achievement_daily_orders_amount);

        weekOrderChart = rootView.findViewById(R.id.chart_car_last_seven_days_order);
        weekRevenueChart = rootView.findViewById(R.id.chart_car_last_seven_days_orders_amount);

        carTabLayout = rootView.findViewById(R.id.car_layout);
        carDataLayout = rootView.findViewById(R.id.ll_performance_car);
        llPersonal = rootView.findViewById(R.id.ll_performance_person);

        dailyOrderTitle = rootView.findViewById(R.id.tv_car_oder_title);
        dailyRevenueTitle = rootView.findViewById(R.id.tv_car_orders_amount_title);
        weekOrderTitle = rootView.findViewById(R.id.tv_car_last_seven_days_order_title);
        weekRevenueTitle = rootView.findViewById(R.id.tv_car_last_seven_days_orders_amount_title);

        // Both tabs share onClick below, which tells them apart by view id.
        carTab.setOnClickListener(this);
        personalTab.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8993, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the two tab ids are handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.car:
                selectCarTab();
                return;
            case R.id.person:
                selectPersonalTab();
                return;
            default:
                return;
        }
    }

    /**
     * Gives the car tab the navy text and its background, hides the personal section, and shows
     * the car data together with the car tab row.
     */
    public void selectCarTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The choice is written before the null check, so it is stored even when the views are
        // missing and nothing changes on screen.
        PrefsUtil.putBoolean("showCarTab", true);
        if (carTab == null || personalTab == null || llPersonal == null || carDataLayout == null || carTabLayout == null) {
            return;
        }
        carTab.setTextColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        carTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_top_tab_car));
        personalTab.setTextColor(ContextCompat.getColor(getContext(), R.color.ultramarine_blue));
        personalTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_top_tab_personal));
        llPersonal.setVisibility(View.GONE);
        carDataLayout.setVisibility(View.VISIBLE);
        carTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of selectCarTab: it stores false under the same key, gives the personal tab the navy
     * text and its selected background, and shows only the personal section.
     */
    public void selectPersonalTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("showCarTab", false);
        if (carTab == null || personalTab == null || llPersonal == null || carDataLayout == null || carTabLayout == null) {
            return;
        }
        carTab.setTextColor(ContextCompat.getColor(getContext(), R.color.ultramarine_blue));
        carTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_top_tab_car_selected));
        personalTab.setTextColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        personalTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_top_tab_personal_selected));
        llPersonal.setVisibility(View.VISIBLE);
        carDataLayout.setVisibility(View.GONE);
        carTabLayout.setVisibility(View.GONE);
    }

    /**
     * Scales the seven-day order chart so the second entry of achieveList maps to 1, marked as
     * level A, while the first entry is marked as level B at its ratio; achieveCount is then
     * animated at its own ratio, labelled with the order unit string. Example: achieveList [80,
     * 100] and achieveCount 90 give level B 0.8, level A 1 and a value of 0.9 labelled "90" plus
     * the unit.
     */
    public void setCarWeekOrderNumView(VehicleAchievementInfo.AchievementItem entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8996, new Class[]{VehicleAchievementInfo.AchievementItem.class}, Void.TYPE).isSupported || weekOrderChart == null || entity == null) {
            return;
        }
        ArrayList<Integer> targetsList = entity.achieveList;
        // With fewer than two targets, the chart and its caption are hidden rather than drawn
        // without a scale.
        if (targetsList == null || targetsList.size() < 2) {
            weekOrderChart.setVisibility(View.GONE);
            weekOrderLabel.setVisibility(GONE);
            return;
        }
        weekOrderLabel.setVisibility(VISIBLE);
        weekOrderChart.setVisibility(View.VISIBLE);

        // Float.valueOf on an Integer unboxes it to int and widens it to float, so this is float
        // division; integer division would turn 80 / 100 into 0.
        float levelBValue = Float.valueOf(targetsList.get(0)) / Float.valueOf(targetsList.get(1));
        weekOrderChart.setLevelB(levelBValue);
        // Level A is fixed at the full target, the point that a value of 1 reaches.
        weekOrderChart.setLevelA(1f);

        // The count is divided by the same second entry, so a count above it gives a value over 1,
        // which the chart receives unchanged.
        float actualValue = entity.achieveCount / Float.valueOf(targetsList.get(1));
        weekOrderChart.setValueAnimated(actualValue, entity.achieveCount + getResources().getString(R.string.order_what));
    }

    /**
     * Same scaling as the weekly order chart, applied to the revenue chart and its caption, with
     * the currency string as the unit suffix. Example: achieveList [500, 1000] and achieveCount
     * 750 give level B 0.5 and a value of 0.75.
     */
    public void setCarWeekRevenueView(VehicleAchievementInfo.AchievementItem entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8997, new Class[]{VehicleAchievementInfo.AchievementItem.class}, Void.TYPE).isSupported || weekRevenueChart == null || entity == null) {
            return;
        }
        ArrayList<Integer> targetsList = entity.achieveList;
        // As for the order chart, fewer than two entries hide both the chart and its caption.
        if (targetsList == null || targetsList.size() < 2) {
            weekRevenueChart.setVisibility(View.GONE);
            weekRevenueLabel.setVisibility(GONE);
            return;
        }
        weekRevenueChart.setVisibility(View.VISIBLE);
        weekRevenueLabel.setVisibility(VISIBLE);

        float levelBValue = Float.valueOf(targetsList.get(0)) / Float.valueOf(targetsList.get(1));
        weekRevenueChart.setLevelB(levelBValue);
        weekRevenueChart.setLevelA(1f);

        float actualValue = entity.achieveCount / Float.valueOf(entity.achieveList.get(1));
        weekRevenueChart.setValueAnimated(actualValue, entity.achieveCount + getResources().getString(R.string.yuan));
    }


    /**
     * Drives the daily order arc with the same ratios as the weekly charts, but when achieveList
     * has fewer than two entries it hides the whole dailyOrderLayout container. The arc's
     * animateValue takes the bottom text before the top text, so the goal title goes below and the
     * count with its unit goes on top.
     */
    public void setCarDailyOrderNumView(VehicleAchievementInfo.AchievementItem entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8998, new Class[]{VehicleAchievementInfo.AchievementItem.class}, Void.TYPE).isSupported || dailyOrderArc == null || entity == null) {
            return;
        }
        ArrayList<Integer> targetsList = entity.achieveList;
        if (targetsList == null || targetsList.size() < 2) {
            dailyOrderLayout.setVisibility(View.GONE);
            return;
        }
        dailyOrderLayout.setVisibility(View.VISIBLE);

        float levelBValue = Float.valueOf(targetsList.get(0)) / Float.valueOf(targetsList.get(1));
        dailyOrderArc.setLevelB(levelBValue);
        dailyOrderArc.setLevelA(1f);
        float actualValue = entity.achieveCount / Float.valueOf(entity.achieveList.get(1));
        if (dailyOrderArc != null) {
            dailyOrderArc.animateValue(actualValue,
                    getResources().getString(R.string.daily_vehicle_goal), entity.achieveCount + getResources().getString(R.string.order_what));
        }

    }

    /**
     * Revenue counterpart of the daily order arc: the day-amount title becomes the bottom text and
     * the count with the currency suffix the top text; fewer than two entries hide
     * dailyRevenueLayout.
     */
    public void setCarDailyRevenueView(VehicleAchievementInfo.AchievementItem entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8999, new Class[]{VehicleAchievementInfo.AchievementItem.class}, Void.TYPE).isSupported || dailyRevenueArc == null || entity == null) {
            return;
        }
        ArrayList<Integer> targetsList = entity.achieveList;
        if (targetsList == null || targetsList.size() < 2) {
            dailyRevenueLayout.setVisibility(View.GONE);
            return;
        }
        dailyRevenueLayout.setVisibility(View.VISIBLE);

        float levelBValue = Float.valueOf(targetsList.get(0)) / Float.valueOf(targetsList.get(1));
        dailyRevenueArc.setLevelB(levelBValue);
        dailyRevenueArc.setLevelA(1f);
        float actualValue = entity.achieveCount / Float.valueOf(entity.achieveList.get(1));
        if (dailyRevenueArc != null) {
            dailyRevenueArc.animateValue(actualValue,
                    getResources().getString(R.string.day_amount_num), entity.achieveCount + getResources().getString(R.string.yuan));
        }
    }
}
