/*
 * Lists the join applications of one team and lets pending ones be opened for handling. The team
 * id comes from the "team_id" extra. initData builds the RecyclerView and its single-type adapter,
 * and initViews then attaches the item click handler to that adapter, so initData has to run
 * first. initListeners asks the lazily created TeamApplyPresenter to load the list, and the
 * presenter delivers it back through showApplyList. When a handled application returns OK, the
 * list is reloaded and the OK result is passed to the caller.
 */
package com.ixratia.ucar.team.apply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.apply.api.ApplyListInfo;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.personalInfo.activity.TeamPersonalInfoActivity;
import com.ixratia.ucar.view.TitleBar;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.MultiTypeAdapter;
import unnamed.OnItemClickListener;
import unnamed.TeamApplyContract;
import unnamed.TeamApplyItemView;
import unnamed.TeamApplyPresenter;
import unnamed.ViewTypeDelegate;

public class TeamApplyActivity extends MvpActivity implements TeamApplyContract.View2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initData and filled only by showApplyList.
     */
    private MultiTypeAdapter<ApplyListInfo.ApplyInfo> adapter;
    private TeamApplyPresenter presenter;
    @ViewInject(system = false, value = "rv_list")
    private RecyclerView rvList;
    /**
     * The empty default is overwritten in parseIntent; getStringExtra yields null when "team_id"
     * is absent.
     */
    public String teamId = "";
    @ViewInject(system = false, value = "titlebar")
    private TitleBar titlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9935, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ucar_team_activity_apply);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9936, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(intent);
            this.teamId = intent.getStringExtra("team_id");
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9937, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9943, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TeamApplyActivity.this.finish();
                    }
                }
            });
            this.adapter.setOnItemClickListener(new OnItemClickListener<ApplyListInfo.ApplyInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View v, ApplyListInfo.ApplyInfo item, int position) {
                    // Only items with applyStatus 0 react to taps; items with any other status are
                    // ignored.
                    if (!PatchProxy.proxy(new Object[]{v, item, Integer.valueOf(position)}, this, changeQuickRedirect, false, 9944, new Class[]{View.class, ApplyListInfo.ApplyInfo.class, Integer.TYPE}, Void.TYPE).isSupported && item.applyStatus == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("APPLY_ID", item.applyId);
                        // Type 102 opens the personal info screen for an application, identified
                        // by APPLY_ID and DRIVER_ID; the member list uses 101.
                        intent.putExtra("TEAM_PERSONAL_INFO_TYPE", 102);
                        intent.putExtra("DRIVER_ID", item.driverId);
                        intent.putExtra("TEAM_ID", TeamApplyActivity.this.teamId);
                        // Request 16 is handled in onActivityResult, which reloads the list.
                        TeamApplyActivity.this.launchForResultWithIntent(TeamPersonalInfoActivity.class, intent, 16);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9938, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            this.rvList.setLayoutManager(new LinearLayoutManager(this));
            this.rvList.setHasFixedSize(true);
            // The orientation argument 1 is DividerItemDecoration.VERTICAL, which draws a divider
            // between rows.
            this.rvList.addItemDecoration(new DividerItemDecoration(this, 1));
            this.adapter = new MultiTypeAdapter(this).register(new ViewTypeDelegate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isForViewType(Object item, int viewType) {
                    // Every item is accepted, so the adapter uses a single view type for all
                    // applications.
                    return isForApplyInfo((ApplyListInfo.ApplyInfo) item, viewType);
                }

                public boolean isForApplyInfo(ApplyListInfo.ApplyInfo item, int viewType) {
                    return true;
                }

                @Override
                public BaseViewHolder createViewHolder(Context context, ViewGroup root) {
                    // A supported proxy result supplies the holder; otherwise each row is a
                    // TeamApplyItemView inflated from the apply-item layout.
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, root}, this, changeQuickRedirect, false, 9945, new Class[]{Context.class, ViewGroup.class}, BaseViewHolder.class);
                    return proxy.isSupported ? (BaseViewHolder) proxy.result : new TeamApplyItemView(context, R.layout.ucar_team_adapter_team_apply_item);
                }
            });
            this.rvList.setAdapter(this.adapter);
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9939, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // Loading starts only after the views and adapter exist, because the presenter's
            // answer goes to showApplyList, which writes into the adapter.
            getPresenter().loadApplyList(this.teamId);
        }
    }

    /**
     * The presenter is created and bound to this view on the first call; later calls reuse the
     * same instance.
     */
    public TeamApplyContract.Presenter getPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9940, new Class[0], TeamApplyContract.Presenter.class);
        if (proxy.isSupported) {
            return (TeamApplyContract.Presenter) proxy.result;
        }
        if (this.presenter == null) {
            this.presenter = new TeamApplyPresenter(this);
            this.presenter.bind(this);
        }
        return this.presenter;
    }

    @Override
    public void showApplyList(List<ApplyListInfo.ApplyInfo> items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 9941, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Replaces the adapter's whole data set with the presenter's list rather than
            // appending to it.
            this.adapter.setData(items);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 9942, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result from request 16 triggers a reload and an upward RESULT_OK; other
            // results leave the list unchanged.
            if (requestCode == 16 && resultCode == RESULT_OK) {
                getPresenter().loadApplyList(this.teamId);
                setResult(RESULT_OK);
            }
        }
    }
}
