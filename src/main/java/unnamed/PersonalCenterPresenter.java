/*
 * Drives the personal centre screen: on each resume it loads the menu list, fills reusable grid
 * and list item views from it, hands them to the view, then reloads driver info. A local broadcast
 * receiver, registered in the constructor and unregistered in onDestroy, lights the red point on
 * the grid item with menu id 20. redPointItem is the state shared by menu binding and the
 * receiver, and the FeatureSwitch flag carries the red point into the next reload.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personal.api.MenuResponse;
import com.ixratia.ucar.personal.widget.PersonalItemView;
import com.ixratia.ucar.personal.widget.PersonalLlItemView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Describe: 个人中心业务逻辑层
 */
public class PersonalCenterPresenter extends BaseMvpPresenter<MenuContract.View2> implements MenuContract.Presenter {
    
    /**
     * Grid view bound to menu id 20. It is set during binding, cleared in onDestroy, and checked
     * for null by the receiver.
     */
    private PersonalItemView redPointItem;
    
    /**
     * 网格项
     */
    private ArrayList<PersonalItemView> gridItems = new ArrayList<>();
    
    /**
     * 列表项
     */
    private ArrayList<PersonalLlItemView> listItems = new ArrayList<>();
    
    public PersonalCenterPresenter(ApiClient config) {
        super(config);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.GRAB_ORDER_HALL_NOTIFY");
        DriverApp.getApp().registerLocalReceiver(grabOrderReceiver, intentFilter);
    }
    
    public void loadMenuList() {
        MenuListPresenter dataLoader = new MenuListPresenter(config);
        dataLoader.menuType = 2;
        dataLoader.execute(new DataLoader.RequestCallback() {
            @Override
            public void onResult(Object result) {
                onData((ArrayList<MenuResponse>) result);
            }
            
            public void onData(ArrayList<MenuResponse> result) {
                if (result == null) {
                    return;
                }
                // The first pass only counts grid (menuType 0) and list (menuType 1) entries and
                // sets the menu id 4 red point; other menuType values are neither counted nor
                // shown.
                int gridCount = 0;
                int listCount = 0;
                for (MenuResponse bean : result) {
                    if (bean.menuId == 4) {
                        if (Account.get().driverInfo != null) {
                            // Saves teamRedPoint into the stored driver info, and is skipped when
                            // none is loaded. The red point is then 1 if AccountManager reports
                            // either a notice tip or a red point.
                            Account.get().driverInfo.myTeamNoticeTip = bean.teamRedPoint;
                            Account.get().updateDriverInfo(Account.get().driverInfo);
                        }
                        if (AccountManager.getInstance().hasTeamNoticeTip()
                                || AccountManager.getInstance().hasTeamRedPoint()) {
                            bean.redPointVal = 1;
                        } else {
                            bean.redPointVal = 0;
                        }
                    }
                    if (bean.menuType == 0) {
                        gridCount++;
                    } else if (bean.menuType == 1) {
                        listCount++;
                    }
                }
                // 补齐集合
                if (gridItems.size() < gridCount) {
                    // The pools only grow and are never shrunk. For example, 5 grid items create 5
                    // views; a later reply with 4 grid items uses the first 4 and leaves the fifth
                    // idle.
                    for (int i = gridItems.size(); i < gridCount; i++) {
                        gridItems.add(new PersonalItemView(config.getContext()));
                    }
                }
                if (listItems.size() < listCount) {
                    for (int i = listItems.size(); i < listCount; i++) {
                        listItems.add(new PersonalLlItemView(config.getContext()));
                    }
                }
                getView().hideLoading();
                getView().showLoading2();
                // 遍历数据集合给控件赋值
                Iterator<PersonalItemView> goridIterator = gridItems.iterator();
                Iterator<PersonalLlItemView> listIterator = listItems.iterator();
                // The second pass walks the reply in the same order, taking the next pooled view
                // per item. The pools hold at least the counted number of views, so next() does
                // not run out.
                for (MenuResponse bean : result) {
                    if (bean.menuType == 0) {
                        PersonalItemView view = goridIterator.next();
                        if (bean.menuId == 20) {
                            // Keeping this view lets the receiver light its dot later. Its value
                            // here comes from the FeatureSwitch flag, not from the reply.
                            redPointItem = view;
                            bean.redPointVal = FeatureSwitch.isFeatureEnabled() ? 1 : 0;
                        }
                        view.setDataSource(bean);
                        getView().addGridItem(view);
                    } else if (bean.menuType == 1) {
                        PersonalLlItemView view = listIterator.next();
                        view.setDataSource(bean);
                        getView().addListItem(view);
                    }
                }
            }
        });
    }
    
    private void loadRedPointCount() {
        // Only a successful reply triggers showEmpty; a failure leaves the view as it is.
        new DriverInfoOperator(config.getContext()).execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    getView().showEmpty();
                }
            }
        });
    }
    
    @Override
    public void loadMenus() {
        PortraitAuditOperater urlOperater = new PortraitAuditOperater(config.getContext());
        urlOperater.setShowLoading(false);
        urlOperater.setParams(1);
        // The toast shows urlOperater.mUrl whether or not the request succeeded.
        urlOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object result) {
                getView().showToast(urlOperater.mUrl);
            }
        });
    }
    
    @Override
    public void onResume() {
        loadMenuList();
        loadRedPointCount();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        DriverApp.getApp().unregisterLocalReceiver(grabOrderReceiver);
        // Clearing redPointItem keeps the receiver from touching a view of a destroyed screen.
        redPointItem = null;
    }
    
    private BroadcastReceiver grabOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
// 如果当前页面已经显示抢单页面，则不接收广播通知
                String topActivityName = ActivityStack.getInstance().getTopActivityName();
                if (!TextUtils.isEmpty(topActivityName)) {
                    if (topActivityName.equals("com.ixratia.ucar.activity.order.hall.OrderGrabHallListActivity")) {
                        return;
                    }
                }
                // Setting FeatureSwitch as well as the dot keeps the red point on after the next
                // menu reload. Before the first menu load nothing happens, because redPointItem is
                // still null.
                if (intent != null && "com.ixratia.ucar.driver.GRAB_ORDER_HALL_NOTIFY".equals(intent.getAction())) {
                    if (null != redPointItem) {
                        FeatureSwitch.setFeatureEnabled(true);
                        redPointItem.setPointVisible(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
}
