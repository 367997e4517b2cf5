/*
 * Shows a complaint list split over four pager tabs and filtered by a category picked from a grid
 * popup under the title bar. Three paths lead to loadList. A pager page change goes through
 * onTabSelected, which turns the position into a tab code; a popup pick goes through
 * onTypeChanged; and onResume reloads the saved pair. loadList stores currentTitle and
 * currentTabIndex as shared state, converts the title with ComplaintTypeMapper and refreshes the
 * one list view whose tab code matches. The list views and the popup are built in initListeners,
 * so the tab callbacks and click handling need it to have run first.
 */
package com.ixratia.ucar.activity.complaint;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.complaint.ComplaintListView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.ComplaintTypeMapper;
import unnamed.FastClickGuard;
import unnamed.GridSelectPopup;
import unnamed.SelectableTextAdapter;

/**
 * 功能说明：投诉列表页面
 */
public class ComplaintListActivity extends BaseActivity {

    /**
     * The outer class's methods pass this field to PatchProxy.proxy. When the result reports
     * isSupported, the method returns at once, using the proxy's result where it returns a value,
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("ll_tabview")
    private View llTabView;// tabview页面

    @ViewInject(value = "img_arrow", autoInject = false)
    private ImageView imgArrow;// 箭头图标

    @ViewInject("ll_title")
    private View llTitle;// 标题栏
    @ViewInject(value = "titlebar_title", autoInject = false)
    private TextView txtTitle;// 标题
    @ViewInject("back_btn")
    private View btnBack;// 返回按钮
    @ViewInject("titlebar_righttext")
    private TextView txtRight;// 标题栏右侧文字

    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    @ViewInject("tabview")
    private SwitchTabView tabView;

    /**
     * There is one list per tab, each built in initListeners with tab code 0, 3, 4 or 5. All four
     * are null until then.
     */
    private ComplaintListView listViewFirst;
    private ComplaintListView listViewSecond;
    private ComplaintListView listViewThird;
    private ComplaintListView listViewFourth;

    private GridSelectPopup typePopup; // 投诉类型选择弹窗
    /**
     * Holds the title of the selected category. loadList overwrites it, and onTypeChanged compares
     * against it so that picking the shown category again does not reload.
     */
    private String currentTitle;// 当前选中的投诉分类
    /**
     * Holds a tab code, not a pager position: 0, 3, 4 or 5, or -1 after an unmapped position.
     */
    private int currentTabIndex;// 当前选中的tab

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3574, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492936);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View[] getTabViews() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3584, new Class[0], View[].class);
                if (proxyResult.isSupported) {
                    return (View[]) proxyResult.result;
                }
                // The fields are read at call time, so this returns nulls before initListeners has
                // run. Array index 0 to 3 lines up with the codes 0, 3, 4 and 5 that onTabSelected
                // assigns to pager positions 0 to 3.
                return new View[]{listViewFirst, listViewSecond, listViewThird, listViewFourth};
            }

            @Override
            public SwitchTabBar getTabBar() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3585, new Class[0], SwitchTabBar.class);
                if (proxyResult.isSupported) {
                    return (SwitchTabBar) proxyResult.result;
                }
                return tabBar;
            }
        });
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onTabSelected(index);
            }
        });
    }

    /**
     * 初始化各个列表与分类选择窗口
     */
    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // The second argument is the tab code, and loadList uses the same codes to pick which list
        // to reload.
        listViewFirst = new ComplaintListView(this, 0);
        listViewSecond = new ComplaintListView(this, 3);
        listViewThird = new ComplaintListView(this, 4);
        listViewFourth = new ComplaintListView(this, 5);

        txtRight.setVisibility(View.GONE);
        currentTitle = getString(2131691178);
        currentTabIndex = 0;

        // 设置分类标题
        txtTitle.setText(currentTitle);
        // 创建类型选择窗口
        typePopup = new GridSelectPopup(this);
        String[] types = getResources().getStringArray(R.array.complaint_time_types);
        typePopup.setData(types);
        // Marks the initial category as selected in the popup, matching the text placed in the
        // title.
        typePopup.selectItem(currentTitle);
        // Sets the closed-arrow image; showTypePopup swaps in the open one and the dismiss
        // listener below restores this one.
        imgArrow.setImageResource(2131231752);
        // The arrow goes back to the closed icon however the popup closes: an item pick, a second
        // title tap, or the back key.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3587, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                imgArrow.setImageResource(2131231752);
            }
        });
        typePopup.setOnItemClickListener(new SelectableTextAdapter.OnItemSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(String item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3588, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The title text changes even when the same category is picked again;
                // onTypeChanged then decides whether a reload is needed.
                typePopup.dismiss();
                txtTitle.setText(item);
                onTypeChanged(item);
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Refreshes the stored category and tab on every resume, not just after a change.
        loadList(currentTitle, currentTabIndex);
    }


    /**
     * 投诉分类改变时加载投诉列表
     */
    private void onTypeChanged(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3578, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, picking a different category while tab code 3 is current reloads
        // listViewSecond with the new category; picking the current one returns here with no
        // request.
        if (currentTitle.equals(type)) {
            return;
        }

        loadList(type, currentTabIndex);
    }


    /**
     * TabView切换事件监听
     */
    private void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3579, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pager position 0 maps to code 0, 1 to 3, 2 to 4 and 3 to 5. Any other position keeps -1,
        // which loadList stores but which matches no list, so nothing loads.
        int tabIndex = -1;
        if (position == 0) {
            tabIndex = 0;
        } else if (position == 1) {
            tabIndex = 3;
        } else if (position == 2) {
            tabIndex = 4;
        } else if (position == 3) {
            tabIndex = 5;
        }
        loadList(currentTitle, tabIndex);
    }


    /**
     * 加载指定分类与tab的投诉列表
     */
    private void loadList(String title, int tabIndex) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(tabIndex)}, this, changeQuickRedirect, false, 3580, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both fields are stored before the lookup. Later calls from onResume, onTypeChanged and
        // onTabSelected therefore reuse this pair, even when no list matched.
        currentTitle = title;
        currentTabIndex = tabIndex;

        // 取得对应分类索引
        int category = ComplaintTypeMapper.getCategory(title);

        // 加载数据
        if (currentTabIndex == 0) {
            listViewFirst.setParams(category);
            listViewFirst.hasMoreData();
            listViewFirst.refresh();
        } else if (3 == currentTabIndex) {
            listViewSecond.setParams(category);
            listViewSecond.hasMoreData();
            listViewSecond.refresh();
        } else if (4 == currentTabIndex) {
            listViewThird.setParams(category);
            listViewThird.hasMoreData();
            listViewThird.refresh();
        } else if (5 == currentTabIndex) {
            listViewFourth.setParams(category);
            listViewFourth.hasMoreData();
            listViewFourth.refresh();
        }
    }


    /**
     * 点击实现
     */
    @Override
    public void onClick(View v) {
        // Taps are also dropped when FastClickGuard.isFastClick() returns true.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3581, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        // One id finishes the screen; the other toggles the category popup, and the popup's
        // dismiss listener restores the arrow either way.
        if (id == 2131296364) {
            finish();
        } else if (id == 2131297530) {
            if (typePopup.isShowing()) {
                typePopup.dismiss();
            } else {
                showTypePopup();
            }
        }
    }


    /**
     * 显示分类选择窗口
     */
    private void showTypePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the popup directly under the title bar with no offset, then shows the open-arrow
        // image until the popup is dismissed.
        typePopup.showAsDropDown(llTitle, 0, 0);
        imgArrow.setImageResource(2131231753);
    }

    /**
     * 返回监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3583, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && typePopup.isShowing()) {
            typePopup.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
