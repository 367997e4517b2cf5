/*
 * Shows a team's achievements in two tabs, one for team achievements and one for member
 * achievements. Each tab is a paged list loaded through a presenter that is created lazily.
 * parseIntent reads the team name, team id and reward counts. initListeners builds both list views
 * with their adapters, then either shows the empty state or loads tab 0; initView then wires
 * refresh and load-more. Results arrive in showTeamHonors and showMemberHonors, which fill the
 * matching adapter and advance that tab's page counter.
 */
package com.ixratia.ucar.team.teamhonor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.teamhonor.api.MemberHonorResponse;
import com.ixratia.ucar.team.teamhonor.api.TeamHonorResponse;
import com.ixratia.ucar.team.teamhonor.view.MemberHonorView;
import com.ixratia.ucar.team.teamhonor.view.TeamHonorView;
import com.ixratia.ucar.team.teamhonor.view.TeamLinearLayout;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.HonorContract;
import unnamed.HonorPresenter;
import unnamed.HonorTracker;
import unnamed.MemberHonorAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.TeamHonorAdapter2;

/**
 * 功能：车队成就
 */
public class TeamHonorActivity extends MvpActivity implements HonorContract.View2 {
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("ll_tabview")
    private TeamLinearLayout llTabview;
    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    @ViewInject("tabview")
    private SwitchTabView tabView;
    @ViewInject("tv_team_name")
    private TextView tvTeamName;
    @ViewInject("tv_price")
    private TextView tvprice;

    private String teamName;
    private String teamId;

    /**
     * These stay 0 when the extra is absent; if both are 0, the screen shows the empty view and
     * initListeners sends no request.
     */
    private int teamRewardNum;
    private int memberRewardNum;

    TeamHonorView teamHonorView;
    MemberHonorView memberHonorView;

    TeamHonorAdapter2 teamHonorAdapter;
    MemberHonorAdapter memberHonorAdapter;
    /**
     * Each counter is the next page to request. It is reset to 1 on refresh and only incremented
     * after a non-empty page arrives, so an empty page is requested again on the next load-more.
     */
    private int teamPageNo = 1;
    private int memberPageNo = 1;

    HonorPresenter honorPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_honor);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        teamName = intent.getStringExtra("TEAM_NAME");
        if (intent.hasExtra("TEAM_REWARD_NUM")) {
            teamRewardNum = intent.getIntExtra("TEAM_REWARD_NUM", 0);
        }
        if (intent.hasExtra("MEMBER_REWARD_NUM")) {
            memberRewardNum = intent.getIntExtra("MEMBER_REWARD_NUM", 0);
        }
        // Without this extra, teamId stays null and is passed as null to every presenter load.
        if (intent.hasExtra("TEAM_ID")) {
            teamId = intent.getStringExtra("TEAM_ID");
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        teamHonorView = new TeamHonorView(this);
        teamHonorAdapter = new TeamHonorAdapter2(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        teamHonorView.setLayoutManager(layoutManager);
        teamHonorView.setAdapter(teamHonorAdapter);

        memberHonorView = new MemberHonorView(this);
        memberHonorAdapter = new MemberHonorAdapter(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        memberHonorView.setLayoutManager(layoutManager2);
        memberHonorView.setAdapter(memberHonorAdapter);
        // Example: with team count 0 and member count 2, the content is shown and tab 0 loads page
        // 1; with 0 and 0, nothing loads here, although a later tab selection still calls refresh.
        if (teamRewardNum == 0 && memberRewardNum == 0) {
            llTabview.showEmptyView();//暂时没有数据
        } else {
            llTabview.showContent();
            refresh(0);//默认会刷新数据
        }
        initView();
    }


    private void initView() {
        tvTeamName.setText(teamName);
        // The format string receives the team count first and the member count second.
        tvprice.setText(String.format(getString(R.string.team_honor_reward), teamRewardNum, memberRewardNum));

        teamHonorView.setTeamHonorListener(new TeamHonorView.TeamHonorListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests teamPageNo as it stands, which already points one past the
                // last non-empty page.
                getHonorPresenter().loadTeamHonors(teamId, teamPageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The counter is reset before the request, so the refreshed list starts again from
                // page 1.
                teamPageNo = 1;
                getHonorPresenter().loadTeamHonors(teamId, teamPageNo);
            }
        });

        memberHonorView.setMemberHonorListener(new MemberHonorView.MemberHonorListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getHonorPresenter().loadMemberHonors(teamId, memberPageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                memberPageNo = 1;
                getHonorPresenter().loadMemberHonors(teamId, memberPageNo);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            @Override
            public View[] getTabViews() {
                return new View[]{teamHonorView, memberHonorView};
            }

            @Override
            public SwitchTabBar getTabBar() {
                return tabBar;
            }
        });
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab selection restarts that tab at page 1 instead of keeping its current
                // page.
                refresh(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 按页签从第一页刷新数据
     */
    private void refresh(int position) {
        // Position 0 maps to the team tab and 1 to the member tab, matching the order of the
        // getTabViews array; any other position does nothing.
        if (position == 0) {
            teamPageNo = 1;
            getHonorPresenter().loadTeamHonors(teamId, teamPageNo);
        } else if (position == 1) {
            memberPageNo = 1;
            getHonorPresenter().loadMemberHonors(teamId, memberPageNo);
        }
    }

    @Override
    public void showTeamHonors(TeamHonorResponse teamHonorResponse) {
        // Records the combined total on every result, for example 3 team plus 2 member gives 5,
        // together with teamId.
        HonorTracker.getInstance().recordRewardNum(teamRewardNum + memberRewardNum, teamId);

        // A null response, a null list and an empty list all show the empty view and leave
        // teamPageNo unchanged. Example: after page 1 arrives teamPageNo is 2; if page 2 is empty
        // it stays 2.
        if (teamHonorResponse != null && teamHonorResponse.teamAchieves != null && teamHonorResponse.teamAchieves.size() > 0) {
            teamHonorAdapter.setData(teamHonorResponse.teamAchieves);
            teamPageNo++;
        } else {
            teamHonorView.showEmptyView();
        }
        // Runs in both branches, so the refresh and load-more indicators always stop.
        teamHonorView.finishRefreshAndLoadMore();
    }

    @Override
    public void showMemberHonors(MemberHonorResponse memberHonorResponse) {
        HonorTracker.getInstance().recordRewardNum(teamRewardNum + memberRewardNum, teamId);
        if (memberHonorResponse != null && memberHonorResponse.memberAchieves != null && memberHonorResponse.memberAchieves.size() > 0) {
            memberHonorAdapter.setData(memberHonorResponse.memberAchieves);
            memberPageNo++;
        } else {
            memberHonorView.showEmptyView();
        }
        memberHonorView.finishRefreshAndLoadMore();
    }

    @Override
    public void onTeamEmpty() {
        // Stops further load-more on the team list.
        teamHonorView.setNoMoreData();
    }

    @Override
    public void onMemberEmpty() {
        memberHonorView.setNoMoreData();
    }

    /**
     * Creates the presenter and binds it to this view only on the first call; later calls return
     * the same instance.
     */
    public HonorContract.Presenter getHonorPresenter() {
        if (honorPresenter == null) {
            honorPresenter = new HonorPresenter(this);
            honorPresenter.bind(this);//设置view
        }
        return honorPresenter;
    }

}
