/*
 * Runs a team search screen. Typing a query, pressing the keyboard's search action or tapping a
 * history entry asks the presenter for a page of teams. The presenter answers through setList,
 * appendList, showEmpty, error, showExactMatch and hideProgress. showState keeps one of four
 * panels visible: no-result, history, result list or load failure. The search triggers and the
 * result callbacks share pageNo: each new search resets it to 1, and each delivered page advances
 * it, so load-more asks for the next page.
 */
package com.ixratia.ucar.team.teamsearch.fragment;

import android.view.inputmethod.EditorInfo;
import com.ixratia.ucar.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.ClearableEditText;
import com.ixratia.ucar.team.mvp.MvpFragment;
import com.ixratia.ucar.team.teamdetail.activity.TeamDetailActivity;
import com.ixratia.ucar.team.teamsearch.api.TeamListInfo;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.MultiTypeAdapter;
import unnamed.OnItemClickListener;
import unnamed.RequestContext;
import unnamed.SearchHistoryItem;
import unnamed.TeamSearchContract;
import unnamed.TeamSearchItem;
import unnamed.TeamSearchPresenterImpl;
import unnamed.ViewTypeDelegate;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SearchFragment extends MvpFragment implements View.OnClickListener, OnRefreshLoadMoreListener, TeamSearchContract.TeamSearchView {

    @ViewInject(autoInject = false,value = "srl_view")
    private SmartRefreshLayout srlView;
    @ViewInject(autoInject = false,value = "rv_list")
    private RecyclerView rvList;
    @ViewInject(autoInject = false,value = "rv_list_history")
    private RecyclerView rvListHistory;
    @ViewInject(autoInject = false,value = "fl_search")
    private LinearLayout flSearch;
    @ViewInject(autoInject = false,value = "fl_content")
    private RelativeLayout flContent;
    @ViewInject(autoInject = false,value = "cet_text")
    private ClearableEditText cetText;
    @ViewInject("tv_cancle")
    private TextView tvCancle;
    @ViewInject("loading_failed")
    private LinearLayout loadingFailed;
    @ViewInject(autoInject = false,value = "ll_no_team")
    private LinearLayout llNoTeam;
    @ViewInject(autoInject = false,value = "history_layout")
    private LinearLayout historyLayout;
    @ViewInject(value = "clear_all_history")
    private TextView clearAllHistory;

    /**
     * Created on first use by getPresenter, so other code should call getPresenter rather than
     * read this field, which stays null until then.
     */
    private TeamSearchPresenterImpl presenter;

    private MultiTypeAdapter<TeamListInfo.TeamInfo> teamAdapter;
    private MultiTypeAdapter<String> historyAdapter;

    /**
     * Optional; set through setDismissListener and called only from showExactMatch, just before
     * this screen finishes.
     */
    private ConfirmCallback dismissListener;

    /**
     * The next page to request. Example: a search sends page 1, setList shows it and sets this to
     * 2, onLoadMore then asks for page 2, and appendList sets it to 3. It only advances when a
     * page arrives, so after a failure it still points at the page that failed.
     */
    private int pageNo = 1;
    @Override
    public int getContentResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        rvListHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvListHistory.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvListHistory.setHasFixedSize(true);
        // The delegate accepts every string, so each history entry uses the SearchHistoryItem
        // layout.
        historyAdapter = new MultiTypeAdapter<String>(getActivity()).register(new ViewTypeDelegate<String>() {

            @Override
            public boolean isForViewType(String item, int position) {
                return true;
            }

            @Override
            public BaseViewHolder<String> createViewHolder(Context context, ViewGroup parent) {
                return new SearchHistoryItem(context, R.layout.item_search_history);
            }
        });
        rvListHistory.setAdapter(historyAdapter);


        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvList.setHasFixedSize(true);

        // Only one view type: isForTeam returns true for every item, so each team row uses
        // TeamSearchItem.
        teamAdapter = new MultiTypeAdapter<TeamListInfo.TeamInfo>(getActivity()).register(new ViewTypeDelegate<TeamListInfo.TeamInfo>() {
            @Override
            public boolean isForViewType(TeamListInfo.TeamInfo item, int position) {
                return isForTeam(item, position);
            }

            @Override
            public BaseViewHolder<TeamListInfo.TeamInfo> createViewHolder(Context context, ViewGroup parent) {
                return new TeamSearchItem(context, R.layout.item_team_search);
            }

            public boolean isForTeam(TeamListInfo.TeamInfo item, int position) {
                return true;
            }
        });

        rvList.setAdapter(teamAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        super.initListeners();
        flContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截触摸事件，防止穿透
                return true;
            }
        });

        cetText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Going back to the history panel only happens when the field becomes blank or
                // whitespace-only. Other edits leave the current panel alone until the user
                // searches again.
                if(TextUtils.isEmpty(cetText.getText().toString().trim())){
                    showState(1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cetText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for a blank query leaves the action unhandled, so nothing is
                // sent or saved. pageNo is reset before the request so the reply goes through as
                // page 1. The query is saved to history first, so refreshHistory shows the new
                // entry.
                if(actionId == EditorInfo.IME_ACTION_SEARCH ){
                    if(TextUtils.isEmpty(cetText.getText().toString().trim())){
                        return false;
                    }
                    pageNo = 1;
                    getPresenter().searchTeams(cetText.getText().toString().trim(), pageNo);
                    SettingEntry.addTeamSearchHistory(cetText.getText().toString().trim());
                    refreshHistory();

                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
        cetText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the edit text still handle the touch for focus and cursor
                // placement. The touch only logs a click event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LogHelper.logDebug("", "XQ_driverTeam_click_list", "车队列表页（推荐+搜索结果）通栏点击");
                }
                return false;
            }
        });
        srlView.setOnRefreshLoadMoreListener(this);
        historyAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                cetText.setText(item);
                pageNo = 1;
                getPresenter().searchTeams(item, pageNo);
            }
        });
        teamAdapter.setOnItemClickListener(new OnItemClickListener<TeamListInfo.TeamInfo>() {
            @Override
            public void onItemClick(View view, TeamListInfo.TeamInfo item, int position) {
                // FastClickGuard drops repeated taps. Request code 1 is the one onActivityResult
                // checks for to rerun the search.
                if(!FastClickGuard.isFastClick() ) {
                    TeamDetailActivity.startForResult(getActivity(), item.teamId, 1);
                }
            }
        });
        rvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state, including the start of a drag, hides the keyboard.
                hideSoftKeyboard();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        clearAllHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().clearHistory();
                // The history list is redrawn only after clearing, so it shows the emptied
                // history.
                refreshHistory();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        // On first load the history panel is shown and filled, and the keyboard is opened after a
        // delay.
        showState(1);
        refreshHistory();
        showSoftKeyboard();
    }

    private void refreshHistory() {
        historyAdapter.setData(getPresenter().getSearchHistory());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * State codes: 0 no-team message, 1 history, 2 result list, 3 load failure. Any other value
     * hides all four panels.
     */
    private void showState(int state){
        llNoTeam.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        historyLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        srlView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        loadingFailed.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty() {
        showState(0);
    }

    @Override
    public void error() {
        showState(3);
    }

    @Override
    public void appendList(List<TeamListInfo.TeamInfo> list) {
        // Adds the page to the rows already shown, then advances pageNo for the next load-more.
        showState(2);
        teamAdapter.appendData(list);
        pageNo ++;
        updateLoadMoreState(list);
    }

    @Override
    public void setList(List<TeamListInfo.TeamInfo> list) {
        // Replaces all rows. pageNo still advances, because the page just shown is the current
        // pageNo (1 after a new search), so the next load-more asks for 2.
        showState(2);
        teamAdapter.setData(list);
        pageNo++;
        updateLoadMoreState(list);
    }

    @Override
    public void showExactMatch(TeamListInfo.TeamInfo teamInfo) {
        // When one team matches exactly, its detail screen opens right away and this search screen
        // is dismissed instead of showing a list.
        TeamDetailActivity.start(getActivity(), teamInfo.teamId);
        if(dismissListener != null) {
            dismissListener.onDismiss();
        }
        finish();
    }

    @Override
    public void hideProgress() {
        // Both indicators are stopped, because the same callback ends either a pull-to-refresh or
        // a load-more.
        srlView.finishRefresh();
        srlView.finishLoadMore();
    }

    public TeamSearchContract.TeamSearchPresenter getPresenter() {
        if(presenter == null){
            // Casting the host activity means it must implement RequestContext, or this throws
            // ClassCastException. attachView runs once, when the presenter is created.
            presenter = new TeamSearchPresenterImpl(( (RequestContext)getActivity()));
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses whatever text is in the field now, not the query that filled the list, together
        // with the already advanced pageNo.
        getPresenter().searchTeams(cetText.getText().toString().trim(), pageNo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 搜索词为空时直接结束刷新
        if(TextUtils.isEmpty(cetText.getText().toString().trim())){
            hideProgress();
            return;
        }
        pageNo = 1;
        // A refresh always starts over at page 1, matching the reset of pageNo above.
        getPresenter().searchTeams(cetText.getText().toString().trim(), 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loading_failed:
                // Retries with the current pageNo. Because pageNo only advances on success, this
                // asks again for the page that failed, for example page 1 after a failed first
                // search.
                getPresenter().searchTeams(cetText.getText().toString().trim(), pageNo);
                break;
            case R.id.tv_cancle:
                hideSoftKeyboard();
                finish();
                break;
        }
    }

    // 显示输入键盘
    private void showSoftKeyboard() {
        // Focus and keyboard are requested 500 ms later. The runnable returns early if the
        // fragment has no context by then, for example after it was detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                cetText.setFocusable(true);
                cetText.setFocusableInTouchMode(true);
                cetText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 500);
    }

    // 关闭输入键盘
    private void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit text's window token identifies the window whose keyboard is hidden.
        inputManager.hideSoftInputFromWindow(cetText.getWindowToken(), 0);
    }

    private void updateLoadMoreState(List<TeamListInfo.TeamInfo> list){
        // A page with fewer than 20 items is taken as the last one. For example, 20 items still
        // allow load-more, but 7 items mark no more data. A null list changes nothing.
        if(list != null && list.size() < 20){
            srlView.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The callback is run only when an exact match closes this screen.
     */
    public void setDismissListener(ConfirmCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the team row click. A RESULT_OK answer from the detail screen
        // reruns the current query from page 1.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            pageNo = 1;
            getPresenter().searchTeams(cetText.getText().toString().trim(), 1);
        }
    }
}
