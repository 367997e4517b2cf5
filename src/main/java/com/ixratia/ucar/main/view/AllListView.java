/*
 * Drives the home screen list, which shows either the driver's loaded orders or a single to-do
 * task group, chosen by two mirrored tab bars: one added as a list header and one ceiling copy
 * bound from outside that appears once the header tab bar scrolls to the top. getFirstPage starts
 * the order, to-do and vehicle performance requests together; each list response calls
 * updateCounts, which waits until both have answered before pushing tab counts and reapplying the
 * selected list. A pull-to-refresh layout bound through bindRefreshLayout drives refresh and
 * load-more, and a local broadcast receiver, registered only while attached, reloads to-do tasks
 * or the whole page and raises voice prompts and dialogs on exchange status changes.
 * bindTabCeilingView and bindRefreshLayout must be called before the first responses arrive, since
 * the callbacks use both views without null checks.
 */
package com.ixratia.ucar.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.main.api.DriverDataRequest;
import com.ixratia.ucar.main.api.DriverDataResponse;
import com.ixratia.ucar.main.api.HomeIntegrateResponse;
import com.ixratia.ucar.main.api.OrderListRequest;
import com.ixratia.ucar.main.api.TodoTaskEntry;
import com.ixratia.ucar.main.api.TodoTaskListRequest;
import com.ixratia.ucar.main.api.TodoTaskResponse;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.personal.api.MenuResponse;
import com.ixratia.ucar.todotask.exchange.DeliverFormActivity;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.adapterview.IFooterBar;
import com.ixratia.ucar.widget.adapterview.ListView;

import java.util.ArrayList;

import kotlin.Triple;

import unnamed.ApiClient;
import unnamed.DataCallback;
import unnamed.DataLoader;
import unnamed.MenuListPresenter;
import unnamed.DemoCallback;
import unnamed.ActionDispatcher;
import unnamed.ConfirmCallback;
import unnamed.LogHelper;
import unnamed.HomeDataLoader;
import unnamed.ItemViewTypeProvider;
import unnamed.VideoSource;
import unnamed.RequestDispatcher;
import unnamed.TabChangeCallback;
import unnamed.VoiceManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class AllListView extends ListView<ItemViewTypeProvider> {

    /**
     * Shared by every instance; this class only ever sets it to true, on FENCH_EXCHANGE_STATUS and
     * on exchange queryStatus 2.
     */
    public static boolean sRefreshNeeded = true;
    /**
     * Last exchange_start_work extra received with FENCH_EXCHANGE_STATUS, false when the extra is
     * absent; being static, it outlives this view.
     */
    public static boolean exchangeStartWork = false;

    private PerformanceView performanceView;
    private BannerView bannerView;
    private FrameLayout bannerContainer;
    private ListViewTabView listTabView;
    private ListViewTabCeilingView listTabCeilingView;
    private SmartRefreshLayout refreshLayout;
    private AdMsgView adMessageView;
    /**
     * Number of list responses since the last getFirstPage; updateCounts acts only once it exceeds
     * 1.
     */
    private int count = 0;
    /**
     * Replaced on a first-page response and appended to on a next-page response.
     */
    private ArrayList<ItemViewTypeProvider> orderList = new ArrayList<>();
    private ArrayList<ItemViewTypeProvider> todoTaskList = new ArrayList<>();
    /**
     * Which tab is selected; responses that arrive later push their list to the adapter only when
     * their own tab is selected.
     */
    private boolean showingOrders = true;

    /**
     * Created lazily on the first loadOrders and reused, so each callback reads getEntryList from
     * the same request object that was sent.
     */
    private OrderListRequest orderListRequest;

    public AllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so broadcasts only reach this view
        // while it is attached to a window.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.ucar.driver.FENCH_EXCHANGE_STATUS");
        filter.addAction("com.ixratia.ucar.driver.REFRESH_EXCHANGE_STATUS");
        filter.addAction("com.ixratia.ucar.driver.REFRESH_ORDER_LIST");
        filter.addAction("com.ixratia.ucar.driver.CORE_DRIVER");
        DriverApp.getInstance2().registerLocalReceiver(statusReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DriverApp.getInstance2().unregisterLocalReceiver(statusReceiver);
    }

    @Override
    public void init5() {
        bannerView = new BannerView(getContext());

        bannerContainer = new FrameLayout(getContext());
        bannerContainer.addView(bannerView);

        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(bannerContainer);
        addFooterView(layout);

        super.init5();

        performanceView = new PerformanceView(getContext());
        addHeaderView(performanceView);

        adMessageView = new AdMsgView(getContext());
        addHeaderView(adMessageView);

        // The in-list tab bar; its selection is mirrored onto listTabCeilingView here, and the
        // reverse is set up in bindTabCeilingView.
        listTabView = new ListViewTabView(getContext());

        FrameLayout layout1 = new FrameLayout(getContext());
        layout1.addView(listTabView);
        addHeaderView(layout1);

        // Selecting a tab here selects the same tab on the ceiling copy, which must already be
        // bound, then swaps the adapter data.
        listTabView.setCallback(new TabChangeCallback() {
            @Override
            public void onTabChanged(boolean isOrderTabSelected) {
                if (isOrderTabSelected) {
                    listTabCeilingView.selectOrderTab();
                } else {
                    listTabCeilingView.selectTodoTab();
                }
                switchDataSource(isOrderTabSelected);
            }
        });

        this.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The ceiling copy arrives later through bindTabCeilingView, so it may still be
                // null. It stays hidden while the first visible row index is at most
                // getHeaderViewsCount() - 2; e.g. with 4 headers it is hidden for rows 0 to 2 and
                // shown from row 3, the in-list tab bar added last, once that bar reaches the top.
                if (listTabCeilingView != null)
                    listTabCeilingView.setVisibility(firstVisibleItem <= getHeaderViewsCount() - 2 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Swaps the adapter data to the chosen list and logs a view event only when orders are chosen.
     */
    private void switchDataSource(boolean isOrderTabSelected) {
        showingOrders = isOrderTabSelected;
        setDataSource(isOrderTabSelected ? orderList : todoTaskList);
        if (showingOrders)
            LogHelper.logDebug("", "P_Homepage_OrderList_View", "");
    }

    @Override
    public int getViewTypeCount() {
        // Must match createItemHolder: type 0 is an order row, any other type a to-do row.
        return 2;
    }

    @Override
    public VideoSource<ItemViewTypeProvider> createItemHolder(int position, ItemViewTypeProvider item, int viewType) {
        VideoSource<ItemViewTypeProvider> itemTypedVideoSource1;

        // viewType 0 builds an order row; every other value builds a to-do task view.
        if (viewType == 0) {
            itemTypedVideoSource1 = (VideoSource) new OrderListItemMain(getContext());
        } else
            itemTypedVideoSource1 = (VideoSource) new TodoTaskView(getContext());
        return itemTypedVideoSource1;
    }

    @Override
    public void getFirstPage() {
        super.getFirstPage();
        // Reset so updateCounts waits for both the order and to-do responses of this round; e.g.
        // orders answer first (count 1, nothing updated), to-dos next (count 2, tabs updated).
        count = 0;

        loadOrders(true);
        loadTodoTasks();
        getVehiclePerformance();

        //获取工作状态
        DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.FETCH_WORKSTATE"));
    }

    public void refreshHeaders(PerformanceView.MenuClickListener menuClickListener) {
        // Calls only the base getFirstPage, so orders and to-do tasks are not reloaded; menus and
        // driver data go straight into performanceView whatever isOk reports.
        super.getFirstPage();

        HomeDataLoader.loadMenus(new DemoCallback<ArrayList<MenuResponse>>() {
            @Override
            public void onResult(boolean isOk, ArrayList<MenuResponse> data) {
                performanceView.setMenus(data);
                performanceView.setMenuClickListener(menuClickListener);
            }
        });

        HomeDataLoader.loadDriverData(new DemoCallback<Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>>>() {
            @Override
            public void onResult(boolean isOk, Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>> data) {
                performanceView.setDataSource(data);
            }
        });
    }

    public void loadOrders(boolean hasMore) {
        // Built once with params 2 and no loading indicator, then reused for every page.
        if (orderListRequest == null) {
            orderListRequest = new OrderListRequest(getContext());
            orderListRequest.setParams(2);
            orderListRequest.setShowLoading(false);
        }
        BaseOperater.DataCallback callback = new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object result) {
                // A null entry list is treated as no entries: the current list is kept and load
                // more ends up disabled.
                ArrayEntry entrys = orderListRequest.getEntryList();

                if (isOK) {
                    // A first page replaces the list and re-enables load more; a next page
                    // appends; both reach the adapter only while the order tab is selected.
                    switch (getPageType()) {
                        case FIRSTPAGE:
                            refreshLayout.setEnableLoadMore(true);
                            if (entrys != null)
                                orderList = entrys.getArray();
                            if (showingOrders)
                                setDataSource(orderList);
                            break;
                        case NEXTPAGE:
                            if (entrys != null)
                                orderList.addAll(entrys.getArray());
                            if (showingOrders)
                                setDataSource(orderList);
                            break;
                    }
                }

                // Runs on success and on failure alike, so count still advances when the order
                // request fails and the tab counts are not left waiting.
                updateCounts();

                // Both spinners are stopped whichever mode started the request; refreshLayout must
                // be bound by now.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // setEnableLoadMore(false) is called only after a successful call that returned no entries or
                // reported the last page.
                if (isOK && (entrys == null || entrys.isLastPage()))
                    refreshLayout.setEnableLoadMore(false);
            }
        };
        // getFirstPage passes true, which sends requestPage(false, ...); the load-more listener
        // passes false, which sends requestRefresh.
        if (hasMore)
            orderListRequest.requestPage(false, callback);
        else
            orderListRequest.requestRefresh(callback);
    }

    private void getVehiclePerformance() {
        // The hosting context must implement ApiClient, or this cast throws ClassCastException.
        DriverDataRequest request = new DriverDataRequest((ApiClient) getContext(),
                new DemoCallback<DriverDataResponse>() {
                    @Override
                    public void onResult(boolean isOK, DriverDataResponse driverDataResponse) {
                        if (isOK && driverDataResponse != null) {
                            // The raw response goes through ActionDispatcher under
                            // HOME_DRIVER_DATA, which hands the converted pair of triple lists to
                            // onResult for performanceView.
                            ActionDispatcher.dispatch(PTYPE.HOME_DRIVER_DATA, new DataCallback<Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>>, DriverDataResponse>() {
                                @Override
                                public DriverDataResponse getData() {
                                    return driverDataResponse;
                                }

                                @Override
                                public void onExecute() {
                                }

                                @Override
                                public void onResult(Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>> data) {
                                    super.onResult(data);
                                    //更新车辆绩效
                                    performanceView.setDataSource(data);
                                }
                            });
                        } else {
                            // A failure or an empty body only shows a toast; the figures already
                            // in performanceView stay.
                            DialogUtils.showToastResource(R.string.warning_msg_load_data_failed);
                        }
                    }
                });
        request.setShowLoading(false);
        RequestDispatcher.sendRequest(request);
    }

    public void loadMenus() {
        // Fills performanceView's menus with menuType 1; the context must implement ApiClient.
        MenuListPresenter dataLoader = new MenuListPresenter((ApiClient) getContext());
        dataLoader.menuType = 1;

        dataLoader.execute(new DataLoader.RequestCallback<ArrayList<MenuResponse>>() {
            @Override
            public void onResult(ArrayList<MenuResponse> data) {
                performanceView.setMenus(data);
            }
        });
    }

    private void loadTodoTasks() {
        TodoTaskListRequest request = new TodoTaskListRequest((ApiClient) getContext(),
                new DemoCallback<TodoTaskResponse>() {
                    @Override
                    public void onResult(boolean isOK, TodoTaskResponse response) {
                        // On failure the old list is kept as is; either way updateCounts is called
                        // so the count round can complete.
                        if (isOK) {
                            todoTaskList.clear();
                            if (response != null && response.todoTaskList != null && response.todoTaskList.size() > 0) {
                                TodoTaskEntry entry = new TodoTaskEntry();
                                entry.todoTasks = response.todoTaskList;
                                todoTaskList.add(entry);
                            }
                        }
                        updateCounts();
                    }
                });
        request.setShowLoading(false);
        RequestDispatcher.sendRequest(request);
    }

    private void updateCounts() {
        //更新各个数据源的数量
        count++;

        // True only after both first-round responses; count then stays above 1, so every later
        // order or to-do response refreshes the counts at once.
        if (count > 1) { //等待请求完毕才更新数据
            int todoCount = 0;
            if (todoTaskList != null && todoTaskList.size() > 0) {
                TodoTaskEntry entry = (TodoTaskEntry) todoTaskList.get(0);
                if (entry != null && entry.todoTasks != null) {
                    todoCount = entry.todoTasks.size();
                }
            }

            // The order count is the number of order rows loaded so far across pages.
            Pair<Integer, Integer> counts = new Pair<Integer, Integer>(orderList.size(), todoCount);
            listTabView.setDataSource(counts);
            // listTabCeilingView is used without the null check onScroll has, so it must be bound
            // before any list response.
            listTabCeilingView.setDataSource(counts);

            // Reapplies the selected list so the adapter picks up rows replaced or cleared above.
            switchDataSource(showingOrders);
        }
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Stores the start-work flag and marks a refresh as needed before reloading to-dos.
            if ("com.ixratia.ucar.driver.FENCH_EXCHANGE_STATUS".equals(action)) {
                //判断工作状态
                boolean startWork = intent.getBooleanExtra("exchange_start_work", false);
                exchangeStartWork = startWork;
                sRefreshNeeded = true;
                loadTodoTasks();
            } else if ("com.ixratia.ucar.driver.REFRESH_EXCHANGE_STATUS".equals(action)) {
                ExchangeInfo exchangeInfo = (ExchangeInfo) intent.getSerializableExtra("exchange_info");
                if (exchangeInfo != null) {
                    // Statuses 1 and 4 also speak voiceDesc and show a dialog, 2 also sets
                    // sRefreshNeeded, 5 only reloads to-dos, and any other value is ignored.
                    switch (exchangeInfo.queryStatus) {
                        case 1:
                            //请求接口
                            loadTodoTasks();
                            //语音播报
                            VoiceManager.getInstance().queueSpeech(exchangeInfo.voiceDesc);
                            //弹窗
                            DialogUtils.showConfirmDialog((BaseActivity) getContext(), DriverApp.getInstance2().getResources().getString(R.string.dialog_title_reminder_of_delivery),
                                    new ConfirmCallback() {
                                        @Override
                                        public void onResult(Object confirm) {
                                            // On confirm, logs the click and opens
                                            // DeliverFormActivity with the same exchange info;
                                            // getContext() must be a BaseActivity.
                                            LogHelper.logClick(((BaseActivity) getContext()).getClass(), "SJJJB_12");
                                            Intent intent = new Intent(getContext(), DeliverFormActivity.class);
                                            intent.putExtra("exchange_info", exchangeInfo);
                                            getContext().startActivity(intent);
                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                            break;
                        case 2:
                            sRefreshNeeded = true;
                            //请求接口
                            loadTodoTasks();
                            break;
                        case 4:
                            //语音播报
                            VoiceManager.getInstance().queueSpeech(exchangeInfo.voiceDesc);
                            // deliveryCarType 1 shows a message dialog, 2 a dialog with one
                            // button, others nothing; to-dos reload in every case.
                            switch (exchangeInfo.deliveryCarType) {
                                case 1:
                                    DialogUtils.showMessageDialog(DriverApp.getInstance2().getResources().getString(R.string.dialog_msg_cancelling_handover));
                                    break;
                                case 2:
                                    DialogUtils.showDialog((BaseActivity) getContext(), DriverApp.getInstance2().getResources().getString(R.string.message_need_reupload_a_photo),
                                            Gravity.CENTER,
                                            0, "", Gravity.CENTER,
                                            DriverApp.getInstance2().getResources().getString(R.string.dialog_button_i_know),
                                            10000, null);
                                    break;
                                default:
                                    break;
                            }
                            loadTodoTasks();
                            break;
                        case 5:
                            loadTodoTasks();
                            break;
                        default:
                            break;
                    }
                }
            } else if ("com.ixratia.ucar.driver.REFRESH_ORDER_LIST".equals(action)) {
                // The message is shown as a toast and spoken, then the whole page reloads, which
                // also resets count.
                String msg = intent.getStringExtra("message");
                //语音播报
                DialogUtils.showToast(msg);
                VoiceManager.getInstance().queueSpeech(msg);

                //刷新接口
                getFirstPage();
            } else if ("com.ixratia.ucar.driver.CORE_DRIVER".equals(action)) {
                //语音播报
                VoiceManager.getInstance().queueSpeech(DriverApp.getInstance2().getResources().getString(R.string.warning_this_is_core_driver));

                //刷新接口
                loadTodoTasks();
            }
        }
    };

    @Override
    public IFooterBar getFooterView() {
        // A new footer bar is built on every call.
        return new FooterBar_Main(getContext());
    }

    public void bindTabCeilingView(ListViewTabCeilingView view) {
        listTabCeilingView = view;
        // Mirror of the header tab callback: a selection on the ceiling copy is applied to
        // listTabView, then the data is swapped.
        listTabCeilingView.setCallback(new TabChangeCallback() {
            @Override
            public void onTabChanged(boolean isOrderTabSelected) {
                if (isOrderTabSelected) {
                    listTabView.selectOrderTab();
                } else {
                    listTabView.selectTodoTab();
                }
                switchDataSource(isOrderTabSelected);
            }
        });
    }

    public void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Pull-to-refresh reloads everything through getFirstPage; load more calls
        // loadOrders(false).
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOrders(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFirstPage();
            }
        });
    }

    public void setHomeData(HomeIntegrateResponse data) {
        // A null response leaves the ad message and banner unchanged.
        if (data != null) {
            adMessageView.setDataSource(data);
            bannerView.setDataSource(data.mainBanner);
        }
    }

    public AdMsgView getAdMessage() {
        return adMessageView;
    }
}
