/*
 * Shows a pull-to-refresh list of grab-hall orders and lets the driver grab one. initData builds
 * the title bar's back action and the adapter, initViews wires the grab callback, refresh and
 * load-more, and touch blocking, and initListeners starts the first load. initViews uses the
 * mAdapter created in initData, so it depends on initData having run first. Every load waits for a
 * location fix, then queries with driver id, first-load flag, coordinates and mPage. It then
 * replaces or appends the adapter's entries and switches between the list and the empty text. A
 * grab shows a loading overlay and sends the request, retrying after the server's wait time until
 * it gets a final success or failure. mLoading blocks the back button meanwhile.
 */
package com.ixratia.ucar.activity.order.hall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.hall.model.OrderGrabHallEntity;
import com.ixratia.ucar.activity.order.hall.model.OrderGrabHallStatusEnum;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.GrabSeekBar;

import java.util.ArrayList;

import unnamed.AgainstHallOrderOperater;
import unnamed.FastClickGuard;
import unnamed.GrabHallAdapter;
import unnamed.HallOrderListOperater;
import unnamed.LocationTimeoutTask;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 抢单大厅页面
 */
public class OrderGrabHallListActivity extends BaseActivity {

    /**
     * Passed to every PatchProxy.proxy call in this class; when such a call reports isSupported,
     * the method skips its own body or returns the proxy result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar mTitleBar;

    @ViewInject("list_view")
    private RecyclerView mRecyclerView;
    @ViewInject("srl_view")
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject("tv_empty_tip")
    private TextView mTvEmptyView;

    /**
     * Overwritten from each location fix in loadOrders and sent with that load's query.
     */
    private double mLatitude, mLongitude;
    private GrabHallAdapter mAdapter;

    /**
     * Returned by the RecyclerView's touch listener; while true, each touch is consumed by the
     * listener and never reaches the list's own scrolling or clicks.
     */
    private boolean mTouchBlocked = false;
    //抢单请求中
    private boolean mLoading = false;
    /**
     * 1-based page index. Load-more increments it before requesting, and refresh resets it to 1.
     * A failed or timed-out load-more takes its increment back.
     */
    private int mPage = 1;
    /**
     * True until the first successful load, even an empty one. It is sent as a query parameter,
     * lets the list operator show its own loading, and makes a failed load show the empty text.
     */
    private boolean mFirstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4776, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493005);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        mTitleBar.setLeftIcon(2131230864);
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4786, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // The adapter must exist before initViews registers its grab listener.
        mAdapter = new GrabHallAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        mAdapter.setOnGrabListener(new GrabHallAdapter.OnGrabListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGrab(GrabSeekBar seekBar, TextView textView, int position, final OrderGrabHallEntity entity) {
                if (PatchProxy.proxy(new Object[]{seekBar, textView, new Integer(position), entity}, this, changeQuickRedirect, false, 4788, new Class[]{GrabSeekBar.class, TextView.class, Integer.TYPE, OrderGrabHallEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The row's seek bar and text view travel with the request so the result can be
                // drawn on that same row; position is not passed on.
                grabOrder(seekBar, textView, entity);
            }
        });
        // onLoadMore increments mPage and appends the result. onRefresh resets to page 1 and replaces the list.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 4789, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                    // Incremented before the request, for example from 2 to 3. loadOrders reads
                    // mPage only when the location fix arrives, and a failure or timeout takes it
                    // back to 2.
                    ++mPage;
                    loadOrders(true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 4790, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                    // A refresh always restarts at page 1 and replaces the list.
                    mPage = 1;
                    loadOrders(false);
                }
            }
        });
        //拦截点击
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 4791, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                return proxy.isSupported ? (boolean) proxy.result : mTouchBlocked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4779, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        //按钮点击
        if (FastClickGuard.isFastClick()) {
            return;
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // The first load runs as a refresh, not an append, so page 1 fills the list.
        loadOrders(false);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // mLoading is what grabOrder and onBackPressed check. The overlay is cleared on every
        // call, so false removes the loading view and true replaces any earlier one rather than
        // stacking two.
        mLoading = isLoading;
        addOverlayLayout();
        if (overlayLayout != null) {
            overlayLayout.removeAllViews();
            if (isLoading) {
                try {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    // If inflating the loading layout throws, the error is printed and the overlay
                    // stays empty while mLoading is still true.
                    View mView = inflater.inflate(2131493006, null);
                    // The loading view fills the overlay.
                    overlayLayout.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateEmptyState(boolean isEmpty) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4782, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Exactly one of the list and the empty text is visible after this call.
            mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            mTvEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 加载订单
     *
     * @param isLoadMore 是否是加载更多
     */
    private void loadOrders(boolean isLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4783, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final boolean appendData = isLoadMore;
        // No request is sent until a location fix arrives. On timeout finishLoadMore or finishRefresh is called, chosen
        // by appendData, a load-more page step is taken back, and the list is left untouched.
        LocationManager.getInstance().addListener(new LocationTimeoutTask() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocation(DLocation location) {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4792, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The fix is stored before the query is built, so the request carries this fix's
                // coordinates.
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();

                final HallOrderListOperater hallOperater = new HallOrderListOperater(OrderGrabHallListActivity.this);
                // mPage is read here, when the fix arrives, not when loadOrders was called.
                hallOperater.setQueryParams(Account.get().driverId, mFirstLoad, mLongitude, mLatitude, mPage);
                // Only the first load lets the operator show its own loading; later loads rely on
                // the refresh header and footer.
                hallOperater.setShowLoading(mFirstLoad);
                hallOperater.execute(new BaseOperater.DataCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean success, Object data) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4794, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                            if (success) {
                                // Cleared after any successful response, even an empty one, so
                                // later failures keep the current list visible.
                                mFirstLoad = false;

                                final ArrayList<OrderGrabHallEntity> orders = hallOperater.orderList;
                                // An empty result on load-more marks the footer as having no more
                                // data and keeps the list. On refresh it shows the empty text,
                                // ends the refresh and also marks no more data.
                                if (orders == null || orders.isEmpty()) {
                                    if (appendData) {
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        updateEmptyState(true);
                                        mRefreshLayout.finishRefresh();
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    return;
                                }

                                // A non-empty page always brings the list back, even after an
                                // earlier empty refresh.
                                updateEmptyState(false);
                                if (appendData) {
                                    // Load-more adds rows after the existing ones; a refresh
                                    // replaces them all.
                                    mAdapter.appendEntities(orders);
                                    mRefreshLayout.finishLoadMore();
                                } else {
                                    mAdapter.setEntities(orders);
                                    mRefreshLayout.finishRefresh();
                                }
                            } else {
                                if (appendData) {
                                    // Takes back the page step from onLoadMore, so the next pull
                                    // asks for the same page again.
                                    --mPage;
                                    mRefreshLayout.finishLoadMore();
                                } else {
                                    mRefreshLayout.finishRefresh();
                                }
                                // A failure before any success leaves nothing to show, so the
                                // empty text appears; later failures keep the old rows.
                                if (mFirstLoad) {
                                    updateEmptyState(true);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4793, new Class[0], Void.TYPE).isSupported) {
                    if (appendData) {
                        --mPage;
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        });

    }

    /**
     * 抢走订单
     */
    private void grabOrder(final GrabSeekBar seekBar, final TextView textView, final OrderGrabHallEntity entity) {
        if (PatchProxy.proxy(new Object[]{seekBar, textView, entity}, this, changeQuickRedirect, false, 4784, new Class[]{GrabSeekBar.class, TextView.class, OrderGrabHallEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Retries re-enter here with mLoading still true, so the overlay is not rebuilt on each
        // attempt.
        if (!mLoading) {
            showLoading(true);
        }
        final AgainstHallOrderOperater againstOperater = new AgainstHallOrderOperater(this);
        againstOperater.setOrderId(entity.getOrderId());
        // The operator's own loading is turned off because the overlay from showLoading already
        // covers the screen.
        againstOperater.setShowLoading(false);
        againstOperater.execute(new BaseOperater.DataCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4795, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    if (success) {
                        // A result of 1 is the only outcome treated as a won grab.
                        if (againstOperater.result == 1) {
                            entity.mGrabStatus = OrderGrabHallStatusEnum.SUCCESS;
                            //抢单成功
                            mAdapter.updateGrabView(seekBar, textView, entity.mGrabStatus);
                            showLoading(false);
                        } else if (againstOperater.waitTime > 0) {
                            // The overlay stays up during the wait, so mLoading stays true and
                            // back presses stay blocked. Retries go on for as long as each
                            // response has a result other than 1 and a positive waitTime;
                            // postDelayed takes waitTime as milliseconds.
                            handler.postDelayed(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4796, new Class[0], Void.TYPE).isSupported) {
                                        //继续抢单
                                        grabOrder(seekBar, textView, entity);
                                    }
                                }
                            }, againstOperater.waitTime);
                        } else {
                            // Any other result with no wait time is final: the row shows FAIL, the
                            // server message is shown, and the overlay is removed.
                            entity.mGrabStatus = OrderGrabHallStatusEnum.FAIL;
                            mAdapter.updateGrabView(seekBar, textView, entity.mGrabStatus);
                            //抢单失败
                            showToastMessage(againstOperater.msg);
                            showLoading(false);
                        }
                    } else {
                        // A failed request only removes the overlay; entity.mGrabStatus keeps its
                        // old value and no message is shown.
                        showLoading(false);
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4785, new Class[0], Void.TYPE).isSupported) {
            // Back is ignored while mLoading is true, which covers a grab in progress, including
            // the waits between its retries.
            if (mLoading) {
                return;
            }
            super.onBackPressed();
        }
    }
}
