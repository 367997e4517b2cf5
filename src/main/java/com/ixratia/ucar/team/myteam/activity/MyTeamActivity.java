/*
 * Shows the user's team as a list whose first row is the team summary and whose other rows are
 * members. At start it either displays a list handed over in the launching Intent or asks the
 * presenter to load one; the presenter answers through showItems, showError or showEmpty. Row 0's
 * teamInfo feeds the title, the member count, the red-dot icon and the ids sent to the detail
 * screens. Returning RESULT_OK from those screens triggers a reload. initViews and showItems use
 * the adapter that initData creates, so initData has to run first.
 */
package com.ixratia.ucar.team.myteam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;
import com.ixratia.ucar.team.personalInfo.activity.TeamPersonalInfoActivity;
import com.ixratia.ucar.team.teaminfo.activity.TeamInfoActivity;

import java.util.ArrayList;

import unnamed.HonorTracker;
import unnamed.LogHelper;
import unnamed.MultiTypeAdapter;
import unnamed.OnItemClickListener;
import unnamed.BaseViewHolder;
import unnamed.ViewTypeDelegate;
import unnamed.ScreenSize;
import unnamed.ToastUtils;
import unnamed.MyTeamInfoViewHolder;
import unnamed.MyTeamMemberViewHolder;
import unnamed.TeamRecordContract;
import unnamed.TeamRecordPresenter;

/**
 * 车队首页
 */

public class MyTeamActivity extends MvpActivity implements TeamRecordContract.View {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar_lefticon")
    private ImageView titlebarLefticon;
    @ViewInject(value = "titlebar_title_number", autoInject = false)
    private TextView titlebarTitleNumber;
    @ViewInject(value = "rv_list", autoInject = false)
    private RecyclerView rvList;
    @ViewInject(value = "titlebar_title", autoInject = false)
    private TextView titlebarTitle;

    @ViewInject("titlebar_righticon")
    private ImageView titlebarRighticon;
    @ViewInject(value = "ll_title", autoInject = false)
    private LinearLayout llTitle;
    @ViewInject("loading_failed")
    private LinearLayout loadingFailed;

    /**
     * Row 0 is expected to carry teamInfo and every later row a member; the view-type delegates,
     * the click handler and onClick all rely on this layout.
     */
    private MultiTypeAdapter<MyTeamItemInfo> adapter;
    private TeamRecordPresenter presenter;

    /**
     * Creates the presenter on first use, binds it to this view and registers it so MvpActivity
     * detaches it on destroy; later calls return the same instance. A patched result is returned
     * instead and is not registered.
     */
    public TeamRecordContract.Presenter getPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10069, new Class[0], TeamRecordContract.Presenter.class);
        if (result.isSupported) {
            return (TeamRecordContract.Presenter) result.result;
        }
        if (presenter == null) {
            presenter = new TeamRecordPresenter(MyTeamActivity.this);
            presenter.bind(MyTeamActivity.this);
            addPresenter(presenter);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10070, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492993);
            LogHelper.logDebug("", "XQ_driverTeam_view_myTeam", "我的车队页面浏览");
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10071, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // The right icon shows one of two images depending on whether HonorTracker reports an
            // unread apply or notice. It is recomputed on every resume, so changes made while
            // another screen was in front show up here.
            titlebarRighticon.setImageResource((HonorTracker.getInstance().hasUnreadApply() || HonorTracker.getInstance().hasUnreadNotice()) ? 2131231403 : 2131231402);
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10072, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            rvList.setHasFixedSize(true);
            // The two delegates choose a row type by position only, whatever the item holds.
            // Position 0 gets MyTeamInfoViewHolder and every other position gets
            // MyTeamMemberViewHolder; for example, a list of four rows gives one info row and
            // three member rows.
            adapter = new MultiTypeAdapter<MyTeamItemInfo>(this)
                    .register(new ViewTypeDelegate<MyTeamItemInfo>() {
                        @Override
                        public boolean isForViewType(MyTeamItemInfo item, int position) {
                            return position != 0;
                        }

                        @Override
                        public BaseViewHolder createViewHolder(Context context, ViewGroup parent) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, this, changeQuickRedirect, false, 10082, new Class[]{Context.class, ViewGroup.class}, BaseViewHolder.class);
                            return result.isSupported ? (BaseViewHolder) result.result : new MyTeamMemberViewHolder(context, 2131493322);
                        }
                    })
                    .register(new ViewTypeDelegate<MyTeamItemInfo>() {
                        @Override
                        public boolean isForViewType(MyTeamItemInfo item, int position) {
                            return position == 0;
                        }

                        @Override
                        public BaseViewHolder createViewHolder(Context context, ViewGroup parent) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, this, changeQuickRedirect, false, 10081, new Class[]{Context.class, ViewGroup.class}, BaseViewHolder.class);
                            return result.isSupported ? (BaseViewHolder) result.result : new MyTeamInfoViewHolder(context, 2131493321);
                        }
                    });
            rvList.setAdapter(adapter);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10073, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            adapter.setOnItemClickListener(new OnItemClickListener<MyTeamItemInfo>() {
                @Override
                public void onItemClick(View view, MyTeamItemInfo data, int position) {
                    // A click on row 0 does nothing. For a member row, the team id and captain
                    // flag come from row 0 and the driver id comes from the clicked row, and
                    // TeamPersonalInfoActivity is started with request code 16.
                    if (!PatchProxy.proxy(new Object[]{view, data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 10083, new Class[]{View.class, MyTeamItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported && position != 0) {
                        MyTeamInfo info = adapter.getData().get(0).teamInfo;
                        Intent intent = new Intent();
                        intent.putExtra("DRIVER_ID", data.member.driverId);
                        intent.putExtra("TEAM_ID", info.teamId);
                        // The flag is true only when ifCaptain equals 1; 0 or any other value
                        // passes false.
                        intent.putExtra("IF_CAPTAIN", info.ifCaptain == 1);
                        intent.putExtra("TEAM_PERSONAL_INFO_TYPE", 101);
                        launchForResultWithIntent(TeamPersonalInfoActivity.class, intent, 16);
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10074, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            Intent intent = getIntent();
            // A non-null "LEFT_OPEN_INTENT" extra is shown directly without asking the presenter;
            // otherwise loading starts with selectWeek.
            if (intent == null || intent.getSerializableExtra("LEFT_OPEN_INTENT") == null) {
                getPresenter().selectWeek();
            } else {
                // The extra must be an ArrayList of MyTeamItemInfo, or the unchecked cast fails
                // when the list is used.
                showItems((ArrayList<MyTeamItemInfo>) intent.getSerializableExtra("LEFT_OPEN_INTENT"));
            }
        }
    }

    @Override
    public void showItems(ArrayList<MyTeamItemInfo> arrayList) {
        if (!PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 10075, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            rvList.setVisibility(View.VISIBLE);
            //保存是否展示字段
            try {
                // Carries the old row 0's selected flag over to the incoming row 0. If the old
                // list is empty on the first load, or the new list or its teamInfo is missing, the
                // exception is swallowed and the incoming value stays.
                arrayList.get(0).teamInfo.selected = adapter.getData().get(0).teamInfo.selected;
            } catch (Exception e) {
            }
            adapter.setData(arrayList);
            // The waiting applies of the team feed the title icon's red dot.
            if (arrayList != null && arrayList.size() > 0 && arrayList.get(0).teamInfo != null) {
                // The icon is updated here right after the apply count changes, rather than
                // waiting for the next onResume.
                HonorTracker.getInstance().updateApplyCount(arrayList.get(0).teamInfo.teamId, arrayList.get(0).teamInfo.applyEntryCnt);
                titlebarRighticon.setImageResource((HonorTracker.getInstance().hasUnreadApply() || HonorTracker.getInstance().hasUnreadNotice()) ? 2131231403 : 2131231402);
            }

            // The member count appears as "(N人)" from teamSize; without team info the field is
            // cleared.
            titlebarTitleNumber.setText(arrayList != null && arrayList.size() > 0 && arrayList.get(0).teamInfo != null ? String.format("(%s人)", arrayList.get(0).teamInfo.teamSize) : "");
            // Measuring with 0, 0 (an unspecified spec) gives the natural widths before layout.
            // Those widths are subtracted from the screen width to cap the team name. For example,
            // a screen of 1080 with an icon of 120, a dimension of 150 and a count of 90 leaves
            // 720 for the name.
            titlebarTitleNumber.measure(0, 0);
            titlebarLefticon.measure(0, 0);
            int maxWidth = (int) (ScreenSize.screenWidth - titlebarLefticon.getMeasuredWidth() - getResources().getDimension(2131165391) - titlebarTitleNumber.getMeasuredWidth());
            titlebarTitle.setMaxWidth(maxWidth);
            titlebarTitle.setText(arrayList != null && arrayList.size() > 0 && arrayList.get(0).teamInfo != null ? arrayList.get(0).teamInfo.teamName : "我的车队");
        }
    }

    @Override
    public void showError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10076, new Class[0], Void.TYPE).isSupported) {
            // Only the list is hidden here; the loading_btn_refresh handler in onClick asks the
            // presenter to refresh.
            rvList.setVisibility(View.GONE);
        }
    }


    @Override
    public void showEmpty() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10077, new Class[0], Void.TYPE).isSupported) {
            // An empty result is treated as the user no longer belonging to the team, so a toast
            // is shown and the screen closes.
            ToastUtils.showToast("您已不是该车队成员");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10078, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.loading_btn_refresh:
                    getPresenter().refresh();
                    break;
                case R.id.titlebar_lefticon:
                    onBackPressed();
                    break;
                case R.id.titlebar_righticon:
                    // The size check keeps row 0 from being read on an empty list; the team info
                    // screen is opened with request code 1.
                    if (adapter.getData().size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("team_id", adapter.getData().get(0).teamInfo.teamId);
                        launchForResultWithIntent(TeamInfoActivity.class, intent, 1);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 10079, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // The list is reloaded only for request codes 1, 2 or 16 together with RESULT_OK. Code
            // 1 comes from the team info screen and code 16 from a member's page. Any other code,
            // or a cancelled result, leaves the list unchanged.
            if ((requestCode == 1 || requestCode == 2 || requestCode == 16) && resultCode == RESULT_OK) {
                getPresenter().reload();
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When a fragment is on top, back press goes to the base handling; otherwise the activity
        // finishes directly.
        if (getTopVisibleFragment() != null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
