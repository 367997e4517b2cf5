/*
 * Shows the user's coupons in two switchable tabs, one list of received coupons and one of
 * purchased coupons. initViews builds both CouponListView instances, tags each with its coupon
 * type and hands them, with the tab bar, to the SwitchTabView. initListeners then refreshes both
 * lists, so it relies on initViews having already run.
 */
package com.ixratia.ucar.personalManager.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.personalManager.coupon.api.CouponEntry;
import com.ixratia.ucar.personalManager.coupon.widget.CouponListView;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

/**
 * 优惠券
 */
public class CouponListActivity extends BaseActivity {

    @ViewInject(autoInject = false, value = "title_bar")
    private TitleBar titleBar;

    @ViewInject("tab_view")
    private SwitchTabView tabView;

    @ViewInject("tab_bar")
    private SwitchTabBar tabBar;

    private CouponListView purchasedCouponList;//购买的优惠券
    private CouponListView receivedCouponList;//领取的优惠券

    /**
     * Launches the screen with no extras; nothing is read from the intent.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One params instance is shared by both lists, and both fill their parent in each
        // direction.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //0 购买
        purchasedCouponList = new CouponListView(this);
        // The type must be set before the list's model is built, since createModel reads it; if
        // left unset it stays 0, the purchased type.
        purchasedCouponList.setCouponType(CouponEntry.COUPON_TYPE_PURCHASED);
        purchasedCouponList.setLayoutParams(layoutParams);

        //1 领取
        receivedCouponList = new CouponListView(this);
        receivedCouponList.setCouponType(CouponEntry.COUPON_TYPE_RECEIVED);
        receivedCouponList.setLayoutParams(layoutParams);

        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            @Override
            public View[] getTabViews() {
                // Received comes first and purchased second in this array, the reverse of the type
                // constants 0 and 1.
                return new View[]{receivedCouponList, purchasedCouponList};
            }

            @Override
            public SwitchTabBar getTabBar() {
                return tabBar;
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        refresh();
    }

    /**
     * Reloads both lists; calling it before initViews would hit null list fields.
     */
    private void refresh() {

        purchasedCouponList.refresh();
        receivedCouponList.refresh();
    }
}
