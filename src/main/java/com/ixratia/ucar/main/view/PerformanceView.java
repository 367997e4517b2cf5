/*
 * Renders a home-page card of driver performance figures and a row of menu buttons with counts and
 * badges. The bound data is a Pair whose first list feeds the four personal rows and whose second
 * list feeds up to four car rows; onViewReady builds the view lists that updateView fills by
 * index, and a radio group switches between the personal and car panels. setMenus inflates or
 * reuses one item view per menu, binds its icon, name, count or badge and click handling, and
 * remembers the grab-hall badge, which grabOrderReceiver can turn on while the view is attached to
 * a window. setMenuClickListener rebinds the same item views, so it must be called after setMenus
 * to take effect.
 */
package com.ixratia.ucar.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.personal.api.MenuResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Triple;

import org.json.JSONObject;

import unnamed.AdLinkHandler;
import unnamed.AppConfigPrefs;
import unnamed.ActivityStack;
import unnamed.FastClickGuard;
import unnamed.FeatureSwitch;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;
import unnamed.RequestFactory;

/**
 * Bound data: first is the personal stat list and second the car stat list; each Triple holds the
 * value text, title text and difference text for one row, in that order.
 */
public class PerformanceView
        extends MLinearLayout<Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>>>
        implements View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns at once with the proxy's result where a value is expected, and its own body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("fl_performance")
    private FrameLayout flPerformance;

    @ViewInject("tv_today_revenue")
    private TextView tvTodayRevenue;

    @ViewInject("tv_today_revenue_title")
    private TextView tvTodayRevenueTitle;

    @ViewInject("tv_today_revenue_diff")
    private TextView tvTodayRevenueDiff;

    @ViewInject("tv_today_order")
    private TextView tvTodayOrder;

    @ViewInject("tv_today_order_title")
    private TextView tvTodayOrderTitle;

    @ViewInject("tv_today_order_diff")
    private TextView tvTodayOrderDiff;

    @ViewInject("tv_today_online")
    private TextView tvTodayOnline;

    @ViewInject("tv_today_online_title")
    private TextView tvTodayOnlineTitle;

    @ViewInject("tv_today_online_diff")
    private TextView tvTodayOnlineDiff;

    /**
     * Declared with autoInject set to false, unlike the fields above, yet still placed in
     * todayStats as the fourth personal row.
     */
    @ViewInject(value = "tv_activity", autoInject = false)
    private TextView tvActivity;

    @ViewInject(value = "tv_activity_title", autoInject = false)
    private TextView tvActivityTitle;

    @ViewInject(value = "tv_activity_diff", autoInject = false)
    private TextView tvActivityDiff;

    @ViewInject("rb_performance_personal")
    private RadioButton rbPerformancePersonal;

    @ViewInject("rb_performance_car")
    private RadioButton rbPerformanceCar;

    @ViewInject("rg_performance")
    private RadioGroup rgPerformance;

    /**
     * Swapped with llCar by the radio group listener, so exactly one of the two panels is VISIBLE.
     */
    @ViewInject("ll_personal")
    private LinearLayout llPersonal;

    @ViewInject("ll_car")
    private LinearLayout llCar;

    /**
     * 以下是车数据指标控制
     */
    @ViewInject("tv_car_today_revenue")
    private TextView tvCarTodayRevenue;

    @ViewInject("tv_car_today_revenue_title")
    private TextView tvCarTodayRevenueTitle;

    @ViewInject("tv_car_today_revenue_diff")
    private TextView tvCarTodayRevenueDiff;

    @ViewInject("tv_car_today_order")
    private TextView tvCarTodayOrder;

    @ViewInject("tv_car_today_order_title")
    private TextView tvCarTodayOrderTitle;

    @ViewInject("tv_car_today_order_diff")
    private TextView tvCarTodayOrderDiff;

    @ViewInject("tv_car_week_revenue")
    private TextView tvCarWeekRevenue;

    @ViewInject("tv_car_week_revenue_title")
    private TextView tvCarWeekRevenueTitle;

    @ViewInject("tv_car_week_revenue_diff")
    private TextView tvCarWeekRevenueDiff;

    @ViewInject("tv_car_week_order")
    private TextView tvCarWeekOrder;

    @ViewInject("tv_car_week_order_title")
    private TextView tvCarWeekOrderTitle;

    @ViewInject("tv_car_week_order_diff")
    private TextView tvCarWeekOrderDiff;
    /** 以上是车数据指标控制 **/

    @ViewInject("ll_btn")
    private LinearLayout llBtn;

    @ViewInject("rl_activity")
    private RelativeLayout rlActivity;

    @ViewInject("rl_today_revenue")
    private RelativeLayout rlTodayRevenue;

    @ViewInject("rl_today_order")
    private RelativeLayout rlTodayOrder;

    @ViewInject("rl_today_online")
    private RelativeLayout rlTodayOnline;

    @ViewInject("rl_car_today_revenue")
    private RelativeLayout rlCarTodayRevenue;

    @ViewInject("rl_car_today_order")
    private RelativeLayout rlCarTodayOrder;

    @ViewInject("rl_car_week_revenue")
    private RelativeLayout rlCarWeekRevenue;

    @ViewInject("rl_car_week_order")
    private RelativeLayout rlCarWeekOrder;

    /**
     * view1, view2 and view3 are shown or hidden by updateView according to whether one, two or
     * four car rows arrive.
     */
    @ViewInject("view1")
    private View view1;

    @ViewInject("view2")
    private View view2;

    @ViewInject("view3")
    private View view3;

    /**
     * Menus from the last setMenus call; null until then, and setMenuClickListener does nothing
     * while it is null.
     */
    private ArrayList<MenuResponse> menus;
    // 菜单项：<<<根视图，图标>，<名称，数量>>，红点>
    private ArrayList<Pair<Pair<Pair<View, ImageView>, Pair<TextView, TextView>>, ImageView>> menuItemViews
            = new ArrayList<>();
    // 抢单大厅红点
    private ImageView grabHallBadge;

    /**
     * Personal rows in the order of dataSource.first: today revenue, today order, today online,
     * activity; each Triple is value view, title view, diff view.
     */
    private ArrayList<Triple<TextView, TextView, TextView>> todayStats;
    /**
     * Car rows in the order of dataSource.second: today revenue, today order, week revenue, week
     * order.
     */
    private ArrayList<Triple<TextView, TextView, TextView>> carStats;

    public PerformanceView(Context context) {
        this(context, null);
    }

    public PerformanceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_performance;
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7531, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onViewReady();
        
        // Both lists are built after super.onViewReady from the view fields, and their index order
        // is what updateView relies on when it copies data row i into view row i.
        todayStats = new ArrayList<Triple<TextView, TextView, TextView>>() {
            {
                add(new Triple<>(tvTodayRevenue, tvTodayRevenueTitle, tvTodayRevenueDiff));
                add(new Triple<>(tvTodayOrder, tvTodayOrderTitle, tvTodayOrderDiff));
                add(new Triple<>(tvTodayOnline, tvTodayOnlineTitle, tvTodayOnlineDiff));
                add(new Triple<>(tvActivity, tvActivityTitle, tvActivityDiff));
            }
        };
        carStats = new ArrayList<Triple<TextView, TextView, TextView>>() {
            {
                add(new Triple<>(tvCarTodayRevenue, tvCarTodayRevenueTitle, tvCarTodayRevenueDiff));
                add(new Triple<>(tvCarTodayOrder, tvCarTodayOrderTitle, tvCarTodayOrderDiff));
                add(new Triple<>(tvCarWeekRevenue, tvCarWeekRevenueTitle, tvCarWeekRevenueDiff));
                add(new Triple<>(tvCarWeekOrder, tvCarWeekOrderTitle, tvCarWeekOrderDiff));
            }
        };

        rgPerformance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this,
                        changeQuickRedirect, false, 7539, new Class[]{RadioGroup.class, Integer.TYPE},
                        Void.TYPE).isSupported) {
                    return;
                }
                //当选中个人tab
                if (checkedId == R.id.rb_performance_personal) {
                    llPersonal.setVisibility(VISIBLE);
                    llCar.setVisibility(GONE);
                } else {//当选中车tab
                    llPersonal.setVisibility(GONE);
                    llCar.setVisibility(VISIBLE);
                }
            }
        });
        // Called after the listener is registered, so the listener runs and applies the personal
        // panel visibility before first display.
        rbPerformancePersonal.setChecked(true);//默认显示人力
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7532, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound until a data source is set; an early call leaves the views as inflated.
        if (dataSource == null) {
            return;
        }
        //判断是否有数据
        if (dataSource.first != null && dataSource.first.size() == 4) {
            String nullFlag = getResources().getString(R.string.cm_homepage_emptydata);
            for (int i = 0; i < 4; i++) {
                Triple<String, String, String> data = dataSource.first.get(i);

                Triple<TextView, TextView, TextView> viewGroup = todayStats.get(i);
                viewGroup.getFirst().setText(data.getFirst());

                @ColorRes int color = R.color.theme_text_c5;
                // A value equal to the empty-data string is grayed with the disabled color,
                // otherwise the theme text color is used; the color is set on every pass, so a row
                // does not keep an old color after its value changes.
                if (nullFlag.equals(data.getFirst())) {
                    color = R.color.theme_text_disabled_color;
                }
                viewGroup.getFirst().setTextColor(ContextCompat
                        .getColor(DriverApp.getInstance(), color));

                viewGroup.getSecond().setText(data.getSecond());
                // The diff view is hidden when the third string is null or empty and shown with
                // that text otherwise.
                if (TextUtils.isEmpty(data.getThird())) {
                    viewGroup.getThird().setVisibility(GONE);

                } else {
                    viewGroup.getThird().setVisibility(VISIBLE);
                    viewGroup.getThird().setText(data.getThird());
                }
            }
        }
        // A non-null car list makes the personal/car switch visible; a null one hides the switch
        // in the else branch.
        if (dataSource.second != null) {
            rgPerformance.setVisibility(VISIBLE);
            // Car entry i goes to carStats row i, so the car list is expected to hold at most four
            // entries.
            for (int i = 0; i < dataSource.second.size(); i++) {
                Triple<String, String, String> data = dataSource.second.get(i);
                Triple<TextView, TextView, TextView> viewGroup = carStats.get(i);
                viewGroup.getFirst().setText(data.getFirst());
                viewGroup.getSecond().setText(data.getSecond());
                if (TextUtils.isEmpty(data.getThird())) {
                    viewGroup.getThird().setVisibility(GONE);
                }else {
                    viewGroup.getThird().setVisibility(VISIBLE);
                    viewGroup.getThird().setText(data.getThird());
                }

            }

            // Row layout by count: one entry keeps only today revenue and shows view1 and view2;
            // two entries add today order and show all three of view1, view2 and view3; four
            // entries show every row and hide those three views. Any other count leaves the
            // previous visibility unchanged.
            if (dataSource.second.size() == 1) {//车数据只有一项
                rlCarTodayOrder.setVisibility(GONE);
                rlCarWeekOrder.setVisibility(GONE);
                rlCarWeekRevenue.setVisibility(GONE);
                view1.setVisibility(VISIBLE);
                view2.setVisibility(VISIBLE);
                view3.setVisibility(GONE);
            } else if (dataSource.second.size() == 2) {//车数据只有两项
                rlCarTodayOrder.setVisibility(VISIBLE);
                rlCarWeekOrder.setVisibility(GONE);
                rlCarWeekRevenue.setVisibility(GONE);
                view1.setVisibility(VISIBLE);
                view2.setVisibility(VISIBLE);
                view3.setVisibility(VISIBLE);
            } else if (dataSource.second.size() == 4) {//车数据全部都有
                rlCarTodayOrder.setVisibility(VISIBLE);
                rlCarWeekRevenue.setVisibility(VISIBLE);
                rlCarWeekOrder.setVisibility(VISIBLE);
                view1.setVisibility(GONE);
                view2.setVisibility(GONE);
                view3.setVisibility(GONE);
            }
        } else {
            rgPerformance.setVisibility(GONE);
        }

        //当显示的是车数据并且用车业绩头处于显示状态时，选中车
        rbPerformanceCar.setChecked(rbPerformanceCar.isChecked() &&
                rgPerformance.getVisibility() == VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so that grab-hall notifications can turn on
        // the badge while the view is in a window.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.GRAB_ORDER_HALL_NOTIFY");
        DriverApp.getInstance().registerLocalReceiver(grabOrderReceiver, intentFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the same receiver instance registered on attach, so broadcasts stop reaching
        // the badge once the view leaves the window.
        DriverApp.getInstance().unregisterLocalReceiver(grabOrderReceiver);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7533, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only the activity row is handled: it logs a click event and opens the bridge web view on
        // the daily score URL from H5UrlProvider.
        if (v.getId() == R.id.rl_activity) {
            LogHelper.logDebug("", "P_Homepage_ActivityLink_Click", "");
            Intent intent = new Intent(getContext(), DriverBridgeWebViewActivity.class);
            intent.putExtra("web_url", H5UrlProvider.getDailyScoreUrl());
            getContext().startActivity(intent);
        }
    }

    /**
     * Replaces the click listener of each menu item root with one that hands its MenuResponse to
     * menuClickListener, pairing items and menus by iteration order just as setMenus does.
     * setMenus installs its own listeners on the same roots, so a later setMenus call discards
     * these.
     */
    public void setMenuClickListener(final MenuClickListener menuClickListener) {
        if (PatchProxy.proxy(new Object[]{menuClickListener}, this, changeQuickRedirect, false, 7534,
                new Class[]{MenuClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (menus == null) {
            return;
        }
        Iterator<Pair<Pair<Pair<View, ImageView>, Pair<TextView, TextView>>, ImageView>> itemViewIterator
                = menuItemViews.iterator();
        for (final MenuResponse menu : menus) {
            itemViewIterator.next().first.first.first.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7540,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (menuClickListener != null) {
                        menuClickListener.onMenuClick(menu);
                    }
                }
            });
        }
        // The activity row reports null instead of a menu, so a null argument marks a click on
        // that row.
        rlActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7541,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(null);
                }
            }
        });
    }

    public void setMenus(ArrayList<MenuResponse> menus) {
        if (PatchProxy.proxy(new Object[]{menus}, this, changeQuickRedirect, false, 7535, new Class[]{ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The new list is stored even when null, and the button row is emptied first; a cached
        // item view can have only one parent, so adding it again without removeAllViews would
        // throw.
        this.menus = menus;
        llBtn.removeAllViews();
        // On null the row stays empty and grabHallBadge keeps its previous value, because the
        // reset below is skipped.
        if (menus == null) {
            return;
        }
        // Cleared so that only a menu with id 20 in this list sets it again; the result is what
        // setCurrentCityIsOpenGrabHall records at the end.
        grabHallBadge = null;
        // Item views are cached across calls and only the shortfall is inflated: with 3 cached and
        // 5 menus, 2 more are inflated, and cached items beyond the menu count stay out of the
        // row.
        if (menuItemViews.size() < menus.size()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = menuItemViews.size(); i < menus.size(); i++) {
                View view = inflater.inflate(R.layout.item_menu, null);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                TextView tvTips = view.findViewById(R.id.tv_tips);
                TextView tvName = view.findViewById(R.id.tv_name);
                ImageView ivBadge = view.findViewById(R.id.iv_badge);
                menuItemViews.add(new Pair<>(new Pair<>(new Pair<>(view, ivIcon),
                        new Pair<>(tvName, tvTips)), ivBadge));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight 1 on every item splits the row's spare width equally among the items
                // added.
                params.weight = 1;
                view.setLayoutParams(params);
            }
        }
        // Menu i is bound to cached item i by advancing this iterator once per menu.
        Iterator<Pair<Pair<Pair<View, ImageView>, Pair<TextView, TextView>>, ImageView>> itemViewIterator
                = menuItemViews.iterator();
        for (final MenuResponse menu : menus) {
            Pair<Pair<Pair<View, ImageView>, Pair<TextView, TextView>>, ImageView> itemView = itemViewIterator.next();
            itemView.first.first.first.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7542,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // Fast repeated clicks are dropped. Any menu click, not only the grab-hall
                        // one, clears the feature switch and hides the grab-hall badge if it is
                        // showing.
                        if (FastClickGuard.isFastClick()) return;
                        if (grabHallBadge != null && grabHallBadge.getVisibility() == VISIBLE) {
                            FeatureSwitch.setFeatureEnabled(false);
                            grabHallBadge.setVisibility(GONE);
                        }
                        // The menu URL is passed to the ad-link handler as an AdDetail with source
                        // 1; any exception here is printed and swallowed, so a bad URL does not
                        // crash the click.
                        AdvertiseInfo.AdDetail adDetail = new AdvertiseInfo.AdDetail();
                        adDetail.linkUrl = menu.menuUrl;
                        adDetail.source = 1;
                        AdLinkHandler.handleAdClick(adDetail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The remote icon loads into the item's icon view; both the placeholder and the error
            // image come from getMenuIconRes, so a failed load still shows an icon chosen from the
            // menu URL.
            RequestFactory.load(menu.iconUrl)
                    .placeHolder(getMenuIconRes(menu.menuUrl))
                    .errorPlaceHolder(getMenuIconRes(menu.menuUrl))
                    .into(getContext(), itemView.first.first.second);
            itemView.first.second.first.setText(menu.menuName);
            // With order red-point data: pending abnormal only shows the badge dot; servicing only
            // shows the count, e.g. servicing 3 gives "3"; both above zero give "3+"; neither
            // hides both the dot and the count.
            if (menu.orderRedPoint != null) {
                if (menu.orderRedPoint.pendingAbnormalCount > 0
                        && menu.orderRedPoint.servicingCount <= 0) {
                    itemView.second.setVisibility(VISIBLE);
                    itemView.first.second.second.setVisibility(GONE);
                } else if (menu.orderRedPoint.pendingAbnormalCount <= 0
                        && menu.orderRedPoint.servicingCount > 0) {
                    itemView.second.setVisibility(GONE);
                    itemView.first.second.second.setText(String.valueOf
                            (menu.orderRedPoint.servicingCount));
                    itemView.first.second.second.setVisibility(VISIBLE);
                } else if (menu.orderRedPoint.pendingAbnormalCount > 0
                        && menu.orderRedPoint.servicingCount > 0) {
                    itemView.second.setVisibility(GONE);
                    itemView.first.second.second.setText(String.valueOf
                            (menu.orderRedPoint.servicingCount) + "+");
                    itemView.first.second.second.setVisibility(VISIBLE);
                } else {
                    itemView.second.setVisibility(GONE);
                    itemView.first.second.second.setVisibility(GONE);
                }
                // Sets the main abnormal flag to 1 when the processed or pending abnormal count is
                // above zero, else 0; this runs for every menu carrying order red-point data, so
                // the last such menu in the list decides.
                MainActivity.setAbnormalFlag(menu.orderRedPoint.processedAbnormalCount > 0
                        || menu.orderRedPoint.pendingAbnormalCount > 0 ? 1 : 0);
            } else {
                // Without order red-point data, the count view shows redPointVal and is visible
                // only when that value is above zero.
                itemView.first.second.second.setText(String.valueOf(menu.redPointVal));
                itemView.first.second.second.setVisibility(menu.redPointVal > 0 ? VISIBLE : GONE);
            }
            llBtn.addView(itemView.first.first.first);
            // Ids 5 and 7 only log a view event; id 20 becomes the grab-hall badge, whose
            // visibility is restored from FeatureSwitch.
            if (menu.menuId == 5) {//排队
                LogHelper.logDebug("", "P_Homepage_QueueButton_View", "");
            } else if (menu.menuId == 7) {//学院
                LogHelper.logDebug("", "P_Homepage_CollegeButton_View", "");
            } else if (menu.menuId == 20) {//抢单大厅
                grabHallBadge = itemView.second;
                grabHallBadge.setVisibility(FeatureSwitch.isFeatureEnabled() ? VISIBLE : GONE);
            }
        }
        // Records whether the current menu list includes the grab-hall entry.
        AppConfigPrefs.setCurrentCityIsOpenGrabHall(grabHallBadge != null);
    }

    @DrawableRes
    private int getMenuIconRes(String menuUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menuUrl}, this, changeQuickRedirect, false, 7536,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!TextUtils.isEmpty(menuUrl) && menuUrl.startsWith("ucardriver://host/?")) {
            menuUrl = URLDecoder.decode(menuUrl.substring("ucardriver://host/?".length()));
            try {
                JSONObject object = new JSONObject(menuUrl);
                String path = object.optString("p");
                String param = object.optString("pa");
                if (path.equalsIgnoreCase("myOrder")) {
                    return R.drawable.main_queuing;
                } else if (path.equalsIgnoreCase("driverDistribute")) {
                    return R.drawable.main_order_distribute;
                } else if (path.equalsIgnoreCase("szSchool")) {
                    return R.drawable.school_icon_default;
                } else if (path.equalsIgnoreCase("hotSpot")) {
                    return R.drawable.main_hot_icon;
                } else if (path.equalsIgnoreCase("grabOrderHall")) {
                    return R.drawable.grab_order_hall_icon;
                } else {
                    return R.drawable.main_queuing;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return R.drawable.main_queuing;
            }
        }
        return R.drawable.main_queuing;
    }

    /**
     * Turns the grab-hall badge on when the grab-hall notify broadcast arrives, and sets the
     * feature switch that setMenus reads to restore the badge later. Nothing changes while the
     * grab-hall list activity is on top of the stack, or when the current menus have no grab-hall
     * entry; exceptions are printed and swallowed.
     */
    protected BroadcastReceiver grabOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7538,
                    new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                //找到最上层的Activity
                String topActivityName = ActivityStack.getInstance().getTopActivityName();
                if (!TextUtils.isEmpty(topActivityName)
                        && topActivityName.equals("com.ixratia.ucar.activity.order.hall.OrderGrabHallListActivity"))
                    return;
                if (intent != null && "com.ixratia.ucar.driver.GRAB_ORDER_HALL_NOTIFY".equals(intent.getAction())) {//收到抢单大厅通知时显示红点
                    if (grabHallBadge != null) {
                        FeatureSwitch.setFeatureEnabled(true);
                        grabHallBadge.setVisibility(VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the context cast to BaseActivity, or null when the view was created with any other
     * kind of context.
     */
    public BaseActivity getBaseActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7537, new Class[0],
                BaseActivity.class);
        if (result.isSupported) {
            return (BaseActivity) result.result;
        }
        BaseActivity baseActivity = null;
        if (getContext() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getContext();
        }
        return baseActivity;
    }

    /**
     * Receives the clicked menu from the listeners set by setMenuClickListener, or null when the
     * activity row is clicked.
     */
    public interface MenuClickListener {
        void onMenuClick(MenuResponse data);
    }
}
